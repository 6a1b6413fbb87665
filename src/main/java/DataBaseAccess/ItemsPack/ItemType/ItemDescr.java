package DataBaseAccess.ItemsPack.ItemType;

import ComponentsClasses.Range.RangeNumber;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

/**
 * Describes an item, a variable as the visualisation reads it: its name, the range of its values
 * and how a value is shown.
 *
 * @param <T> the type of the stored values
 */
public abstract class ItemDescr<T> {

    protected final DataBaseVariable variable;
    protected final String name;

    public ItemDescr(String name, DataBaseVariable variable) {
        this.name = name;
        this.variable = variable;
    }

    public String getName() {
        return name;
    }

    public DataBaseVariable getVariable() {
        return variable;
    }

    /**
     * The full range of the values.
     */
    public abstract RangeNumber<Double> getRange();

    /**
     * A value as shown on the axes and labels.
     */
    public abstract String getData_String(double value);

    /**
     * A stored value as a number: NaN when it is missing.
     */
    public abstract double getData_double(Object value);

    public abstract int getNbOfValues();

    @Override
    public String toString() {
        return name;
    }
}
