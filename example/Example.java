import hec.db.DataAccessFactory;
import hec.dataui.location.awt.LocationEditor;

/**
 * Plays the host application: opens the screen named by the first argument on the stand-in
 * database (system property dataui.db, office dataui.office).
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    switch (args.length == 0 ? "" : args[0]) {
      case "locations": {
        LocationEditor editor = new LocationEditor(database());
        editor.applyPermissions();
        editor.pack();
        editor.setVisible(true);
        break;
      }
      default:
        System.err.println("Usage: Example SCREEN [ARGS]");
    }
  }

  /** The stand-in database; without dataui.office the first office of the schema. */
  private static DataAccessFactory database()
  {
    return new DataAccessFactory(System.getProperty("dataui.db", "jdbc:h2:./dataui"), System.getProperty("dataui.office"));
  }
}
