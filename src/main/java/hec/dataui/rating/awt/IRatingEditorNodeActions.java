package hec.dataui.rating.awt;

import java.awt.Frame;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * What the rating tree nodes ask of the editor that shows them.
 */
public interface IRatingEditorNodeActions
{
	/** The window that owns the nodes' dialogs. */
	Frame getParentFrame();

	/**
	 * Both take a node already in the editor's tree, since the path is built from the node's
	 * parents.
	 */
	void expandPath(DefaultMutableTreeNode node);

	void selectPath(DefaultMutableTreeNode node);

	/** Removes the rating from the editor. */
	void close(StreamRatingNode node);
}
