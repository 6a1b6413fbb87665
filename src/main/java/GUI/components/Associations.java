/*
 * Holds one VisualAttribute per visual channel of the main and time views, and keeps the axis
 * lengths in step with the panel sizes. The constructor binds X, Y, time and time-view Y from the
 * items of an AllItems, while the other attributes start with no item. setMainPanelSize and
 * setTimePanelSize pass width and height to the axis attributes, whose scales then divide that
 * length by the item's maximum. The array getters build a new array on each call, in fixed orders
 * that must match the orders named in their comments.
 */
package GUI.components;

import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import edu.umd.cs.piccolo.util.PDimension;

import java.util.ArrayList;

/**
 * The visual attributes of a visualisation and the items bound to them: the main view's X and Y
 * axes, sizes, colour, shape and stroke of the elements, size and colour of the links, and the
 * time view's time and Y axes.
 */
public class Associations {

    /**
     * Public and assignable directly, but a direct assignment skips setMainPanelSize, so the axis
     * lengths would not follow.
     */
    public PDimension mainPanelSize = new PDimension(1, 1);
    public PDimension timePanelSize = new PDimension(1, 1);

    private final VisualAttribute xAxis = new VisualAttribute("X axis");
    private final VisualAttribute yAxisMainPanel = new VisualAttribute("Y axis");
    private final VisualAttribute sizeX = new VisualAttribute("Size X");
    private final VisualAttribute sizeY = new VisualAttribute("Size Y");
    private final VisualAttribute color = new VisualAttribute("Colour");
    private final VisualAttribute shape = new VisualAttribute("Shape");
    private final VisualAttribute stroke = new VisualAttribute("Stroke");
    private final VisualAttribute linkSize = new VisualAttribute("Link size");
    private final VisualAttribute linkColor = new VisualAttribute("Link colour");
    private final VisualAttribute time = new VisualAttribute("Time");
    private final VisualAttribute yAxisTimePanel = new VisualAttribute("Time view Y axis");

    private double separateShapeValue = 0;
    private boolean strokeEnabled = false;

    /**
     * X and Y take the first two numeric items (other items, then the time, when there are fewer),
     * the time view shows the time and Y's item (X's when Y shows the time).
     */
    public Associations(AllItems allItems) {
        // Numeric items come first, then the remaining items in their listed order, so indexes 0
        // and 1 prefer numeric items; for items [A text, B numeric] the candidates become [B, A,
        // time], giving X = B and Y = A.
        ArrayList<ItemDescr> candidates = new ArrayList<ItemDescr>();
        for (ItemDescr item : allItems.getItems()) {
            if (item instanceof NumericItem) {
                candidates.add(item);
            }
        }
        // Skips the items already added by the numeric pass, so none is listed twice.
        for (ItemDescr item : allItems.getItems()) {
            if (!candidates.contains(item)) {
                candidates.add(item);
            }
        }
        // The time item goes last as a fallback, so candidates holds at least one entry and get(0)
        // cannot fail; with no items at all, X, Y and time-view Y all end up on the time item.
        candidates.add(allItems.getTimeItem());
        xAxis.setItem(candidates.get(0));
        // Math.min keeps the index in range when there is a single candidate; with one numeric
        // item N, candidates is [N, time], so X = N and Y = time.
        yAxisMainPanel.setItem(candidates.get(Math.min(1, candidates.size() - 1)));
        time.setItem(allItems.getTimeItem());
        // Compared by reference: in the one-item example Y holds the time item itself, so the time
        // view's Y takes X's item N instead.
        yAxisTimePanel.setItem(yAxisMainPanel.getItem() != allItems.getTimeItem() ? yAxisMainPanel.getItem() : xAxis.getItem());
    }

    /**
     * Width becomes the X axis length and height the Y axis length; Scale reads the length on each
     * call, so the new factors apply at once.
     */
    public void setMainPanelSize(PDimension size) {
        mainPanelSize = size;
        xAxis.setLength(size.getWidth());
        yAxisMainPanel.setLength(size.getHeight());
    }

    /**
     * Width goes to the time attribute, height to the time view's Y axis.
     */
    public void setTimePanelSize(PDimension size) {
        timePanelSize = size;
        time.setLength(size.getWidth());
        yAxisTimePanel.setLength(size.getHeight());
    }

    /**
     * The 7 element attributes, in the order of ItemsRawValues.
     */
    public VisualAttribute[] getElementAttributes() {
        return new VisualAttribute[]{xAxis, yAxisMainPanel, sizeX, sizeY, color, shape, stroke};
    }

    /**
     * The 2 link attributes, in the order of LinksRawValues.
     */
    public VisualAttribute[] getLinkAttributes() {
        return new VisualAttribute[]{linkSize, linkColor};
    }

    /**
     * All eleven attributes: the seven element ones, the two link ones, then the two time-view
     * ones.
     */
    public VisualAttribute[] getAllAttributes() {
        return new VisualAttribute[]{xAxis, yAxisMainPanel, sizeX, sizeY, color, shape, stroke, linkSize, linkColor,
            time, yAxisTimePanel};
    }

    public VisualAttribute getXAxis() {
        return xAxis;
    }

    public ItemDescr getXAxisItem() {
        return xAxis.getItem();
    }

    public VisualAttribute getYAxisMainPanel() {
        return yAxisMainPanel;
    }

    public ItemDescr getYAxisMainPanelItem() {
        return yAxisMainPanel.getItem();
    }

    public VisualAttribute getSizeX() {
        return sizeX;
    }

    public VisualAttribute getSizeY() {
        return sizeY;
    }

    public VisualAttribute getColor() {
        return color;
    }

    public VisualAttribute getShape() {
        return shape;
    }

    public boolean isShapeDefined() {
        return shape.isDefined();
    }

    public VisualAttribute getStroke() {
        return stroke;
    }

    public VisualAttribute getLinkSize() {
        return linkSize;
    }

    public VisualAttribute getLinkColor() {
        return linkColor;
    }

    public VisualAttribute getTime() {
        return time;
    }

    public ItemDescr getTimeItem() {
        return time.getItem();
    }

    public VisualAttribute getYAxisTimePanel() {
        return yAxisTimePanel;
    }

    public ItemDescr getYAxisTimePanelItem() {
        return yAxisTimePanel.getItem();
    }

    public double getSeparateShapeValue() {
        return separateShapeValue;
    }

    public void setSeparateShapeValue(double separateShapeValue) {
        this.separateShapeValue = separateShapeValue;
    }

    public boolean isStrokeEnabled() {
        return strokeEnabled;
    }

    public void setStrokeEnabled(boolean strokeEnabled) {
        this.strokeEnabled = strokeEnabled;
    }
}
