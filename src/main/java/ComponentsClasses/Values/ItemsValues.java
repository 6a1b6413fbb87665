package ComponentsClasses.Values;

import GUI.components.Associations;
import GUI.components.VisualAttribute;

/**
 * The values of an element as drawn: position on the axes, sizes, colour hue, shape value and
 * stroke, from its raw values and the associations.
 */
public class ItemsValues {

    public static final double MIN_SIZE = 5, MAX_SIZE = 40, DEFAULT_SIZE = 15;
    public static final double MAX_HUE = 0.8, DEFAULT_HUE = 0.6;
    public static final double MIN_STROKE = 1, MAX_STROKE = 5;

    private final ItemsRawValues raw;
    private Number xAxis, yAxis, sizeX, sizeY, color, shape, strokeSize, strokeColor;

    public ItemsValues(Associations associations, ItemsRawValues raw) {
        this.raw = raw;
        shape = raw.getValue(ItemsRawValues.SHAPE);
    }

    /**
     * True when each bound attribute's raw value lies in the attribute's range.
     */
    public boolean areValuesInRange(Associations associations) {
        return inRange(associations.getElementAttributes(), raw);
    }

    static boolean inRange(VisualAttribute[] attributes, RawValues raw) {
        for (int i = 0; i < attributes.length; i++) {
            if (attributes[i].isDefined() && !attributes[i].getRange().contains(raw.getValue(i).doubleValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The place of the raw value in the attribute's range, from 0 to 1 (0.5 for a range of no
     * extent).
     */
    static double place(VisualAttribute attribute, Number value) {
        double min = attribute.getRange().getMin();
        double max = attribute.getRange().getMax();
        if (max == min) {
            return 0.5;
        }
        return Math.min(1, Math.max(0, (value.doubleValue() - min) / (max - min)));
    }

    public void setScaledValues(Associations associations) {
        VisualAttribute[] a = associations.getElementAttributes();
        xAxis = a[ItemsRawValues.X].getScaledValue(raw.getValue(ItemsRawValues.X).doubleValue());
        yAxis = a[ItemsRawValues.Y].getScaledValue(raw.getValue(ItemsRawValues.Y).doubleValue());
        sizeX = scaled(a, ItemsRawValues.SIZE_X, MIN_SIZE, MAX_SIZE, DEFAULT_SIZE);
        sizeY = scaled(a, ItemsRawValues.SIZE_Y, MIN_SIZE, MAX_SIZE, DEFAULT_SIZE);
        color = scaled(a, ItemsRawValues.COLOR, 0, MAX_HUE, DEFAULT_HUE);
        strokeSize = scaled(a, ItemsRawValues.STROKE, MIN_STROKE, MAX_STROKE, MIN_STROKE);
        strokeColor = scaled(a, ItemsRawValues.STROKE, 0, MAX_HUE, -1);
    }

    /**
     * From min to max by the raw value's place in the range; the undefined value when the
     * attribute has no item.
     */
    private double scaled(VisualAttribute[] attributes, int i, double min, double max, double undefined) {
        if (!attributes[i].isDefined()) {
            return undefined;
        }
        return min + place(attributes[i], raw.getValue(i)) * (max - min);
    }

    public Number getXAxis() {
        return xAxis;
    }

    public Number getYAxis() {
        return yAxis;
    }

    public Number getSizeX() {
        return sizeX;
    }

    public Number getSizeY() {
        return sizeY;
    }

    public Number getColor() {
        return color;
    }

    public Number getShape() {
        return shape;
    }

    public Number getStrokeSize() {
        return strokeSize;
    }

    public Number getStrokeColor() {
        return strokeColor;
    }
}
