package GUI.VisuWindowPack.TimeView;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.TimeView.Component.PlayingLine;
import GUI.VisuWindowPack.TimeView.Component.PopupMenuOptions;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PLayer;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**This class is the top level panel of the Notion View, when the time axis is enable
 * */
public class CategoryTimeDimensionView extends CategoryView {

    PlayingLine playingLine;

    /** Create a NotionView frame panel
     */
    public CategoryTimeDimensionView() {
        super();

        //Playing line
        final PLayer playingLineLayer = new PLayer();
        // The playing line sits on its own layer, added to both the root and the camera. The
        // camera paints it over the elements without it being a child of allEltsNode.
        getRoot().addChild(playingLineLayer);
        getCamera().addLayer(playingLineLayer);
        playingLine = new PlayingLine();
        playingLineLayer.addChild(playingLine);
        // Copying allEltsNode's transform keeps the playing line aligned with the elements on
        // every pan or zoom. Without it the line would stay fixed on screen.
        allEltsNode.addPropertyChangeListener("transform", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                //layer transform linked to the time elements transform
                playingLineLayer.setTransform(allEltsNode.getTransform());
                //and set the playing panel line to the position in X that is currently playing
                playingLine.updateFromPanelTransform(getCamera().getBounds().getOrigin());
            }
        });
        ///Listener to set the position of the playing line on the current element when resizing the window
        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent evt) {
                // The line is made a ninth taller than the time panel, so a panel height of 90
                // gives a line of 100.
                playingLine.init(getCamera().getBounds().getOrigin(),
                        -allEltsNode.getOffset().getX(),
                        (getAssociations().timePanelSize.getHeight() * 10) / 9);
            }
        });
    }

    @Override
    protected CategoryViewAllNodes getNewNodesLayer() {
        return new AllLinesNode(this);
    }

    /** Update the axes dimension when the window is resized. We have to re-set the new time panel size
     *
     */
    @Override
    public void updateAxeSize() throws Exception {
        //Keep trace of the old the axe size for correct ElementsLayer placement
        //FIXME: we should keep ElementsLayer relative position but not absolute
        if (allEltsNode.getOffset().getX() != 0 || allEltsNode.getOffset().getY() != 0) {
            // Scales the current offset by the new axe size over the old panel size. An x offset
            // of 50 with width going from 500 to 1000 becomes 100. This must run before
            // setTimePanelSize, which overwrites the old size. A zero offset is left unchanged.
            allEltsNode.setOffset(
                    allEltsNode.getOffset().getX() * getAxeSize().getWidth() / getAssociations().timePanelSize.width,
                    allEltsNode.getOffset().getY() * getAxeSize().getHeight() / getAssociations().timePanelSize.height);
        }
        getAssociations().setTimePanelSize(getElementsLayerSize());
        // The parent update runs only after the new time panel size has been stored.
        super.updateAxeSize();
    }

    @Override
    public void init(AllElementData allEltData) throws Exception {
        // The parent init runs first so allEltsNode and the associations are ready before the
        // playing line reads them.
        super.init(allEltData);
        //and set the playing panel line to the position in X that is currently playing
        playingLine.init(getCamera().getBounds().getOrigin(),
                -allEltsNode.getOffset().getX(),
                (getAssociations().timePanelSize.getHeight() * 10) / 9);
        updateInstant();
    }

    @Override
    public void initPopup(CategoryView categoryView, AllElementData allElementData, AllItems allItems) {
        popup = new PopupMenuOptions(getAllItems().getItems(), allElementData, this);
    }

    /** Update the line on the panel, where the playing, if any, is currently
     * @param time : current time
     * @param transitionDuration
     */
    public void updatePlayingLine(double time, int transitionDuration) {
        //update the position is the panel has moved
        playingLine.updateFromPlaying(getCamera().getBounds().getOrigin(),
                getXAxis().getScaledValue(time), transitionDuration);
    }

    /** Add line which is asked to display.
     * Following buttons are added :
     * Average,Min,Max
     * cf items to remove button
     * @param curveName
     */
    public void addLine(String curveName) throws Exception {
        // matches tests the whole string as a regex, so only these exact names add a line. Any
        // other name does nothing.
        if (curveName.matches("Average")) {
            getAllElementsNode().addAverageLine();
        } else if (curveName.matches("Minimum")) {
            getAllElementsNode().addMinLine();
        } else if (curveName.matches("Maximum")) {
            getAllElementsNode().addMaxLine();
        }
    }


    /** Remove line which have been asked to not display anymore
     * @param curveName : the name of the line we do not want to see anymore
     */
    public void RemoveLine(String curveName) {
        getAllElementsNode().RemoveLine(curveName);
    }


    /** Changes the color of a line chen we selected a another color for this line
     * @param lineName
     * @param userColor
     */
    public void ChangeLineColor(String lineName, Color userColor) {
        getAllElementsNode().ChangeLineColor(lineName, userColor);
    }


    /** Change the line transparency when we asked for it
     * @param lineName
     * @param transparency
     */
    public void ChangeLineTransparency(String lineName, float transparency) {
        getAllElementsNode().ChangeLineTransparency(lineName, transparency);
    }

    public void displayAllElements() throws Exception {
        allEltsNode.displayAllElements();
    }

    public AllLinesNode getAllElementsNode() {
        // The cast relies on allEltsNode having been built by getNewNodesLayer, which returns an
        // AllLinesNode.
        return (AllLinesNode) allEltsNode;
    }

    @Override
    public ItemDescr getXAxisItem() {
        return getAssociations().getTimeItem();
    }

    @Override
    public ItemDescr getYAxisItem() {
        return getAssociations().getYAxisTimePanelItem();
    }

    @Override
    public VisualAttribute getXAxis() {
        return getAssociations().getTime();
    }

    @Override
    public VisualAttribute getYAxis() {
        return getAssociations().getYAxisTimePanel();
    }
}
