package solritia;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class SolritiaApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() {
        // Building the view reads actions.xls from the working directory. If it cannot be read,
        // the error is logged and the verb lists stay empty.
        show(new SolritiaView(this));
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * Windows shown in our application come fully initialized from the GUI
     * builder, so this additional configuration is not needed.
     */
    @Override protected void configureWindow(java.awt.Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of SolritiaApp
     */
    public static SolritiaApp getApplication() {
        // SolritiaView uses the same getInstance call to get its resource and action maps.
        return Application.getInstance(SolritiaApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // launch creates the instance and then calls startup.
        launch(SolritiaApp.class, args);
    }
}
