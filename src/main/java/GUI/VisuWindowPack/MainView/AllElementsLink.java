package GUI.VisuWindowPack.MainView;

import ComponentsClasses.Values.LinksRawValues;

import Computation.AllElementData;
import Computation.LinkData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;

/**
 * The link layer of the main view, under the elements: a {@link LinkNode} per link, drawn
 * between the centres of its two element nodes.
 */
public class AllElementsLink extends CategoryViewAllNodes {

    public AllElementsLink(CategoryMainView categoryMainView) {
        super(categoryMainView);
    }

    /**
     * The element nodes must be made first: each link listens to its two ends.
     */
    @Override
    public void init(AllElementData allEltData) throws Exception {
        for (LinkData link : allEltData.getLinks()) {
            LinkNode node = new LinkNode(this, getCategoryView().getUpperLayer(), link);
            nodes.put(link.getID(), node);
            addChild(node);
        }
    }

    @Override
    public void update(int transitionDuration) throws Exception {
        Double time = getCategoryView().getCurrentTimeStep();
        for (CategoryViewNode node : nodes.values()) {
            ((LinkNode) node).update(getAssociations(), time);
        }
    }

    /**
     * The element node of an element id.
     */
    public ElementNode getElementNode(Object id) {
        return (ElementNode) ((CategoryMainView) getCategoryView()).getAllElementsNode().getNode(id);
    }

    @Override
    public LinksRawValues getValuesOf(CategoryViewNode node) throws Exception {
        return ((LinkNode) node).getRealValues(getCategoryView().getCurrentTimeStep(), getAssociations());
    }

    /**
     * Links are not hidden: they follow their elements.
     */
    @Override
    public void setHideElement(boolean enableHide, CategoryViewNode node) {
        throw new UnsupportedOperationException("Links are not hidden.");
    }

    @Override
    public void displayAllElements() throws Exception {
        updateInstant();
    }
}
