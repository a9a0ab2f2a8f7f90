/*
 * A dialog that wraps a PathnameDefinitionPanel, where the user defines a DSS pathname, units,
 * record type and first time. Its three buttons each hide the dialog and record the choice in
 * _canceled and _importNow. Callers read the result through isCanceled, importNow and the getters
 * once the dialog is hidden. Most getters and setters pass straight through to the panel, so build
 * must have run first, which the constructor ensures.
 */
package hec.dataui.importExport.general;

import hec.dataui.tx.PathnameDefinitionPanel;
import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;

public class ImportPathDialog extends JDialog
{
  protected PathnameDefinitionPanel _pathnamePanel;
  /**
   * Only Cancel sets _canceled, and only the button labelled Import Now sets _importNow. OK clears
   * both, so hiding with OK means accept without importing.
   */
  protected boolean _canceled = false;
  protected boolean _importNow = false;
  
  public ImportPathDialog() {
    build();
  }
  
  public DSSPathname getDSSPathname() {
    return _pathnamePanel.getPathname();
  }
  
  public String getPathname() { return getDSSPathname().pathname(); }
  
  public String getUnits() {
    return _pathnamePanel.getUnits();
  }
  
  public void setUnits(String units) {
    _pathnamePanel.setUnits(units);
  }
  
  public String getRecordType() {
    return _pathnamePanel.getRecordType();
  }
  
  public HecTime getFirstTime() {
    return _pathnamePanel.getFirstTime();
  }
  
  public void setFirstTime(HecTime date) {
    _pathnamePanel.setFirstTime(date);
  }
  
  public void setEPart(String ePart) {
    _pathnamePanel.setEPart(ePart);
  }
  
  protected void build() {
    setLayout(new GridBagLayout());
    
    _pathnamePanel = new PathnameDefinitionPanel();
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;c.gridy = 0;c.gridwidth = 3;
    c.weightx = 1.0;c.weighty = 1.0;
    c.anchor = GridBagConstraints.SOUTHWEST;c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = RmaInsets.insets(5, 5, 0, 5);
    add(_pathnamePanel, c);
    


    // The button for the OK constant is relabelled Import Now and the APPLY button is relabelled
    // OK. onCmdPanelEvent therefore maps APPLY to OKButton_ActionPerformed and OK to
    // importNow_ActionPerformed.
    ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.APPLY_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
    
    buttons.getButton("OK").setText("Import Now");
    buttons.getButton("APPLY").setText("OK");
    
    c = new GridBagConstraints();
    c.gridx = 0;c.gridy = 1;c.gridwidth = 1;
    c.weightx = 1.0;
    c.anchor = GridBagConstraints.SOUTHWEST;c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = RmaInsets.insets(20, 5, 10, 5);
    add(buttons, c);
    

    buttons.addCmdPanelListener(this::onCmdPanelEvent);
    
    setSize(550, 320);
  }
  
  public boolean isCanceled() {
    return _canceled;
  }
  
  protected void importNow_ActionPerformed() {
    // Import Now is refused while the first time is undefined. The warning leaves the dialog
    // visible and both flags unchanged.
    if (!getFirstTime().isDefined()) {
      JOptionPane.showMessageDialog(this, "No date/time defined, or date/time cannot be determined", "Import", JOptionPane.WARNING_MESSAGE);
    }
    else
    {
      _canceled = false;
      _importNow = true;
      setVisible(false);
    }
  }
  
  protected void OKButton_ActionPerformed()
  {
    _canceled = false;
    _importNow = false;
    setVisible(false);
  }
  
  protected void CancelButton_ActionPerformed()
  {
    _canceled = true;
    _importNow = false;
    setVisible(false);
  }
  
  public boolean importNow() {
    return _importNow;
  }
  
  /**
   * Indexes 0 to 5 map to the A to F parts in order. Short arrays and null entries leave those
   * parts untouched, so {"X", null, "FLOW"} sets only A and C.
   */
  public void setPathnameParts(String[] parts)
  {
    if (parts.length > 0 && parts[0] != null) {
      _pathnamePanel.setAPart(parts[0]);
    }
    if (parts.length > 1 && parts[1] != null) {
      _pathnamePanel.setBPart(parts[1]);
    }
    if (parts.length > 2 && parts[2] != null) {
      _pathnamePanel.setCPart(parts[2]);
    }
    if (parts.length > 3 && parts[3] != null) {
      _pathnamePanel.setDPart(parts[3]);
    }
    

    if (parts.length > 4 && parts[4] != null) {
      _pathnamePanel.setEPart(parts[4]);
    }
    if (parts.length > 5 && parts[5] != null) {
      _pathnamePanel.setFPart(parts[5]);
    }
  }
  
  private void onCmdPanelEvent(ActionEvent event)
  {
    // The event ID is compared with the button constants, so any other ID is ignored.
    switch (event.getID()) {
    case ButtonCmdPanel.APPLY_BUTTON: 
      OKButton_ActionPerformed();
      break;
    case ButtonCmdPanel.OK_BUTTON: 
      importNow_ActionPerformed();
      break;
    case ButtonCmdPanel.CANCEL_BUTTON: 
      CancelButton_ActionPerformed();
    }
  }
}
