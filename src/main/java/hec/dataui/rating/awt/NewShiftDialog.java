/*
 * Modal dialog that asks for the effective and activated time and date of a new rating shift. The
 * caller shows it and, once setVisible returns, reads isCanceled and the two dates. OK or Enter
 * hides it only when validation passes, while Cancel or Escape hides it at once as canceled. Each
 * date comes from joining a date field with a 24-hour time field and parsing them in the rating
 * time zone, with blank or short times taken as 0000. The activated date may be left blank.
 */
package hec.dataui.rating.awt;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaInsets;
import rma.swing.RmaJ24HourTimeField;
import rma.swing.RmaJDateField;

public class NewShiftDialog extends JDialog
{
	/**
	 * Starts true, so closing through the window frame counts as canceled.
	 */
	boolean m_canceled = true;
	RmaJDateField m_effDateField;
	RmaJ24HourTimeField m_effTimeField;
	RmaJDateField m_actDateField;
	RmaJ24HourTimeField m_actTimeField;
	/**
	 * The dialog is modal and fixed in size; pack after building fits the window to its fields.
	 */
	public NewShiftDialog(Frame owner)
	{
		super(owner, "New Shift", true);
		setResizable(false);
		initComponents();
		pack();
	}

	private void initComponents()
	{
		getContentPane().setLayout(new GridBagLayout());
		
		JLabel label = new JLabel("Effective Time:");
		GridBagConstraints c = new GridBagConstraints();
		// Rows 0 to 3 each place a label in column 0 and its field in column 1, where ipadx 75
		// widens the field.
		c.gridx = 0; c.gridy = 0;
		c.weightx = 1; c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = RmaInsets.INSETS5555;
		getContentPane().add(label, c);

		m_effTimeField = new RmaJ24HourTimeField();
		c = new GridBagConstraints();
		c.gridx = 1; c.gridy = 0;
		c.weightx = 1; c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = RmaInsets.INSETS5555;
		c.ipadx = 75;
		getContentPane().add(m_effTimeField, c);
		
		label = new JLabel("Effective Date:");
		c = new GridBagConstraints();
		c.gridx = 0; c.gridy = 1;
		c.weightx = 1; c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = RmaInsets.INSETS5555;
		getContentPane().add(label, c);

		m_effDateField = new RmaJDateField("DDMMMYYYY", "");
		c = new GridBagConstraints();
		c.gridx = 1; c.gridy = 1;
		c.weightx = 1; c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = RmaInsets.INSETS5555;
		c.ipadx = 75;
		getContentPane().add(m_effDateField, c);

		label = new JLabel("Activated Time:");
		c = new GridBagConstraints();
		c.gridx = 0; c.gridy = 2;
		c.weightx = 1; c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = RmaInsets.INSETS5555;
		getContentPane().add(label, c);

		m_actTimeField = new RmaJ24HourTimeField();
		c = new GridBagConstraints();
		c.gridx = 1; c.gridy = 2;
		c.weightx = 1; c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = RmaInsets.INSETS5555;
		c.ipadx = 75;
		getContentPane().add(m_actTimeField, c);
		
		label = new JLabel("Activated Date:");
		c = new GridBagConstraints();
		c.gridx = 0; c.gridy = 3;
		c.weightx = 1; c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = RmaInsets.INSETS5555;
		getContentPane().add(label, c);

		m_actDateField = new RmaJDateField("DDMMMYYYY", "");
		c = new GridBagConstraints();
		c.gridx = 1; c.gridy = 3;
		c.weightx = 1; c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = RmaInsets.INSETS5555;
		c.ipadx = 75;
		getContentPane().add(m_actDateField, c);

		// OK and Cancel sit in row 4 under the labels, anchored to the bottom right of their cell.
		ButtonCmdPanel cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
		c = new GridBagConstraints();
		c.gridx = 0; c.gridy = 4;
		c.weighty = 1.0; c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.insets = RmaInsets.INSETS5555;
		getContentPane().add(cmdPanel, c);
		cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener() {
			public void buttonCmdActionPerformed(ActionEvent e)
			{
				// The panel reports which button was pressed through the event ID.
				if(e.getID() == ButtonCmdPanel.OK_BUTTON)
					confirm();
				if(e.getID() == ButtonCmdPanel.CANCEL_BUTTON)
					cancel();
			}
		});

		// Enter and Escape act anywhere in the dialog and fire on key release, since the last
		// getKeyStroke argument is true.
		getRootPane().registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				confirm();
			}
		},
		KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
		JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancel();
			}
		},
		KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
		JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * On invalid input the dialog stays open so the user can correct it; hiding it lets the modal
	 * setVisible call in the caller return.
	 */
	private void confirm()
	{
		if (validateDates())
		{
			m_canceled = false;
			setVisible(false);
		}
	}

	/**
	 * Package-level static wrappers around confirm and cancel.
	 */
	static void confirmAction(NewShiftDialog dlg)
	{
		dlg.confirm();
	}

	static void cancelAction(NewShiftDialog dlg)
	{
		dlg.cancel();
	}

	private void cancel()
	{
		// Set again so that a dialog confirmed earlier and then shown anew still reports
		// cancellation.
		m_canceled = true;
		setVisible(false);
	}

	public boolean isCanceled()
	{
		return m_canceled;
	}

	public Date getEffectiveDate()
	{
		return parseDate(m_effDateField, m_effTimeField);
	}

	/**
	 * Null when the fields do not parse; validateDates accepts that only while the activated date
	 * field is blank.
	 */
	public Date getActivatedDate()
	{
		return parseDate(m_actDateField, m_actTimeField);
	}

	/**
	 * Shows an error dialog and returns false if the effective date does not parse, or if an activated
	 * date is typed that does not parse.
	 */
	private boolean validateDates()
	{
		// Both dates are parsed before either check, so an invalid effective date is reported
		// first even when the activated one is also wrong.
		Date effDate = getEffectiveDate();
		Date actDate = getActivatedDate();
		if (effDate == null)
		{
			JOptionPane.showMessageDialog(this,
					"Invalid Effective Date!", "Error!", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else if (actDate == null && m_actDateField.getText().trim().length() > 0)
		{
			// Reached only when text was typed in the activated date field and did not parse;
			// whitespace alone counts as blank.
			JOptionPane.showMessageDialog(this,
					"Invalid Activated Date!", "Error!", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	
	/**
	 * Joins the date and time as "ddMMMyyyy HHmm"; a blank or incomplete time becomes 0000, so
	 * "05Mar2020" with an empty time means 0000 on 05Mar2020.
	 */
	private Date parseDate(RmaJDateField dateField, RmaJ24HourTimeField timeField) {
		String datePart = dateField.getText();
		String timePart = timeField.getText();
		// A null date text gives null without any parse attempt.
		if (datePart == null) {
			return null;
		}
		else {
			if (timePart == null || timePart.trim().length() < 4) {
				// a missing or incomplete time defaults to 0000
				timePart = "0000";
			}
		}
		// For example, "05Mar2020" with time "930" has only three characters, so it becomes
		// "05Mar2020 0000", not 09:30.
		String text = datePart + " " + timePart;
		SimpleDateFormat fmt = new SimpleDateFormat("ddMMMyyyy HHmm");
		fmt.setTimeZone(hec.data.usgsRating.ShiftedRatingProxy.getRatingTimeZone());
		try {
			// Text that does not match the pattern gives null instead of an exception, and
			// validateDates turns that null into an error message.
			return fmt.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
