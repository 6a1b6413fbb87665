/*
 * Loads a saved visualisation as Java properties and wraps them in a Save; a file the properties
 * parser rejects is reported as not being a saved visualisation.
 */
package DataBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a saved visualisation (.dvt file).
 */
public class SaveReader {

    public static Save load(File file) throws Exception {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } catch (IllegalArgumentException e) {
            // Properties.load throws IllegalArgumentException on a malformed Unicode escape.
            throw new Exception("The file " + file.getName() + " is not a saved visualization.");
        } finally {
            // The stream is closed in finally whether loading succeeds or fails.
            in.close();
        }
        return new Save(properties);
    }
}
