// Stand-in for the host's quality colour legend window: one swatch per colour of the settings.
package hec.dssmapgui.client;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class QualityColorBarLegendFrame extends JFrame
{
  private final JPanel _panel = new JPanel(new GridLayout(0, 1, 4, 4));

  public QualityColorBarLegendFrame(String parameters)
  {
    super("Quality Color Legend");
    _panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    add(_panel);
    setParameterString(parameters);
  }

  /** Shows "name=RRGGBB;...;noReportHours=H" as swatches. */
  public void setParameterString(String parameters)
  {
    _panel.removeAll();
    for (String s : parameters.split(";")) {
      String[] kv = s.split("=");
      if (kv.length < 2) continue;
      JLabel label = new JLabel(kv[0].equals("noReportHours") ? "no report after " + kv[1] + " hours" : kv[0]);
      if (!kv[0].equals("noReportHours")) {
        label.setOpaque(true);
        label.setBackground(Color.decode("#" + kv[1]));
      }
      _panel.add(label);
    }
    pack();
  }
}
