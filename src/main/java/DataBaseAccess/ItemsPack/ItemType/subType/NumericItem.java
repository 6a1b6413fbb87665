/*
 * Collects the numbers of a variable, keeping the distinct ones and the smallest and largest,
 * which give its range. Values are shown with at most two decimals.
 */
package DataBaseAccess.ItemsPack.ItemType.subType;

import ComponentsClasses.Range.RangeNumber;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.text.DecimalFormat;
import java.util.HashSet;

/**
 * An item of numbers.
 */
public class NumericItem extends ItemDescr<Double> {

    /**
     * With this pattern, 3.14159 shows as "3.14" and 2.0 as "2".
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.##");
    /**
     * NaN means no value has been added yet; min and max both become numbers at the first added
     * value.
     */
    private double min = Double.NaN;
    private double max = Double.NaN;
    private final HashSet<Double> values = new HashSet<Double>();

    public NumericItem(String name, DataBaseVariable variable) {
        super(name, variable);
    }

    /**
     * Takes a value into account for the range.
     */
    public void addValue(Double value) {
        if (value == null) {
            return;
        }
        values.add(value);
        // The NaN check lets the first value set both bounds. For example, adding 5, then 2, then
        // 9 gives min 2 and max 9.
        if (Double.isNaN(min) || value < min) {
            min = value;
        }
        if (Double.isNaN(max) || value > max) {
            max = value;
        }
    }

    /**
     * 0..0 while there is no value.
     */
    @Override
    public RangeNumber<Double> getRange() {
        return Double.isNaN(min) ? new RangeNumber<Double>(0.0, 0.0) : new RangeNumber<Double>(min, max);
    }

    @Override
    public String getData_String(double value) {
        return FORMAT.format(value);
    }

    @Override
    public double getData_double(Object value) {
        // Anything other than null must be a Number, or the cast throws ClassCastException.
        return value == null ? Double.NaN : ((Number) value).doubleValue();
    }

    @Override
    public int getNbOfValues() {
        // Counts distinct values only, since the set merges duplicates; nulls are never added.
        return values.size();
    }
}
