// Stand-in for the toolkit's print preview: a window showing the component as drawn on a page, with Print and Close.
package rma.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PrintPreview
{
  /** Opens the preview on the event thread; it may be called from any thread. */
  public PrintPreview(Window owner, Component target, String title)
  {
    Runnable show = () -> show(owner, target, title);
    if (SwingUtilities.isEventDispatchThread()) show.run(); else SwingUtilities.invokeLater(show);
  }

  private static void show(Window owner, Component target, String title)
  {
    BufferedImage image = new BufferedImage(Math.max(1, target.getWidth()), Math.max(1, target.getHeight()), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    target.printAll(g);
    g.dispose();
    PageFormat page = PrinterJob.getPrinterJob().defaultPage();
    double f = Math.min(page.getImageableWidth() / image.getWidth(), page.getImageableHeight() / image.getHeight());
    JDialog dialog = new JDialog(owner, title);
    JLabel picture = new JLabel(new ImageIcon(image.getScaledInstance((int) (image.getWidth() * f), (int) (image.getHeight() * f), Image.SCALE_SMOOTH)));
    dialog.add(picture, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton print = new JButton("Print");
    print.addActionListener(e -> {
      PrinterJob job = PrinterJob.getPrinterJob();
      job.setPrintable((graphics, format, index) -> {
        if (index > 0) return Printable.NO_SUCH_PAGE;
        graphics.drawImage(image, (int) format.getImageableX(), (int) format.getImageableY(),
            (int) (image.getWidth() * f), (int) (image.getHeight() * f), null);
        return Printable.PAGE_EXISTS;
      });
      try {
        if (job.printDialog()) job.print();
      } catch (PrinterException ex) {
        JOptionPane.showMessageDialog(dialog, ex.getMessage());
      }
    });
    JButton close = new JButton("Close");
    close.addActionListener(e -> dialog.dispose());
    buttons.add(print);
    buttons.add(close);
    dialog.add(buttons, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
  }
}
