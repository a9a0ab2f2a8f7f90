package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener of the cell popup that asks the import table to skip its selection, as SkipColumnListener does.
 */
class SkipRowsListener implements ActionListener {

    final ImportTable table;

    SkipRowsListener(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // A row carrying SKIP is not a data row, so getFirstTime passes over it.
        this.table.skip();
    }
}
