package GUI.VisuWindowPack.TimeView.ComputedCurves;

import Computation.AllElementData;
import Computation.ElementData;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.TimeView.AllLinesNode;
import GUI.VisuWindowPack.TimeView.LineNode;

import edu.umd.cs.piccolo.PLayer;

import java.awt.Color;
import java.util.ArrayList;

/**
 * A line of the time view computed over all elements: their average, minimum or maximum at each
 * time. It is drawn as the line of an element named after it.
 */
public class ComputedCurve extends LineNode {

    public static final String AVERAGE = "Average";
    public static final String MINIMUM = "Minimum";
    public static final String MAXIMUM = "Maximum";

    /**
     * @param name AVERAGE, MINIMUM or MAXIMUM
     */
    public ComputedCurve(AllLinesNode parent, PLayer infoLayer, String name, AllElementData allEltData) {
        super(parent, infoLayer, compute(name, allEltData));
        setStrokePaint(Color.black);
    }

    /**
     * An element named after the curve: at each time of the data, for each item, the average,
     * minimum or maximum of the values of the elements that have one at that time (a text value
     * counts as its order). An item no element has a value of has none.
     */
    public static ElementData compute(String name, AllElementData allEltData) {
        ArrayList<ItemDescr> items = allEltData.getAllItems().getItems();
        ElementData curve = new ElementData(name, allEltData.getAllItems());
        for (double time : allEltData.getTimeSteps()) {
            Object[] values = new Object[items.size()];
            for (int i = 0; i < items.size(); i++) {
                double sum = 0;
                double min = Double.POSITIVE_INFINITY;
                double max = Double.NEGATIVE_INFINITY;
                int count = 0;
                for (ElementData element : allEltData.getElements()) {
                    Object[] elementValues = element.getValues(time);
                    double v = elementValues == null ? Double.NaN : items.get(i).getData_double(elementValues[i]);
                    if (!Double.isNaN(v)) {
                        sum += v;
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                        count++;
                    }
                }
                if (count > 0) {
                    values[i] = name.equals(AVERAGE) ? sum / count : name.equals(MINIMUM) ? min : max;
                }
            }
            curve.put(time, values);
        }
        return curve;
    }
}
