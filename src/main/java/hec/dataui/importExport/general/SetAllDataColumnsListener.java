package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that asks the import table to make all its columns data columns.
 */
class SetAllDataColumnsListener implements ActionListener {

    final ImportTable table;

    SetAllDataColumnsListener(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // No action code is passed here, unlike the single-kind column listeners.
        this.table.setAllColumns();
    }
}
