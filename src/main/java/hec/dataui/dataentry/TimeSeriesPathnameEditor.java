/*
 * Swing panel for editing a DSS time series pathname as six part fields, A to F with D read-only
 * and E picked from a combo box, plus one full-pathname field. One DSSPathname, _dssPathname, is
 * the shared state: a part edit goes through setPathnamePart or setInterval, which store the part,
 * fire a property change named after it ("apart" to "fpart") and rewrite the full field; an edit
 * of the full field goes through updatePartsFromPathname, which reparses it and refills each part
 * field. Focus loss on a text field, each F part document change and each E part selection start
 * these paths. setup must run before anything else, as every other method reads the components it
 * builds.
 */
package hec.dataui.dataentry;

import hec.heclib.dss.DSSPathname;
import hec.heclib.dss.HecTimeSeriesBase;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * TimeSeriesPathnameEditor
 * 
 */
public class TimeSeriesPathnameEditor extends JPanel implements FocusListener {

    protected JPanel pathnamePanel;
    protected JLabel pathnameLabel;
    protected JTextField pathnameTextField;

    protected JPanel partsPanel;
    protected JPanel aPanel;
    protected JPanel bPanel;
    protected JPanel cPanel;
    protected JPanel dPanel;
    protected JPanel ePanel;
    protected JPanel fPanel;

    protected JLabel labelA;
    protected JTextField APartTextField;
    protected JLabel labelB;
    protected JTextField BPartTextField;
    protected JLabel labelC;
    protected JTextField CPartTextField;
    protected JLabel labelD;
    protected JTextField DPartTextField;
    protected JLabel labelE;
    /**
     * Filled from HecTimeSeriesBase.getListOfEParts and read directly by EPartActionListener.
     */
    protected JComboBox EPartComboBox;
    protected JLabel labelF;
    /**
     * Read directly by FPartDocumentListener on each document change.
     */
    protected JTextField FPartTextField;

    /**
     * Holds the current parts; the part fields and the full field are views of it, and property
     * change events report its old and new values.
     */
    protected DSSPathname _dssPathname = new DSSPathname();

    /**
     * Constructor Calls setup() method.
     * 
     */
    public TimeSeriesPathnameEditor(DSSPathname pathname) {
        // setup must come first because setPathname writes into the fields it builds; a null
        // pathname throws here, as getPathname is called on it.
        setup();
        setPathname(pathname.getPathname());
    }

    /**
     * Constructor Calls setup() method.
     * 
     */
    public TimeSeriesPathnameEditor() {
        setup();
        // Copies the combo box's starting selection, "1HOUR" when that item is in the library's
        // list, into the pathname, so a new editor begins with an interval and fires an "epart"
        // change.
        setInterval((String) EPartComboBox.getSelectedItem());
    }

    /**
     * Sets up the basic structure of a panel for DataEntry
     * 
     * 
     */
    public void setup() {

        // Must be set before the build methods, which cast getLayout() to GridBagLayout.
        setLayout(new GridBagLayout());

        // Each sub-panel ends its row (REMAINDER), so the parts panel added first sits above the
        // pathname panel added next.
        buildPartsPanel();

        buildPathnamePanel();

        // Listeners are attached only after every component exists, since registerListeners
        // dereferences all of them.
        registerListeners();

    }

    /**
     * Sets the time series Pathname
     * 
     * 
     */
    public void setPathname(String pathname) {
        String ePart = "";

        // Goes through the full-pathname field whatever its length, so the part fields,
        // _dssPathname and the part events all follow it.
        pathnameTextField.setText(pathname);
        updatePartsFromPathname();
        // An E part shorter than two characters, such as an empty one, falls back to the combo box
        // selection, so the pathname keeps an interval.
        ePart = _dssPathname.getEPart();
        if (ePart.length() < 2) {
            ePart = (String) EPartComboBox.getSelectedItem();
        }
        // setInterval returns at once when the stored E part already equals this value.
        setInterval(ePart);
    }

    /**
     * Builds the main body of for the pathname parts
     * 
     * 
     */
    protected void buildPartsPanel() {

        //
        // partsPanel Panel
        //
        partsPanel = new JPanel();
        partsPanel.setLayout(new GridBagLayout());
        // Must follow the assignment above, since setPartsPanelBorder sets the border on
        // partsPanel.
        setPartsPanelBorder("Pathname Parts");

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = GridBagConstraints.REMAINDER; // end row
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        ((GridBagLayout) getLayout()).setConstraints(partsPanel, constraints);
        add(partsPanel);

        //
        // APart Panel
        //
        aPanel = new JPanel();
        aPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints1 = new GridBagConstraints();
        // Grid of the parts panel: A fills row 0 across three columns; B, C and D share row 1 at
        // columns 0, 1 and 2; E and F share row 2, with F spanning columns 1 and 2.
        constraints1.gridx = 0;
        constraints1.gridy = 0;
        constraints1.gridwidth = 3;
        constraints1.weightx = 1.0;
        constraints1.weighty = 1.0;
        constraints1.fill = GridBagConstraints.HORIZONTAL;
        constraints1.anchor = GridBagConstraints.WEST;
        partsPanel.add(aPanel, constraints1);

        // APart Label
        labelA = new JLabel();
        labelA.setText("A:");
        // Color(0) is packed RGB 0, that is black.
        labelA.setForeground(new Color(0));

        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 0;
        constraints2.gridy = 0;
        constraints2.fill = GridBagConstraints.NONE;
        // Left inset of 12 indents each label from the panel's etched border.
        constraints2.insets = new Insets(0, 12, 0, 0);
        ((GridBagLayout) aPanel.getLayout()).setConstraints(labelA, constraints2);
        aPanel.add(labelA);

        // APart Text Field
        APartTextField = new JTextField();
        APartTextField.setToolTipText("Group name");
        APartTextField.setForeground(new Color(0));
        APartTextField.setMargin(new Insets(0, 2, 0, 0));

        GridBagConstraints constraints3 = new GridBagConstraints();
        constraints3.gridx = 1;
        constraints3.gridy = 0;
        constraints3.weightx = 1.0;
        constraints3.fill = GridBagConstraints.HORIZONTAL;
        constraints3.insets = new Insets(0, 5, 0, 0);
        // ipadx adds 50 pixels to the field's minimum width, so an empty field is not drawn as a
        // sliver.
        constraints3.ipadx = 50;
        constraints3.ipady = 0;
        ((GridBagLayout) aPanel.getLayout()).setConstraints(APartTextField, constraints3);
        aPanel.add(APartTextField);

        //
        // BPart Panel
        //
        bPanel = new JPanel();
        bPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints4 = new GridBagConstraints();
        constraints4.gridx = 0;
        constraints4.gridy = 1;
        constraints4.weightx = 1.0;
        constraints4.weighty = 1.0;
        constraints4.fill = GridBagConstraints.HORIZONTAL;
        constraints4.anchor = GridBagConstraints.WEST;
        partsPanel.add(bPanel, constraints4);

        // BPart Label
        labelB = new JLabel();
        labelB.setText("B:");
        labelB.setForeground(new Color(0));

        GridBagConstraints constraints5 = new GridBagConstraints();
        constraints5.gridx = 0;
        constraints5.gridy = 0;
        constraints5.fill = GridBagConstraints.NONE;
        constraints5.insets = new Insets(0, 12, 0, 0);
        ((GridBagLayout) bPanel.getLayout()).setConstraints(labelB, constraints5);
        bPanel.add(labelB);

        // BPart Text Field
        BPartTextField = new JTextField();
        BPartTextField.setToolTipText("Location");
        BPartTextField.setForeground(new Color(0));
        BPartTextField.setMargin(new Insets(0, 2, 0, 0));

        GridBagConstraints constraints6 = new GridBagConstraints();
        constraints6.gridx = 1;
        constraints6.gridy = 0;
        constraints6.weightx = 1.0;
        constraints6.fill = GridBagConstraints.HORIZONTAL;
        constraints6.insets = new Insets(0, 5, 0, 0);
        constraints6.ipadx = 50;
        constraints6.ipady = 0;
        ((GridBagLayout) bPanel.getLayout()).setConstraints(BPartTextField, constraints6);
        bPanel.add(BPartTextField);

        //
        // CPart Panel
        //
        cPanel = new JPanel();
        cPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints7 = new GridBagConstraints();
        constraints7.gridx = 1;
        constraints7.gridy = 1;
        constraints7.weightx = 1.0;
        constraints7.weighty = 1.0;
        constraints7.fill = GridBagConstraints.HORIZONTAL;
        constraints7.anchor = GridBagConstraints.WEST;
        partsPanel.add(cPanel, constraints7);

        // CPart Label
        labelC = new JLabel();
        labelC.setText("C:");
        labelC.setForeground(new Color(0));

        GridBagConstraints constraints8 = new GridBagConstraints();
        constraints8.gridx = 0;
        constraints8.gridy = 0;
        constraints8.fill = GridBagConstraints.NONE;
        constraints8.insets = new Insets(0, 12, 0, 0);
        ((GridBagLayout) cPanel.getLayout()).setConstraints(labelC, constraints8);
        cPanel.add(labelC);

        // CPart Text Field
        CPartTextField = new JTextField();
        CPartTextField.setToolTipText("Parameter");
        CPartTextField.setForeground(new Color(0));
        CPartTextField.setMargin(new Insets(0, 2, 0, 0));

        GridBagConstraints constraints9 = new GridBagConstraints();
        constraints9.gridx = 1;
        constraints9.gridy = 0;
        constraints9.weightx = 1.0;
        constraints9.fill = GridBagConstraints.HORIZONTAL;
        constraints9.insets = new Insets(0, 5, 0, 0);
        constraints9.ipadx = 50;
        constraints9.ipady = 0;
        ((GridBagLayout) cPanel.getLayout()).setConstraints(CPartTextField, constraints9);
        cPanel.add(CPartTextField);

        //
        // DPart Panel
        //
        dPanel = new JPanel();
        dPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints10 = new GridBagConstraints();
        constraints10.gridx = 2;
        constraints10.gridy = 1;
        constraints10.weightx = 1.0;
        constraints10.weighty = 1.0;
        constraints10.fill = GridBagConstraints.HORIZONTAL;
        constraints10.anchor = GridBagConstraints.WEST;
        partsPanel.add(dPanel, constraints10);

        // DPart Label
        labelD = new JLabel();
        labelD.setText("D:");
        labelD.setForeground(new Color(0));

        GridBagConstraints constraints11 = new GridBagConstraints();
        constraints11.gridx = 0;
        constraints11.gridy = 0;
        constraints11.fill = GridBagConstraints.NONE;
        constraints11.insets = new Insets(6, 12, 8, 0);
        ((GridBagLayout) dPanel.getLayout()).setConstraints(labelD, constraints11);
        dPanel.add(labelD);

        // DPart Text Field
        DPartTextField = new JTextField();
        DPartTextField.setToolTipText("Block start date (automatically generated)");
        DPartTextField.setForeground(new Color(0));
        DPartTextField.setMargin(new Insets(0, 2, 0, 0));
        // The user cannot type here; the D part changes only through a parsed full pathname or a
        // call to setPathnamePart(4, ...).
        DPartTextField.setEnabled(false);
        DPartTextField.setBackground(new Color(230, 230, 230));

        GridBagConstraints constraints12 = new GridBagConstraints();
        constraints12.gridx = 1;
        constraints12.gridy = 0;
        constraints12.weightx = 1.0;
        constraints12.fill = GridBagConstraints.HORIZONTAL;
        constraints12.insets = new Insets(6, 5, 8, 0);
        constraints12.ipadx = 50;
        constraints12.ipady = 0;
        ((GridBagLayout) dPanel.getLayout()).setConstraints(DPartTextField, constraints12);
        dPanel.add(DPartTextField);

        //
        // EPart Panel
        //
        ePanel = new JPanel();
        ePanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints13 = new GridBagConstraints();
        constraints13.gridx = 0;
        constraints13.gridy = 2;
        constraints13.weightx = 1.0;
        constraints13.weighty = 1.0;
        constraints13.fill = GridBagConstraints.HORIZONTAL;
        constraints13.anchor = GridBagConstraints.WEST;
        partsPanel.add(ePanel, constraints13);

        // EPart Label
        labelE = new JLabel();
        labelE.setText("E:");
        labelE.setForeground(new Color(0));

        GridBagConstraints constraints14 = new GridBagConstraints();
        constraints14.gridx = 0;
        constraints14.gridy = 0;
        constraints14.fill = GridBagConstraints.NONE;
        constraints14.insets = new Insets(6, 12, 8, 0);
        ((GridBagLayout) ePanel.getLayout()).setConstraints(labelE, constraints14);
        ePanel.add(labelE);

        // EPart ComboBox
        Vector listOfEParts = HecTimeSeriesBase.getListOfEParts();

        // The combo box is not editable, so setSelectedItem with a value outside this list leaves
        // the selection unchanged.
        EPartComboBox = new JComboBox(listOfEParts);
        // Starting interval; the no-argument constructor copies it into the pathname.
        EPartComboBox.setSelectedItem("1HOUR");
        EPartComboBox.setToolTipText("Time interval or irregular interval block length");
        EPartComboBox.setForeground(Color.black);
        EPartComboBox.setBackground(Color.white);

        GridBagConstraints constraints15 = new GridBagConstraints();
        constraints15.gridx = 1;
        constraints15.gridy = 0;
        constraints15.weightx = 1.0;
        constraints15.fill = GridBagConstraints.HORIZONTAL;
        constraints15.insets = new Insets(6, 5, 8, 0);
        // No extra padding, so the combo box keeps its preferred width from the longest list item.
        constraints15.ipadx = 0;
        constraints15.ipady = 0;
        ((GridBagLayout) ePanel.getLayout()).setConstraints(EPartComboBox, constraints15);
        ePanel.add(EPartComboBox);

        //
        // FPart Panel
        //
        fPanel = new JPanel();
        fPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints16 = new GridBagConstraints();
        constraints16.gridx = 1;
        constraints16.gridy = 2;
        constraints16.gridwidth = 2;
        constraints16.weightx = 1.0;
        constraints16.weighty = 1.0;
        constraints16.fill = GridBagConstraints.HORIZONTAL;
        constraints16.anchor = GridBagConstraints.WEST;
        partsPanel.add(fPanel, constraints16);

        // FPart Label
        labelF = new JLabel();
        labelF.setText("F:");
        labelF.setForeground(new Color(0));

        GridBagConstraints constraints17 = new GridBagConstraints();
        constraints17.gridx = 0;
        constraints17.gridy = 0;
        constraints17.fill = GridBagConstraints.NONE;
        constraints17.insets = new Insets(6, 12, 8, 0);
        ((GridBagLayout) fPanel.getLayout()).setConstraints(labelF, constraints17);
        fPanel.add(labelF);

        // FPart Text Field
        FPartTextField = new JTextField();
        FPartTextField.setToolTipText("Version");
        FPartTextField.setForeground(new Color(0));
        FPartTextField.setMargin(new Insets(0, 2, 0, 0));
        // F is the only part tracked per document change; the other text fields commit their text
        // only when they lose focus.
        FPartTextField.getDocument().addDocumentListener(new FPartDocumentListener(this));

        GridBagConstraints constraints18 = new GridBagConstraints();
        constraints18.gridx = 1;
        constraints18.gridy = 0;
        constraints18.weightx = 1.0;
        constraints18.fill = GridBagConstraints.HORIZONTAL;
        constraints18.insets = new Insets(6, 5, 8, 0);
        constraints18.ipadx = 50;
        constraints18.ipady = 0;
        ((GridBagLayout) fPanel.getLayout()).setConstraints(FPartTextField, constraints18);
        fPanel.add(FPartTextField);

    }

    /**
     * Builds the pathname panel
     * 
     * 
     */
    protected void buildPathnamePanel() {
        //
        // Pathname Panel
        //
        pathnamePanel = new JPanel();
        pathnamePanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = GridBagConstraints.REMAINDER; // end row
        constraints.insets = new Insets(2, 0, 0, 0);
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        ((GridBagLayout) getLayout()).setConstraints(pathnamePanel, constraints);
        add(pathnamePanel);

        // Pathname Label
        pathnameLabel = new JLabel();
        pathnameLabel.setText("Pathname: ");
        pathnameLabel.setForeground(new Color(0));

        GridBagConstraints constraints1 = new GridBagConstraints();
        constraints1.gridx = 0;
        constraints1.gridy = 0;
        constraints1.fill = GridBagConstraints.NONE;
        constraints1.insets = new Insets(8, 0, 0, 0);
        constraints1.ipadx = 4;
        constraints1.ipady = 0;
        ((GridBagLayout) pathnamePanel.getLayout()).setConstraints(pathnameLabel, constraints1);
        pathnamePanel.add(pathnameLabel);

        // Pathname TextField
        pathnameTextField = new JTextField();
        pathnameTextField.setToolTipText("Full pathname");
        pathnameTextField.setForeground(new Color(0));
        pathnameTextField.setMargin(new Insets(0, 2, 0, 0));

        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 1;
        constraints2.gridy = 0;
        constraints2.gridwidth = 7;
        constraints2.weightx = 1.0;
        constraints2.fill = GridBagConstraints.HORIZONTAL;
        constraints2.insets = new Insets(2, 6, 0, 0);
        constraints2.ipadx = 0;
        constraints2.ipady = 0;
        ((GridBagLayout) pathnamePanel.getLayout()).setConstraints(pathnameTextField, constraints2);
        pathnamePanel.add(pathnameTextField);

    }

    /**
     * Sets the Panel border with a title
     * 
     * 
     */
    public void setPartsPanelBorder(String title) {
        TitledBorder border = BorderFactory.createTitledBorder(new EtchedBorder(), title);
        border.setTitleColor(Color.black);
        partsPanel.setBorder(border);
    }

    /**
     * Registers the combo box and text field listeners
     * 
     * 
     */
    protected void registerListeners() {

        // Pin action listener to combo box
        EPartActionListener ePartListener = new EPartActionListener(this);

        // The E part gets this action listener instead of a focus listener, so each selection is
        // committed at once.
        EPartComboBox.addActionListener(ePartListener);

        // Pin focus listener to text fields
        APartTextField.addFocusListener(this);
        // The full-pathname field below shares this same handler; focusLost tells the sources
        // apart.
        BPartTextField.addFocusListener(this);
        CPartTextField.addFocusListener(this);
        DPartTextField.addFocusListener(this);
        FPartTextField.addFocusListener(this);
        pathnameTextField.addFocusListener(this);
    }

    /**
     * Calls setText to update the pathname in the text field
     * 
     * 
     */
    protected void updatePathname() {
        // The full field shows the pathname only when it is longer than seven characters: a
        // 7-character value clears the field, an 8-character one is shown.
        if (_dssPathname.pathname().length() > 7) {
            pathnameTextField.setText(_dssPathname.pathname());
        } else {
            pathnameTextField.setText("");
        }

    }

    /**
     * Sets one pathname part based upon the integer value. Integer corresponds to which part: 1=APart, 2=BPart,
     * 3=CPart, ...
     * 
     * 
     */
    public void setPathnamePart(int partIndex, String value) {

        // value must not be null, as equals is called on it; an index outside 1 to 6 changes
        // nothing and only refreshes the full field.
        if (partIndex == 1) { // APart
            // Only a changed value is stored and announced; an equal one returns before
            // updatePathname, so nothing is refreshed.
            if (!value.equals(_dssPathname.aPart())) {
                String oldValue = _dssPathname.aPart();
                _dssPathname.setAPart(value);
                firePropertyChange("apart", oldValue, value);
            } else {
                return;
            }
            // The field is refilled from what DSSPathname stored rather than from value.
            APartTextField.setText(_dssPathname.aPart());
        }

        else if (partIndex == 2) { // BPart
            if (!value.equals(_dssPathname.bPart())) {
                String oldValue = _dssPathname.bPart();
                _dssPathname.setBPart(value);
                firePropertyChange("bpart", oldValue, value);
            } else {
                return;
            }
            BPartTextField.setText(_dssPathname.bPart());
        }

        else if (partIndex == 3) { // CPart
            if (!value.equals(_dssPathname.cPart())) {
                String oldValue = _dssPathname.cPart();
                _dssPathname.setCPart(value);
                firePropertyChange("cpart", oldValue, value);
            } else {
                return;
            }
            CPartTextField.setText(_dssPathname.cPart());
        }

        else if (partIndex == 4) { // DPart
            if (!value.equals(_dssPathname.dPart())) {
                String oldValue = _dssPathname.dPart();
                _dssPathname.setDPart(value);
                firePropertyChange("dpart", oldValue, value);
            } else {
                return;
            }
            DPartTextField.setText(_dssPathname.dPart());
        }

        else if (partIndex == 5) { // EPart
            // setSelectedItem also fires an action event, so EPartActionListener may call
            // setInterval with the current selection first; the lines below then store value
            // whatever the selection is, and firePropertyChange sends nothing when old and new are
            // equal and non-null.
            EPartComboBox.setSelectedItem(value);
            // A value not in the list leaves the combo box as it is; the event is fired here then.
            String oldValue = _dssPathname.ePart();
            _dssPathname.setEPart(value);
            firePropertyChange("epart", oldValue, value);
        }

        else if (partIndex == 6) { // FPart
            if (!value.equals(_dssPathname.fPart())) {
                String oldValue = _dssPathname.fPart();
                _dssPathname.setFPart(value);
                firePropertyChange("fpart", oldValue, value);
                // The field is rewritten only when it differs, because this branch also runs from
                // FPartDocumentListener while the field's document is being changed.
                if (!FPartTextField.getText().equals(_dssPathname.fPart())) {
                    FPartTextField.setText(_dssPathname.fPart());
                }
            } else {
                return;
            }
        }
        // Reached after a changed part, for every E part call, and for an unknown index.
        updatePathname();

    }

    /**
     * Updates the values for each pathname part based on the current pathname.
     * 
     * 
     */
    @SuppressWarnings("deprecation")
    void updatePartsFromPathname() {
        // Parts are captured before reparsing so the events below can carry old and new values.
        String[] oldParts = _dssPathname.getParts();
        // Parsing replaces every part at once from whatever the full field holds, including an
        // empty field.
        _dssPathname.setPathname(pathnameTextField.getText());
        APartTextField.setText(_dssPathname.aPart());
        BPartTextField.setText(_dssPathname.bPart());
        CPartTextField.setText(_dssPathname.cPart());
        DPartTextField.setText(_dssPathname.dPart());
        // An E part of two characters or more is applied, as in setPathname; a shorter one leaves the
        // combo box selection as it is.
        if (_dssPathname.ePart().length() >= 2) {
            EPartComboBox.setSelectedItem(_dssPathname.ePart());
        }
        // Setting the F field runs FPartDocumentListener, which passes the field's text to
        // setPathnamePart(6, ...); that is where this method's "fpart" events come from.
        FPartTextField.setText(_dssPathname.fPart());
        // The combo box sees the E part already stored, so the part events (A to E; F fires from
        // its field) are fired here.
        String[] names = {"apart", "bpart", "cpart", "dpart", "epart"};
        for (int i = 0; i < names.length; i++) {
            // getParts() is read again after parsing; firePropertyChange drops pairs whose values
            // are equal and non-null, so only changed parts are announced.
            firePropertyChange(names[i], oldParts[i], _dssPathname.getParts()[i]);
        }
        // Rewrites the full field in DSSPathname's own form, or clears it when that has seven
        // characters or fewer.
        updatePathname();
    }

    /**
     * Sets the pathname interval
     * 
     * 
     */
    protected void setInterval(String interval) {
        // interval must not be null; an equal value returns before updatePathname, the same rule
        // setPathnamePart keeps for the other parts.
        if (!interval.equals(_dssPathname.ePart())) {
            String oldInterval = _dssPathname.ePart();
            _dssPathname.setEPart(interval);
            firePropertyChange("epart", oldInterval, interval);
        } else {
            return;
        }
        updatePathname();
    }

    /**
     * Returns the DSSPathname held by this editor
     * 
     * @return the editor's DSSPathname
     * 
     */
    public DSSPathname getDSSPathname() {
        // Returns the held object itself; changes a caller makes to it reach the fields and fire
        // events only when updatePathname or setDSSPathname runs.
        return _dssPathname;
    }

    /**
     * Sets the DSSPathname based on the string passed in.
     * 
     * @param pathname
     * 
     */
    public void setDSSPathname(String pathname) {
        // Wraps the string and goes through the DSSPathname overload.
        setDSSPathname(new DSSPathname(pathname));
    }

    /**
     * Sets the DSSPathname based on a dssPathname object
     * 
     * @param pathname
     * 
     */
    public void setDSSPathname(DSSPathname pathname) {
        // null is handled as an empty pathname: the full field is cleared and reparsed, which
        // replaces every part.
        if (pathname == null) {
            pathnameTextField.setText("");
            updatePartsFromPathname();
        } else {
            // Goes through the full-pathname field like setPathname, but without setPathname's
            // fallback for an E part shorter than two characters.
            pathnameTextField.setText(pathname.getPathname());
            updatePartsFromPathname();
        }
    }

    /**
     * Focus Listener listens for focus gained or focus lost. @see java.awt.event.FocusEvent
     * 
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     * 
     */
    @Override
    public void focusGained(FocusEvent e) {
        // do nothing
    }

    /**
     * Updates the pathname parts when the focus is lost in any of the components
     * 
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     * 
     */
    @Override
    public void focusLost(FocusEvent e) {
        Object source = e.getSource();
        // Focus loss commits the field's text: the full field reparses every part, while a part
        // field stores only its own part; the E part is not handled here, as its combo box commits
        // through EPartActionListener.
        if (source == this.pathnameTextField) {
            updatePartsFromPathname();
        } else if (source == APartTextField) {
            setPathnamePart(1, APartTextField.getText());
        } else if (source == BPartTextField) {
            setPathnamePart(2, BPartTextField.getText());
        } else if (source == CPartTextField) {
            setPathnamePart(3, CPartTextField.getText());
        } else if (source == DPartTextField) {
            setPathnamePart(4, DPartTextField.getText());
        } else if (source == FPartTextField) {
            setPathnamePart(6, FPartTextField.getText());
        }

    }

}
