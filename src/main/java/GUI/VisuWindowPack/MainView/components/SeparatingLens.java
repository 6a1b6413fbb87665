package GUI.VisuWindowPack.MainView.components;

import ComponentsClasses.ExceptionSending;

import GUI.VisuWindowPack.MainView.AllElementsNode;
import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.VisuWindowPack.MainView.ElementNode;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;

/**
 * A round lens fixed in the middle of the main view's axes. The elements whose centre lies under
 * it are set apart on a grid inside it, in the order of their places (by X, then by Y), so that
 * elements on top of each other can be told apart. Dragging the elements under the lens updates
 * it; removing the lens puts the elements back at their places.
 */
public class SeparatingLens {

    private final CategoryMainView view;
    private final AllElementsNode allElementsNode;
    private final PPath lens = new PPath();
    private Point2D center;
    private double radius;
    /**
     * The elements set apart, to be put back.
     */
    private final ArrayList<ElementNode> separated = new ArrayList<ElementNode>();

    public SeparatingLens(CategoryMainView view, AllElementsNode allElementsNode) {
        this.view = view;
        this.allElementsNode = allElementsNode;
        lens.setPaint(new Color(255, 255, 200, 80));
        lens.setStroke(new PFixedWidthStroke(2));
        lens.setStrokePaint(Color.gray);
        lens.setPickable(false);
    }

    public void addSeparatingLens() {
        Dimension axes = view.getAxeSize();
        center = new Point2D.Double(axes.getWidth() / 2, axes.getHeight() / 2);
        radius = Math.min(axes.getWidth(), axes.getHeight()) / 5;
        lens.setPathToEllipse((float) (center.getX() - radius), (float) (center.getY() - radius),
                (float) (2 * radius), (float) (2 * radius));
        // on the camera, like the axes: it stays in place when the elements are dragged
        view.getCamera().addChild(lens);
        update();
    }

    public void removeSeparatingLens() {
        putBack();
        lens.removeFromParent();
    }

    /**
     * Puts back the elements set apart, then sets apart those now under the lens.
     */
    public void update() {
        putBack();
        PCamera camera = view.getCamera();
        ArrayList<ElementNode> under = new ArrayList<ElementNode>();
        ListIterator<?> it = allElementsNode.getChildrenIterator();
        while (it.hasNext()) {
            ElementNode node = (ElementNode) it.next();
            if (node.getVisible() && camera.viewToLocal(node.getGlobalFullBounds().getCenter2D()).distance(center) <= radius) {
                under.add(node);
            }
        }
        Collections.sort(under, new Comparator<ElementNode>() {

            @Override
            public int compare(ElementNode a, ElementNode b) {
                int byX = Double.compare(a.getCenter().getX(), b.getCenter().getX());
                return byX != 0 ? byX : Double.compare(a.getCenter().getY(), b.getCenter().getY());
            }
        });

        // a square grid in the square inscribed in the lens, from its bottom left corner
        int columns = (int) Math.ceil(Math.sqrt(under.size()));
        double side = radius * Math.sqrt(2);
        double cell = side / Math.max(1, columns);
        for (int i = 0; i < under.size(); i++) {
            ElementNode node = under.get(i);
            Point2D place = new Point2D.Double(
                    center.getX() - side / 2 + cell * (i / columns + 0.5),
                    center.getY() - side / 2 + cell * (i % columns + 0.5));
            Point2D local = allElementsNode.globalToLocal(camera.localToView(place));
            node.setBounds(local.getX() - node.getWidth() / 2, local.getY() - node.getHeight() / 2,
                    node.getWidth(), node.getHeight());
            separated.add(node);
            try {
                // its label follows it
                node.updateDisplayedValues(view.getCurrentTimeStep());
            } catch (Exception ex) {
                ExceptionSending.display(ex);
            }
        }
    }

    /**
     * The elements set apart go back to their values at the player's time.
     */
    private void putBack() {
        for (ElementNode node : separated) {
            try {
                node.update(allElementsNode.getAssociations(), view.getCurrentTimeStep(), 0);
            } catch (Exception ex) {
                ExceptionSending.display(ex);
            }
        }
        separated.clear();
    }
}
