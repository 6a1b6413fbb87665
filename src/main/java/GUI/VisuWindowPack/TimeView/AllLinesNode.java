package GUI.VisuWindowPack.TimeView;

import ComponentsClasses.Values.ItemsRawValues;

import Computation.AllElementData;
import Computation.ElementData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.TimeView.ComputedCurves.ComputedCurve;

import java.awt.Color;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * The element layer of the time view: a {@link LineNode} per element, its value on the Y axis
 * over time, and the computed lines (average, minimum, maximum) the user adds.
 */
public class AllLinesNode extends CategoryViewAllNodes {

    private AllElementData allEltData;

    public AllLinesNode(CategoryTimeDimensionView categoryTimeDimensionView) {
        super(categoryTimeDimensionView);
    }

    @Override
    public void init(AllElementData allEltData) throws Exception {
        this.allEltData = allEltData;
        for (ElementData element : allEltData.getElements()) {
            LineNode line = new LineNode(this, getCategoryView().getUpperLayer(), element);
            nodes.put(element.getID(), line);
            addChild(line);
        }
    }

    /**
     * Redraws every line, computed ones included. The lines show the whole time range: the
     * transition duration plays no part.
     */
    @Override
    public void update(int transitionDuration) throws Exception {
        for (LineNode line : getLines()) {
            line.update(this, getAssociations().getTime(), getAssociations().getYAxisTimePanel());
        }
    }

    /**
     * The raw values of the line's element at the player's time (null for a computed line).
     */
    @Override
    public ItemsRawValues getValuesOf(CategoryViewNode node) throws Exception {
        ElementData element = allEltData.getElement(node.getId());
        return element == null ? null : element.StepValue(getAssociations(), getCategoryView().getCurrentTimeStep());
    }

    /**
     * The line of an element id, or the computed line of that name.
     */
    @Override
    public CategoryViewNode getNode(Object id) {
        CategoryViewNode node = super.getNode(id);
        return node != null ? node : getComputedCurve(id);
    }

    @Override
    public void displayAllElements() throws Exception {
        for (LineNode line : getLines()) {
            line.setHide(false);
        }
        updateInstant();
    }

    /**
     * Lines have no label of values: theirs follows the mouse.
     */
    @Override
    public void updateDisplayedValues() {
    }

    public void addAverageLine() throws Exception {
        addComputedCurve(ComputedCurve.AVERAGE);
    }

    public void addMinLine() throws Exception {
        addComputedCurve(ComputedCurve.MINIMUM);
    }

    public void addMaxLine() throws Exception {
        addComputedCurve(ComputedCurve.MAXIMUM);
    }

    private void addComputedCurve(String name) throws Exception {
        ComputedCurve curve = new ComputedCurve(this, getCategoryView().getUpperLayer(), name, allEltData);
        addChild(curve);
        curve.update(this, getAssociations().getTime(), getAssociations().getYAxisTimePanel());
    }

    public void RemoveLine(String name) {
        ComputedCurve curve = getComputedCurve(name);
        if (curve != null) {
            curve.removeFromParent();
        }
    }

    public void ChangeLineColor(String name, Color color) {
        ComputedCurve curve = getComputedCurve(name);
        if (curve != null) {
            curve.setStrokePaint(color);
        }
    }

    public void ChangeLineTransparency(String name, float transparency) {
        ComputedCurve curve = getComputedCurve(name);
        if (curve != null) {
            curve.setTransparency(transparency);
        }
    }

    private ComputedCurve getComputedCurve(Object name) {
        for (LineNode line : getLines()) {
            if (line instanceof ComputedCurve && line.getId().equals(name)) {
                return (ComputedCurve) line;
            }
        }
        return null;
    }

    /**
     * Every line of the layer, computed ones included.
     */
    private ArrayList<LineNode> getLines() {
        ArrayList<LineNode> lines = new ArrayList<LineNode>();
        ListIterator<?> it = getChildrenIterator();
        while (it.hasNext()) {
            lines.add((LineNode) it.next());
        }
        return lines;
    }
}
