package GUI.VisuWindowPack.CommonComponents.interfaces;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.VisuWindowPack.CommonComponents.componentsInterface.PopupInterface;
import GUI.VisuWindowPack.CommonComponents.listeners.NodeComponentAdapter;
import GUI.VisuWindowPack.CommonComponents.listeners.NodeDragHandler;
import GUI.VisuWindowPack.CommonComponents.listeners.WheelZoomDevice;
import GUI.components.Associations;
import GUI.components.AxeNode;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;
import edu.umd.cs.piccolo.util.PDimension;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JSplitPane;

/**
 * Piccolo canvas with the element layer at camera index 0 and the upper layer at index 1, which
 * draws above it. The axes are a camera child, not a layer.
 */
public abstract class CategoryView extends PCanvas {

    private CategoryWindow categoryWindow;
    protected AxeNode axes;
    protected PLayer backgroundLayer = new PLayer();
    /**
     * getNewNodesLayer runs while the subclass is still being constructed. Implementations must
     * not rely on their own fields.
     */
    protected CategoryViewAllNodes allEltsNode = getNewNodesLayer();
    // upper layer
    protected PLayer upperLayer = new PLayer();
    protected PopupInterface popup;
    private NodeDragHandler nodeDragHandler;

    public CategoryView() {
        //Suppression du layer par defaut du canvas
        getCamera().removeLayer(getLayer());

        // Ajout du layer des elements
        getRoot().addChild(allEltsNode);
        getCamera().addLayer(0, allEltsNode);

        // Add upper layers
        getRoot().addChild(upperLayer);
        getCamera().addLayer(1, upperLayer);


        // On ajoute le noeud des axes a la camera
        axes = new AxeNode(this, allEltsNode);
        getCamera().addChild(axes);
        // clear listeners
        setPanEventHandler(null);
        setZoomEventHandler(null);
        //on ajoute un zoom a la roulette de la souris
        addMouseWheelListener(new WheelZoomDevice(this, allEltsNode));

        // gestion de la réorganisation de l'interface
        // on ajoute un ComponentListener au canvas
        addComponentListener(new NodeComponentAdapter());
        // on ajoute le drag automatique à l'objet

        nodeDragHandler = new NodeDragHandler(allEltsNode);
        addInputEventListener(nodeDragHandler);

        // Lors d'un zoom, il faut changer la longueur des traits des axes
        allEltsNode.addPropertyChangeListener("transform", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                axes.DashesScaleConfiguration(allEltsNode,
                        getXAxis(),
                        getYAxis());
            }
        });


        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent arg0) {
                try {
                    // change position
                    PAffineTransform transform = getCamera().getTransform();

                    // Places the origin 50 px from the left and bottom edges, matching the 50 px
                    // margin in getAxeSize(). The y flip set in the constructor is kept.
                    transform.setOffset(50, getHeight() - 50);

                    getCamera().setTransform(transform);

                    updateAxeSize();
                    updateInstant();
                } catch (Exception ex) {
                    Logger.getLogger(CategoryView.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        PAffineTransform affineTransform = new PAffineTransform();
        affineTransform.scale(1, -1);
        // Flips y so that values grow upward on screen. The resize handler later moves the origin
        // to the bottom-left.
        getCamera().setTransform(affineTransform);
    }

    public void setCategoryWindow(CategoryWindow categoryWindow) {
        this.categoryWindow = categoryWindow;
    }

    /**
     * set the size of the axe
     *
     */
    public void updateAxeSize() throws Exception {
        axes.update(getAxeSize(), allEltsNode, getXAxis(), getYAxis());
    }

    /**
     * method called to initialize the graphical representation of all elements
     *
     * @param allEltData
     * @throws Exception
     */
    public void init(AllElementData allEltData) throws Exception {
        // Nodes are built first, because the axes and the popup read from them.
        allEltsNode.init(allEltData);
        axes.update(allEltsNode, getXAxis(), getYAxis());

        // init popup menu
        initPopup(this, allEltData, getAllItems());
        nodeDragHandler.init(allEltData, getAllItems(), this);
    }

    /**
     * Gets the size of the Axes
     */
    public Dimension getAxeSize() {
        // Square axes whose side is the shorter canvas dimension minus two 50 px margins. Example:
        // 800x600 gives 500x500. Below 100 px the size is negative.
        int size = Math.min(getWidth(), getHeight());
        int dist = 50;
        return new Dimension(size - 2 * dist, size - 2 * dist);
    }

    /**
     * Gets the size of the layer containing all elements
     */
    public PDimension getElementsLayerSize() {
        Dimension axeSize = getAxeSize();
        // Example: 500x500 axes give a 450x450 element layer.
        return new PDimension(axeSize.getWidth() * 9 / 10,
                axeSize.getHeight() * 9 / 10);

    }

    /**
     * gets the Category window
     *
     * @return
     */
    public CategoryWindow getCategoryWindow() {
        // Only works when the canvas sits directly in a JSplitPane whose accessible parent is a
        // CategoryWindow. Otherwise the cast throws.
        return (CategoryWindow) getJSplitPane().getAccessibleContext().getAccessibleParent();
    }

    public JSplitPane getJSplitPane() {
        return (JSplitPane) getParent();
    }

    /**
     * Update Transitions
     *
     * @param transitionDuration
     */
    public void update(int transitionDuration) throws Exception {
        allEltsNode.update(transitionDuration);
    }

    /**
     *
     * Update position without transition
     */
    public void updateInstant() throws Exception {
        allEltsNode.updateInstant();
    }

    /**
     * Update positions with a transition
     *
     */
    public void updateAnimated() throws Exception {
        allEltsNode.updateAnimated();
    }

    /**
     * Update the current value of a visual attribute
     *
     */
    public void updateXAxisItemChange() throws Exception {
        // Nodes are refreshed before the axis takes the new item, so both use the same data.
        allEltsNode.updateAxisItemChange();
        axes.setXItem(allEltsNode, getXAxis());
    }

    /**
     * Update the current value of a visual attribute
     *
     */
    public void updateYAxisItemChange() throws Exception {
        allEltsNode.updateAxisItemChange();
        axes.setYItem(allEltsNode, getYAxis());
    }

    /**
     * Reads the window set by setCategoryWindow, not the one found through getCategoryWindow(). It
     * is null until that setter is called.
     */
    public AllItems getAllItems() {
        return categoryWindow.allItems;
    }

    /**
     * gets the associations
     *
     * @return
     */
    public Associations getAssociations() {
        return categoryWindow.associations;
    }

    /**
     * gets the layer of the elements
     *
     * @return the layer of all elements nodes
     */
    public CategoryViewAllNodes getAllEltsNode() {
        return allEltsNode;
    }

    public double getCurrentTimeStep() {
        return getCategoryWindow().getMenu().getPlayingMenuPanel().getTime();
    }

    public void selectElement(CategoryViewNode node) {
        getAllEltsNode().selectElement(node);
    }

    public void unselectElement(CategoryViewNode node) {
        getAllEltsNode().unselectElement(node);
    }

    public void setHideElement(boolean enableHide, CategoryViewNode node) {
        getAllEltsNode().setHideElement(enableHide, node);
    }

    public void setDisplayValues(boolean[] displaySelection) throws Exception {
        allEltsNode.setDisplayValues(displaySelection);
    }

    /**
     * Gets the upper layer of the camera
     *
     * @return the upper layer of the camera
     */
    public PLayer getUpperLayer() {
        return upperLayer;
    }

    /**
     * show the good popup
     */
    public void showPopup(CategoryViewNode node, Point2D pos) {
        // popup is only assigned by initPopup during init(). Calling this earlier fails on null.
        popup.setNode(node);
        // show the popup at mouse position
        popup.show(this, (int) pos.getX(), (int) pos.getY());
    }

    /**
     * gets a new node of the good description of all the elements
     *
     * @return
     */
    protected abstract CategoryViewAllNodes getNewNodesLayer();

    /**
     * init the popup menu
     *
     * @param categoryView
     * @param allEltData
     * @param allItems
     */
    public abstract void initPopup(CategoryView categoryView, AllElementData allEltData, AllItems allItems);

    /**
     * axis item
     *
     * @param <T>
     * @return
     */
    public abstract <T> ItemDescr<T> getXAxisItem();

    /**
     * axis item
     *
     * @param <T>
     * @return
     */
    public abstract <T> ItemDescr<T> getYAxisItem();

    public abstract VisualAttribute getXAxis();

    public abstract VisualAttribute getYAxis();
}
