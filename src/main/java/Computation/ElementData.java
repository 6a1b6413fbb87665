package Computation;

import ComponentsClasses.MultiMap.MultiTreeMap;
import ComponentsClasses.Values.ItemsRawValues;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.components.Associations;
import GUI.components.VisualAttribute;

import java.util.ArrayList;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeMap;

/**
 * The data of one element: its values at each time, one value per item of AllItems.getItems()
 * (a Double, a String for a text item, null when missing).
 */
public class ElementData {

    private final Object id;
    private final AllItems allItems;
    private final TreeMap<Double, Object[]> values = new TreeMap<Double, Object[]>();

    public ElementData(Object id, AllItems allItems) {
        this.id = id;
        this.allItems = allItems;
    }

    public Object getID() {
        return id;
    }

    public NavigableSet<Double> getTimeSteps() {
        return values.navigableKeySet();
    }

    public void put(double time, Object[] itemValues) {
        values.put(time, itemValues);
    }

    public Object[] getValues(double time) {
        return values.get(time);
    }

    /**
     * The value of the item at that time; the time item gives the time.
     */
    public Object getData(Number time, ItemDescr item) {
        if (item == allItems.getTimeItem()) {
            return time.doubleValue();
        }
        Object[] row = values.get(time.doubleValue());
        int i = allItems.indexOf(item);
        return row == null || i < 0 ? null : row[i];
    }

    /**
     * The raw values of the 7 element attributes at the latest time at or before timeStepMax,
     * null when there is none.
     */
    public ItemsRawValues StepValue(Associations associations, double timeStepMax) {
        Double time = values.floorKey(timeStepMax);
        if (time == null) {
            return null;
        }
        VisualAttribute[] attributes = associations.getElementAttributes();
        ItemDescr[] items = new ItemDescr[attributes.length];
        Number[] raw = new Number[attributes.length];
        for (int i = 0; i < attributes.length; i++) {
            if (attributes[i].isDefined()) {
                items[i] = attributes[i].getItem();
                raw[i] = items[i].getData_double(getData(time, items[i]));
            }
        }
        return new ItemsRawValues(items, raw);
    }

    /**
     * True when, at some time in the time range, every element attribute and the time view's Y
     * axis has a value in its range.
     */
    public boolean isInRangeForAllAttributes(Associations associations) {
        VisualAttribute[] attributes = associations.getElementAttributes();
        VisualAttribute timeY = associations.getYAxisTimePanel();
        VisualAttribute time = associations.getTime();
        for (Double t : values.navigableKeySet().subSet(time.getRange().getMin(), true, time.getRange().getMax(), true)) {
            boolean inRange = isInRange(timeY, t);
            for (int i = 0; inRange && i < attributes.length; i++) {
                inRange = isInRange(attributes[i], t);
            }
            if (inRange) {
                return true;
            }
        }
        return false;
    }

    private boolean isInRange(VisualAttribute attribute, Double time) {
        return !attribute.isDefined()
                || attribute.getRange().contains(attribute.getItem().getData_double(getData(time, attribute.getItem())));
    }

    /**
     * Time to one number per item of getItems() (a text value as its order, NaN when missing).
     */
    public MultiTreeMap<Object, Number> getAllData() {
        MultiTreeMap<Object, Number> all = new MultiTreeMap<Object, Number>();
        for (Map.Entry<Double, Object[]> entry : values.entrySet()) {
            for (int i = 0; i < allItems.getItems().size(); i++) {
                all.put(entry.getKey(), allItems.getItems().get(i).getData_double(entry.getValue()[i]));
            }
        }
        return all;
    }

    /**
     * The names of the data table's columns: the time, then the items.
     */
    public String[] getAllData_ModelColumnNames(ArrayList<ItemDescr> items) {
        String[] names = new String[items.size() + 1];
        names[0] = allItems.getTimeItem().getName();
        for (int i = 0; i < items.size(); i++) {
            names[i + 1] = items.get(i).getName();
        }
        return names;
    }

    /**
     * One row per time: the time, then the values of the items.
     */
    public Object[][] getAllData_ModelData() {
        Object[][] rows = new Object[values.size()][];
        int r = 0;
        for (Map.Entry<Double, Object[]> entry : values.entrySet()) {
            Object[] row = new Object[entry.getValue().length + 1];
            row[0] = entry.getKey();
            System.arraycopy(entry.getValue(), 0, row, 1, entry.getValue().length);
            rows[r++] = row;
        }
        return rows;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
