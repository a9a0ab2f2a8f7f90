/*
 * Forwards each action event to the ImportTable given at construction by calling its dataColumn
 * method, ignoring the event's contents.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataColumnListener implements ActionListener {

    final ImportTable table;

    DataColumnListener(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.table.dataColumn();
    }
}
