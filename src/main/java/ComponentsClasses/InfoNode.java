package ComponentsClasses;

import ComponentsClasses.Values.RawValues;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;

/**
 * The label of a node, on the upper layer of a view: the node's name and the values chosen for
 * display, plus the place of the mouse on the axes while the mouse is over the node. It is shown
 * while the mouse is over the node, and all the time while it shows a chosen value.
 */
public class InfoNode extends PNode {

    private static final Color BACKGROUND = new Color(255, 255, 225, 220);
    /**
     * Distance from the node's centre, in pixels.
     */
    private static final double GAP = 8;
    private final PText text = new PText();
    private String valuesText = "";
    private String linesText = "";
    private boolean mouseOver = false;
    private boolean showsValues = false;
    private Point2D position = new Point2D.Double();

    public InfoNode() {
        text.setFont(new Font("Arial", Font.PLAIN, 11));
        addChild(text);
        setPaint(BACKGROUND);
        // The label must not take the mouse from the node under it.
        setPickable(false);
        setChildrenPickable(false);
        // The camera flips y: the label is flipped back, as the axis texts.
        PAffineTransform flip = new PAffineTransform();
        flip.scale(1, -1);
        setTransform(flip);
        setVisible(false);
    }

    /**
     * The name, then one line per display value selected: its item's name and the value as the
     * item shows it. Values, selection, or both may be null: then only the name is written.
     */
    public void setText(String name, RawValues values, boolean[] selection) {
        StringBuilder s = new StringBuilder(name);
        showsValues = false;
        if (values != null && selection != null && !values.containsNullValue()) {
            for (int i = 0; i < values.size() && i < selection.length; i++) {
                if (selection[i] && values.getItem(i) != null) {
                    s.append('\n').append(values.getItem(i).getName()).append(": ")
                            .append(values.getItem(i).getData_String(values.getValue(i).doubleValue()));
                    showsValues = true;
                }
            }
        }
        valuesText = s.toString();
        refresh();
    }

    /**
     * The place of the mouse on the two axes, shown while the mouse is over the node.
     */
    public void setLinesText(String x, String y) {
        linesText = "X = " + x + "\nY = " + y;
        refresh();
    }

    /**
     * Places the label above and right of a point of the upper layer, where the view does not
     * clip it (the view shows nothing below or left of its axes).
     */
    public void setPosition(Point2D p) {
        position = p;
        place();
    }

    private void place() {
        setOffset(position.getX() + GAP, position.getY() + GAP + text.getHeight());
    }

    public void displayMouseInfoNode(boolean display) {
        mouseOver = display;
        refresh();
    }

    private void refresh() {
        text.setText(mouseOver && !linesText.isEmpty() ? valuesText + "\n" + linesText : valuesText);
        setBounds(text.getBounds());
        place();
        setVisible(mouseOver || showsValues);
        if (getVisible()) {
            moveToFront();
        }
    }
}
