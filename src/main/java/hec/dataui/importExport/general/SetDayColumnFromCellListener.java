package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener of the cell popup that marks the selected columns as day columns, as SetDayColumnListener does.
 */
class SetDayColumnFromCellListener implements ActionListener {

    final ImportTable table;

    SetDayColumnFromCellListener(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.table.setColumn(ImportTableModel.DAY);
    }
}
