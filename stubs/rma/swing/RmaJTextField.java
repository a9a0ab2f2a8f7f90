// Stand-in for the toolkit's text field: an optional maximum length, and edits mark the frame holding it modified.
package rma.swing;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class RmaJTextField extends JTextField
{
  public RmaJTextField()
  {
    this(0);
  }

  public RmaJTextField(int columns)
  {
    super(columns);
    getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { RmaJFrame.fieldEdited(RmaJTextField.this); }
      public void removeUpdate(DocumentEvent e) { RmaJFrame.fieldEdited(RmaJTextField.this); }
      public void changedUpdate(DocumentEvent e) { }
    });
  }

  /** Input past the length is cut off. */
  public void setMaxLength(int max)
  {
    ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
      public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet a) throws BadLocationException
      {
        int room = max - fb.getDocument().getLength() + length;
        if (text != null && text.length() > room) text = text.substring(0, Math.max(room, 0));
        super.replace(fb, offset, length, text, a);
      }

      public void insertString(FilterBypass fb, int offset, String text, AttributeSet a) throws BadLocationException
      {
        replace(fb, offset, 0, text, a);
      }
    });
  }

  /** Swing text fields have no AWT Enter key handling to remove; nothing to do. */
  public static void removeAWTEnterKeyCompatibility()
  {
  }
}
