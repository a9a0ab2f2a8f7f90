// Stand-in for the toolkit's dialog.
package rma.swing;

import javax.swing.JDialog;

public class RmaJDialog extends JDialog
{
}
