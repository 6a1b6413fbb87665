/*
 * Zooms a layer with the mouse wheel while keeping the point under the cursor fixed. Each event
 * maps the cursor through the inverse camera transform and turns the number of wheel notches into
 * a scale factor. It then puts a scale about that point in front of the layer's existing
 * transform, so successive wheel events compound.
 */
package GUI.VisuWindowPack.CommonComponents.listeners;

import ComponentsClasses.ExceptionSending;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import edu.umd.cs.piccolo.util.PAffineTransformException;
import java.awt.geom.Point2D;

public class WheelZoomDevice implements MouseWheelListener {

    protected PCanvas aCanvas;
    protected PLayer layer;

    public static final double zoomIncrement = 0.05;
    protected double zoom;

    public WheelZoomDevice(PCanvas aCanvas, PLayer layer) {
        this.aCanvas = aCanvas;
        this.layer = layer;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        try {
            int rot = e.getWheelRotation();

            if (rot == 0) {
                return;
            }

            Point2D center;
            try {
                center = aCanvas.getCamera().getTransform().inverseTransform(e.getPoint(), null);
            } catch (PAffineTransformException ee) {
                System.out.println("Camera transform cannot be inverted.");
                return;
            }

            // The zoom field is reset on every event, so it only holds the factor of the last
            // wheel movement.
            zoom = 1.0;
            //if zoom in
            double zoomFactorInc;
            if (rot > 0) {
                zoomFactorInc = 1 + zoomIncrement;
            } else {
                zoomFactorInc = 1 / (1 + zoomIncrement);
            }
            rot = Math.abs(rot);

            // The factor compounds once per notch: a rotation of 3 gives 1.05^3 ≈ 1.158 and a
            // rotation of -2 gives (1/1.05)^2 ≈ 0.907.
            for (int j = 0; j < rot; j++) {
                zoom = zoom * zoomFactorInc;
            }

            PAffineTransform transform = new PAffineTransform();
            transform.scaleAboutPoint(zoom, center.getX(), center.getY());
            // Scaling about the mapped cursor point before the old transform keeps that point on
            // screen where it was.
            transform.concatenate(layer.getTransform());

            layer.setTransform(transform);
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

}
