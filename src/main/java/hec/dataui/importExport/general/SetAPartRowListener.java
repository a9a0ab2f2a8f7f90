/*
 * Forwards each action event to the ImportTable given at construction as a call to setRow(50),
 * ignoring the event's contents.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetAPartRowListener implements ActionListener {

    final ImportTable table;

    SetAPartRowListener(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.table.setRow(50);
    }
}
