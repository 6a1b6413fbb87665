package ToDiagramConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The conversion of the To diagram converter: a table with one column per element becomes a
 * data file with one row per time and element.
 */
public class ToDiagramDialogTest {

    private static final List<String> EXPECTED = Arrays.asList(
            "Time,Element,Load",
            "0,A,1", "0,B,2", "0,C,3",
            "1.5,A,4", "1.5,B,", "1.5,C,6");

    private File table(String text) throws Exception {
        File file = File.createTempFile("table", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    @Test
    public void convertsCommaAndTabTables() throws Exception {
        File comma = table("Time,A,B,C\n0,1,2,3\n1.5,4,,6\n");
        assertEquals(EXPECTED, Files.readAllLines(ToDiagramDialog.convert(comma, "Load").toPath()));

        // K. Mills style: tab separated, each line ending with a tab.
        File tab = table("Time\tA\tB\tC\t\n0\t1\t2\t3\t\n1.5\t4\t\t6\t\n");
        assertEquals(EXPECTED, Files.readAllLines(ToDiagramDialog.convert(tab, " Load ").toPath()));
    }

    @Test
    public void refusesAnEmptyVariableName() throws Exception {
        File comma = table("Time,A\n0,1\n");
        try {
            ToDiagramDialog.convert(comma, "  ");
            fail("an empty name must be refused");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("name"));
        }
    }
}
