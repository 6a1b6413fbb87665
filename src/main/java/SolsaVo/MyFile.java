package SolsaVo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A file shown by its name in the lists of the K. Mills dialog.
 */
public class MyFile extends File {

    public MyFile(File file) {
        super(file.getPath());
    }

    /**
     * Moves a file to another place, replacing the file already there (also across file systems).
     */
    public static void move(File from, File to) throws IOException {
        Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Override
    public String toString() {
        return getName();
    }
}
