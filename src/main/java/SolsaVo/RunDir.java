package SolsaVo;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A run directory of the K. Mills layout, named <anything>Run<n>TimeStamp<anything>.
 */
public class RunDir extends MyFile {
    private static final Pattern NAME = Pattern.compile(".*(Run\\d+)TimeStamp.*");

    public RunDir(File file) {
        super(file);
    }

    /** Whether this is a directory named as a run. */
    public boolean isFileCorrect() {
        return isDirectory() && NAME.matcher(getName()).matches();
    }

    /**
     * The Run<n> part of the name, which names the same run in the other algorithms' simulations;
     * null when the name does not follow the layout.
     */
    public String getRunName() {
        Matcher m = NAME.matcher(getName());
        return m.matches() ? m.group(1) : null;
    }
}
