/*
 * Lets the user choose a data time window, either as absolute begin and end dates and times or as
 * a relative begin length with a unit. Two grouped radio buttons drive a CardLayout panel through
 * TimeTypeListener, so only the card for the selected mode is shown. The getters return null for
 * whichever mode is not selected. A caller fills the fields with the setters, shows the dialog,
 * then reads isCanceled and the getters. OK runs validData and clears the canceled flag only when
 * validData passes; Cancel and Escape set the flag and close.
 */
package hec.dataui.tx.awt;

import hec.heclib.util.HecTime;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import rma.swing.RmaJ24HourTimeField;
import rma.swing.RmaJCalendarField;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTextField;
import rma.util.RMAIO;

public class TimeWindowJDialog extends JDialog
{
	/**
	 * Kept in one ButtonGroup, so selecting one clears the other; their action commands are the
	 * card names defined below.
	 */
	JRadioButton absTimeRadio;
	JRadioButton relTimeRadio;
	
	/**
	 * Used both as the radio buttons' action commands and as the CardLayout card names, which lets
	 * TimeTypeListener pass getActionCommand straight to CardLayout.show; the two uses must stay
	 * equal or switching modes has no effect.
	 */
	private static final String ABSOLUTE = "absolute";
	private static final String RELATIVE = "relative";

	/**
	 * Holds the absolute and relative cards; only one is visible at a time.
	 */
	JPanel cardPanel;

	JButton cancelButton ;
	
	RmaJCalendarField beginDate; 
	RmaJCalendarField endDate; 
	RmaJ24HourTimeField beginTime;
	RmaJ24HourTimeField endTime;  
	
	RmaJIntegerField  relBeginLength; 
	RmaJComboBox relBeginUnits;

	/**
	 * Set by the first addNotify; once true, addNotify skips its inset adjustment and setVisible
	 * no longer packs.
	 */
	boolean fComponentsAdjusted = false;

	/**
	 * Written by CancelListener and, through setCanceled, by OkListener.
	 */
	private boolean _canceled = true;

	/**
	 * Choices for relBeginUnits; index 0, Hour, is what setRelStartTime selects when given null or
	 * an empty string, and getRelStartTime appends the chosen entry after the length.
	 */
	private String relTimeType[] =
	{
		"Hour", "Day", "Month", "Year"
	};

	/**
	 * Runs once when the class is loaded, so it is in effect before any dialog builds its text
	 * fields.
	 */
	static
	{
		// remove the awt tree's default enter key binding which conflicts with the dialog's "enter"
		RmaJTextField.removeAWTEnterKeyCompatibility();
	}
	
	/**
	* This dialog allows selection of a data time window.
	*/
	public TimeWindowJDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		
		getContentPane().setLayout(new GridBagLayout());
		// The size is set before setLocation because the centering reads the dialog's current
		// bounds.
		setSize(300, 160);
		setLocation();

		GridBagConstraints constraints ;
		Insets insets = new Insets(5,5,0,5);
		JPanel p;
		
		setTitle("Set New TimeWindow for Data");

		// ROW ZERO
		absTimeRadio = new JRadioButton("Absolute Time (UTC)");
		absTimeRadio.setMnemonic('a');
		absTimeRadio.setActionCommand(ABSOLUTE);
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.NONE;
		// The content pane places the radio buttons in column 0, rows 0 and 1, the card panel
		// beside them in column 1 spanning both rows, and the button panel below in column 1, row
		// 2.
		getContentPane().add(absTimeRadio, constraints);

		// ROW ONE
		relTimeRadio = new JRadioButton("Relative Time");
		relTimeRadio.setMnemonic('r');
		relTimeRadio.setActionCommand(RELATIVE);
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = 1.0;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.NONE;
		getContentPane().add(relTimeRadio, constraints);

		// ROW TWO: BUTTON PANEL
		p = new JPanel(new GridBagLayout());
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(5,5,5,5);
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.fill= GridBagConstraints.NONE;
		getContentPane().add(p, constraints);

		JButton okButton = new JButton("OK");
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.ipadx = 10;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.fill= GridBagConstraints.NONE;
		p.add(okButton, constraints);

		cancelButton = new JButton("Cancel");
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.NONE;
		p.add(cancelButton, constraints);

		// CARD PANEL
		cardPanel = new JPanel(new CardLayout());
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.gridheight = 2;
		constraints.gridwidth = 2;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.BOTH;
		getContentPane().add(cardPanel,constraints);

		p = new JPanel(new GridBagLayout());
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.weightx = 1.0;
		constraints.gridwidth = 4;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.BOTH;
		// Added by card name alone, so the absolute card is the one the CardLayout shows first,
		// before any radio action.
		cardPanel.add(ABSOLUTE,p);

		// ROW ZERO
		JLabel label = new JLabel("Date");
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.gridwidth = 1;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.NONE;
		p.add(label,constraints);

		// ROW ZERO
		label = new JLabel("Time");
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.gridwidth = 1;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.NONE;
		p.add(label,constraints);

		// ROW ONE
		JLabel startLabel = new JLabel("Begin");
		startLabel.setDisplayedMnemonic('b');
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = 1.0;
		constraints.gridwidth = 1;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.fill= GridBagConstraints.NONE;
		p.add(startLabel,constraints);

		
		// Both date fields use the pattern DDMMMYYYY and start empty; validData rejects them while
		// they are empty.
		beginDate = new RmaJCalendarField("DDMMMYYYY","");
		startLabel.setLabelFor(beginDate);
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.weightx = 1.0;
		// Internal padding widens each date field by 65 pixels and each time field by 45 beyond
		// its preferred width.
		constraints.ipadx = 65;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.HORIZONTAL;
		p.add(beginDate, constraints);
		
		beginTime = new RmaJ24HourTimeField();
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.weightx = 1.0;
		constraints.ipadx = 45;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.HORIZONTAL;
		p.add(beginTime, constraints);

		JLabel endLabel = new JLabel("End");
		endLabel.setDisplayedMnemonic('e');
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.weightx = 1.0;
		constraints.gridwidth = 1;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.fill= GridBagConstraints.NONE;
		p.add(endLabel,constraints);

		endDate = new RmaJCalendarField("DDMMMYYYY","");
		endLabel.setLabelFor(endDate);
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.weightx = 1.0;
		constraints.ipadx = 65;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.HORIZONTAL;
		p.add(endDate, constraints);
		
		endTime = new RmaJ24HourTimeField();
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.weightx = 1.0;
		constraints.ipadx = 45;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.HORIZONTAL;
		p.add(endTime,constraints);

		p = new JPanel(new GridBagLayout());
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.HORIZONTAL;
		// The relative card holds one row: a whole-number length and a unit.
		cardPanel.add(RELATIVE,p);

		// ROW ZERO
		label = new JLabel("Length");
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.gridwidth = 1;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.NONE;
		p.add(label,constraints);

		// ROW ZERO
		label = new JLabel("Units");
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.gridwidth = 1;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.NONE;
		p.add(label,constraints);

		// ROW ONE
		JLabel relStartLabel = new JLabel("Begin");
		relStartLabel.setDisplayedMnemonic('b');
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = 1.0;
		constraints.gridwidth = 1;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.fill= GridBagConstraints.NONE;
		p.add(relStartLabel,constraints);

		relBeginLength = new RmaJIntegerField();
		relStartLabel.setLabelFor(relBeginLength);
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.weightx = 1.0;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.HORIZONTAL;
		p.add(relBeginLength, constraints);

		relBeginUnits = new RmaJComboBox(relTimeType);
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.weightx = 1.0;
		constraints.insets = insets;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill= GridBagConstraints.HORIZONTAL;
		p.add(relBeginUnits, constraints);

		ButtonGroup timeGroup = new ButtonGroup();
		timeGroup.add(relTimeRadio);
		timeGroup.add(absTimeRadio);
	
		// One listener serves both buttons, since each button's action command already names its
		// card.
		TimeTypeListener timeTypeListener = new TimeTypeListener(this);
		relTimeRadio.addActionListener(timeTypeListener);
		absTimeRadio.addActionListener(timeTypeListener);

		// initialize
		absTimeRadio.doClick();

		// The absolute button is clicked above before OK and Cancel get their listeners, so that
		// start-up click only selects absolute mode and shows its card.
		okButton.addActionListener(new OkListener(this));
		cancelButton.addActionListener(new CancelListener(this));
		
	    // register escape and enter keys
		this.getRootPane().registerKeyboardAction(
			new EscapeKeyListener(this),
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT); 

		// Both keys fire on release (the true argument) while focus is anywhere inside the dialog;
		// Escape goes through escapePressed to the Cancel button, and Enter through enterPressed
		// to the default button.
		this.getRootPane().registerKeyboardAction(
			new EnterKeyListener(this),
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT); 

		// enterPressed clicks this button, so Enter runs the same validation as OK.
		this.getRootPane().setDefaultButton(okButton);

	}

	/**
	 * Reads the size before super.addNotify because the frame insets are only known once the peer
	 * exists. It then grows the dialog by the insets and shifts each content-pane child right and
	 * down by the left and top insets. With insets of 4, 4, 30 and 4 (left, right, top, bottom)
	 * and a 300 by 160 size, the dialog becomes 308 by 194. The flag makes this run only once.
	 */
	@Override
	public void addNotify()
	{
	    Dimension size = this.getSize();
		super.addNotify();
		if (fComponentsAdjusted)
		    return;

		// Adjust size of frame according to the insets
		this.setSize(getInsets().left + getInsets().right + size.width,
		    getInsets().top + getInsets().bottom + size.height);
		Component components[] = this.getContentPane().getComponents();
		for (int i = 0; i < components.length; i++)
		{
		    Point p = components[i].getLocation();
		    p.translate(getInsets().left, getInsets().top);
		    components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	/**
	 * True until OK accepts valid fields through setCanceled, so that Cancel, Escape and closing
	 * the window all read as canceled.
	 */
	public boolean isCanceled()
	{
		return _canceled;
	}

	/**
	 * Centres the dialog over its parent and clamps each coordinate to at least 10. For a parent
	 * at x 0 with width 200 and a dialog 300 wide, x is 0 + (200 - 300) / 2 = -50, which becomes
	 * 10.
	 */
	public void setLocation()
	{
		Rectangle parent = this.getParent().getBounds();
		Rectangle bounds = this.getBounds();
		
		int x = parent.x + (parent.width-bounds.width)/2;
		if (x < 10) x = 10;
		int y = parent.y + (parent.height-bounds.height)/2;
		if (y < 10) y = 10;

		this.setLocation(x,y);
	}
	

	@Override
	public void setVisible(boolean b)
	{
		// On the first show the flag is still false, so pack sizes the dialog to its preferred
		// layout; pack creates the peer through addNotify, which sets the flag, so later shows
		// keep the current size.
		if (b == true && fComponentsAdjusted==false)
			pack();

		super.setVisible(b);
	}

	/**
	 * The absolute getters and getRelStartTime both use this to decide whether to return a value
	 * or null.
	 */
	public boolean isAbsolute() 
	{
		return absTimeRadio.isSelected();
	}
	
	/**
	 * doClick, unlike setSelected, fires TimeTypeListener, so the visible card changes along with
	 * the mode.
	 */
	public void setAbsolute(boolean aAbsolute)
	{
		if (aAbsolute) absTimeRadio.doClick();
		else relTimeRadio.doClick();
	}

	/**
	 * Builds a HecTime from the end date and time text; the text is not checked here, so the
	 * result is only meaningful after validData has passed.
	 */
	public HecTime getAbsEndTime() 
	{
		if (isAbsolute())
			return new HecTime(endDate.getText(), endTime.getText());
		else return null;
	}

	/**
	 * Null clears both fields; otherwise the date is written in HecTime.date(4) form and the time
	 * with ':' removed through RMAIO.removeChar.
	 */
	public void setAbsEndTime(HecTime t)
	{
		if (t == null)
		{
		 	endDate.setText("");
			endTime.setText("");
		}
		else
		{
			endDate.setText(t.date(4));
			endTime.setText(RMAIO.removeChar(t.time(),':'));
		}
	}

	/**
	 * Same as getAbsEndTime for the begin fields; validData calls both to compare the two ends of
	 * the window.
	 */
	public HecTime getAbsStartTime() 
	{
		if (isAbsolute())
			return new HecTime(beginDate.getText(), beginTime.getText());
		else return null;
	}

	/**
	 * Mirrors setAbsEndTime for the begin fields.
	 */
	public void setAbsStartTime(HecTime t)
	{
		if (t == null) 
		{
		 	beginDate.setText("");
			beginTime.setText("");
		}
		else
		{
			beginDate.setText(t.date(4));
			beginTime.setText(RMAIO.removeChar(t.time(),':'));

		}
	}

	/**
	 * Joins the length text and the selected unit with one space, so length 24 with Hour gives 24
	 * Hour; an empty length still yields a leading space before the unit.
	 */
	public String getRelStartTime() 
	{
		if (isAbsolute())
			return null;
		else return relBeginLength.getText() + " " + relBeginUnits.getSelectedItem();
	}

	/**
	 * Non-empty input is split at the space by RMAIO.getType and getParam; the first result fills
	 * the length field and the second selects the unit, so the text is expected in the form
	 * getRelStartTime produces.
	 */
	public void setRelStartTime(String t)
	{
		// send in something like "24 Hour"
		if (t == null || t.length() < 1) 
		{
		 	this.relBeginLength.setText("");
			this.relBeginUnits.setSelectedIndex(0);
		}
		else
		{
			String type = RMAIO.getType(t," ");
			String unit = RMAIO.getParam(t," ");
			relBeginLength.setText(type);
			relBeginUnits.setSelectedItem(unit);
		}
	}

	/**
	 * Checks the entered values; on an invalid value shows a message and focuses the field.
	 * @return true if the entered values are valid
	 */
	public boolean validData()
	{
		String message = null;
		Component c = null;
		
		// Relative mode checks only that a length was typed. Absolute mode checks begin date,
		// begin time, end date and end time in that order, then the order of the two times, and
		// stops at the first failure, whose field gets the focus.
		if (this.relTimeRadio.isSelected())
		{
			if (this.relBeginLength.getText().length() < 1)
			{
				message = "Please enter a begin time value";
				c = this.relBeginLength;
			}
			else
				return true;
				
		}
		else
		{
			// check Begin
			if (!beginDate.isValid(false) || (this.beginDate.getText().length() < 1))
			{
				// check that Begin Date is valid		
				message = "Please enter a valid begin date";
				c = this.beginDate;
			}
			else if (!beginTime.isValid(false) || (this.beginTime.getText().length() < 1))
			{
				// check that Begin Time is valid		
				message = "Please enter a valid begin time";
				c = this.beginTime;
			}
			else if (!endDate.isValid(false) || (this.endDate.getText().length() < 1))
			{
				// check that End Date is valid		
				message = "Please enter a valid end date";
				c = this.endDate;
			}
			else if (!endTime.isValid(false) || (this.endTime.getText().length() < 1))
			{
				// check that End Time is valid		
				message = "Please enter a valid end time";
				c = this.endTime;
			}
			else if (this.getAbsStartTime().greaterThan(this.getAbsEndTime()))
			{
				// Both getters return non-null here because this branch runs only in absolute
				// mode; a failed order check puts the focus on the begin date.
				message = "Start time can not be after End time";
				c = this.beginDate;
			}
			else
				return true;
		
		
		}
		
		// Every branch that reaches here has set both message and c; the cast to JTextField needs
		// each field stored in c to be one.
		if (message != null)
		{
			javax.swing.JOptionPane.showMessageDialog(this, message);
			((JTextField)c).requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Routes Escape through the Cancel button, so it takes the same path as a click.
	 */
	protected void escapePressed()
	{
		cancelButton.doClick();
	}
	
	/**
	 * Clicks the root pane's default button, which the constructor sets to OK, when one is set.
	 */
	protected void enterPressed()
	{
		JButton b = this.getRootPane().getDefaultButton();
		if (b != null)
			b.doClick();
	}

	/**
	 * Marks the dialog canceled, then hides and disposes it.
	 */
	class CancelListener implements ActionListener
	{
		TimeWindowJDialog _parent = null;
		CancelListener(TimeWindowJDialog parent)
		{
			_parent = parent;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			if (_parent != null)
				_parent._canceled = true;
			_parent.setVisible(false);
			_parent.dispose();
		}
	}

	/**
	 * Closes the dialog as accepted only after validData passes.
	 */
	class OkListener implements ActionListener
	{
		TimeWindowJDialog _parent = null;
		OkListener(TimeWindowJDialog parent)
		{
			_parent = parent;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			// Refused fields keep the dialog open with the message shown by validData.
			if (!_parent.validData())
				return;
			setCanceled(_parent, false);
			_parent.setVisible(false);
			_parent.dispose();
		}
	}
	
	/**
	 * Forwards the Escape key binding to escapePressed.
	 */
	class EscapeKeyListener implements ActionListener
	{
		TimeWindowJDialog _parent = null;
		EscapeKeyListener(TimeWindowJDialog parent)
		{
			_parent = parent;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			_parent.escapePressed();
		}
	}
	
	/**
	 * Forwards the Enter key binding to enterPressed.
	 */
	class EnterKeyListener implements ActionListener
	{
		TimeWindowJDialog _parent = null;
		EnterKeyListener(TimeWindowJDialog parent)
		{
			_parent = parent;
		}
		
	    public void actionPerformed(ActionEvent e)
		{
			_parent.enterPressed();
		}
	}
	
	/**
	 * Shows the card whose name equals the clicked radio button's action command.
	 */
	class TimeTypeListener implements ActionListener
	{
		TimeWindowJDialog _parent = null;

		TimeTypeListener(TimeWindowJDialog parent)
		{
			_parent = parent;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			CardLayout cl = (CardLayout)(cardPanel.getLayout());
			cl.show(cardPanel, e.getActionCommand());
		}
	}

	/**
	 * Static helper that OkListener uses to write the flag; it returns the value it was given, and
	 * OkListener ignores that value.
	 */
	static boolean setCanceled(TimeWindowJDialog dialog, boolean canceled)
	{
		dialog._canceled = canceled;
		return canceled;
	}
}
