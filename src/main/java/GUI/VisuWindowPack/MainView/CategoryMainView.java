/*
 * Main category view that draws element nodes together with a link layer and a separator layer.
 * All three layers share one transform, so panning or zooming the element layer moves the links
 * and separators with it. The constructor wires the layers and listeners, and init then fills them
 * from the element data. Init also builds the separating lens, so the lens methods require init to
 * have run. Most update methods forward to both the element layer and the link layer, and
 * selection and display-value calls are split between them by node type or array index.
 */
package GUI.VisuWindowPack.MainView;

import ComponentsClasses.ExceptionSending;
import ComponentsClasses.Values.ItemsRawValues;
import ComponentsClasses.Values.LinksRawValues;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.MainView.components.PopupMenuOptions;
import GUI.VisuWindowPack.MainView.components.SeparatingLens;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * display elements, associated to Categorys datas.
 */
public class CategoryMainView extends CategoryView {

    /**
     * Created in init; addSeparatingLens and removeSeparatingLens use it and fail before then.
     */
    SeparatingLens separatingLens;
    /**
     * Drag handler that keeps the lens in step with the view; it is only registered while the lens
     * is added.
     */
    PDragSequenceEventHandler pDragSequenceEventHandler;

    protected AllElementsLink allElementsLink = new AllElementsLink(this);
    protected AllSeparators separatorsLayer;

    public CategoryMainView() {
        // put links behind elements
        getRoot().addChild(allElementsLink);
        getCamera().addLayer(0, allElementsLink);

        separatorsLayer = new AllSeparators(this);
        getRoot().addChild(separatorsLayer);
        // Inserted at index 0 after the link layer, so the separators are drawn behind the links,
        // and both are drawn behind the layers added earlier.
        getCamera().addLayer(0, separatorsLayer);

        // Copies each new element-layer transform onto the link and separator layers so that all
        // three stay aligned. In bar-diagram mode the bars are rebuilt because their extent
        // depends on the current transform.
        allEltsNode.addPropertyChangeListener(PNode.PROPERTY_TRANSFORM, new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                allElementsLink.setTransform(allEltsNode.getTransform());
                separatorsLayer.setTransform(allEltsNode.getTransform());
                if (getAllElementsNode().barDiagramX || getAllElementsNode().barDiagramY) {
                    try {
                        ((AllElementsNode) allEltsNode).updateDiagramBars();
                    } catch (Exception ex) {
                        ExceptionSending.display(ex);
                    }
                }
            }
        });

        // Built here but registered on the element layer only in init, after super.init.
        sizeScaleUpdate = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    getCategoryWindow().getMenu().getAssociationPanel().getSizePanel().setSizeScale();
                } catch (Exception e) {
                    ExceptionSending.display(e);
                }
            }

        };

    }

    @Override
    protected CategoryViewAllNodes getNewNodesLayer() {
        return new AllElementsNode(this);
    }

    @Override
    public void updateAxeSize() throws Exception {
        // Rescales a non-zero offset by the ratio of the new axis size to the stored panel size.
        // For example, an x offset of 50 with an axis width of 800 and a stored width of 400
        // becomes 100.
        if (allEltsNode.getOffset().getX() != 0 || allEltsNode.getOffset().getY() != 0) {
            allEltsNode.setOffset(
                    allEltsNode.getOffset().getX() * getAxeSize().getWidth() / getAssociations().mainPanelSize.width,
                    allEltsNode.getOffset().getY() * getAxeSize().getHeight() / getAssociations().mainPanelSize.height);
        }
        // Stored only after the rescale above, because the old panel size is its divisor.
        getAssociations().setMainPanelSize(getElementsLayerSize());
        super.updateAxeSize();
    }

    PropertyChangeListener sizeScaleUpdate;

    public void init(AllElementData allEltData) throws Exception {
        super.init(allEltData);
        allEltsNode.addPropertyChangeListener(PNode.PROPERTY_TRANSFORM, sizeScaleUpdate);

        // The links need the element data before the first instant update below.
        allElementsLink.init(allEltData);
        allEltsNode.updateInstant();
        allElementsLink.updateInstant();

        // Both separator sets are built once here; later rebuilds follow axis-item changes.
        separatorsLayer.updateSeparatorsHorizontal();
        separatorsLayer.updateSeparatorsVertical();

        separatingLens = new SeparatingLens(this, getAllElementsNode());
        pDragSequenceEventHandler = new PDragSequenceEventHandler() {

            @Override
            public void mouseDragged(PInputEvent event) {
                separatingLens.update();
            }

        };

        // Any drag on the view refreshes the text values shown for elements and links, without
        // moving them.
        addInputEventListener(new PDragSequenceEventHandler() {

            @Override
            public void mouseDragged(PInputEvent event) {
                try {
                    updateDisplayedValues();
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });

        // Wheel zooming likewise refreshes the displayed values.
        addMouseWheelListener(new MouseWheelListener() {

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                try {
                    updateDisplayedValues();
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });

    }

    @Override
    public void initPopup(CategoryView categoryView, AllElementData allElementData, AllItems allItems) {
        // Builds the popup from this view and its own item list, not from the categoryView and
        // allItems arguments.
        popup = new PopupMenuOptions(getAllItems().getItems(), allElementData, this);
    }

    /**
     * update only displayed text values (without motion)
     *
     */
    public void updateDisplayedValues() throws Exception {
        allEltsNode.updateDisplayedValues();
        allElementsLink.updateDisplayedValues();
    }

    /**
     * update with movement
     *
     * @param transitionDuration
     * @throws Exception
     */
    public void update(int transitionDuration) throws Exception {
        allEltsNode.update(transitionDuration);
        allElementsLink.update(transitionDuration);
    }

    /**
     * update view with real values, without transition
     *
     */
    public void updateInstant() throws Exception {
        allEltsNode.updateInstant();
        allElementsLink.updateInstant();
    }

    /**
     * update view without animation
     *
     * @throws Exception
     */
    public void updateInstantElements() throws Exception {
        allEltsNode.updateInstant();
    }

    /**
     * update view without animation
     *
     * @throws Exception
     */
    public void updateInstantLinks() throws Exception {
        allElementsLink.updateInstant();
    }

    /**
     * update view with real values, using animation to transform elements to
     * new position
     *
     * @throws Exception
     */
    public void updateAnimated() throws Exception {
        allEltsNode.updateAnimated();
        allElementsLink.updateAnimated();
    }

    /**
     * update view with animation
     *
     * @throws Exception
     */
    public void updateAnimatedElements() throws Exception {
        allEltsNode.updateAnimated();
    }

    /**
     * update view with animation
     *
     * @throws Exception
     */
    public void updateAnimatedLinks() throws Exception {
        allElementsLink.updateAnimated();
    }

    @Override
    public void updateXAxisItemChange() throws Exception {
        super.updateXAxisItemChange();
        // An X-axis item change moves the elements, so the links are animated to match and both
        // separator sets are rebuilt.
        allElementsLink.updateAnimated();
        separatorsLayer.updateSeparatorsHorizontal();
        separatorsLayer.updateSeparatorsVertical();
    }

    @Override
    public void updateYAxisItemChange() throws Exception {
        super.updateYAxisItemChange();
        // Same follow-up as for an X-axis item change.
        allElementsLink.updateAnimated();
        separatorsLayer.updateSeparatorsHorizontal();
        separatorsLayer.updateSeparatorsVertical();
    }

    public void displayAllElements() throws Exception {
        allEltsNode.displayAllElements();
    }

    /**
     * separates diagram elements according to their values.
     */
    public void addSeparatingLens() {
        separatingLens.addSeparatingLens();
        // Adds the lens drag handler so that dragging updates the lens until removeSeparatingLens
        // takes it off again.
        addInputEventListener(pDragSequenceEventHandler);
    }

    public void removeSeparatingLens() {
        separatingLens.removeSeparatingLens();
        removeInputEventListener(pDragSequenceEventHandler);
    }

    /**
     * convert elements diagram to bar diagram.
     *
     * @param enabledX if component X use bar diagram
     * @param enabledY if component Y use bar diagram
     */
    public void setBarDiagram(boolean enabledX, boolean enabledY) throws Exception {
        getAllElementsNode().setBarDiagram(enabledX, enabledY);
    }

    public AllElementsNode getAllElementsNode() {
        return (AllElementsNode) allEltsNode;
    }

    @Override
    public void selectElement(CategoryViewNode node) {
        // Link nodes are handled by the link layer, and every other node by the element layer.
        if (node instanceof LinkNode) {
            getAllElementsLink().selectElement(node);
        } else {
            getAllElementsNode().selectElement(node);
        }
    }

    @Override
    public void unselectElement(CategoryViewNode node) {
        if (node instanceof LinkNode) {
            getAllElementsLink().unselectElement(node);
        } else {
            getAllElementsNode().unselectElement(node);
        }
    }

    public ItemsRawValues getValuesOfElement(CategoryViewNode node) throws Exception {
        return (ItemsRawValues) getAllEltsNode().getValuesOf(node);
    }

    public LinksRawValues getValuesOfLink(LinkNode node) throws Exception {
        return getAllElementsLink().getValuesOf(node);
    }

    @Override
    public void setDisplayValues(boolean[] displaySelection) throws Exception {
        // displaySelection needs at least 9 entries. Entries 0 to 6 go to the elements, and
        // entries 7 and 8 of this 9-slot array stay false.
        boolean[] elementsSelection = new boolean[9];
        for (int i = 0; i < 7; i++) {
            elementsSelection[i] = displaySelection[i];
        }
        // The last two flags, indexes 7 and 8, control the link display.
        boolean[] linksSelection = {displaySelection[7], displaySelection[8]};

        allEltsNode.setDisplayValues(elementsSelection);
        allElementsLink.setDisplayValues(linksSelection);
    }

    @Override
    public <T> ItemDescr<T> getXAxisItem() {
        return getAssociations().getXAxisItem();
    }

    @Override
    public <T> ItemDescr<T> getYAxisItem() {
        // The Y axis comes from the main-panel specific association, while the X axis uses the
        // shared one.
        return getAssociations().getYAxisMainPanelItem();
    }

    @Override
    public VisualAttribute getXAxis() {
        return getAssociations().getXAxis();
    }

    @Override
    public VisualAttribute getYAxis() {
        return getAssociations().getYAxisMainPanel();
    }

    public AllElementsLink getAllElementsLink() {
        return allElementsLink;
    }

}
