package hec.dataui.rating.awt;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;

/**
 * Routes editing to the rating node's own editor component and hands any other tree value to the
 * wrapped default editor.
 */
public class RatingTreeCellEditor extends AbstractCellEditor implements TreeCellEditor
{
    private AbstractRatingNode  _node;
    private TreeCellEditor      _defaultEditor;
    private Object              _value;

    public RatingTreeCellEditor(TreeCellEditor defaultEditor)
    {
        _defaultEditor = defaultEditor;
    }

    /* (non-Javadoc)
     * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
     */
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
    {
        if(value instanceof AbstractRatingNode)
        {
            // Remembered so getCellEditorValue can read the value back from the node being edited.
            _node = (AbstractRatingNode)value;
            return _node.getEditorComponent();
        }
        else
        {
            return _defaultEditor.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue()
    {
        return _value;
    }

    /**
     * The node's editor value is read, and so written to the rating, only when an edit is
     * stopped: Swing also asks for the value of an edit that is cancelled.
     */
    public boolean stopCellEditing()
    {
        _value = editorValue();
        return super.stopCellEditing();
    }

    private Object editorValue()
    {
        // Before any rating node has been edited there is no value to return.
        if(_node == null)
            return null;
        
        // The float constant widens to double exactly, so only a Double holding that exact value
        // is treated as missing.
        Object obj = _node.getEditorValue();
        // missing data is returned as -Float.MAX_VALUE from nodes,
        // convert this back to null
        if(obj instanceof Double && ((Double)obj).doubleValue() == -Float.MAX_VALUE)
            obj = null;
        return obj;
    }
}
