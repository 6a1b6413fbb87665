package GUI.VisuWindowPack.CommonComponents.interfaces;

import ComponentsClasses.Values.RawValues;

import Computation.AllElementData;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.components.Associations;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PLayer;

import java.util.LinkedHashMap;

/**
 * The element layer of a view: one node per element (or link), kept by id. The view hands its
 * calls over to it.
 */
public abstract class CategoryViewAllNodes extends PLayer {

    /**
     * Length of the transitions of updateAnimated, in milliseconds.
     */
    public static final int ANIMATION_DURATION = 1000;
    /**
     * The view is still under construction when it builds its layer: it is only read later.
     */
    private final CategoryView categoryView;
    protected final LinkedHashMap<Object, CategoryViewNode> nodes = new LinkedHashMap<Object, CategoryViewNode>();
    /**
     * The display values: entries 0–6 the element attributes, 7–8 the link attributes.
     */
    private boolean[] displayNodeValuesSelection = new boolean[9];

    public CategoryViewAllNodes(CategoryView categoryView) {
        this.categoryView = categoryView;
    }

    /**
     * Makes the nodes, with the view's upper layer as the layer of their labels.
     */
    public abstract void init(AllElementData allEltData) throws Exception;

    /**
     * Moves the nodes to their values at the player's time, in transitionDuration milliseconds.
     */
    public abstract void update(int transitionDuration) throws Exception;

    /**
     * The raw values of the node at the player's time.
     */
    public abstract RawValues getValuesOf(CategoryViewNode node) throws Exception;

    public void updateInstant() throws Exception {
        update(0);
    }

    public void updateAnimated() throws Exception {
        update(ANIMATION_DURATION);
    }

    /**
     * An axis took another item: the nodes move to their new places.
     */
    public void updateAxisItemChange() throws Exception {
        updateAnimated();
    }

    /**
     * The node of an element id, null if none.
     */
    public CategoryViewNode getNode(Object id) {
        return nodes.get(id);
    }

    public void selectElement(CategoryViewNode node) {
        node.selectElement();
    }

    public void unselectElement(CategoryViewNode node) {
        node.unselectElement();
    }

    /**
     * A node shown again takes its values back at the next update.
     */
    public void setHideElement(boolean enableHide, CategoryViewNode node) {
        node.setHide(enableHide);
    }

    public void displayAllElements() throws Exception {
        for (CategoryViewNode node : nodes.values()) {
            node.setHide(false);
        }
        updateInstant();
    }

    public void setDisplayValues(boolean[] displaySelection) throws Exception {
        displayNodeValuesSelection = displaySelection;
        updateDisplayedValues();
    }

    public boolean[] getDisplayNodeValuesSelection() {
        return displayNodeValuesSelection;
    }

    /**
     * Refreshes the labels of the nodes with their values at the player's time.
     */
    public void updateDisplayedValues() throws Exception {
        double time = categoryView.getCurrentTimeStep();
        for (CategoryViewNode node : nodes.values()) {
            node.updateDisplayedValues(time);
        }
    }

    public CategoryView getCategoryView() {
        return categoryView;
    }

    public Associations getAssociations() {
        return categoryView.getAssociations();
    }

    public VisualAttribute getXAxis() {
        return categoryView.getXAxis();
    }

    public VisualAttribute getYAxis() {
        return categoryView.getYAxis();
    }

    public ItemDescr getXAxisItem() {
        return categoryView.getXAxisItem();
    }

    public ItemDescr getYAxisItem() {
        return categoryView.getYAxisItem();
    }
}
