/*
 * Asks, as a modal dialog, which data sets to verify; the caller reads its public fields once
 * setVisible returns. The constructor fills the chooser with the list files of the directory, lays
 * out the controls, starts in ad hoc mode with the three show boxes disabled, and reads the first
 * list. readList runs again on each chooser change and refills both _listNames and the table from
 * the chosen file. okPressed and cancelPressed set _canceled and hide the dialog. _canceled starts
 * true, so any other way of closing counts as a cancel.
 */
package hec.dataui.tx;

import hec.data.tx.DescriptionTx;
import hec.heclib.dss.DSSPathAndFilename;
import hec.heclib.dss.DSSPathname;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;
import rma.util.RMAIO;

/**
 * Modal dialog that asks how the data sets to verify are chosen: from a pre-selected list
 * (a *.validationEditor file of the list directory, one id or record-store "file:pathname" a
 * line) or ad hoc from the selected data sets, optionally saved as a new list; and whether only
 * the data sets holding questionable, rejected or missing values are displayed.
 */
public class DataVerificationModeSelector extends RmaJDialog
{
    static final String LIST_EXTENSION = ".validationEditor";
    JRadioButton _listModeJRadioButton = new JRadioButton( "Pre-Selected List" );
    JRadioButton _adHocModeJRadioButton = new JRadioButton( "Ad Hoc" );
    JComboBox<String> _listChooser = new JComboBox<String>();
    JTable _listTable = new JTable();
    DescriptionTxTableModel _listModel = new DescriptionTxTableModel( _listTable );
    JCheckBox _createList = new JCheckBox( "Save As a Pre-Selected List" );
    JCheckBox _displaySpecificLocs = new JCheckBox( "Display specific locations" );
    JCheckBox _showQuestionable = new JCheckBox( "Show questionable" );
    JCheckBox _showRejected = new JCheckBox( "Show rejected" );
    JCheckBox _showMissing = new JCheckBox( "Show missing" );
    final String _listDirectory;
    /** The names of the chosen list */
    List<String> _listNames = new ArrayList<String>();
    boolean _canceled = true;

    public DataVerificationModeSelector( Frame owner, String listDirectory )
    {
        super( owner, true );
        setTitle( "Data Verification" );
        _listDirectory = listDirectory;
        // listFiles returns null when the directory does not exist or cannot be read; the chooser
        // then stays empty.
        File[] lists = new File( listDirectory ).listFiles( ( dir, name ) -> name.endsWith( LIST_EXTENSION ) );
        if( lists != null )
        {
            // File sorts by pathname, and all these files share one directory, so the chooser
            // lists them by file name.
            Arrays.sort( lists );
            for( File list : lists )
            {
                _listChooser.addItem( list.getName() );
            }
        }
        // The listener is added after the items, so filling the chooser does not trigger it; that
        // is why readList is also called at the end of the constructor.
        _listChooser.addActionListener( e -> readList() );
        ButtonGroup modes = new ButtonGroup();
        modes.add( _listModeJRadioButton );
        modes.add( _adHocModeJRadioButton );
        VerificationModeChangeListener modeListener = new VerificationModeChangeListener( this );
        _listModeJRadioButton.addChangeListener( modeListener );
        _adHocModeJRadioButton.addChangeListener( modeListener );
        _displaySpecificLocs.addChangeListener( new DisplaySpecificLocsChangeListener( this ) );

        JPanel panel = new JPanel();
        panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS ) );
        panel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
        JScrollPane listScroll = new JScrollPane( _listTable );
        listScroll.setPreferredSize( new Dimension( 450, 150 ) );
        JPanel shows = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        shows.add( _showQuestionable );
        shows.add( _showRejected );
        shows.add( _showMissing );
        ButtonCmdPanel buttons = new ButtonCmdPanel( ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON );
        buttons.addCmdPanelListener( new VerificationModeSelectorButtonListener( this ) );
        for( javax.swing.JComponent c : new javax.swing.JComponent[] { _listModeJRadioButton, _listChooser, listScroll,
            _adHocModeJRadioButton, _createList, _displaySpecificLocs, shows, buttons } )
        {
            c.setAlignmentX( LEFT_ALIGNMENT );
            panel.add( c );
        }
        getContentPane().add( panel );
        addWindowListener( new VerificationModeSelectorCloseListener( this ) );
        registerEscapeKey( true );
        registerEnterKey( true );

        // Ad hoc is the default, so enableAdHocMode sets the matching enabled states before the
        // first show.
        _adHocModeJRadioButton.setSelected( true );
        enableAdHocMode();
        // The show boxes start disabled, while Display specific locations is still unchecked.
        _showQuestionable.setEnabled( false );
        _showRejected.setEnabled( false );
        _showMissing.setEnabled( false );
        // The first list is read now, so the table and _listNames match the chooser's initial
        // selection.
        readList();
        pack();
        setLocation();
    }

    void enableListMode()
    {
        _listChooser.setEnabled( true );
        _listTable.setEnabled( true );
        _createList.setEnabled( false );
    }

    void enableAdHocMode()
    {
        _listChooser.setEnabled( false );
        _listTable.setEnabled( false );
        _createList.setEnabled( true );
    }

    /**
     * Reads the chosen list and shows its ids; a record is shown by its pathname's parts.
     */
    void readList()
    {
        _listNames.clear();
        List<DescriptionTx> descriptions = new ArrayList<DescriptionTx>();
        // With no list files there is nothing to select, and both the names and the table end up
        // empty.
        if( _listChooser.getSelectedItem() != null )
        {
            try
            {
                for( String line : Files.readAllLines( new File( _listDirectory, (String) _listChooser.getSelectedItem() ).toPath() ) )
                {
                    String name = line.trim();
                    // Blank lines and lines starting with "#" are skipped and are neither kept nor
                    // shown.
                    if( name.isEmpty() || name.startsWith( "#" ) )
                    {
                        continue;
                    }
                    _listNames.add( name );
                    // Every name is parsed, but the parts are used only for record names ending
                    // with "/"; "a.dss:/A/B/C//1HOUR/F/" is shown as "B.C..1HOUR..F", and an id is
                    // shown as it stands.
                    DSSPathname p = new DSSPathname( new DSSPathAndFilename( name ).pathname() );
                    descriptions.add( new DescriptionTx( name.endsWith( "/" )
                        ? p.bPart() + "." + p.cPart() + ".." + p.ePart() + ".." + p.fPart() : name ) );
                }
            }
            catch( IOException e )
            {
                // readAllLines throws before any line is handled, so after this error the names
                // and the table are empty.
                RMAIO.postError( this, "Unable to read " + _listChooser.getSelectedItem() + ": " + e.getMessage() );
            }
        }
        _listModel.setDescriptions( descriptions );
    }

    public void okPressed()
    {
        // An empty list blocks OK only in list mode; ad hoc mode passes even with nothing
        // selected.
        if( _listModeJRadioButton.isSelected() && _listNames.isEmpty() )
        {
            RMAIO.postError( this, "Choose a Pre-Selected List that holds data sets." );
            return;
        }
        _canceled = false;
        setVisible( false );
    }

    public void cancelPressed()
    {
        _canceled = true;
        setVisible( false );
    }

    public boolean getCanceled()
    {
        return _canceled;
    }
}
