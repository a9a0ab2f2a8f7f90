package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that marks the import table's selected columns as dates written day/month/year.
 */
class SetDateDayFirstColumnListener implements ActionListener {

    final ImportTable table;

    SetDateDayFirstColumnListener(ImportTable importtable) {
        super();
        this.table = importtable;
    }

     
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // The text is reordered to month/day/year before HecTime reads it, e.g. 31/12/2020 becomes
        // 12/31/2020.
        this.table.setColumn(ImportTableModel.DATE_DAY_FIRST);
    }
}
