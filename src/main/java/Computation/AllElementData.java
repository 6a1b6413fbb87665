/*
 * Builds every element's time series and the list of links from a category's files, reading each
 * file through ItemReader and filling the items of AllItems as it goes. The constructor first
 * indexes the topology rows by parsed id, then walks the data file: column 0 is the time, column 1
 * the id, and each item's value comes from either the data row or that id's topology row,
 * depending on the variable's category. A second data row with the same id and time replaces the
 * first. Connections are read last, so a link is kept only when both of its ids already have data
 * rows.
 */
package Computation;

import ComponentsClasses.ExceptionSending;
import ComponentsClasses.LinkElements;

import DataBase.ItemReader;

import DataBaseAccess.CategoryPack.Category;
import DataBaseAccess.CategoryPack.DataBaseCategory;
import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * The data of every element of the data file (in file order), with the topology file's columns
 * joined by id, and the links of the connections file whose two ends exist.
 */
public class AllElementData {

    private final AllItems allItems;
    /**
     * Insertion order is the order in which each id first appears in the data file, and
     * getElements returns the elements in that order.
     */
    private final LinkedHashMap<Object, ElementData> elements = new LinkedHashMap<Object, ElementData>();
    private final ArrayList<LinkData> links = new ArrayList<LinkData>();
    /**
     * Sorted, with each distinct time held once across all elements.
     */
    private final TreeSet<Double> timeSteps = new TreeSet<Double>();

    public AllElementData(Category category, AllItems allItems) throws Exception {
        this.allItems = allItems;
        ArrayList<ItemDescr> items = allItems.getItems();

        DataBaseCategory topology = category.getDataBaseCategory(DataBaseCategory.TOPOLOGY);
        HashMap<Object, String[]> topologyRows = new HashMap<Object, String[]>();
        if (topology != null) {
            ItemReader topologyReader = read(topology, items);
            for (String[] row : topologyReader.getRows()) {
                // Ids go through the same parseId as the data file, so "7" and "7.0" both become
                // Integer 7 and match; an id repeated in the topology file keeps its later row.
                topologyRows.put(parseId(row[0]), row);
            }
        }

        DataBaseCategory data = category.getDataBaseCategory(0);
        ItemReader reader = read(data, items);
        int line = 1;
        for (String[] row : reader.getRows()) {
            line++;
            // Rows keep their trailing empty cells, so "3," has two cells and passes this check;
            // only a row with no comma fails it.
            if (row.length < 2) {
                throw ExceptionSending.send("Line " + line + " of " + data.getFile().getName() + " has no element id.");
            }
            double time = parseNumber(row[0], line, data);
            Object id = parseId(row[1]);
            String[] topologyRow = topologyRows.get(id);
            Object[] values = new Object[items.size()];
            for (int i = 0; i < items.size(); i++) {
                DataBaseVariable var = items.get(i).getVariable();
                // A variable of the data file reads from the row itself; any other reads from the
                // topology row of the same id, and when that id has no topology row its values
                // stay null.
                String[] source = var.categoryParent == data ? row : topologyRow;
                if (source != null) {
                    values[i] = value(items.get(i), source, line, var.categoryParent);
                }
            }
            ElementData element = elements.get(id);
            if (element == null) {
                element = new ElementData(id, allItems);
                elements.put(id, element);
            }
            // The values array is indexed like AllItems.getItems(), which is what
            // ElementData.getData relies on.
            element.put(time, values);
            timeSteps.add(time);
            // The time is also recorded in the time item, since value() never reads column 0.
            allItems.getTimeItem().addValue(time);
        }

        DataBaseCategory connections = category.getDataBaseCategory(DataBaseCategory.CONNECTIONS);
        if (connections != null) {
            ItemReader connectionsReader = new ItemReader(connections.getFile());
            line = 1;
            for (String[] row : connectionsReader.getRows()) {
                line++;
                Object from = parseId(row[0]);
                Object to = row.length > 1 ? parseId(row[1]) : null;
                // A row with a single cell gives a null end, and null is never a key of elements,
                // so such a row is skipped rather than failing.
                if (elements.containsKey(from) && elements.containsKey(to)) {
                    Double[] values = new Double[allItems.getLinkItems().size()];
                    for (int i = 0; i < values.length; i++) {
                        // Link items are built only from non-text variables, so value() returns
                        // null or a Double here.
                        values[i] = (Double) value(allItems.getLinkItems().get(i), row, line, connections);
                    }
                    links.add(new LinkData(new LinkElements(from, to), allItems, values));
                }
            }
        }
    }

    /**
     * Reads the file of a data base category, and gives its text variables their default order:
     * the order in which their values first appear.
     */
    private ItemReader read(DataBaseCategory dbc, List<ItemDescr> items) throws Exception {
        ItemReader reader = new ItemReader(dbc.getFile());
        for (ItemDescr item : items) {
            DataBaseVariable var = item.getVariable();
            // Only text variables of this file that have no order yet get one, so an order
            // restored by Save.getSelectedVariables is kept. The set keeps each value's first
            // place: the values b, a, b give the order b, a.
            if (var.categoryParent == dbc && var.isText() && var.orderValues == null) {
                var.setOrderValues(new java.util.LinkedHashSet<String>(reader.getAllData(var)));
            }
        }
        return reader;
    }

    /**
     * The value of the item's column in the row: null when empty, the text for a text item, the
     * number otherwise.
     */
    private Object value(ItemDescr item, String[] row, int line, DataBaseCategory dbc) throws Exception {
        int column = item.getVariable().getColumn();
        // A row too short for the column, or an empty cell, gives null rather than an error.
        if (column >= row.length || row[column].isEmpty()) {
            return null;
        }
        if (item.getVariable().isText()) {
            return row[column];
        }
        double value = parseNumber(row[column], line, dbc);
        ((NumericItem) item).addValue(value);
        return value;
    }

    private static double parseNumber(String cell, int line, DataBaseCategory dbc) throws Exception {
        try {
            return Double.parseDouble(cell);
        } catch (NumberFormatException e) {
            throw ExceptionSending.send("Line " + line + " of " + dbc.getFile().getName() + ": '" + cell
                    + "' is not a number.");
        }
    }

    /**
     * An id that is a number is kept as a number: an Integer when it is whole.
     */
    public static Object parseId(String cell) {
        try {
            double d = Double.parseDouble(cell);
            // Whole numbers become Integer so that "7" and "7.0" give the same key, since Integer
            // 7 and Double 7.0 are not equal; "2.5" stays Double 2.5 and "abc" stays a String.
            if (d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE) {
                return (int) d;
            }
            return d;
        } catch (NumberFormatException e) {
            return cell;
        }
    }

    public AllItems getAllItems() {
        return allItems;
    }

    public ArrayList<ElementData> getElements() {
        // A new list on each call, so changes to it do not reach the map.
        return new ArrayList<ElementData>(elements.values());
    }

    public ElementData getElement(Object id) {
        return elements.get(id);
    }

    public ArrayList<LinkData> getLinks() {
        return links;
    }

    /**
     * The times of all elements.
     */
    public NavigableSet<Double> getTimeSteps() {
        // The live set, not a copy.
        return timeSteps;
    }
}
