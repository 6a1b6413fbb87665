/*
 * Loads a whole file into memory: the first non-blank line becomes the header and every later
 * non-blank line a row of trimmed cells. Cells are split at every comma; quotes have no effect on
 * the split.
 */
package DataBase;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a comma-separated file whose first line is the header.
 */
public class ItemReader {

    private String[] header;
    private final List<String[]> rows = new ArrayList<String[]>();

    public ItemReader(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped, and one at the top never becomes the header.
                if (line.trim().isEmpty()) {
                    continue;
                }
                // Limit -1 keeps trailing empty cells: "1,," gives "1", "" and "".
                String[] cells = line.split(",", -1);
                for (int i = 0; i < cells.length; i++) {
                    cells[i] = cells[i].trim();
                }
                if (header == null) {
                    header = cells;
                } else {
                    rows.add(cells);
                }
            }
        } finally {
            // Runs even when a read throws.
            reader.close();
        }
        // A file with no non-blank line is rejected.
        if (header == null) {
            throw new IOException("The file " + file.getName() + " is empty.");
        }
    }

    public String[] getHeader() {
        return header;
    }

    public List<String[]> getRows() {
        return rows;
    }

    /**
     * The non-empty values of the variable's column, in file order.
     */
    public ArrayList<String> getAllData(DataBaseVariable var) {
        ArrayList<String> values = new ArrayList<String>();
        for (String[] row : rows) {
            // Rows too short for the column are skipped, as are empty cells; repeated values are
            // all kept.
            if (var.getColumn() < row.length && !row[var.getColumn()].isEmpty()) {
                values.add(row[var.getColumn()]);
            }
        }
        return values;
    }
}
