/*
 * Forwards each action event to the ImportTable given at construction as a call to setRow(55),
 * ignoring the event's contents.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetFPartRowListener implements ActionListener {

    final ImportTable table;

    SetFPartRowListener(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.table.setRow(55);
    }
}
