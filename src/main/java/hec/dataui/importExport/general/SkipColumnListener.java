package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener of the column popup that asks the import table to skip its selection.
 */
class SkipColumnListener implements ActionListener {

    final ImportTable table;

    SkipColumnListener(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // A skipped column carries -1, shows "(skip)" in its name and makes isSkippedColumn true.
        this.table.skip();
    }
}
