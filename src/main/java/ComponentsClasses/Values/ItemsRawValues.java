package ComponentsClasses.Values;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

/**
 * Raw values of the 7 element attributes: X, Y, size X, size Y, colour, shape, stroke.
 */
public class ItemsRawValues extends RawValues {

    public static final int X = 0, Y = 1, SIZE_X = 2, SIZE_Y = 3, COLOR = 4, SHAPE = 5, STROKE = 6;

    public ItemsRawValues(ItemDescr[] items, Number[] values) {
        super(items, values);
    }
}
