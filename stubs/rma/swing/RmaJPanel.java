// Stand-in for the toolkit's panel.
package rma.swing;

import javax.swing.JPanel;

public class RmaJPanel extends JPanel
{
}
