/*
 * Keeps the editor's F part in step with its text field on every document change, so each
 * insertion or removal reaches setPathnamePart(6, ...) and the full pathname is rebuilt at once.
 */
package hec.dataui.dataentry;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * FPartDocumentListener
 * 
 */
class FPartDocumentListener implements DocumentListener {
    final TimeSeriesPathnameEditor editor;

    FPartDocumentListener(TimeSeriesPathnameEditor editor) {
        this.editor = editor;
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        // Part index 6 is the F part; setPathnamePart rewrites this field only when its text
        // differs from the stored part, so handling this event does not edit the document again.
        editor.setPathnamePart(6, editor.FPartTextField.getText());
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        editor.setPathnamePart(6, editor.FPartTextField.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        editor.setPathnamePart(6, editor.FPartTextField.getText());
    }

}
