package hec.dataui.meta.awt;

import javax.swing.RowFilter;

/**
 * Keeps the rows whose first column starts with the given text, ignoring case; an empty text keeps
 * every row.
 */
class StartsWithRowFilter extends RowFilter<Object, Object> {

	private final String _text;

	StartsWithRowFilter(String text) {
		// A null text is treated as empty, which every row starts with; the text is lowered once
		// here, not per row.
		_text = text == null ? "" : text.toLowerCase();
	}

	@Override
	public boolean include(Entry<? extends Object, ? extends Object> entry) {
		return entry.getValueCount() == 0 || entry.getStringValue(0).toLowerCase().startsWith(_text);
	}
}
