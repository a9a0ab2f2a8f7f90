// Stand-in for the toolkit's description field: a one-line text field.
package rma.swing;

public class RmaJDescriptionField extends RmaJTextField
{
}
