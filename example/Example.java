import hec.dataui.dataentry.PairedDataEntryPanel;
import hec.dataui.dataentry.TimeSeriesDataEntryPanel;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.table.TableModel;

/** The host's part: opens one screen by name, as the host application would. */
public class Example {
    public static void main(String[] args) {
        switch (args.length == 0 ? "" : args[0]) {
            case "tsentry": {
                TimeSeriesDataEntryPanel p = new TimeSeriesDataEntryPanel();
                showEntry("Time-Series Data Entry", p, e -> {
                    TimeSeriesContainer t = p.getTimeSeriesContainer();
                    System.out.println(t.fullName + "  type " + t.type + "  units " + t.units + "  interval " + t.interval);
                    for (int i = 0; i < t.numberValues; i++) System.out.println(new HecTime(t.times[i], 1) + "\t" + t.values[i]);
                });
                break;
            }
            case "pdentry": {
                PairedDataEntryPanel p = new PairedDataEntryPanel();
                showEntry("Paired Data Entry", p, e -> {
                    TableModel m = p.getTableModel();
                    System.out.println(p.getDSSPathname() + "  rating " + Arrays.toString(p.getRatingInfo()));
                    for (int r = 0; r < m.getRowCount(); r++) {
                        StringBuilder s = new StringBuilder();
                        for (int c = 0; c < m.getColumnCount(); c++) s.append(c > 0 ? "\t" : "").append(Objects.toString(m.getValueAt(r, c), ""));
                        System.out.println(s);
                    }
                });
                break;
            }
            default:
                System.err.println("usage: Example SCREEN [ARGS]   screens: tsentry, pdentry");
        }
    }

    /** Shows a data-entry panel in a frame with a button that prints its data as the host reads it. */
    private static void showEntry(String title, Component panel, ActionListener print) {
        JFrame f = new JFrame(title);
        JButton b = new JButton("Print data");
        b.addActionListener(print);
        f.add(panel, BorderLayout.CENTER);
        f.add(b, BorderLayout.SOUTH);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.pack();
        f.setVisible(true);
    }
}
