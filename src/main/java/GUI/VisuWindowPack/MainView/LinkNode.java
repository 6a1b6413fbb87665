package GUI.VisuWindowPack.MainView;

import ComponentsClasses.ExceptionSending;
import ComponentsClasses.InfoNode;
import ComponentsClasses.LinkElements;
import ComponentsClasses.Values.LinkValues;
import ComponentsClasses.Values.LinksRawValues;

import Computation.LinkData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.components.Associations;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolox.nodes.PLine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Graphic display of Links, as line.
 * Composed by  a PLine, which references {@link LinkData}, and {@link ElementNode}
 *
 * {@link LinkValues} are calculated from {@link LinksRawValues} according to: {@link Associations}.
 */
public class LinkNode <L extends Number,T> extends PLine implements CategoryViewNode<L,T>{

    /**
     * The end nodes are looked up once, at construction. The listeners below are attached to them,
     * so parent must already hold an ElementNode for both ends.
     */
    AllElementsLink                 parent;
    ElementNode                     eltFrom, eltTo;
    public LinkData                 element;
    private boolean                 hide                = false;
    InfoNode                        infoNode;
    PropertyChangeListener          fromListener, toListener;

    public LinkNode(AllElementsLink allElementsLink,PLayer infoLayer, LinkData<L,T> element){

        super();

        parent              = allElementsLink; // Father
        this                .element     = element;
        eltFrom             = parent.getElementNode(element.getID().getEltFrom()); // Links are displayed : from elt toward elt.
        eltTo               = parent.getElementNode(element.getID().getEltTo());

        // These points are placeholders at the origin until updatePosition runs, at the end of
        // construction and after the bounds of an end node change.
        addPoint(0, 0, 0); // Init Line between au two elements.
        addPoint(1, 0, 0); // Need to initiate at least 2 points otherwise, line is not drawn.

        infoNode            = new InfoNode();//Info node displaying "last" values on mouse over.
        infoLayer           .addChild(infoNode);

        addInputEventListener(new PDragSequenceEventHandler() {// Used to get data on mouse over link.

            @Override
            public void mouseEntered(PInputEvent event) {
                 try {
                     parent.getCategoryView().getCategoryWindow().selectLink(LinkNode.this); 
                    displayMouseInfoNode(true); }
                    catch (Exception ex) { ExceptionSending.display(ex); }
            }

            @Override
            public void mouseExited(PInputEvent event) {
                try {
                    parent.getCategoryView().getCategoryWindow().unselectLink(LinkNode.this);
                    displayMouseInfoNode(false); }
                    catch (Exception ex) { ExceptionSending.display(ex); }
            }

            @Override
            public void mouseDragged(PInputEvent event) {updateInfoNodePosition();} // Keeps the info node next to the link while dragging.
            @Override
            public void mouseClicked(PInputEvent e){}

        });

        // A "bounds" change on either end node recomputes both points, so the line follows
        // whichever end is moved.
        eltFrom  .addPropertyChangeListener("bounds", fromListener = new PropertyChangeListener() { // If a node is moved, update position.
        @Override
        public void propertyChange(PropertyChangeEvent evt) {updatePosition();}

        });

        eltTo  .addPropertyChangeListener("bounds", toListener = new PropertyChangeListener() { // If a node is moved, update position.
        @Override
            public void propertyChange(PropertyChangeEvent evt) {updatePosition();}

        });
        updatePosition();

    }

    
    @Override
    public LinkElements getId () {return element.getID();}

    @Override
    public String getName(){ return eltFrom.getName() + " - " + eltTo.getName(); }

    /**
     * Point 0 is always the center of the from element and point 1 the center of the to element,
     * which keeps the link direction.
     */
    private void updatePosition(){
        setPoint(0, eltFrom.getCenter().getX(),eltFrom.getCenter().getY());
        setPoint(1, eltTo.getCenter().getX(),  eltTo.getCenter().getY());
    }

    /**
     * Missing raw values, or raw values with a null entry, draw the link with zero values. Values
     * out of range are zeroed instead of scaled.
     */
    public void update(Associations associations, L timeStepMax) throws Exception {

        LinksRawValues rawValues = element.StepValue(associations, timeStepMax);
        LinkValues values   = null;

        if ((rawValues != null)&&(! rawValues.containsNullValue())){
            values          = new LinkValues(associations, rawValues);
            if ( values != null && values.areValuesInRange(associations) )
                values      .setScaledValues(associations);
            else values     .setToZero(); // Somehow, the values are not in the appropriate range.
        } else{
            values          = LinkValues.Zero();
        }

        DisplayLine (values.getLinkSize().floatValue(), values.getLinkColor().floatValue());
        // The info text shows the raw values, not the scaled ones, and receives null when
        // StepValue returned null.
        updateDisplayedValues(rawValues);

    }

    /**
     * linkSize is the stroke width. A negative width makes BasicStroke throw, and that is rethrown
     * through ExceptionSending.
     */
    public void DisplayLine(float linkSize, float linkColor) throws Exception{

         if (! hide){
             try { this.setStroke(new BasicStroke(linkSize)); }
             catch (Exception e){ throw ExceptionSending.send("Trying to assign a negativ value to a link size.", e); }
         }else{
             setStroke(new BasicStroke(0));
         }

        // The hue is 1 - linkColor with fixed saturation 0.6 and brightness 0.8. For example, 0.25
        // gives hue 0.75. Color.getHSBColor uses only the fractional part of the hue, so linkColor
        // 0 and 1 give the same hue.
        this.setStrokePaint(Color.getHSBColor(1-linkColor,0.6f, 0.8f ));
    }

    @Override
    public void selectElement() { }

    @Override
    public void unselectElement() { }

    @Override
    public void setHide(boolean hide) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public LinksRawValues getRealValues(double timeStepMax, Associations associations) throws Exception {
        // Returns the unscaled values straight from the data element.
        return element.StepValue(associations, timeStepMax);
    }

    protected void updateDisplayedValues(LinksRawValues itemsRawValues) {
        if (! hide){
            infoNode                        .setText(getName(), itemsRawValues, parent.getDisplayNodeValuesSelection());
            updateInfoNodePosition          ();
        }
    }


    @Override
    public void updateDisplayedValues(double timeStepMax) throws Exception{
        if (! hide){
            infoNode                        .setText(getName(), getRealValues(timeStepMax, parent.getAssociations()), parent.getDisplayNodeValuesSelection());
            updateInfoNodePosition          ();
        }
    }

    protected void displayMouseInfoNode (boolean display) throws Exception{

        if (display) {
            updateInfoNodePosition  () ; // Maybe the scale/ transformation has changed. We need to repaint the node at the right place.
            updateInfoNode          () ;
        }
        infoNode.displayMouseInfoNode(display);
    }

    protected void updateInfoNode () throws Exception{

        Point2D p = this.getBounds().getCenter2D(); // We want to display data, not screen  coordinate. Need to remove the screen scale.
                // Example: a screen center x of 200 with scale factor 2 gives a data coordinate of
                // 100.
                p.setLocation(p.getX() / parent.getXAxis().getScale().getScaleFactor(), p.getY() / parent.getYAxis().getScale().getScaleFactor());
        String valueX       = parent.getXAxisItem().        getData_String(p.getX());
        String valueY       = parent.getYAxisItem().        getData_String(p.getY());

        infoNode.setLinesText(valueX, valueY);
    }

    protected void updateInfoNodePosition () {
        infoNode.   setPosition(this.getGlobalFullBounds().getCenter2D()); // Global bounds is the real bound, if the panel is zoom and repositioned.
    }


    /**
     * The info node lives on the info layer, not under this node, so it must be removed separately
     * or it would stay on screen. The end nodes stop moving the removed link.
     */
    @Override
    public void removeFromParent() {
        removeAllChildren();
        infoNode.removeFromParent();
        eltFrom.removePropertyChangeListener("bounds", fromListener);
        eltTo.removePropertyChangeListener("bounds", toListener);
        super.removeFromParent();
    }

    @Override
    public String toString(){
        return getName();
    }

}
