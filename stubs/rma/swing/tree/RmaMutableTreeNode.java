// Stand-in for the toolkit's tree node: knows its model, has an editable flag (off by default) and reports changes of its children.
package rma.swing.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public class RmaMutableTreeNode extends DefaultMutableTreeNode
{
  protected RmaTreeModel _treeModel;
  private boolean _editable;

  public RmaMutableTreeNode(RmaTreeModel model)
  {
    _treeModel = model;
  }

  public void setIsEditable(boolean editable) { _editable = editable; }

  public boolean isEditable() { return _editable; }

  /** Tells the model that this node and its children changed. */
  public void fireNodeChanged()
  {
    if (_treeModel != null) _treeModel.nodeStructureChanged(this);
  }
}
