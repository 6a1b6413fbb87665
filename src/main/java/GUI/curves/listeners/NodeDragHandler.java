/*
 * Pans a curve node by mouse drag, then refreshes the axis tick labels to match the new position.
 */
package GUI.curves.listeners;

import GUI.curves.Curve;
import GUI.curves.components.AxeNode;

import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.io.Serializable;

public class NodeDragHandler <T extends Curve> extends PDragSequenceEventHandler implements Serializable {

    private AxeNode axes;
    private T allEltsNode;

    public NodeDragHandler(AxeNode axes, T allEltsNode) {
        this.axes=axes;
        this.allEltsNode = allEltsNode;
    }

    public void mouseDragged(final PInputEvent e) {
        PAffineTransform transform = new PAffineTransform();
        // The drag delta is put before the existing transform, so the shift happens in the
        // parent's units regardless of the node's current zoom.
        transform.translate(e.getDelta().width, e.getDelta().height);
        transform.concatenate(allEltsNode.getTransform());
        allEltsNode.setTransform(transform);
        axes.DashesScaleConfiguration(allEltsNode);
    }
    
}
