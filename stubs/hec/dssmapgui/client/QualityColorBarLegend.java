// Stand-in for the host's quality colour legend (a type only).
package hec.dssmapgui.client;

public class QualityColorBarLegend
{
}
