package ComponentsClasses;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Shows errors to the user, and builds the exceptions the program throws.
 */
public class ExceptionSending {

    private static Throwable lastShown;

    public static void display(Exception ex) {
        display(ex, "Error");
    }

    /**
     * An error dialog with the message of the exception. A task failure shows the message of
     * its cause.
     */
    public static void display(Exception ex, String title) {
        Throwable t = cause(ex);
        lastShown = t;
        Logger.getLogger(ExceptionSending.class.getName()).log(Level.WARNING, title, t);
        String message = t.getMessage() != null ? t.getMessage() : t.toString();
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
    }

    private static Throwable cause(Throwable t) {
        while (t instanceof ExecutionException && t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    }

    /**
     * True when that failure is the last one shown.
     */
    public static boolean isShown(Exception ex) {
        return cause(ex) == lastShown;
    }

    /**
     * @return the exception to throw
     */
    public static Exception send(String message) {
        return new Exception(message);
    }

    public static Exception send(String message, Exception cause) {
        return new Exception(message, cause);
    }
}
