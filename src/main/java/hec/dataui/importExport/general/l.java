package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that tells the import table to use column code 17 for its current selection.
 */
class l implements ActionListener {

    final ImportTable table;

    l(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.table.setColumn(17);
    }
}
