/*
 * Wraps a BufferedWriter on a FileWriter and rethrows IOException from write and close as
 * UncheckedIOException. The text is buffered, so callers must call close to be sure everything
 * reaches the file.
 */
package SolsaVo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes text to a file, replacing what it held.
 */
public class FlowWrite {
    private final BufferedWriter writer;

    public FlowWrite(File file) throws IOException {
        writer = new BufferedWriter(new FileWriter(file));
    }

    /**
     * Writes the text as given, adding no line separator.
     */
    public void write(String text) {
        try {
            writer.write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() {
        try {
            writer.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
