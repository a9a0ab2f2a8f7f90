/*
 * Tree node for one stream rating. fillForm rebuilds its children from a proxy: a read-only Base
 * Data label, then nodes for effective date, activated date, gage datum, serial number and shifts,
 * each bound to the same proxy. It then notifies the tree model. The popup menu shows the rating
 * name as a disabled title, followed by a Close item that hands the node to the editor's close
 * action. The child fields stay null until fillForm runs, so getShiftNode needs fillForm to have
 * run first.
 */
package hec.dataui.rating.awt;

import hec.data.usgsRating.StreamRatingProxy;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import rma.swing.tree.RmaMutableTreeNode;
import rma.swing.tree.RmaTreeModel;

public class StreamRatingNode extends AbstractRatingNode
{
	protected EffectiveDateNode		_effectiveDateNode;
	protected ActivatedDateNode		_activatedDateNode;	
	protected GageDatumNode			_gageDatumNode;
	protected SerialNumberNode		_serialNumberNode;
	protected ShiftsNode			_shiftsNode;
		
	public StreamRatingNode(RmaTreeModel model, StreamRatingProxy ratingProxy)
	{
		super(model, ratingProxy);
		setAllowsChildren(true);
	}
	
	public StreamRatingProxy getStreamRatingProxy()
	{
		return (StreamRatingProxy)_ratingProxy;
	}

	public ShiftNode getShiftNode(String name)
	{
		return _shiftsNode.getShiftNode(name);
	}
	
	public void fillForm(StreamRatingProxy ratingProxy)
	{
		// The proxy is replaced and all children are dropped, so a repeat call rebinds the node to
		// the new rating instead of adding a second set of children.
		_ratingProxy = ratingProxy;		
		setUserObject(ratingProxy.toString());
		removeAllChildren();
		
		RmaMutableTreeNode baseDataNode = new RmaMutableTreeNode(_treeModel);
		baseDataNode.setUserObject("Base Data");
		baseDataNode.setIsEditable(false);
		add(baseDataNode);
		
		_effectiveDateNode = new EffectiveDateNode(_treeModel, ratingProxy);
		add(_effectiveDateNode);

		_activatedDateNode = new ActivatedDateNode(_treeModel, ratingProxy);
		add(_activatedDateNode);

		_gageDatumNode = new GageDatumNode(_treeModel, ratingProxy);
		add(_gageDatumNode);

		_serialNumberNode = new SerialNumberNode(_treeModel, ratingProxy);
		add(_serialNumberNode);

		_shiftsNode = new ShiftsNode(_treeModel, ratingProxy);
		add(_shiftsNode);

		// A single notice is sent after all six children have been added.
		fireNodeChanged();
	}

	protected void buildPopupMenu(JPopupMenu menu, IRatingEditorNodeActions actions)
	{
		JMenuItem mnuTitle = new JMenuItem(_ratingProxy.toString());
		mnuTitle.setEnabled(false);
		menu.add(mnuTitle);
		
		menu.addSeparator();

		JMenuItem mnuClose = new JMenuItem("Close");
		mnuClose.addActionListener(new StreamRatingNodeCloseListener(this, actions));
		menu.add(mnuClose);
	}

	/**
	 * Saving does nothing at this node.
	 */
	public void save(IRatingEditorNodeActions actions)
	{
	}

	public void close(IRatingEditorNodeActions actions)
	{
	    actions.close(this);
	}
}
