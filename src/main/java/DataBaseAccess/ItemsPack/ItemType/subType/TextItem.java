package DataBaseAccess.ItemsPack.ItemType.subType;

import ComponentsClasses.Range.RangeNumber;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

/**
 * An item of text values, placed by the order of its variable: a value stands as its order.
 */
public class TextItem extends ItemDescr<String> {

    public TextItem(String name, DataBaseVariable variable) {
        super(name, variable);
    }

    @Override
    public RangeNumber<Double> getRange() {
        return new RangeNumber<Double>(0.0, (double) Math.max(0, getNbOfValues() - 1));
    }

    @Override
    public String getData_String(double value) {
        long order = Math.round(value);
        if (order < 0 || order >= getNbOfValues()) {
            return "";
        }
        return variable.getValueAt((int) order);
    }

    @Override
    public double getData_double(Object value) {
        if (value == null) {
            return Double.NaN;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        Integer order = variable.orderValues.get(value.toString());
        return order == null ? Double.NaN : order;
    }

    @Override
    public int getNbOfValues() {
        return variable.orderValues == null ? 0 : variable.orderValues.size();
    }
}
