package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that asks the import table to unskip, reversing what SkipColumnListener and SkipRowsListener do.
 */
class UnskipListener implements ActionListener {

    /**
     * Set once in the constructor, so every firing acts on the same table.
     */
    final ImportTable table;

    UnskipListener(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.table.unskip();
    }
}
