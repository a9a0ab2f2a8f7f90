package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that tells the import table to use column code 18 for its current selection.
 */
class m implements ActionListener {

    final ImportTable table;

    m(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.table.setColumn(18);
    }
}
