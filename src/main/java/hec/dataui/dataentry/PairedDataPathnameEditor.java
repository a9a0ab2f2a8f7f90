/*
 * Shows a DSS pathname in a Swing panel and keeps every view of it in step through the single
 * DSSPathname held in _dssPathname. There is one text field per part, with the C part split into
 * an X field and a Y field, plus one field for the whole pathname. Edits are committed when a
 * field loses focus. focusLost sends the full-pathname field to pathnameTextFieldUpdated, which
 * parses it and refills every part field. It sends a part field to setPathnamePart, which sets
 * that one part and then rewrites the full field. setup must build the components, and a pathname
 * must be held, before setPathname or any focus event runs.
 */
package hec.dataui.dataentry;

import hec.heclib.dss.DSSPathname;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Description: A GUI to allow editing a DSS Pathname. It provides a separate text
 * field for each part but allows changing the pathname as a whole. The class
 * makes sure that the pathname and the parts are kept in sync. If the
 * pathname is modified, it will get parsed and the applicable parts will get
 * modified. If any of the parts is modified, the pathname will get updated.
 */
public class PairedDataPathnameEditor extends JPanel implements FocusListener {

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
    /**
     * Left half of the C part, filled from getPairedDataX. Together with CPartTextFieldDependent
     * it shows the C part split in two, and focusLost joins the two halves again when either field
     * is left.
     */
    protected JTextField CPartTextFieldIndependent;
    protected JTextField CPartTextFieldDependent;
    protected JLabel labelD;
    protected JTextField DPartTextField;
    protected JLabel labelE;
    protected JTextField EPartTextField;
    protected JLabel labelF;
    protected JTextField FPartTextField;
    /**
     * The one model that every field is filled from and every committed edit is written to. The
     * first constructor stores the caller's object itself, so committed edits change that object.
     */
    protected DSSPathname _dssPathname;
    
    
    /**
     * Builds the whole panel at once, so the instance is ready for setPathname and focus events as
     * soon as it returns.
     */
    public PairedDataPathnameEditor(DSSPathname pathname){
        _dssPathname = pathname;
        setup();
    }
    
    /**
     * Leaves _dssPathname null and creates no components. setPathname and the focus handlers
     * dereference both, so setup must be called and _dssPathname set (it is protected) before
     * either is used.
     */
    public PairedDataPathnameEditor(){
        
    }

    /**
     * The parts panel is added before the pathname panel, and both span the REMAINDER of a row in
     * this panel's GridBagLayout, so each sits on a row of its own with the parts on top.
     * Listeners are registered last because they attach to text fields that the two builders
     * create.
     */
    public void setup() {

        setLayout(new GridBagLayout());

        buildPartsPanel();
        buildPathnamePanel();
        registerListeners();
    }

    /**
     * GridLayout fills its 2 by 3 grid row by row in add order, so A, B and C form the top row and
     * D, E and F the bottom row. Each cell is a subpanel with its own GridBagLayout: a label in
     * column 0 and a field in column 1 that takes all spare width (weightx 1, horizontal fill).
     */
    protected void buildPartsPanel() {

        partsPanel = new JPanel();
        partsPanel.setLayout(new GridLayout(2, 3));

        //Create a titled border for 'parts' panel.
        TitledBorder partsBorder =
                BorderFactory.createTitledBorder(new EtchedBorder(), "Pathname Parts");
        partsBorder.setTitleColor(Color.black);
        partsPanel.setBorder(partsBorder);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // REMAINDER ends the row after this panel, so the pathname panel added later goes below
        // it. weightx 1 with horizontal fill stretches the panel to the full width.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        ((GridBagLayout) getLayout()).setConstraints(partsPanel, gridBagConstraints);
        add(partsPanel);
        //// APart //////////////////////////////////////////////////

        aPanel = new JPanel();
        aPanel.setLayout(new GridBagLayout());
        partsPanel.add(aPanel);

        labelA = new JLabel();
        labelA.setText("A:");
        // Color(0) is the RGB value 0, which is black; every label and field in this panel is
        // given it.
        labelA.setForeground(new Color(0));
        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.gridx = 0;
        gridBagConstraints_5.gridy = 0;
        gridBagConstraints_5.fill = GridBagConstraints.NONE;
        // Labels in column A and column D get a left inset of 12, the others 10. Only the
        // bottom-row labels and fields get a top inset of 6, which spaces them from the top row.
        gridBagConstraints_5.insets = new Insets(0, 12, 0, 0);
        ((GridBagLayout) aPanel.getLayout()).setConstraints(labelA, gridBagConstraints_5);
        aPanel.add(labelA);

        APartTextField = new JTextField();
        APartTextField.setToolTipText("Group name");
        APartTextField.setForeground(new Color(0));
        APartTextField.setMargin(new Insets(0, 2, 0, 0));
        GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
        gridBagConstraints_7.gridx = 1;
        gridBagConstraints_7.gridy = 0;
        gridBagConstraints_7.weightx = 1.0;
        gridBagConstraints_7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_7.insets = new Insets(0, 5, 0, 10);
        // ipadx 50 widens the field by 50 pixels beyond its text-based size, so an empty part
        // field is still wide enough to click into. The two C fields are given no ipadx.
        gridBagConstraints_7.ipadx = 50;
        gridBagConstraints_7.ipady = 0;
        ((GridBagLayout) aPanel.getLayout()).setConstraints(APartTextField, gridBagConstraints_7);
        aPanel.add(APartTextField);


        //// BPart         /////////////////////////////////////////////

        bPanel = new JPanel();
        bPanel.setLayout(new GridBagLayout());
        partsPanel.add(bPanel);

        labelB = new JLabel();
        labelB.setText("B:");
        labelB.setForeground(new Color(0));
        GridBagConstraints gridBagConstraints_13 = new GridBagConstraints();
        gridBagConstraints_13.gridx = 0;
        gridBagConstraints_13.gridy = 0;
        gridBagConstraints_13.fill = GridBagConstraints.NONE;
        gridBagConstraints_13.insets = new Insets(0, 10, 0, 0);
        ((GridBagLayout) bPanel.getLayout()).setConstraints(labelB, gridBagConstraints_13);
        bPanel.add(labelB);

        BPartTextField = new JTextField();
        BPartTextField.setToolTipText("Location");
        BPartTextField.setForeground(new Color(0));
        BPartTextField.setMargin(new Insets(0, 2, 0, 0));
        GridBagConstraints gridBagConstraints_14 = new GridBagConstraints();
        gridBagConstraints_14.gridx = 1;
        gridBagConstraints_14.gridy = 0;
        gridBagConstraints_14.weightx = 1.0;
        gridBagConstraints_14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_14.insets = new Insets(0, 5, 0, 10);
        gridBagConstraints_14.ipadx = 50;
        gridBagConstraints_14.ipady = 0;
        ((GridBagLayout) bPanel.getLayout()).setConstraints(BPartTextField, gridBagConstraints_14);
        bPanel.add(BPartTextField);


        //// CPart         /////////////////////////////////////////////
        cPanel = new JPanel();
        cPanel.setLayout(new GridBagLayout());
        partsPanel.add(cPanel);

        labelC = new JLabel();
        labelC.setText("C:");
        labelC.setForeground(new Color(0));
        GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
        gridBagConstraints_9.gridx = 0;
        gridBagConstraints_9.gridy = 0;
        gridBagConstraints_9.fill = GridBagConstraints.NONE;
        gridBagConstraints_9.insets = new Insets(0, 10, 0, 0);
        ((GridBagLayout) cPanel.getLayout()).setConstraints(labelC, gridBagConstraints_9);
        cPanel.add(labelC);

        // The C subpanel has four cells in one row: the label, the X field, a dash label and the Y
        // field. Both fields have weightx 1, so spare width is split evenly between them.
        CPartTextFieldIndependent = new JTextField();
        CPartTextFieldIndependent.setToolTipText("X (independent) parameter");
        CPartTextFieldIndependent.setForeground(new Color(0));
        CPartTextFieldIndependent.setMargin(new Insets(0, 2, 0, 0));
        GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
          gridBagConstraints_11.gridx = 1;
          gridBagConstraints_11.gridy = 0;
          gridBagConstraints_11.weightx = 1.0;
          gridBagConstraints_11.fill = GridBagConstraints.HORIZONTAL;
          // No right inset here, because the dash label follows at gridx 2 with its own left inset
          // of 3.
          gridBagConstraints_11.insets = new Insets(0, 5, 0, 0);
          gridBagConstraints_11.ipady = 0;
          ((GridBagLayout) cPanel.getLayout()).setConstraints(CPartTextFieldIndependent, gridBagConstraints_11);
          cPanel.add(CPartTextFieldIndependent);
          
            // The dash is only a visual separator between X and Y and is never read back, so it is
            // kept in a local rather than a field.
            JLabel label2 = new JLabel();
          label2.setText("-");
          label2.setForeground(new Color(0));
          GridBagConstraints gridBagConstraints_15 = new GridBagConstraints();
          gridBagConstraints_15.gridx = 2;
          gridBagConstraints_15.gridy = 0;
          gridBagConstraints_15.fill = GridBagConstraints.NONE;
          gridBagConstraints_15.insets = new Insets(0, 3, 0, 0);
          ((GridBagLayout) cPanel.getLayout()).setConstraints(label2, gridBagConstraints_15);
          cPanel.add(label2);
          CPartTextFieldDependent = new JTextField();
          CPartTextFieldDependent.setToolTipText("Y (dependent) parameter");
          CPartTextFieldDependent.setForeground(new Color(0));
          CPartTextFieldDependent.setMargin(new Insets(0, 0, 0, 0));
          GridBagConstraints gridBagConstraints_16 = new GridBagConstraints();
          gridBagConstraints_16.gridx = 3;
          gridBagConstraints_16.gridy = 0;
          gridBagConstraints_16.weightx = 1.0;
          gridBagConstraints_16.fill = GridBagConstraints.HORIZONTAL;
          gridBagConstraints_16.insets = new Insets(0, 3, 0, 0);
          gridBagConstraints_16.ipady = 0;
          ((GridBagLayout) cPanel.getLayout()).setConstraints(CPartTextFieldDependent, gridBagConstraints_16);
          cPanel.add(CPartTextFieldDependent);


        //// DPart         //////////////////////////////////////////////////

        dPanel = new JPanel();
        dPanel.setLayout(new GridBagLayout());
        partsPanel.add(dPanel);

        labelD = new JLabel();
        labelD.setText("D:");
        labelD.setForeground(new Color(0));
        GridBagConstraints gridBagConstraints_17 = new GridBagConstraints();
        gridBagConstraints_17.gridx = 0;
        gridBagConstraints_17.gridy = 0;
        gridBagConstraints_17.fill = GridBagConstraints.NONE;
        // From here on, the top inset of 6 separates the D, E and F row from the row above.
        gridBagConstraints_17.insets = new Insets(6, 12, 0, 0);
        ((GridBagLayout) dPanel.getLayout()).setConstraints(labelD, gridBagConstraints_17);
        dPanel.add(labelD);

        DPartTextField = new JTextField();
        DPartTextField.setToolTipText("Other discriptor");
        DPartTextField.setForeground(new Color(0));
        DPartTextField.setMargin(new Insets(0, 2, 0, 0));
        GridBagConstraints gridBagConstraints_18 = new GridBagConstraints();
        gridBagConstraints_18.gridx = 1;
        gridBagConstraints_18.gridy = 0;
        gridBagConstraints_18.weightx = 1.0;
        gridBagConstraints_18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_18.insets = new Insets(6, 5, 0, 10);
        gridBagConstraints_18.ipadx = 50;
        gridBagConstraints_18.ipady = 0;
        ((GridBagLayout) dPanel.getLayout()).setConstraints(DPartTextField, gridBagConstraints_18);
        dPanel.add(DPartTextField);

        //// EPart         //////////////////////////////////////////////////
        ePanel = new JPanel();
        ePanel.setLayout(new GridBagLayout());
        partsPanel.add(ePanel);

        labelE = new JLabel();
        labelE.setText("E:");
        labelE.setForeground(new Color(0));
        GridBagConstraints gridBagConstraints_21 = new GridBagConstraints();
        gridBagConstraints_21.gridx = 0;
        gridBagConstraints_21.gridy = 0;
        gridBagConstraints_21.fill = GridBagConstraints.NONE;
        gridBagConstraints_21.insets = new Insets(6, 10, 0, 0);
        ((GridBagLayout) ePanel.getLayout()).setConstraints(labelE, gridBagConstraints_21);
        ePanel.add(labelE);

        EPartTextField = new JTextField();
        EPartTextField.setToolTipText("Date of data");
        EPartTextField.setForeground(new Color(0));
        EPartTextField.setMargin(new Insets(0, 2, 0, 0));
        GridBagConstraints gridBagConstraints_22 = new GridBagConstraints();
        gridBagConstraints_22.gridx = 1;
        gridBagConstraints_22.gridy = 0;
        gridBagConstraints_22.weightx = 1.0;
        gridBagConstraints_22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_22.insets = new Insets(6, 5, 0, 10);
        gridBagConstraints_22.ipadx = 50;
        gridBagConstraints_22.ipady = 0;
        ((GridBagLayout) ePanel.getLayout()).setConstraints(EPartTextField, gridBagConstraints_22);
        ePanel.add(EPartTextField);

        fPanel = new JPanel();
        fPanel.setLayout(new GridBagLayout());
        partsPanel.add(fPanel);

        labelF = new JLabel();
        labelF.setText("F:");
        labelF.setForeground(new Color(0));
        GridBagConstraints gridBagConstraints_25 = new GridBagConstraints();
        gridBagConstraints_25.gridx = 0;
        gridBagConstraints_25.gridy = 0;
        gridBagConstraints_25.fill = GridBagConstraints.NONE;
        gridBagConstraints_25.insets = new Insets(6, 10, 0, 0);
        ((GridBagLayout) fPanel.getLayout()).setConstraints(labelF, gridBagConstraints_25);
        fPanel.add(labelF);

        FPartTextField = new JTextField();
        FPartTextField.setToolTipText("Version");
        FPartTextField.setForeground(new Color(0));
        FPartTextField.setMargin(new Insets(0, 2, 0, 0));
        GridBagConstraints gridBagConstraints_26 = new GridBagConstraints();
        gridBagConstraints_26.gridx = 1;
        gridBagConstraints_26.gridy = 0;
        gridBagConstraints_26.weightx = 1.0;
        gridBagConstraints_26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_26.insets = new Insets(6, 5, 0, 0);
        gridBagConstraints_26.ipadx = 50;
        gridBagConstraints_26.ipady = 0;
        ((GridBagLayout) fPanel.getLayout()).setConstraints(FPartTextField, gridBagConstraints_26);
        fPanel.add(FPartTextField);

    }

    /**
     * Adds the full-pathname row below the parts panel, with a 20-pixel top inset as the gap
     * between them. Inside, the label takes column 0 and the text field takes column 1 and all
     * spare width.
     */
    protected void buildPathnamePanel() {

        //Create pathnamePanel.
        pathnamePanel = new JPanel();
        pathnamePanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints_2.insets = new Insets(20, 0, 0, 0);
        gridBagConstraints_2.weightx = 1.0;
        gridBagConstraints_2.anchor = GridBagConstraints.NORTH;
        gridBagConstraints_2.fill = GridBagConstraints.HORIZONTAL;
        ((GridBagLayout) getLayout()).setConstraints(pathnamePanel, gridBagConstraints_2);
        add(pathnamePanel);

        pathnameLabel = new JLabel();
        pathnameLabel.setText("Pathname: ");
        pathnameLabel.setForeground(new Color(0));
        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.gridx = 0;
        gridBagConstraints_3.gridy = 0;
        gridBagConstraints_3.fill = GridBagConstraints.NONE;
        gridBagConstraints_3.insets = new Insets(2, 0, 0, 0);
        gridBagConstraints_3.ipadx = 4;
        gridBagConstraints_3.ipady = 0;
        ((GridBagLayout) pathnamePanel.getLayout()).setConstraints(pathnameLabel, gridBagConstraints_3);
        pathnamePanel.add(pathnameLabel);

        pathnameTextField = new JTextField();
        pathnameTextField.setToolTipText("Full pathname");
        pathnameTextField.setForeground(new Color(0));
        pathnameTextField.setMargin(new Insets(0, 2, 0, 0));
        GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
        gridBagConstraints_4.gridx = 1;
        gridBagConstraints_4.gridy = 0;
        gridBagConstraints_4.gridwidth = 7;
        gridBagConstraints_4.weightx = 1.0;
        gridBagConstraints_4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_4.insets = new Insets(2, 6, 0, 0);
        gridBagConstraints_4.ipadx = 0;
        gridBagConstraints_4.ipady = 0;
        ((GridBagLayout) pathnamePanel.getLayout()).setConstraints(pathnameTextField, gridBagConstraints_4);
        pathnamePanel.add(pathnameTextField);

    }

    // Adds listeners for the component at init time
    protected void registerListeners() {
        // Every editable field, the full-pathname field included, reports to this panel's
        // focusLost. Typed text therefore reaches _dssPathname only when a field loses focus or
        // setPathname is called.
        APartTextField.addFocusListener(this);
        BPartTextField.addFocusListener(this);
        CPartTextFieldIndependent.addFocusListener(this);
        CPartTextFieldDependent.addFocusListener(this);
        DPartTextField.addFocusListener(this);
        EPartTextField.addFocusListener(this);
        FPartTextField.addFocusListener(this);
        pathnameTextField.addFocusListener(this);
    }

    /**
     * Sets the <code>pathname</code>.
     *
     * @param pathname a <code>DSSPathname</code> object which cannot be null;
     */
    public void setPathname(DSSPathname pathname) {
        // The argument is used only for its text. That text is copied into the full field and
        // parsed into the held _dssPathname, which stays the same object, so getDSSPathname does
        // not return the argument.
        pathnameTextField.setText(pathname.pathname());
        pathnameTextFieldUpdated();
    }

    /**
     * Updates the pathname text field.
     * The field is cleared when the pathname holds nothing but its seven slashes.
     */
    protected void updatePathname() {

        // Any pathname longer than 7 characters is shown. For example, "/X//////" has 8 characters
        // and is displayed, while the bare seven slashes have length 7 and clear the field.
        if (_dssPathname.pathname().length() > 7) {
            pathnameTextField.setText(_dssPathname.pathname());
        } else {
            pathnameTextField.setText("");
        }

    }

    /**
     * Sets the <code>part</code> of DSS pathname.
     *
     * @param part the part number, 1 (A part) to 6 (F part)
     * @param value the new text of that part
     */
    protected void setPathnamePart(int part, String value) {

        // An unchanged value returns before any write, so leaving a field without editing it
        // neither touches the model nor rewrites the full field. value must be non-null, because
        // equals is called on it.
        if (part == 1) {
            if (value.equals(_dssPathname.aPart())) {
                return;
            }
            _dssPathname.setAPart(value);
            // The field is refilled from the model rather than from value, so it shows what the
            // DSSPathname setter actually stored.
            APartTextField.setText(_dssPathname.aPart());
        } else if (part == 2) {
            if (value.equals(_dssPathname.bPart())) {
                return;
            }
            _dssPathname.setBPart(value);
            BPartTextField.setText(_dssPathname.bPart());
        } else if (part == 3) {
            if (value.equals(_dssPathname.cPart())) {
                return;
            }
            _dssPathname.setCPart(value);
            // Both C fields are refreshed from the single C part just stored, split again through
            // getPairedDataX and getPairedDataY.
            CPartTextFieldIndependent.setText(_dssPathname.getPairedDataX());
            CPartTextFieldDependent.setText(_dssPathname.getPairedDataY());
        } else if (part == 4) {
            if (value.equals(_dssPathname.dPart())) {
                return;
            }
            _dssPathname.setDPart(value);
            DPartTextField.setText(_dssPathname.dPart());
        } else if (part == 5) {
            if (value.equals(_dssPathname.ePart())) {
                return;
            }
            _dssPathname.setEPart(value);
            EPartTextField.setText(_dssPathname.ePart());
        } else if (part == 6) {
            if (value.equals(_dssPathname.fPart())) {
                return;
            }
            _dssPathname.setFPart(value);
            FPartTextField.setText(_dssPathname.fPart());
        }

        // Reached after any changed part. It is also reached for a part number outside 1 to 6,
        // which changes no part but still rewrites the full field.
        updatePathname();
    }

    /**
     * Called when the pathname text field value has been updated.
     */
    public void pathnameTextFieldUpdated() {
        // Parsing replaces all parts at once, so all part fields, including both C halves, are
        // refilled from the model afterwards. The full field is then rewritten from the model too,
        // which clears it when the parsed pathname is only the bare slashes.
        _dssPathname.setPathname(pathnameTextField.getText());

        APartTextField.setText(_dssPathname.aPart());
        BPartTextField.setText(_dssPathname.bPart());
        DPartTextField.setText(_dssPathname.dPart());
        EPartTextField.setText(_dssPathname.ePart());
        FPartTextField.setText(_dssPathname.fPart());
        
        CPartTextFieldIndependent.setText(_dssPathname.getPairedDataX());
        CPartTextFieldDependent.setText(_dssPathname.getPairedDataY());
        updatePathname();
    }

    /**
     * Returns the held model itself. Text still sitting in the focused field is not in the model
     * until that field loses focus.
     */
    public DSSPathname getDSSPathname() {
        return _dssPathname;
    }

    /**
     * Fulfilling the focus listener interface.
     */
    @Override
    public void focusGained(FocusEvent e) {

    }

    /**
     * Fulfilling the focus listener interface.
     */
    @Override
    public void focusLost(FocusEvent e) {
        // Dispatches on the identity of the component that lost focus; a source that is none of
        // the eight fields is ignored.
        Object c = e.getSource();

        if (c == pathnameTextField) {
            pathnameTextFieldUpdated();
        } else if (c == APartTextField) {
            setPathnamePart(1, APartTextField.getText());
        } else if (c == BPartTextField) {
            setPathnamePart(2, BPartTextField.getText());
        } else if (c == CPartTextFieldIndependent || c == CPartTextFieldDependent) {
            // Leaving either C field commits both halves together. For example, "STAGE" and "FLOW"
            // become the C part "STAGE-FLOW"; with the Y field empty the C part is the X field alone.
            String x = CPartTextFieldIndependent.getText(), y = CPartTextFieldDependent.getText();
            setPathnamePart(3, y.isEmpty() ? x : x + "-" + y);
        } else if (c == DPartTextField) {
            setPathnamePart(4, DPartTextField.getText());
        } else if (c == EPartTextField) {
            setPathnamePart(5, EPartTextField.getText());
        } else if (c == FPartTextField) {
            setPathnamePart(6, FPartTextField.getText());
        }
    }
}
