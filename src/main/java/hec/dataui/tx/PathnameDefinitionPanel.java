/*
 * A form for one time series. The pathname editor spans the top row, and below it a two-by-two
 * grid of label-field pairs holds units, record type, first date and first time. Getters read the
 * widgets on each call and setters write them, so the panel keeps no copy of the values. The six
 * part setters pass part numbers 1 to 6, for A to F, to the editor.
 */
package hec.dataui.tx;

import hec.dataui.dataentry.TimeSeriesPathnameEditor;
import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The definition of one time series: its pathname parts A..F (a TimeSeriesPathnameEditor),
 * units, record type and first date/time.
 */
public class PathnameDefinitionPanel extends JPanel
{
	public static final String[] RECORD_TYPES = {"INST-VAL", "PER-AVER", "PER-CUM", "INST-CUM"};

	protected TimeSeriesPathnameEditor _pathnameEditor = new TimeSeriesPathnameEditor();
	protected JTextField _unitsField = new JTextField(8);
	protected JComboBox<String> _typeComboBox = new JComboBox<>(RECORD_TYPES);
	protected JTextField _dateField = new JTextField(9);
	protected JTextField _timeField = new JTextField(5);

	public PathnameDefinitionPanel()
	{
		super(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 4;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(_pathnameEditor, c);
		c.gridwidth = 1;
		// The insets are set after the editor is added, so only the label-field grid gets the
		// 5-pixel margins.
		c.insets = new Insets(5, 5, 5, 5);
		String[] labels = {"Units:", "Type:", "First Date:", "Time:"};
		java.awt.Component[] fields = {_unitsField, _typeComboBox, _dateField, _timeField};
		for(int i = 0; i < labels.length; i++)
		{
			// For i from 0 to 3, the row is 1 + i/2 and the column is 2*(i%2). That places units
			// at (0,1), type at (2,1), first date at (0,2) and time at (2,2), each field one
			// column right of its label.
			c.gridy = 1 + i / 2;
			c.gridx = 2 * (i % 2);
			// Labels take no spare width; the fields share it through weightx 1.
			c.weightx = 0.0;
			JLabel label = new JLabel(labels[i]);
			label.setLabelFor(fields[i]);
			add(label, c);
			c.gridx++;
			c.weightx = 1.0;
			add(fields[i], c);
		}
		_dateField.setToolTipText("First date, e.g. 01Jan2024");
		_timeField.setToolTipText("First time, e.g. 1300");
	}

	public DSSPathname getPathname()
	{
		return _pathnameEditor.getDSSPathname();
	}

	public String getUnits()
	{
		return _unitsField.getText().trim();
	}

	public void setUnits(String units)
	{
		_unitsField.setText(units);
	}

	public String getRecordType()
	{
		// A combo built from a nonempty array starts on its first item, so this is INST-VAL until
		// the user picks another.
		return (String) _typeComboBox.getSelectedItem();
	}

	/** The first date/time typed; undefined while none is valid. */
	public HecTime getFirstTime()
	{
		HecTime time = new HecTime();
		time.set(_dateField.getText(), _timeField.getText());
		return time;
	}

	public void setFirstTime(HecTime time)
	{
		_dateField.setText(time.date(4));
		// Colons are removed so the field holds digits only, in the form its tooltip shows.
		_timeField.setText(time.time().replace(":", ""));
	}

	public void setAPart(String part) { _pathnameEditor.setPathnamePart(1, part); }

	public void setBPart(String part) { _pathnameEditor.setPathnamePart(2, part); }

	public void setCPart(String part) { _pathnameEditor.setPathnamePart(3, part); }

	public void setDPart(String part) { _pathnameEditor.setPathnamePart(4, part); }

	public void setEPart(String part) { _pathnameEditor.setPathnamePart(5, part); }

	public void setFPart(String part) { _pathnameEditor.setPathnamePart(6, part); }
}
