/*
 * Shows a modal cascade-delete confirmation that succeeds only when the user types the exact word
 * DELETE and presses OK. A document listener on the text field calls back into the pane after
 * every edit, so the OK button is enabled only while the field matches. The OK handler records the
 * press in a flag before disposing the dialog. Once the blocking show returns, the static entry
 * point reads both the flag and the field text to choose its result.
 */
package hec.dataui.delete;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import rma.swing.RmaJButton;
import rma.swing.RmaJDialog;
import rma.swing.RmaJPanel;
import rma.swing.RmaJTextField;

public class CascadeDeleteOptionPane extends RmaJPanel
{
  private static final String MESSAGE = "To confirm cascade delete, type \"DELETE\"";

  private final RmaJTextField _textField;
  private final RmaJButton _okButton;

  private String _text = null;
  /**
   * Set only by the OK handler, so it stays false when Cancel or the window frame closes the
   * dialog.
   */
  private boolean _confirmed = false;

  private CascadeDeleteOptionPane(final JDialog dialog)
  {
    final BorderLayout layout = new BorderLayout();
    layout.setVgap(10);
    this.setLayout(layout);
    final JPanel inputPanel = new RmaJPanel();
    final GridLayout inputLayout = new GridLayout(2, 1);
    inputLayout.setVgap(10);
    inputLayout.setHgap(10);
    inputPanel.setLayout(inputLayout);
    final JLabel inputLabel = new JLabel(MESSAGE, UIManager.getIcon("OptionPane.warningIcon"), JLabel.LEFT);
    inputPanel.add(inputLabel);

    _textField = new RmaJTextField();
    // Re-checks the text on every insert or remove, which keeps the OK button's enabled state tied
    // to what is typed.
    _textField.getDocument().addDocumentListener(new DeleteTextListener(this));
    inputPanel.add(_textField);
    this.add(inputPanel, BorderLayout.CENTER);

    final JPanel buttonPanel = new RmaJPanel();
    _okButton = new RmaJButton("OK");
    final Dimension buttonDimensions = new Dimension(75, 25);
    _okButton.setPreferredSize(buttonDimensions);
    // Starts disabled because the field starts empty and cannot match yet.
    _okButton.setEnabled(false);
    _okButton.addActionListener((ActionEvent event) -> {
      // The flag is set before disposing so that it is already in place when the blocked
      // setVisible call in showCascadeDeleteDialog returns.
      _confirmed = true;
      confirmDialog(dialog, event);
    });

    final RmaJButton cancelButton = new RmaJButton("Cancel");
    cancelButton.addActionListener((ActionEvent event) -> {
      closeDialog(dialog, event);
    });
    cancelButton.setPreferredSize(buttonDimensions);

    buttonPanel.add(_okButton);
    buttonPanel.add(cancelButton);
    this.add(buttonPanel, BorderLayout.SOUTH);
    this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
  }

  /**
   * Blocks until the modal dialog closes, then returns 0 if OK closed it with the field holding
   * exactly "DELETE" and 2 otherwise, so Cancel and the window frame never confirm.
   */
  public static int showCascadeDeleteDialog(final Component parent, final String title) throws HeadlessException
  {
    final JDialog dialog = new RmaJDialog();
    dialog.setTitle(title);
    dialog.setResizable(false);
    final CascadeDeleteOptionPane cascadeDeleteOptionPane = new CascadeDeleteOptionPane(dialog);
    dialog.add(cascadeDeleteOptionPane);
    // Modal, so the setVisible call below blocks until one of the buttons or the frame disposes
    // the dialog.
    dialog.setModal(true);
    dialog.pack();
    // Centering uses the packed size, so the wider size set next keeps this location and the
    // dialog grows to the right.
    dialog.setLocationRelativeTo(parent);
    final Dimension size = dialog.getPreferredSize();
    // Widens the dialog to 1.5 times its preferred width and keeps the height, e.g. a 300x120
    // preferred size becomes 450x120.
    size.setSize(size.getWidth() * 1.5D, size.getHeight());
    dialog.setSize(size);

    dialog.setVisible(true);
    dialog.dispose();

    // The field can still be read after dispose, so the text is checked again along with the OK press.
    final String deleteText = cascadeDeleteOptionPane.getText();
    if(!cascadeDeleteOptionPane._confirmed || deleteText == null || !deleteText.equals("DELETE"))
    {
      return JOptionPane.CANCEL_OPTION;
    }
    return JOptionPane.OK_OPTION;
  }

  private void updateOkButton()
  {
    final String text = _textField.getText();
    // The match is exact and case-sensitive, so "delete" or " DELETE" leave OK disabled.
    _okButton.setEnabled(text != null && text.equals("DELETE"));
  }

  public String getText()
  {
    return _textField.getText();
  }

  /**
   * Cancel only disposes the dialog and leaves _confirmed false; the event is not used.
   */
  private static void closeDialog(final JDialog dialog, final ActionEvent event)
  {
    dialog.dispose();
  }

  private static void confirmDialog(final JDialog dialog, final ActionEvent event)
  {
    dialog.dispose();
  }

  /**
   * Package-private hook that lets DeleteTextListener trigger the private button update.
   */
  static void refreshOkButton(final CascadeDeleteOptionPane pane)
  {
    pane.updateOkButton();
  }
}
