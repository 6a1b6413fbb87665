/*
 * Groups an X axis and a Y axis under one Piccolo node and keeps their dashes and labels in step
 * with the transform of a CategoryViewAllNodes node. The update taking a Dimension must run before
 * any numeric axis is configured, because it sets DASH_SIZE and sizes both axes. The other update
 * and DashesScaleConfiguration reuse that spacing. Each axis configuration rebuilds the axis's
 * dash nodes, positions them and labels them with values of the item. Errors while placing dashes
 * are reported through ExceptionSending.display rather than thrown.
 */
package GUI.components;

import ComponentsClasses.ExceptionSending;

import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PDimension;

import java.awt.Dimension;
import edu.umd.cs.piccolo.util.PAffineTransformException;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Node grouping both axes for the {@link CategoryMainView}
 *
 */
public class AxeNode extends PNode {

    private static final long serialVersionUID = 1L;
    //number of dashes on the axes
    public static final int DEFAULT_DASH_NUMBER = 5;
    // Percentage of dedicated space to the axe drawing on the panel
    public static final double FACTOR_VALUE_AXE_DRAWING = 0.9;
    /**
     * Spacing between numeric dashes, a quarter of 90% of the panel size. For a width of 800 it is
     * 180, so the five dashes sit at 0, 180, 360, 540 and 720, spanning 720 = 0.9 * 800. It is
     * null until the sizing update runs.
     */
    public PDimension DASH_SIZE;
    
    public SingleAxeNodeX axeX;
    public SingleAxeNodeY axeY;

    // ------ CONSTRUCTOR
    public AxeNode(PCanvas aCanvas, PLayer layer) {
        super();

        axeX = new SingleAxeNodeX(aCanvas, layer);
        addChild(axeX);
        axeX.translate(-1, -1);
        axeY = new SingleAxeNodeY(aCanvas, layer);
        addChild(axeY);
        // A quarter turn makes the Y axis's own x direction run along the parent's y. This is why
        // Y dashes are offset along their own x using the height spacing.
        axeY.rotate(Math.PI/2);
        axeY.translate(-1, -1);
    }

    public void update(Dimension preferredSize, CategoryViewAllNodes allEltsNode, VisualAttribute itemX, VisualAttribute itemY) {
        // DASH_SIZE is computed first because the dash placement reached through the later update
        // call reads it.
        this.DASH_SIZE =
        		new PDimension(preferredSize.width * FACTOR_VALUE_AXE_DRAWING / 4.0,
        					   preferredSize.height * FACTOR_VALUE_AXE_DRAWING / 4.0);
        
        this.axeX.init(preferredSize.width);
        this.axeY.init(preferredSize.height);
        this.update(allEltsNode, itemX, itemY);
    }
    
    public void update(CategoryViewAllNodes allEltsNode, VisualAttribute itemX, VisualAttribute itemY) {
        this.setXItem(allEltsNode, itemX);
        this.setYItem(allEltsNode, itemY);
    }
    
    /**
     * Re-places and relabels the dashes of both axes without touching the axis titles, for use
     * when the element transform has changed.
     */
    public void DashesScaleConfiguration(CategoryViewAllNodes allEltsNode, VisualAttribute itemX, VisualAttribute itemY) {
        this.DashesScaleConfigurationX(allEltsNode, itemX);
        this.DashesScaleConfigurationY(allEltsNode, itemY);
    }
    
    /**
     * 
     * @param allEltsNode
     * @param itemX
     */
    public <T extends PNode> void setXItem(CategoryViewAllNodes allEltsNode, VisualAttribute itemX) {
        // The axis title comes from the item name; the dashes are then rebuilt for that item.
        axeX.setItemText(itemX.getItem().getName());
        this.DashesScaleConfigurationX(allEltsNode, itemX);
    }

    public <T extends PNode> void setYItem(CategoryViewAllNodes allEltsNode, VisualAttribute itemY) {
        axeY.setItemText(itemY.getItem().getName());
        this.DashesScaleConfigurationY(allEltsNode, itemY);
    }
    
    /**
     * Maps a panel point back into the element node's local frame. It returns null when the
     * transform has no inverse, for example a zero scale. The callers below then fail on getX or
     * getY, and their catch reports the error.
     */
    public <T extends CategoryViewAllNodes> Point2D inverseTransform(T allEltsNode, double x, double y) {
    	try {
    		Point2D point = new Point2D.Double(x, y);
    		return allEltsNode.getTransform().inverseTransform(point,null);
    	} catch (PAffineTransformException ex) {
            System.out.println("Element transform cannot be inverted.");
            Logger.getLogger(AxeNode.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
    
    /**
     * Forward mapping from the element node's local frame to its parent frame, the opposite of
     * inverseTransform.
     */
    public <T extends CategoryViewAllNodes> Point2D transform(T allEltsNode, double x, double y) {
    	Point2D point = new Point2D.Double(x, y);
		return allEltsNode.getTransform().transform(point,null);
    }
    
    /**
     * 
     * @param allEltsNode
     * @param itemX
     */
    public <T extends CategoryViewAllNodes> void DashesScaleConfigurationX(T allEltsNode, VisualAttribute itemX) {
        try {
        	Point2D dashCoord;
        	
            // For a numeric item there are always five evenly spaced dashes. Each label is
            // obtained by mapping the dash position back through the transform, converting it with
            // getRealValue and formatting it with getData_String. With a spacing of 180, dash 2
            // sits at 360.
            if (itemX.getItem() instanceof NumericItem) { // if item is Numeric
                this.axeX.setDefaultNbDashes();
                for (int i = 0; i < DEFAULT_DASH_NUMBER; i++) { // for each dash
                    this.axeX.getDash(i).setOffset(i * DASH_SIZE.width, 0);
                    //Computes the actual coordinates of the dash
                    dashCoord = inverseTransform(allEltsNode, i * DASH_SIZE.width, 0);
                    //Computes the dash value from the axe
                    axeX.getDash(i).setText(itemX.getItem().getData_String(itemX.getRealValue(dashCoord.getX())));
                }
            } else {//if item is Alphanumeric
                // For a non-numeric item there is one dash per value. The dash for value index i
                // is placed where its scaled value lands after the forward transform. With zero
                // values, setNbDashes(0) clears the axis and the loop is skipped.
                int nbDashes = itemX.getItem().getNbOfValues();
                this.axeX.setNbDashes(nbDashes);
                for (int i = 0; i < nbDashes; i++) {
                    //Computes the actual coordinates of the dash
                    dashCoord = transform(allEltsNode, itemX.getScaledValue(i), 0);
                    //Places the dash on the axe
                    axeX.getDash(i).setOffset(dashCoord.getX(), 0);
                    axeX.getDash(i).setText(itemX.getItem().getData_String(i));
                }
            }
        } catch (Exception e) {
            ExceptionSending.display(e);
        }
    }
    
    /**
     * 
     * @param allEltsNode
     * @param itemY
     */
    public <T extends CategoryViewAllNodes> void DashesScaleConfigurationY(T allEltsNode, VisualAttribute itemY) {
        try {
        	Point2D dashCoord;
        	
            // This branch mirrors the X case using y coordinates and the height spacing. Offsets
            // are still set on the dash's own x because the Y axis is rotated.
            if (itemY.getItem() instanceof NumericItem) { // if item is Numeric
                this.axeY.setDefaultNbDashes();
                for (int i = 0; i < DEFAULT_DASH_NUMBER; i++) { // for each dash
                    this.axeY.getDash(i).setOffset(i * DASH_SIZE.height, 0);
                    //Computes the actual coordinates of the dash
                    dashCoord = inverseTransform(allEltsNode, 0, i * DASH_SIZE.height);
                    //Computes the dash value from the axe
                    axeY.getDash(i).setText(itemY.getItem().getData_String(itemY.getRealValue(dashCoord.getY())));
                }
            } else {//if item is Alphanumeric
                // Each call to setNbDashes removes the previous dash nodes and creates new ones.
                int nbDashes = itemY.getItem().getNbOfValues();
                this.axeY.setNbDashes(nbDashes);
                for (int i = 0; i < nbDashes; i++) {
                  //Computes the actual coordinates of the dash
                    dashCoord = transform(allEltsNode, 0, itemY.getScaledValue(i));
                    //Places the dash on the axe
                    axeY.getDash(i).setOffset(dashCoord.getY(), 0);
                    axeY.getDash(i).setText(itemY.getItem().getData_String(i));
                }
            }
        } catch (Exception e) {
            ExceptionSending.display(e);
        }
    }
}
