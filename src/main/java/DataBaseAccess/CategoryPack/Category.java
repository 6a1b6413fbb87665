package DataBaseAccess.CategoryPack;

import java.io.File;
import java.util.ArrayList;

/**
 * The files visualised together: the data file first, then the connections and topology files
 * when there are some.
 */
public class Category {

    private final ArrayList<DataBaseCategory> dataBaseCategories = new ArrayList<DataBaseCategory>();

    public Category(File data, File connections, File topology) {
        dataBaseCategories.add(new DataBaseCategory(DataBaseCategory.DATA, data));
        if (connections != null && connections.exists()) {
            dataBaseCategories.add(new DataBaseCategory(DataBaseCategory.CONNECTIONS, connections));
        }
        if (topology != null && topology.exists()) {
            dataBaseCategories.add(new DataBaseCategory(DataBaseCategory.TOPOLOGY, topology));
        }
    }

    public DataBaseCategory getDataBaseCategory(int i) {
        return dataBaseCategories.get(i);
    }

    /**
     * The data base category of that name, null when absent.
     */
    public DataBaseCategory getDataBaseCategory(String name) {
        for (DataBaseCategory dbc : dataBaseCategories) {
            if (dbc.getName().equals(name)) {
                return dbc;
            }
        }
        return null;
    }

    public ArrayList<DataBaseCategory> getDataBaseCategories() {
        return dataBaseCategories;
    }
}
