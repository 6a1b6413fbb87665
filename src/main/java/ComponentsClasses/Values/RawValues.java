package ComponentsClasses.Values;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

/**
 * The raw values of the visual attributes of a node at a time, each with the item bound to its
 * attribute (null for an attribute bound to no item).
 */
public class RawValues {

    protected final ItemDescr[] items;
    protected final Number[] values;

    public RawValues(ItemDescr[] items, Number[] values) {
        this.items = items;
        this.values = values;
    }

    public int size() {
        return values.length;
    }

    public ItemDescr getItem(int i) {
        return items[i];
    }

    public Number getValue(int i) {
        return values[i];
    }

    /**
     * True when an attribute bound to an item has no value.
     */
    public boolean containsNullValue() {
        for (int i = 0; i < values.length; i++) {
            if (items[i] != null && (values[i] == null || Double.isNaN(values[i].doubleValue()))) {
                return true;
            }
        }
        return false;
    }
}
