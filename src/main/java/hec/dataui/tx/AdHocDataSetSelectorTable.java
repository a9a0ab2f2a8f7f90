package hec.dataui.tx;

import java.awt.Component;
import java.awt.Dimension;

import rma.swing.RmaJTable;

/**
 * Selector table whose scroll viewport asks for a fixed height, so the dialog opens at the same
 * size however many sources it lists.
 */
class AdHocDataSetSelectorTable extends RmaJTable
{

    private static final long serialVersionUID = -5010425603305409919L;
    final AdHocDataSetSelector owner;

    AdHocDataSetSelectorTable(AdHocDataSetSelector adHocDataSetSelector,
		Component parent, Object[] tableColumns)
    {
	super(parent, tableColumns);
	this.owner = adHocDataSetSelector;
	
    }

    public Dimension getPreferredScrollableViewportSize()
    {

        Dimension dim = super.getPreferredScrollableViewportSize();
        // Width comes from the superclass; height is 15 rows plus the header, e.g. 16-pixel rows
        // and a 20-pixel header give 260 pixels.
        dim.height = getRowHeight()*15 +
            getTableHeader().getHeight();

        return dim;
    }

}
