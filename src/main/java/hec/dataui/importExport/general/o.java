package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener passing column code 20; codes here are not in listener-name order.
 */
class o implements ActionListener {

    final ImportTable table;

    o(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.table.setColumn(20);
    }
}
