/*
 * Lets the user pick a text file, reads it into lines, guesses a field delimiter from its opening
 * lines, splits every line into cells and opens an ImportTableEditor on the resulting rows. begin
 * drives the flow: openDataFile, then a fileSelected notification, then startWizard. Observers
 * added before the editor exists are queued and attached when startWizard builds it; later ones go
 * straight to the editor. getData, getSelectedData, close and usually getMessage delegate to the
 * editor, so startWizard must have created it first.
 */
package hec.dataui.importExport.general;

import hec.util.ObservableClass;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

import rma.util.RMAIO;

public class ImportWizard
{
  protected ImportTableEditor _importTableEditor;
  protected String _message = "";
  protected ObservableClass _observer;
  /**
   * Holds observers added before the editor exists, so startWizard can attach them.
   */
  protected List<Observer> _observers = new Vector();
  protected File _file;
  /**
   * Set by openDataFile to the active frame, or null. startWizard uses it to place the editor,
   * falling back to a fixed position at 100,100.
   */
  private Frame parentFrame = null;
  
  public ImportWizard()
  {
    System.out.println("Time series import wizard, developmental version 0.3");
    _observer = new ObservableClass();
  }
  


  public static void main(String[] args)
  {
    // The look and feel and fonts are set only when there are no arguments. A failure to set them
    // is ignored and the wizard still starts.
    if ((args == null) || (args.length == 0)) {
      try
      {
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        Font font = new Font("dialog", Font.PLAIN, 12);
        UIManager.put("TextField.font", font);
        UIManager.put("TextArea.font", font);
        UIManager.put("TextPane.font", font);
        UIManager.put("Table.font", font);
        UIManager.put("Menu.font", font);
        UIManager.put("MenuItem.font", font);
      }
      catch (Exception e) {}
    }
    new ImportWizard().begin();
  }
  

  public void begin()
  {
    File file = openDataFile();
    if (file != null) {
      _file = file;
      // Observers on _observer are told of the chosen file before the table is built.
      ActionEvent event = new ActionEvent(this, 0, "fileSelected");
      if (_observer != null)
        _observer.notifyObservers(event);
      startWizard(file);
    }
  }
  

  public File openDataFile()
  {
    JFileChooser fileChooser = null;
    Preferences prefs = Preferences.userNodeForPackage(getClass());
    

    // The last directory a file was taken from is kept under the importdirectory preference. It is
    // stored only when a file is chosen, so cancelling keeps the old directory.
    String directory = prefs.get("importdirectory", "");
    if (directory.length() > 0) {
      fileChooser = new JFileChooser(directory);
    } else {
      fileChooser = new JFileChooser();
    }
    
    fileChooser.setDialogTitle("Enter data file to import");
    
    fileChooser.setMultiSelectionEnabled(false);
    parentFrame = getActiveFrame();
    File file = null;
    if (fileChooser.showOpenDialog(parentFrame) == JFileChooser.APPROVE_OPTION)
      file = fileChooser.getSelectedFile();
    if (file != null) {
      prefs.put("importdirectory", fileChooser.getCurrentDirectory().getAbsolutePath());
    }
    return file;
  }
  


  public File getFile()
  {
    return _file;
  }
  


  /**
   * Returns the first frame that is both visible and active, or null when there is none. A null
   * frame leaves the chooser unparented.
   */
  private Frame getActiveFrame()
  {
    Frame[] frames = Frame.getFrames();
    if ((frames == null) || (frames.length == 0)) {
      return null;
    }
    
    for (Frame frame : frames) {
      if ((frame != null) && (frame.isVisible()) && (frame.isActive())) {
        return frame;
      }
    }
    

    return null;
  }
  


  public void startWizard(File file)
  {
    Vector data = readFile(file);
    // An empty or unreadable file opens no editor, and readFile leaves any error in _message.
    if (data.size() == 0) {
      return;
    }
    


    boolean tab = false;
    boolean comma = false;
    boolean semiColon = false;
    boolean space = false;
    String delimiter = null;
    int startRow = 0;
    int linesToExamine = data.size();
    if (linesToExamine > 5) {
      linesToExamine = 5;
    }
    
    // Detect the delimiter from the first few lines: tab, then comma, semicolon, space
    for (int iRow = startRow; iRow < linesToExamine; iRow++) {
      String line = (String)data.elementAt(iRow);
      if (line.indexOf('\t') >= 0) {
        tab = true;
        delimiter = "\t";
        break;
      }
    }
    

    if (!tab) {
      for (int iRow = startRow; iRow < linesToExamine; iRow++) {
        String line = (String)data.elementAt(iRow);
        if (line.indexOf(',') >= 0) {
          comma = true;
          delimiter = ",";
          break;
        }
      }
      if (!comma) {
        for (int iRow = startRow; iRow < linesToExamine; iRow++) {
          String line = (String)data.elementAt(iRow);
          if (line.indexOf(';') >= 0) {
            semiColon = true;
            delimiter = ";";
            break;
          }
        }
        if (!semiColon) {
          for (int iRow = startRow; iRow < linesToExamine; iRow++) {
            String line = (String)data.elementAt(iRow);
            if (line.indexOf(' ') >= 0) {
              space = true;
              delimiter = " ";
              break;
            }
          }
        }
      }
    }
    Vector rows = new Vector();
    String[] items = null;
    // Rows may differ in length, and the longest row sets the editor's column count.
    int maxColumns = 0;
    // If none of the examined lines holds a tab, comma, semicolon or space, delimiter stays null
    // and no editor is opened.
    if (delimiter != null) {
      if (space) {
        // StringTokenizer treats a run of spaces as one separator and yields no empty leading
        // cell, so "  1  2" gives two cells.
        for (int iRow = 0; iRow < data.size(); iRow++) {
          String line = (String)data.elementAt(iRow);
          StringTokenizer tokenizer = new StringTokenizer(line, delimiter);
          items = new String[tokenizer.countTokens()];
          for (int i = 0; tokenizer.hasMoreElements(); i++) {
            items[i] = tokenizer.nextToken().trim();
          }
          


          rows.add(items);
          if (items.length > maxColumns) {
            maxColumns = items.length;
          }
        }
      }
      else {
        for (int iRow = 0; iRow < data.size(); iRow++) {
          String line = (String)data.elementAt(iRow);
          // split keeps empty cells between adjacent delimiters but drops trailing empty ones. One
          // leading and one trailing quote are then stripped from each cell, so "a",,b becomes a,
          // an empty cell, and b.
          items = line.split(delimiter);
          for (int i = 0; i < items.length; i++) {
            if (items[i].startsWith("\"")) {
              items[i] = items[i].substring(1);
            }
            if (items[i].endsWith("\"")) {
              items[i] = items[i].substring(0, items[i].length() - 1);
            }
          }
          

          rows.add(items);
          if (items.length > maxColumns) {
            maxColumns = items.length;
          }
        }
      }
      
      String displayName = RMAIO.getFileFromPath(file.getAbsolutePath());
      _importTableEditor = new ImportTableEditor(displayName);
      

      _importTableEditor.initialize(maxColumns, rows);
      
      _importTableEditor.setSize(800, 600);
      if (parentFrame != null) {
        _importTableEditor.setLocationRelativeTo(parentFrame);
      } else {
        _importTableEditor.setLocation(100, 100);
      }
      
      // Observers queued by addObserver before the editor existed are attached now.
      if (_observers.size() > 0) {
        for (Observer observer : _observers) {
          _importTableEditor.addObserver(observer);
        }
      }
      
      _importTableEditor.addWindowListener(new OpenWindowListener(this));
      
      _importTableEditor.setVisible(true);
    }
  }
  
  public Vector getSelectedData() {
    return _importTableEditor.getSelectedData();
  }
  
  public Vector getData() {
    return _importTableEditor.getData();
  }
  
  public String getMessage() {
    // An error recorded by readFile takes precedence over the editor's own message.
    if (_message.length() > 0)
      return _message;
    return _importTableEditor.getMessage();
  }
  
  public Vector readFile(File file) {
    Vector fileContents = new Vector();
    // On a read error the lines read so far are still returned, and the error text is kept in
    // _message.
    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
      String line;
      while ((line = reader.readLine()) != null) {
        fileContents.add(line);
      }
    } catch (Exception e) {
      _message = "Unable to load file " + file.getAbsolutePath() + "\n" + e.toString();
    }
    

    return fileContents;
  }
  
  public void addObserver(Observer observer) {
    if (_observer != null)
      _observer.addObserver(observer);
    // The observer is also registered on _observer so it receives the fileSelected event.
    if (_importTableEditor != null) {
      _importTableEditor.addObserver(observer);
    } else {
      _observers.add(observer);
    }
  }
  
  public void removeObserver(Observer observer) {
    if (_observer != null)
      _observer.deleteObserver(observer);
    if (_importTableEditor != null)
      _importTableEditor.removeObserver(observer);
    // The observer is removed from the queue too, in case it was added before the editor existed.
    _observers.remove(observer);
  }
  
  public void close() {
    _importTableEditor.close();
    if (_observer != null) {
      _observer.deleteObservers();
    }
  }
}
