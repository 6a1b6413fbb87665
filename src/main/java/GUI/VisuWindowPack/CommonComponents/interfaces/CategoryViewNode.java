package GUI.VisuWindowPack.CommonComponents.interfaces;

import ComponentsClasses.Values.RawValues;

import GUI.components.Associations;

/**
 * A node of a view that stands for an element or a link: an element node of the main view, a
 * link of the main view or a line of the time view.
 */
public interface CategoryViewNode<L, T> {

    /**
     * The id of the element (or the two ends of the link) the node stands for.
     */
    public Object getId();

    public String getName();

    /**
     * Marks the node, while the mouse is over it or over the same element in the other view.
     */
    public void selectElement();

    public void unselectElement();

    public void setHide(boolean hide);

    /**
     * The raw values of the node at the latest time at or before timeStepMax.
     */
    public RawValues getRealValues(double timeStepMax, Associations associations) throws Exception;

    /**
     * Refreshes the values shown in the node's label.
     */
    public void updateDisplayedValues(double timeStepMax) throws Exception;
}
