package DataBaseAccess.CategoryPack;

import DataBase.ItemReader;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.io.File;
import java.util.ArrayList;

/**
 * A file of a category: the data file, the connections file or the topology file, with the
 * variables of its header. The first columns are keys: time and id for the data file, the two
 * ends for the connections file, the id for the topology file.
 */
public class DataBaseCategory {

    public static final String DATA = "data";
    public static final String CONNECTIONS = "connections";
    public static final String TOPOLOGY = "topology";

    private final String name;
    private File file;
    private ArrayList<DataBaseVariable> variables;
    private String[] header;

    public DataBaseCategory(String name, File file) {
        this.name = name;
        this.file = file;
    }

    /**
     * Number of key columns before the variables.
     */
    public int getKeyColumns() {
        return TOPOLOGY.equals(name) ? 1 : 2;
    }

    /**
     * The header of the file, read the first time it is needed.
     */
    public String[] getHeader() throws Exception {
        if (header == null) {
            header = new ItemReader(file).getHeader();
        }
        return header;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public ArrayList<DataBaseVariable> getVariables() throws Exception {
        if (variables == null) {
            variables = new ArrayList<DataBaseVariable>();
            for (int i = getKeyColumns(); i < getHeader().length; i++) {
                variables.add(new DataBaseVariable(getHeader()[i], i, this));
            }
        }
        return variables;
    }

    public DataBaseVariable getVariable(String varName) throws Exception {
        for (DataBaseVariable var : getVariables()) {
            if (var.getName().equals(varName)) {
                return var;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
