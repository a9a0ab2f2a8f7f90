/*
 * Forwards each selection in the editor's E part combo box to setInterval, which stores the
 * interval in the shared pathname, fires an "epart" change and refreshes the full pathname text.
 */
package hec.dataui.dataentry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * EPartActionListener
 * 
 */
class EPartActionListener implements ActionListener {
    final TimeSeriesPathnameEditor editor;

    EPartActionListener(TimeSeriesPathnameEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Events from any other source are ignored; the check compares by identity with the
        // editor's own combo box.
        if (e.getSource() == editor.EPartComboBox) {
            String selectedItem = (String) editor.EPartComboBox.getSelectedItem();
            editor.setInterval(selectedItem);
        }
    }
}
