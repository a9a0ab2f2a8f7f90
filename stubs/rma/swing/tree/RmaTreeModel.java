// Stand-in for the toolkit's tree model: a DefaultTreeModel.
package rma.swing.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class RmaTreeModel extends DefaultTreeModel
{
  public RmaTreeModel(TreeNode root)
  {
    super(root);
  }
}
