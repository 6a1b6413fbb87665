package DataBaseAccess.ItemsPack.ItemType.subType;

import ComponentsClasses.Range.RangeNumber;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.util.ArrayList;

/**
 * An item of text values, placed by the order of its variable: a value stands as its order. The
 * order is the one of its first read, so an order changed later shows at the next Visualize,
 * which makes new items.
 */
public class TextItem extends ItemDescr<String> {

    /**
     * The values by order, null until the variable has an order.
     */
    private ArrayList<String> values;

    public TextItem(String name, DataBaseVariable variable) {
        super(name, variable);
    }

    private ArrayList<String> values() {
        if (values == null && variable.orderValues != null) {
            values = new ArrayList<String>();
            for (int i = 0; i < variable.orderValues.size(); i++) {
                values.add(variable.getValueAt(i));
            }
        }
        return values;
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
        return values().get((int) order);
    }

    @Override
    public double getData_double(Object value) {
        if (value == null) {
            return Double.NaN;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        int order = values().indexOf(value.toString());
        return order < 0 ? Double.NaN : order;
    }

    @Override
    public int getNbOfValues() {
        return values() == null ? 0 : values().size();
    }
}
