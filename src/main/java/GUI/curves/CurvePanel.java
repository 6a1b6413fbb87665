/*
 * Builds one movable, resizable panel that shows a single item's curve from a shared multi-key
 * map. The panel holds a colored frame and a camera, and the camera shows a layer with the curve
 * and the axes. DisplayCurve scales the points into a 360-unit square and moves the curve to its
 * smallest x. layoutChildren flips and stretches the camera whenever the panel is resized.
 * Dragging inside the camera pans the curve and redraws the axes, and wheel and property listeners
 * keep the axes in step with the curve.
 */
package GUI.curves;

import ComponentsClasses.MultiMap.MultiTreeMap;

import GUI.curves.components.AxeNode;
import GUI.curves.listeners.NodePropertyChange;
import GUI.curves.listeners.WheelZoomDevice;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.util.PAffineTransform;
import edu.umd.cs.piccolox.handles.PBoundsHandle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Set;

public class CurvePanel<T extends Number> extends PPath {

    //<editor-fold defaultstate="collapsed" desc="ConstantValues">
    final int AXE_DIST_FROM_EDGE = 15;
    int MIN_VALUE_SIZE_DRAWING = 1;
    int MAX_VALUE_SIZE_DRAWING = 50;
    int MIN_VALUE_COLOR_DRAWING = 1;
    int MAX_VALUE_COLOR_DRAWING = 360;
//</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Attributes">
    private AxeNode axes;
    public Curve curve;
    public int curveCode;
    public PCamera camera;
    PPath coloredStroke;
    public double scaleX, scaleY;
    /**
     * These extremes carry over between DisplayCurve calls: minX starts at the largest double so
     * the first key replaces it, and maxX and maxY start at 0.
     */
    public double minX = Double.MAX_VALUE, maxX = 0;
    public double maxY = 0;
    public boolean maxChanged = false;
    double height, width;

    //</editor-fold>
    public CurvePanel(MultiTreeMap<T, Number> data, int curveCode) {
        this.curveCode = curveCode;
        this.setPathToRectangle(0, 0, 400, 400);
        this.setPaint(Color.white);
        PBoundsHandle.addBoundsHandlesTo(this);
        this.setTransparency(0.7f);

        // The thick frame sits 10 units inside the panel and takes the curve's color, and it is
        // not pickable so clicks fall through to the panel or camera.
        coloredStroke = PPath.createRectangle(10, 10, 380, 380);
        coloredStroke.setStroke(new BasicStroke(10));
        coloredStroke.setPickable(false);
        this.addChild(coloredStroke);

        camera = new PCamera();
        camera.setBounds(0, 0, 380, 380);
        camera.setPaint(Color.white);
        camera.addInputEventListener(new PaneSelectedListener());
        this.addChild(camera);

        PLayer layer = new PLayer();
        camera.addLayer(layer);

        curve = new Curve();
        curve.setPickable(false);
        // The curve must exist before DisplayCurve runs, because DisplayCurve sets the curve's
        // transform, points and offset.
        DisplayCurve(data, curveCode);
        layer.addChild(curve);

        // The axes are children of the camera and not of the layer, so panning the curve's
        // transform does not move them. The drag handler redraws them instead.
        axes = new AxeNode(new Dimension(380, 380));
        camera.addChild(axes);

        this.addInputEventListener(new WheelZoomDevice<>(camera, curve));
        this.addPropertyChangeListener(new NodePropertyChange(axes, curve));

    }

    @Override
    public void layoutChildren() {
        // The frame and camera are recomputed only when the panel's bounds change. They keep a
        // 5-unit and a 10-unit margin.
        if (getBoundsChanged()) {
            coloredStroke.setBounds(getBounds().x + 5, getBounds().y + 5, getBounds().width - 10, getBounds().height - 10);
            PAffineTransform affineTransform = new PAffineTransform();
            // The negative y scale flips the camera so values grow upward, and the offset puts its
            // origin at the bottom-left corner. For bounds 0,0,400,400 the scale is 1 and -1 and
            // the offset is (10, 390).
            affineTransform.scale((getBounds().width - 20) / 380, -(getBounds().height - 20) / 380);
            affineTransform.setOffset(getBounds().x + 10, getBounds().y + getBounds().getHeight() - 10);
            camera.setTransform(affineTransform);
        }
    }

    /**
     * Pans the curve when the drag lands on the camera itself and not on a node inside it.
     */
    public class PaneSelectedListener extends PDragSequenceEventHandler {

        @Override
        public void mouseDragged(PInputEvent e) {
            if (e.getPickedNode() instanceof PCamera) {
                PCamera source = (PCamera) e.getPickedNode();

                // The camera's parent is this panel, which is raised above the other panels while
                // it is dragged.
                source.getParent().moveToFront();
                PAffineTransform transform = new PAffineTransform();
                transform.translate(e.getDelta().width, e.getDelta().height);
                // The translation is put before the curve's existing transform, so the shift
                // happens after the curve's own scaling. The curve moves by the raw delta, not by
                // the delta times the scale.
                transform.concatenate(curve.getTransform());
                curve.setTransform(transform);
                axes.DashesScaleConfiguration(curve);
            }

        }
    }

    //collects the points of the item, scales them to the panel and shifts the curve to its smallest x value
    public void DisplayCurve(MultiTreeMap<T, Number> data, int itemCode) {

        Set<T> timeValues = data.keySet();
        int size = timeValues.size();

        float[] xx = new float[size];
        float[] yy = new float[size];

        Iterator<T> it = timeValues.iterator();
        int i = 0;
        while (it.hasNext()) {
            T valueX = it.next();
            xx[i] = valueX.floatValue();

            if (xx[i] > maxX) {
                maxX = xx[i];
            }

            if (xx[i] < minX) {
                minX = xx[i];
            }

            // Each y value is the entry stored for this item under the same key as x.
            yy[i] = data.get(valueX, itemCode).floatValue();

            if (yy[i] > maxY) {
                maxY = yy[i];
            }
            i++;
        }
        // maxX becomes the x range, and both axes are scaled to fill 360 units. For keys from 10
        // to 50 and a highest y of 90, the range is 40, scaleX is 9 and scaleY is 4.
        maxX = maxX - minX;
        scaleX = 360 / maxX;
        scaleY = 360 / maxY;

        PAffineTransform affineTransform = new PAffineTransform();
        affineTransform.scale(scaleX, scaleY);
        curve.setTransform(affineTransform);
        // The larger of the two scales sets the stroke, so the line stays thin along the more
        // magnified axis.
        curve.DisplayCurve(xx, yy, Math.max(scaleX, scaleY));
        // The shift is minX converted with the node's scale, which moves the smallest key toward
        // the camera's x origin.
        curve.setOffset(-(minX * curve.getScale()), 0);
    }

    public void setColorToCurve(Color color) {
        curve.setStrokePaint(color);
        coloredStroke.setStrokePaint(color);
    }

    public void setTransparencyToCurve(float transparency) {
        this.setTransparency(transparency);
    }

    /**
     * Matches the panel itself, its curve and every node under the panel, so the canvas can map a
     * picked node back to its panel.
     */
    public boolean contains(Object object) {

        if (object == this || object == curve || object instanceof PNode && isAncestorOf((PNode) object)) {
            return true;
        }

        return false;
    }
}
