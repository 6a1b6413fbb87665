package SolsaVo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads a file line by line. Nothing is current until the first getNextLine().
 */
public class FlowRead {
    private final BufferedReader reader;
    private String line;

    public FlowRead(File file) throws IOException {
        reader = new BufferedReader(new FileReader(file));
    }

    /**
     * Advances to the next line and returns it, null at the end of the file.
     */
    public String getNextLine() {
        try {
            line = reader.readLine();
            return line;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The current line, null before the first read and at the end. */
    public String getLine() {
        return line;
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            // nothing left to read from it
        }
    }
}
