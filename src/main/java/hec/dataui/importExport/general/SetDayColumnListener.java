package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that marks the import table's selected columns as day columns.
 */
class SetDayColumnListener implements ActionListener {

    final ImportTable table;

    SetDayColumnListener(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // Day defaults to 1 without a DAY column, and is ignored when a positive day of year is
        // given.
        this.table.setColumn(ImportTableModel.DAY);
    }
}
