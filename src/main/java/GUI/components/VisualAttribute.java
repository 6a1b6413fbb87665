package GUI.components;

import ComponentsClasses.Range.RangeNumber;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

/**
 * A visual channel (an axis, a size, a colour...) bound to an item or to none, with the range of
 * values it shows. On an axis, a value v is drawn at v times the scale factor.
 */
public class VisualAttribute {

    private final String name;
    private ItemDescr<?> item;
    private RangeNumber<Double> range;
    private double length = 1;
    private final Scale scale = new Scale();

    public VisualAttribute(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isDefined() {
        return item != null;
    }

    public ItemDescr<?> getItem() {
        return item;
    }

    /**
     * Binds the item (null: none) and shows its full range.
     */
    public void setItem(ItemDescr<?> item) {
        this.item = item;
        range = item == null ? null : new RangeNumber<Double>(item.getRange().getMin(), item.getRange().getMax());
    }

    /**
     * The range of values shown.
     */
    public RangeNumber<Double> getRange() {
        return range;
    }

    public void setRange(double min, double max) {
        range = new RangeNumber<Double>(min, max);
    }

    /**
     * The length of the axis, in the element layer.
     */
    public void setLength(double length) {
        this.length = length;
    }

    public Scale getScale() {
        return scale;
    }

    public double getScaledValue(double value) {
        return value * scale.getScaleFactor();
    }

    public double getRealValue(double scaledValue) {
        return scaledValue / scale.getScaleFactor();
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The scale of the attribute: the length over the item's largest value, so that the values
     * from 0 to that maximum fill the axis.
     */
    public class Scale {

        public double getScaleFactor() {
            double max = item == null ? 0 : item.getRange().getMax();
            return max <= 0 ? length : length / max;
        }
    }
}
