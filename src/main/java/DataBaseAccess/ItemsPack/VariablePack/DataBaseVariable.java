package DataBaseAccess.ItemsPack.VariablePack;

import DataBaseAccess.CategoryPack.DataBaseCategory;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * A column of a data base category. A variable whose name ends with "_text" holds text; its
 * values are ordered by orderValues.
 */
public class DataBaseVariable {

    private final String name;
    private final int column;
    public DataBaseCategory categoryParent;
    /**
     * Value to order, null until set.
     */
    public Map<String, Integer> orderValues;

    public DataBaseVariable(String name, int column, DataBaseCategory categoryParent) {
        this.name = name;
        this.column = column;
        this.categoryParent = categoryParent;
    }

    public String getName() {
        return name;
    }

    public int getColumn() {
        return column;
    }

    public boolean isText() {
        return name.endsWith("_text");
    }

    /**
     * Orders the values in iteration order.
     */
    public void setOrderValues(LinkedHashSet<String> values) {
        orderValues = new HashMap<String, Integer>();
        int i = 0;
        for (String value : values) {
            orderValues.put(value, i++);
        }
    }

    /**
     * The value of that order, null when there is none.
     */
    public String getValueAt(int order) {
        for (Map.Entry<String, Integer> entry : orderValues.entrySet()) {
            if (entry.getValue() == order) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
