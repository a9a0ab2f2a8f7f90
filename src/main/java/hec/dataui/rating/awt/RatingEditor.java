package hec.dataui.rating.awt;

import hec.data.usgsRating.StreamRatingProxy;
import hec.data.usgsRating.RatingException;
import hec.db.DataAccessFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import rma.swing.tree.RmaMutableTreeNode;
import rma.swing.tree.RmaTreeModel;

/**
 * Window of the stream ratings opened from the database: the tree of ratings, the panel and the plot
 * of the selected rating, and the buttons Save, Reload, Close Rating and Close.
 */
public class RatingEditor extends JFrame implements IRatingEditorNodeActions
{
	private final DataAccessFactory _db;
	/**
	 * The root holds no rating and is hidden; each opened rating is one child of it.
	 */
	private final RmaMutableTreeNode _root = new RmaMutableTreeNode(null);
	private final RmaTreeModel _treeModel = new RmaTreeModel(_root);
	private final JTree _tree;
	final RatingEditorPanel _plot = new RatingEditorPanel(this);
	private final JPanel _detail = new JPanel(new BorderLayout());
	/** The panel of the selected rating, or null. */
	StreamRatingPanel _panel;
	/**
	 * One instance is kept so the same listener can later be removed from a proxy; a new lambda
	 * would not match it.
	 */
	private final ChangeListener _replot = e -> plot();

	public RatingEditor(DataAccessFactory db)
	{
		super("Rating Editor");
		_db = db;
		_tree = new JTree(_treeModel)
		{
			// only the nodes marked editable (the dates) can be edited
			public boolean isPathEditable(TreePath path)
			{
				Object node = path.getLastPathComponent();
				// The tree's own flag is checked too, so setEditable(false) still turns off all
				// editing.
				return isEditable() && node instanceof RmaMutableTreeNode && ((RmaMutableTreeNode) node).isEditable();
			}
		};
		_tree.setRootVisible(false);
		_tree.setShowsRootHandles(true);
		_tree.setEditable(true);
		// A date edit that is interrupted, for example by selecting another node, is committed
		// rather than dropped.
		_tree.setInvokesStopCellEditing(true);
		_tree.setCellEditor(new RatingTreeCellEditor(new DefaultTreeCellEditor(_tree, (DefaultTreeCellRenderer) _tree.getCellRenderer())));
		_tree.registerKeyboardAction(e -> _tree.stopEditing(), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		_tree.addMouseListener(new RatingEditorPopupListener(this));
		_tree.addTreeSelectionListener(new RatingEditorTreeSelectionListener(this));

		JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, _detail, _plot);
		right.setResizeWeight(0.6);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_tree), right);
		split.setDividerLocation(250);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(button("Save", new RatingEditorSaveListener(this)));
		buttons.add(button("Reload", new RatingEditorReloadListener(this)));
		buttons.add(button("Close Rating", new RatingEditorCloseRatingListener(this)));
		buttons.add(button("Close", new RatingEditorCloseListener(this)));
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(1000, 850);
	}

	private static JButton button(String text, ActionListener l)
	{
		JButton b = new JButton(text);
		b.addActionListener(l);
		return b;
	}

	/** Opens the office's stored rating of that id and selects it. */
	public void openRating(String ratingId) throws RatingException
	{
		// If the read throws, nothing is added to the tree.
		StreamRatingProxy rating = StreamRatingProxy.retrieve(_db, _db.getOfficeId(), ratingId);
		StreamRatingNode node = new StreamRatingNode(_treeModel, rating);
		_treeModel.insertNodeInto(node, _root, _root.getChildCount());
		show(node, rating);
	}

	/** Shows the rating in the node and selects it, so that its panel and plot show it. */
	private void show(StreamRatingNode node, StreamRatingProxy rating)
	{
		// Removing before adding keeps the listener from being registered twice when the node
		// already holds this proxy.
		node.getStreamRatingProxy().removeChangeListener(_replot);
		rating.addChangeListener(_replot);
		node.fillForm(rating);
		expandPath(node);
		// Clearing first makes the selection listener run even when the node was already selected,
		// so the panel is refreshed.
		_tree.clearSelection();
		selectPath(node);
	}

	private void plot()
	{
		// With no panel the plot is given null.
		_plot.setRating(_panel == null ? null : _panel._ratingNode.getStreamRatingProxy());
	}

	static JTree getTree(RatingEditor editor)
	{
		return editor._tree;
	}

	/** Shows the node's menu, if it has one, at the point of the tree. */
	static void showPopup(RatingEditor editor, Point p)
	{
		TreePath path = editor._tree.getPathForLocation(p.x, p.y);
		// A click outside a node, or on a node that is not a rating node, shows no menu.
		if (path == null || !(path.getLastPathComponent() instanceof AbstractRatingNode))
			return;
		// The clicked node is selected first, so the panel shows the rating the menu acts on.
		editor._tree.setSelectionPath(path);
		JPopupMenu menu = ((AbstractRatingNode) path.getLastPathComponent()).getPopupMenu(editor);
		if (menu.getComponentCount() > 0)
			menu.show(editor._tree, p.x, p.y);
	}

	/** Shows the panel and the plot of the rating the node belongs to. */
	static void nodeSelected(RatingEditor editor, DefaultMutableTreeNode node)
	{
		TreeNode n = node;
		// Walks up to the rating the node belongs to; a StreamRatingNode stops the walk at itself.
		while (n != null && !(n instanceof StreamRatingNode))
			n = n.getParent();
		if (n == null)
			return;
		// A new panel is made only for a different rating; refreshing the existing one keeps its
		// chosen shift.
		if (editor._panel == null || editor._panel._ratingNode != n)
		{
			editor._panel = new StreamRatingPanel((StreamRatingNode) n);
			editor._detail.removeAll();
			editor._detail.add(editor._panel);
			editor._detail.revalidate();
			editor._detail.repaint();
		}
		else
			StreamRatingPanel.refresh(editor._panel);
		editor.plot();
	}

	/** Save: stores the selected rating with the edits made. */
	static void savePressed(RatingEditor editor)
	{
		// Commits a date being edited in the tree before the rating is stored.
		editor._tree.stopEditing();
		if (editor._panel != null)
			StreamRatingPanel.saveRating(editor._panel);
	}

	/** Reload: reads the selected rating from the database again, dropping unsaved edits. */
	static void reloadPressed(RatingEditor editor)
	{
		if (editor._panel == null)
			return;
		// A pending tree edit is dropped, since the rating is read again.
		editor._tree.cancelEditing();
		StreamRatingNode node = editor._panel._ratingNode;
		StreamRatingProxy rating = node.getStreamRatingProxy();
		try
		{
			// If the read fails, the node keeps its proxy with the unsaved edits.
			editor.show(node, StreamRatingProxy.retrieve(editor._db, rating.getOfficeId(), rating.getRatingId()));
		}
		catch (RatingException e)
		{
			JOptionPane.showMessageDialog(editor, e.getMessage(), "Error Reading Rating", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Close Rating: closes the selected rating. */
	static void closeRatingPressed(RatingEditor editor)
	{
		if (editor._panel != null)
			editor.close(editor._panel._ratingNode);
	}

	/** Close: closes the window. */
	static void closePressed(RatingEditor editor)
	{
		editor.dispose();
	}

	public Frame getParentFrame()
	{
		return this;
	}

	public void expandPath(DefaultMutableTreeNode node)
	{
		_tree.expandPath(new TreePath(node.getPath()));
	}

	public void selectPath(DefaultMutableTreeNode node)
	{
		TreePath path = new TreePath(node.getPath());
		_tree.setSelectionPath(path);
		_tree.scrollPathToVisible(path);
	}

	public void close(StreamRatingNode node)
	{
		// Editing is canceled before the node leaves the tree.
		_tree.cancelEditing();
		// The closed rating's changes no longer replot.
		node.getStreamRatingProxy().removeChangeListener(_replot);
		_treeModel.removeNodeFromParent(node);
		// The panel is cleared only when it shows the rating being closed.
		if (_panel != null && _panel._ratingNode == node)
		{
			_panel = null;
			_detail.removeAll();
			_detail.revalidate();
			_detail.repaint();
			plot();
		}
	}
}
