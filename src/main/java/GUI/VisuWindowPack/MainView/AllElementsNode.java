package GUI.VisuWindowPack.MainView;

import ComponentsClasses.Values.ItemsRawValues;

import Computation.AllElementData;
import Computation.ElementData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;

import java.awt.geom.Point2D;

/**
 * The element layer of the main view: an {@link ElementNode} per element, placed by its values
 * at the player's time.
 */
public class AllElementsNode extends CategoryViewAllNodes {

    /**
     * Bar diagram along X: each element stretches down to the X axis (and along Y: to the Y axis).
     */
    public boolean barDiagramX = false;
    public boolean barDiagramY = false;

    public AllElementsNode(CategoryMainView categoryMainView) {
        super(categoryMainView);
    }

    @Override
    public void init(AllElementData allEltData) throws Exception {
        for (ElementData element : allEltData.getElements()) {
            ElementNode node = new ElementNode(this, getCategoryView().getUpperLayer(), element);
            nodes.put(element.getID(), node);
            addChild(node);
        }
    }

    @Override
    public void update(int transitionDuration) throws Exception {
        double time = getCategoryView().getCurrentTimeStep();
        for (CategoryViewNode node : nodes.values()) {
            ((ElementNode) node).update(getAssociations(), time, transitionDuration);
        }
    }

    @Override
    public ItemsRawValues getValuesOf(CategoryViewNode node) throws Exception {
        return ((ElementNode) node).getRealValues(getCategoryView().getCurrentTimeStep(), getAssociations());
    }

    /**
     * A hidden element keeps no label on screen.
     */
    @Override
    public void setHideElement(boolean enableHide, CategoryViewNode node) {
        if (enableHide) {
            ((ElementNode) node).infoNode.setText(node.getName(), null, getDisplayNodeValuesSelection());
        }
        super.setHideElement(enableHide, node);
    }

    public void setBarDiagram(boolean enabledX, boolean enabledY) throws Exception {
        barDiagramX = enabledX;
        barDiagramY = enabledY;
        updateInstant();
    }

    /**
     * The origin of the axes (the bottom left corner of the view's axes) in this layer, which
     * moves with pans and zooms.
     */
    public Point2D getOrigin() {
        // The camera's view is not transformed: the axes' origin is the global origin.
        return globalToLocal(new Point2D.Double(0, 0));
    }

    /**
     * Stretches the bars again to the origin, after a pan or a zoom.
     */
    public void updateDiagramBars() throws Exception {
        updateInstant();
    }
}
