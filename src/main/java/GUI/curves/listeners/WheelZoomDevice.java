/*
 * Zooms a curve node about the mouse position on each wheel rotation, then refreshes the axis tick
 * labels.
 */
package GUI.curves.listeners;

import GUI.curves.Curve;
import GUI.curves.components.AxeNode;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PAffineTransform;

import edu.umd.cs.piccolo.util.PAffineTransformException;
import java.awt.geom.Point2D;
import java.io.Serializable;

public class WheelZoomDevice<T extends Curve> extends PBasicInputEventHandler implements Serializable {

    PCamera camera;
    private T allEltsNode;
    private AxeNode axes;
    // the zooming event handler will set the scale for this Pnode
    private double zoomIncrement = 0.05;
    private double zoom;

    public WheelZoomDevice(PCamera camera,  T allEltsNode) {
        this.camera = camera;
        // Requires the camera's first child to be an AxeNode; otherwise the cast throws
        // ClassCastException.
        axes = (AxeNode)camera.getChild(0);
        this.allEltsNode = allEltsNode;
    }

    public void mouseWheelRotated(final PInputEvent e) {
        int rot = e.getWheelRotation();
        if (rot == 0) {
            return;
        }
        Point2D center;
        try {
            // The pointer position is mapped back through the camera transform so zooming centres
            // on the point under the cursor.
            center = camera.getTransform().inverseTransform(
                    e.getPositionRelativeTo(camera.getParent()), null);
        } catch (PAffineTransformException ee) {
            System.out.println("Camera transform cannot be inverted.");
            return;
        }

        zoom = 1;

        // incrementally set zoom
        double zoomFactorInc = rot > 0 ? 1 + zoomIncrement : 1 / (1 + zoomIncrement);
        // need to use absolute value of mouseWheel rotation here for repetitions
        rot = Math.abs(rot);
        for (int j = 0; j < rot; j++) {
            // increment zoom as necessary.
            zoom *= zoomFactorInc;
        }

        PAffineTransform transform = new PAffineTransform();
        transform.scaleAboutPoint(
                zoom,
                center.getX(),
                center.getY());
        // Scaling is put before the curve's own transform, so it happens about the centre in outer
        // coordinates.
        transform.concatenate(allEltsNode.getTransform());
        allEltsNode.setTransform(transform);
        axes.DashesScaleConfiguration(allEltsNode);
    }

}
