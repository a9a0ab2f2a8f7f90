/*
 * Shows one rating date as a tree node with a single editable child that holds the formatted date
 * and an inline date/time editor. The date is kept in _date as epoch milliseconds, with
 * Long.MIN_VALUE meaning no date, and subclasses link it to the proxy through getProxyDate and
 * setProxyDate. An edit starts in getEditorComponent, which loads _date into a DateTimePanel. It
 * ends in getEditorValue, which reads the panel back, stores the result in _date and the proxy,
 * and relabels the child. Formatting and parsing both use the rating time zone, so a value keeps
 * the same wall-clock text across a round trip.
 */
package hec.dataui.rating.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.UIManager;

import hec.data.usgsRating.ShiftedRatingProxy;
import rma.swing.RmaJ24HourTimeField;
import rma.swing.RmaJDateField;
import rma.swing.tree.RmaMutableTreeNode;
import rma.swing.tree.RmaTreeModel;

public abstract class AbstractRatingDateNode extends AbstractRatingNode
{
	/**
	 * Epoch milliseconds of the shown date; Long.MIN_VALUE stands for no date, which
	 * getFormattedDate turns into null.
	 */
	long _date = Long.MIN_VALUE;
	/**
	 * The only child; its user object is the formatted date string, and it owns the inline editor.
	 */
	RmaMutableTreeNode _dateNode;

	public AbstractRatingDateNode(RmaTreeModel model, ShiftedRatingProxy ratingProxy,
			String string, boolean canEdit)
	{
		super(model, ratingProxy);
		setUserObject(string);
		setAllowsChildren(true);
		// The anonymous child reads and writes the enclosing node's _date, so parent and child
		// share one value.
		_dateNode = new AbstractRatingNode(model, ratingProxy)
		{
			DateTimePanel _editor;

			public Component getEditorComponent()
			{
				// One panel is made lazily and reused; canEdit is fixed at construction and
				// decides whether its fields accept typing.
				if (_editor == null)
				{
					_editor = new DateTimePanel(canEdit);
				}
				// Reloads the panel from _date on each call, so text typed in an earlier edit is
				// replaced by the stored value.
				if (_date == Long.MIN_VALUE)
					_editor.setValue(null);
				else
					_editor.setValue(new Date(_date));
				return _editor;
			}

			public Object getEditorValue()
			{
				// No editor was ever built, so there is no edited value to read.
				if (_editor == null)
					return null;
				// A blank or unparseable entry yields null, which clears the date rather than
				// keeping the old one.
				Date d = _editor.getValue();
				if (d == null)
					_date = Long.MIN_VALUE;
				else
					_date = d.getTime();
				// The proxy is updated first, then the child label, and the returned string
				// becomes the node's new value.
				setProxyDate(_date);
				fillDateNode();
				return getFormattedDate();
			}

			protected void buildPopupMenu(JPopupMenu popupMenu,
					IRatingEditorNodeActions actions)
			{
				// Right-clicking the date child shows the same menu as its parent.
				AbstractRatingDateNode.this.buildPopupMenu(popupMenu, actions);
			}
		};
		add(_dateNode);
		_dateNode.setIsEditable(true);
		// Read from the proxy only after the child exists, because fillDateNode writes into
		// _dateNode; this calls the subclass's getProxyDate from inside the constructor.
		_date = getProxyDate();
		fillDateNode();
	}

	abstract public long getProxyDate();

	abstract public void setProxyDate(long time);

	/**
	 * Time comes first: for example, 14:30 on 5 March 2020 in the rating time zone formats as
	 * "1430 05Mar2020", and no date gives null.
	 */
	public String getFormattedDate()
	{
		if (_date == Long.MIN_VALUE)
			return null;
		SimpleDateFormat timeDateFormat = new SimpleDateFormat("HHmm ddMMMyyyy");
		timeDateFormat.setTimeZone(ShiftedRatingProxy.getRatingTimeZone());
		return timeDateFormat.format(new Date(_date));
	}

	public void fillDateNode()
	{
		_dateNode.setUserObject(getFormattedDate());
	}

	protected void buildPopupMenu(JPopupMenu popupMenu,
			IRatingEditorNodeActions actions)
	{
		JMenuItem item = new JMenuItem(_ratingProxy.toString());
		popupMenu.add(new JSeparator());
		item = new JMenuItem("Change Date");
		popupMenu.add(item);
	}

		/**
		 * Time and date fields side by side that convert to and from a Date in the rating time
		 * zone.
		 */
		public class DateTimePanel extends JPanel {
			private RmaJDateField m_dateField;
			private RmaJ24HourTimeField m_timeField;
			
			
			public DateTimePanel(boolean canEdit) {
				super();
				initComponents(canEdit);
			}

			
			/**
			 * Keeps the panel at least 130 pixels wide whatever its fields ask for.
			 */
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				size.width = Math.max(size.width, 130);
				return size;
			}

			private void initComponents(boolean canEdit) {
				this.setLayout(new GridBagLayout());
				m_timeField = new RmaJ24HourTimeField();
				m_timeField.setText("    ");
				m_timeField.setMargin(null);
				m_timeField.setEditable(canEdit);
				m_dateField = new RmaJDateField("DDMMMYYYY", "         ");
				m_dateField.setMargin(null);
				m_dateField.setEditable(canEdit);
				// The look-and-feel font is applied to the date field only, and only when one is
				// defined.
				Font f = UIManager.getFont("NumericField.font");
				if (f != null) {
					m_dateField.setFont(f);
				}
				GridBagConstraints c = new GridBagConstraints();
				c.gridx = 0; c.gridy = 0;
				c.anchor = GridBagConstraints.NORTHWEST;
				c.fill = GridBagConstraints.BOTH;
				// Extra width is split 5:8 between the time column and the date column.
				c.weightx = 5.0; c.weighty = 1.0;
				this.add(m_timeField, c);

				c = new GridBagConstraints();
				c.gridx = 1; c.gridy = 0;
				c.anchor = GridBagConstraints.NORTHWEST;
				c.fill = GridBagConstraints.BOTH;
				c.weightx = 8.0; c.weighty = 1.0;
				this.add(m_dateField, c);
			}

			public Date getValue() {
				return parseDate(m_dateField, m_timeField);
			}

			public void setValue(Date date) {
				setDateTimeFields(date, m_dateField, m_timeField);
			}

			private boolean isDateValid() {
				Date date = getValue();
				if (date == null) {
					JOptionPane.showMessageDialog(this,
							"Invalid Date!", "Error!", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				return true;
			}

			/**
			 * The date and time are joined date first, as "ddMMMyyyy HHmm", the reverse of
			 * getFormattedDate; for example, "05Mar2020" and "1430" give "05Mar2020 1430".
			 */
			private Date parseDate(RmaJDateField dateField, RmaJ24HourTimeField timeField) {
				String datePart = dateField.getText();
				String timePart = timeField.getText();
				if (datePart == null) {
					return null;
				}
				else {
					if (timePart == null || timePart.trim().length() < 4) {
						// a missing or incomplete time defaults to 0000
						timePart = "0000";
					}
				}
				String text = datePart + " " + timePart;
				SimpleDateFormat fmt = new SimpleDateFormat("ddMMMyyyy HHmm");
				fmt.setTimeZone(ShiftedRatingProxy.getRatingTimeZone());
				try {
					return fmt.parse(text);
				} catch (ParseException e) {
					return null;
				}
			}

			/**
			 * Writes the date and the time separately in the rating time zone; the blanks are nine
			 * and four spaces, the widths of ddMMMyyyy and HHmm text.
			 */
			private void setDateTimeFields(Date date, RmaJDateField dateField, RmaJ24HourTimeField timeField) {
				if (date == null) {
					// no date: blank both fields
					dateField.setText("         ");
					timeField.setText("    ");
					return;
				}
				SimpleDateFormat fmt = new SimpleDateFormat("ddMMMyyyy");
				fmt.setTimeZone(ShiftedRatingProxy.getRatingTimeZone());
				dateField.setText(fmt.format( date ));
				SimpleDateFormat fmt2 = new SimpleDateFormat("HHmm");
				fmt2.setTimeZone(ShiftedRatingProxy.getRatingTimeZone());
				timeField.setText(fmt2.format( date ));
			}
		}
	}
