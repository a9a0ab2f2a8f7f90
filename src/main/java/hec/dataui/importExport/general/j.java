package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that tells the import table to use column code 15 for its current selection.
 */
class j implements ActionListener {

    final ImportTable table;

    j(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.table.setColumn(15);
    }
}
