/*
 * Handles mouse input on a time-view layer. A right-click on a line node that is not a computed
 * curve opens an options popup for that node at the click position, and any drag pans the whole
 * layer. The popup is created only in init, so init must run before the first such right-click.
 */
package GUI.VisuWindowPack.CommonComponents.listeners;

import ComponentsClasses.ExceptionSending;

import Computation.AllElementData;
import Computation.AllItems;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.TimeView.Component.PopupMenuOptions;
import GUI.VisuWindowPack.TimeView.ComputedCurves.ComputedCurve;
import GUI.VisuWindowPack.TimeView.LineNode;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.Component;

public class NodeDragHandler extends PDragSequenceEventHandler {

    protected PLayer layer;

    private PopupMenuOptions popup;

    public NodeDragHandler(PLayer layer) {
        this.layer = layer;
    }

    public void init(AllElementData allEltData, AllItems items, CategoryView view) {
        popup = new PopupMenuOptions(items.getItems(), allEltData, view);
    }

    @Override
    public void mouseClicked(PInputEvent e) {
        PNode node = e.getPickedNode();
        // Computed curves pass the LineNode test too, so they are excluded here and never get this
        // popup.
        if (e.isRightMouseButton() && node instanceof LineNode && !(node instanceof ComputedCurve)) {
            popup.setNode((CategoryViewNode) node);
            popup.show((Component) e.getComponent(), (int) e.getCanvasPosition().getX(), (int) e.getCanvasPosition().getY());
        }
    }

    @Override
    public void mouseDragged(PInputEvent event) {
        try {
            PAffineTransform transform = new PAffineTransform();
            // The drag delta is placed in front of the layer's current transform, so it moves the
            // layer in its parent's space and is not scaled by the current zoom.
            transform.translate(event.getDelta().width, event.getDelta().height);
            transform.concatenate(layer.getTransform());
            layer.setTransform(transform);
        } catch (Exception ex) {
            // A failed drag step is reported and leaves the layer's transform as it was.
            ExceptionSending.display(ex);
        }
    }

}
