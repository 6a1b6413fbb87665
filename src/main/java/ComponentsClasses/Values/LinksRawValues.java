package ComponentsClasses.Values;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

/**
 * Raw values of the 2 link attributes: link size, link colour.
 */
public class LinksRawValues extends RawValues {

    public static final int SIZE = 0, COLOR = 1;

    public LinksRawValues(ItemDescr[] items, Number[] values) {
        super(items, values);
    }
}
