/*
 * Displays one data element as a coloured ellipse or rectangle whose position, size, stroke,
 * colour and transparency come from the element's values at a time step, scaled by the view's
 * associations. The update method reads the raw values, chooses the shape and passes the scaled
 * values to config, which animates the node to its new bounds and colour. Each node owns a text
 * info node that lives in a separate info layer and follows the node's centre. Mouse events on the
 * node drive selection, the info display and the popup.
 */
package GUI.VisuWindowPack.MainView;

import ComponentsClasses.ExceptionSending;
import ComponentsClasses.InfoNode;
import ComponentsClasses.Values.ItemsRawValues;
import ComponentsClasses.Values.ItemsValues;

import Computation.ElementData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.MainView.components.SelectedItemActivity;
import GUI.components.Associations;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.activities.PActivity;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * displays an element which has an ID and values associated.
 */
public class ElementNode<L extends Number, T> extends PPath implements CategoryViewNode<L, T>, Serializable {

    AllElementsNode parent;
    public ElementData element;
    private boolean hide = false;
    InfoNode infoNode;
    private double posX = 0;
    private double posY = 0;
    private double sizeX = 0;
    private double sizeY = 0;
    /**
     * Whether the last values fell inside the associations' ranges; out-of-range nodes are drawn
     * faded.
     */
    private boolean isInRange = false;
    /**
     * Highlight activity of the current selection; unselectElement needs a prior selectElement.
     */
    PActivity activity;

    public ElementNode(AllElementsNode parent, PLayer infoLayer, ElementData element) {
        this.parent = parent;
        this.element = element;

        // A tiny placeholder ellipse; update resizes it through animateToBounds.
        setPathToEllipse(0F, 0F, 0.1f, 0.1f);

        setStroke(null);
        setPaint(Color.white);

        infoNode = new InfoNode();
        // The info node lives in another layer, so removeFromParent has to detach it explicitly.
        infoLayer.addChild(infoNode);

        addInputEventListener(new PDragSequenceEventHandler() {

            public void mouseEntered(PInputEvent event) {
                try {
                    parent.getCategoryView().getCategoryWindow().selectElement(ElementNode.this);
                    displayMouseInfoNode(true);
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }

            public void mouseExited(PInputEvent event) {
                try {
                    parent.getCategoryView().getCategoryWindow().unselectElement(ElementNode.this);
                    displayMouseInfoNode(false);
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }

            // Keeps the info text centred on the node while it is dragged.
            public void mouseDragged(PInputEvent event) {
                updateInfoNodePosition();
            }

            public void mouseClicked(PInputEvent e) {
                if (e.isRightMouseButton()) {
                    parent.getCategoryView().showPopup(ElementNode.this, e.getCanvasPosition());
                }
            }
        }
        );
    }

    public Object getId() {
        return element.getID();
    }

    public String getName() {
        return getId().toString();
    }

    public <I extends Number> void update(Associations associations, double timeStepMax, int transitionDuration) throws Exception {
        ItemsRawValues rawValues = element.StepValue(associations, timeStepMax);
        ItemsValues values = null;

        // Null or partially null values leave values null, which makes config hide the node.
        if (rawValues != null && !rawValues.containsNullValue()) {
            values = new ItemsValues(associations, rawValues);
            isInRange = values.areValuesInRange(associations);
            values.setScaledValues(associations);

            if (!parent.barDiagramX && !parent.barDiagramY) {
                if (!associations.isShapeDefined() || associations.getShape().getRange().isExtentNull()) {
                    setPathToEllipse();
                } else {
                    // Ellipse when no shape is defined or the shape range is empty. If the range
                    // minimum equals the separating value, every node is a rectangle; otherwise
                    // values at or below it are ellipses and values above it are rectangles. With
                    // a separating value of 5 and a minimum of 0, a shape of 3 gives an ellipse
                    // and 7 a rectangle.
                    if (associations.getShape().getRange().getMin().doubleValue() == associations.getSeparateShapeValue()) {
                        setPathToRectangle();
                    } else if (values.getShape().doubleValue() <= associations.getSeparateShapeValue()) {
                        setPathToEllipse();
                    } else {
                        setPathToRectangle();
                    }
                }
            } else {
                // Bar diagrams always use rectangles.
                setPathToRectangle();
            }
        }

        config(values, transitionDuration);
        updateDisplayedValues(rawValues);
    }

    private void config(ItemsValues eltScaledValues, int transitionDuration) {
        // Hidden nodes are also made unpickable so that they get no mouse events.
        if (hide || eltScaledValues == null) {
            setVisible(false);
            setPickable(false);
        } else {
            setVisible(true);
            setPickable(true);
            // Shifts by half the size so the node is centred on its scaled coordinate; x = 100
            // with a width of 20 gives posX = 90.
            posX = eltScaledValues.getXAxis().doubleValue() - eltScaledValues.getSizeX().doubleValue() / 2;
            posY = eltScaledValues.getYAxis().doubleValue() - eltScaledValues.getSizeY().doubleValue() / 2;
            sizeX = eltScaledValues.getSizeX().doubleValue();
            sizeY = eltScaledValues.getSizeY().doubleValue();

            // Stretches the node to the origin's Y: posY 90 with sizeY 20 and an origin at 50
            // gives posY 50 and sizeY 60, spanning 50 to 110.
            if (parent.barDiagramX) {
                Point2D origine2D = parent.getOrigin();
                sizeY = sizeY + (posY - origine2D.getY());
                posY = origine2D.getY();
            }
            if (parent.barDiagramY) {
                Point2D origine2D = parent.getOrigin();
                sizeX = sizeX + (posX - origine2D.getX());
                posX = origine2D.getX();
            }
            if (isStrokeEnabled()) {
                setStroke(new BasicStroke(eltScaledValues.getStrokeSize().floatValue()));
                // A stroke colour of -1 means black; other values map to hue 1 - value.
                if (eltScaledValues.getStrokeColor().doubleValue() != -1) {
                    setStrokePaint(Color.getHSBColor(1 - eltScaledValues.getStrokeColor().floatValue(), .6f, .8f));
                } else {
                    setStrokePaint(Color.black);
                }
            } else {
                setStroke(null);
            }

            if (isInRange) {
                setTransparency(1f);
            } else {
                setTransparency(0.2f);
            }

            animateToColor(Color.getHSBColor(eltScaledValues.getColor().floatValue(), 1, 1), transitionDuration);
        }
        // Runs even when hidden, using the last stored position and size.
        animateToBounds(posX, posY, sizeX, sizeY, transitionDuration);
    }

    public void setPathToRectangle() {
        // Rebuilds the path inside the current bounds, so switching shape keeps the position and
        // size until the next animation.
        super.setPathToRectangle((float) this.getBounds().x, (float) this.getBounds().y,
                (float) this.getBounds().width, (float) this.getBounds().height);
    }

    public void setPathToEllipse() {
        super.setPathToEllipse((float) this.getBounds().x, (float) this.getBounds().y,
                (float) this.getBounds().width, (float) this.getBounds().height);
    }

    public void selectElement() {
        activity = new SelectedItemActivity(this);
        moveToFront();
        getRoot().getActivityScheduler().addActivity(activity, true);
    }

    public void unselectElement() {
        activity.terminate();
    }

    public Point2D getCenter() {
        return getBounds().getCenter2D();
    }

    public ItemsRawValues getRealValues(double timeStepMax, Associations associations) throws Exception {
        return element.StepValue(associations, timeStepMax);
    }

    public void setHide(boolean hide) {
        this.hide = hide;
        // Hiding takes effect at once, while unhiding waits for the next update.
        if (hide) {
            config(null, 0);
        }
    }

    protected void updateDisplayedValues(ItemsRawValues itemsRawValues) {
        if (!hide) {
            infoNode.setText(getName(), itemsRawValues, parent.getDisplayNodeValuesSelection());
            updateInfoNodePosition();
        }
    }

    public void updateDisplayedValues(double timeStepMax) throws Exception {
        if (!hide) {
            infoNode.setText(getName(), getRealValues(timeStepMax, parent.getAssociations()), parent.getDisplayNodeValuesSelection());
            updateInfoNodePosition();
        }
    }

    protected void displayMouseInfoNode(boolean display) throws Exception {
        if (display) {
            updateInfoNodePosition();
            updateInfoNode();
        }
        infoNode.displayMouseInfoNode(display);
    }

    protected void updateInfoNode() throws Exception {
        Point2D p = getBounds().getCenter2D();
        // Divides the centre by each axis scale factor to return to data units; a centre x of 300
        // with a factor of 2 gives 150, which the axis item then formats as text.
        p.setLocation(p.getX() / parent.getXAxis().getScale().getScaleFactor(), p.getY() / parent.getYAxis().getScale().getScaleFactor());
        String valueX = parent.getXAxisItem().getData_String(p.getX());
        String valueY = parent.getYAxisItem().getData_String(p.getY());
        infoNode.setLinesText(valueX, valueY);
    }

    protected void updateInfoNodePosition() {
        infoNode.setPosition(getGlobalFullBounds().getCenter2D());
    }

    public boolean isStrokeEnabled() {
        return parent.getAssociations().isStrokeEnabled();
    }

    public void removeFromParent() {
        // The info node sits in another layer, so it is removed separately before the node itself.
        removeAllChildren();
        infoNode.removeFromParent();

        super.removeFromParent();
    }

    public String toString() {
        return getName();
    }

}
