/*
 * A modeless dialog, centred on its frame, that stacks two labelled progress bars in one column.
 * Nothing here moves the bars; code holding the package-private fields sets their values.
 */
package hec.dataui.tx;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Shows how many data sets a filter has checked and how many it keeps.
 */
public class FilterProgressIndicator extends JDialog
{
    JProgressBar totalProgressBar;
    JProgressBar filterProgressBar;

    public FilterProgressIndicator( JFrame frame, int total )
    {
        // False makes the dialog modeless, so showing it does not block the thread that goes on
        // filtering.
        super( frame, "Filtering Data Sets", false );
        totalProgressBar = new JProgressBar( 0, total );
        // Both bars share the range 0 to total, so the checked and kept counts read on one scale.
        filterProgressBar = new JProgressBar( 0, total );
        totalProgressBar.setStringPainted( true );
        filterProgressBar.setStringPainted( true );
        // Zero rows and one column put each label above its bar, in the order they are added.
        JPanel panel = new JPanel( new GridLayout( 0, 1, 5, 5 ) );
        panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
        panel.add( new JLabel( "Data sets checked:" ) );
        panel.add( totalProgressBar );
        panel.add( new JLabel( "Data sets kept:" ) );
        panel.add( filterProgressBar );
        getContentPane().add( panel );
        pack();
        setLocationRelativeTo( frame );
    }
}
