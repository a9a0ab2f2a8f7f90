/*
 * Action listener behind the stream rating node's Close menu item; it calls the node's close,
 * which passes the node to the editor's close action.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StreamRatingNodeCloseListener
    implements ActionListener
{

    final StreamRatingNode node;
    final IRatingEditorNodeActions actions;

    StreamRatingNodeCloseListener(StreamRatingNode streamratingnode, IRatingEditorNodeActions actions)
    {
        this.node = streamratingnode;
        this.actions = actions;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        node.close(actions);
    }
}
