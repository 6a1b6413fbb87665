/*
 * Draws a pair of axes over a curve view as Piccolo nodes: a horizontal bar and a rotated vertical
 * bar, each carrying five tick marks with numeric labels and a caption. The tick labels are not
 * fixed. DashesScaleConfiguration maps screen points back through a curve node's transform and
 * rewrites every label, and the listeners in this package call it after each drag, zoom or
 * property change. Captions are set separately through the X and Y text methods.
 */
package GUI.curves.components;

import GUI.curves.Curve;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import edu.umd.cs.piccolo.util.PAffineTransformException;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.text.DecimalFormat;

public class AxeNode extends PNode implements Serializable{

    public final int DASH_NUMBER = 5;
    public final int AXE_THICKNESS = 2;
    public final int DASH_LENGTH = 10;
    public final int AXE_DIST_FROM_EDGE = 15;
    /**
     * Holds the preferred size passed in; its width and height are the screen-space ends of the
     * axes when tick labels are computed.
     */
    public final Dimension MAX_VALUE_AXE_DRAWING;
    public SingleAxeNode axeX;
    public SingleAxeNode axeY;
    PropertyChangeListener changeListener;
    
    public DecimalFormat df = new DecimalFormat("########.00");

    public AxeNode(Dimension preferredSize) {

        MAX_VALUE_AXE_DRAWING = preferredSize;
        //definition of the nodes of the axes
        axeX = new SingleAxeNode(preferredSize.width);
        addChild(axeX);
        // Shifting by half of AXE_THICKNESS centres the two-unit-thick bar on the line through the
        // origin.
        axeX.translate(-1, -1);

        axeY = new SingleAxeNode(preferredSize.height);
        addChild(axeY);
        // A quarter turn lays the second bar along the y direction, and the translate that follows
        // is applied in that rotated frame.
        axeY.rotate(Math.PI / 2);
        axeY.translate(-1, -1);
    }

    public void Rescale(Dimension actualSize) {
    }

    public class SingleAxeNode extends PNode {

        public ScaledDash[] dashes;
        public PText itemText;
        int length;

        public SingleAxeNode(int length) {
            this.length = length;
            /*
             * Sets parameters for this axe
             */
            setPaint(Color.BLACK);
            setBounds(0d, 0d, length, AXE_THICKNESS);
            setPickable(false);

            /*
             * Adds dashes
             */
            dashes = new ScaledDash[DASH_NUMBER];
            for (int i = 0; i < DASH_NUMBER; i++) {
                dashes[i] = new ScaledDash("");
                addChild(dashes[i]);
                // Integer division spaces the ticks evenly from the start: a length of 500 gives
                // ticks at 0, 100, 200, 300 and 400, and none at the far end.
                dashes[i].translate(i * length / DASH_NUMBER, 0);
            }

            itemText = new PText("");
            itemText.setTextPaint(Color.yellow);
            itemText.setPaint(Color.gray);
            itemText.setScale(3);
            addChild(itemText);
            PAffineTransform affineTransform = new PAffineTransform();
            affineTransform.scale(1, -1);
            itemText.setTransform(affineTransform);
            itemText.translate(length - 50, 3);


        }

        public class ScaledDash extends PNode {


            public PText scaleText;

            public ScaledDash(String scaleNumber) {
                setPaint(Color.BLACK);
                // The y range from -5 to 5 makes each tick straddle the axis line.
                setBounds(0d, -DASH_LENGTH / 2, AXE_THICKNESS, DASH_LENGTH);
                scaleText = new PText(scaleNumber + "");


                addChild(scaleText);

                PAffineTransform affineTransform = new PAffineTransform();
                affineTransform.scale(1, -1);
                scaleText.setTransform(affineTransform);
                scaleText.translate(1, 1);
            }
        }

        public void propertyChange(PropertyChangeEvent evt) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    public <T extends Curve> void DashesScaleConfiguration(T allEltsNode) 
    {
        try {
            Point origin = new Point(0, 0);
            // Inverting the curve node's transform turns screen points into curve coordinates, so
            // the labels show data values under the current pan and zoom.
            Point2D origin2D = allEltsNode.
                    getTransform().inverseTransform(origin, null);

            Point endAxeX = new Point(
                    MAX_VALUE_AXE_DRAWING.width, 0);

            Point2D endAxeX2D = allEltsNode.
                    getTransform().inverseTransform(endAxeX, null);
            Point endAxeY = new Point(
                    0, MAX_VALUE_AXE_DRAWING.height);

            Point2D endAxeY2D = allEltsNode.
                    getTransform().inverseTransform(endAxeY, null);


            //reconfigurate the scales of the dashes
            for (int i = 0; i < DASH_NUMBER; i++) {
                // Labels are linearly interpolated: if the origin maps to 10 and the x end maps to
                // 60, the five ticks read 10.00, 20.00, 30.00, 40.00 and 50.00.
                axeX.dashes[i].scaleText.setText(
                        df.format(origin2D.getX() + i * (endAxeX2D.getX() - origin2D.getX()) / DASH_NUMBER));
                axeY.dashes[i].scaleText.setText(
                        df.format(origin2D.getY() + i * (endAxeY2D.getY() - origin2D.getY()) / DASH_NUMBER));
            }

        } catch (PAffineTransformException ee) {
            // On a non-invertible transform the labels keep their previous text.
            System.out.println("Element transform cannot be inverted.");
        }
    }

    public <T extends PNode> void ChangeXItemText(String itemNameX) {
        axeX.itemText.setText(" X = " + itemNameX + " ");
    }

    public <T extends PNode> void ChangeYItemText(String itemNameY) {
        axeY.itemText.setText(" Y = " + itemNameY + " ");
    }
}
