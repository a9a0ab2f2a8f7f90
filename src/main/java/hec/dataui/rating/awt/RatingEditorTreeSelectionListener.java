/*
 * Forwards each tree selection change to the rating editor. It reads the last selected node from
 * the editor's tree rather than from the event.
 */
package hec.dataui.rating.awt;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

class RatingEditorTreeSelectionListener
    implements TreeSelectionListener
{

    final RatingEditor editor;

    RatingEditorTreeSelectionListener(RatingEditor ratingeditor)
    {
        editor = ratingeditor;
    }

    public void valueChanged(TreeSelectionEvent treeselectionevent)
    {
        // The cast requires every node in the tree to be a DefaultMutableTreeNode; any other node
        // type throws ClassCastException.
        DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode)RatingEditor.getTree(editor).getLastSelectedPathComponent();
        // A cleared selection yields null, so nodeSelected is never called with null.
        if(defaultmutabletreenode == null)
        {
            return;
        } else
        {
            RatingEditor.nodeSelected(editor, defaultmutabletreenode);
            return;
        }
    }
}
