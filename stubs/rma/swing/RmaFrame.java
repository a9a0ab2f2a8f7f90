// Stand-in for the toolkit's plain frame.
package rma.swing;

import javax.swing.JFrame;

public class RmaFrame extends JFrame
{
}
