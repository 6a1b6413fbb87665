package GUI.components;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PImage;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.Serializable;

/**
 * Abstract Node describing an axe for the {@link CategoryMainView}.
 * A SingleAxeNode is made of:
 * <ul>
 * 	<li>An horizontal (X-axis) or vertical (Y-axis) solid line.
 * 	<li>Some {@link ScaledDash dashes} describing the scale of the axis.
 * 	<li>A text displaying the {@link Item Item's} name associated.
 * 	<li>Two icons for zooming in or out of the axis.
 * </ul>
 * 
 * {@linkplain SingleAxeNodeX} describes an horizontal axe.
 * {@linkplain SingleAxeNodeY} describes a vertical axe.
 *
 */
public abstract class SingleAxeNode extends PNode implements Serializable {

	/**
	 * AxeNode loops over its own DEFAULT_DASH_NUMBER when indexing dashes, so the two values must
	 * match.
	 */
	public static final int DEFAULT_DASH_NUMBER = 5;
	//length
	public static final double AXE_THICKNESS = 2;
	public static final double DASH_LENGTH = 10;

	protected ScaledDash[] dashes;
    protected PText itemText;
    
    //zoom in and zoom out icons
    protected final PImage zoom_in = new PImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/Images/zoom_in_icon.png")));
    protected final PImage zoom_out = new PImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/Images/zoom_out_icon.png")));
    
    protected PCanvas aCanvas;
    protected PLayer layer;
    
    
    // ----- CONSTRUCTOR
	public SingleAxeNode(PCanvas aCanvas, PLayer layer) {
		super();
		
		this.aCanvas = aCanvas;
		this.layer = layer;
		
		this.setPaint(Color.BLACK);
		// Only this node is excluded from picking; its children, such as the zoom icons, still
		// receive events.
		this.setPickable(false);
		
		// Empty rather than null, so removeDashes works before the first setNbDashes.
		this.dashes = new ScaledDash[0];
        
        itemText = new PText();
        itemText.setTextPaint(Color.blue);
        itemText.setFont(new Font("Arial", Font.BOLD, 12));
        itemText.setScale(3);
        this.addChild(itemText);
        
        PAffineTransform affineTransform = new PAffineTransform();
        affineTransform.scale(1, -1);
        // Mirrors the title vertically, the same flip applied to dash labels and zoom icons.
        itemText.setTransform(affineTransform);
        
        //zoom_icon settings
        this.addChild(zoom_in);
        this.addChild(zoom_out);
        
        //Add listeners to the zoom_icons to react to mouse events.
        zoom_in.addInputEventListener(new PBasicInputEventHandler() {
            public void mouseClicked(final PInputEvent event) {
            	if(event.isLeftMouseButton()) {
            		zoomIn();
            	}
            }
         });
         zoom_out.addInputEventListener(new PBasicInputEventHandler() {
            public void mouseClicked(final PInputEvent event) {
            	if(event.isLeftMouseButton()) {
            		zoomOut();
            	}
            }
         });
         // Hovering enlarges an icon 1.2× about its centre over 500 ms. Leaving restores the
         // "originalTransform" attribute, so subclasses must call setZoomIconPosition for both
         // icons.
         PBasicInputEventHandler handler = new PBasicInputEventHandler() {
        	 	public void mouseEntered(PInputEvent event) {
        	 		//get the node
        	 		PNode node = event.getPickedNode();
        	 		//get its transformation and amplify it
        	 		PAffineTransform transform = new PAffineTransform();
        	 		transform.concatenate(node.getTransform());
        	 		transform.scaleAboutPoint(1.2,node.getBounds().getCenterX(),node.getBounds().getCenterY());
        	 		//apply the amplified transformation
        	 		node.animateToTransform(transform,500);
        	 	}
        	 	
        	 	public void mouseExited(PInputEvent event) {
        	 		PNode node = event.getPickedNode();
        	 		//reset the zoom_icon's transformation to the original one saved as an attribute
        	 		node.animateToTransform((PAffineTransform)node.getAttribute("originalTransform"),500);
        	 	}
         };
         zoom_in.addInputEventListener(handler);
         zoom_out.addInputEventListener(handler);
	}
	
	protected void setZoomIconPosition(PImage pImage, int x, int y) {
		PAffineTransform transform = new PAffineTransform();
    	// Built on the icon's current transform, so any rotation set earlier (as on the Y axis) is
    	// kept.
    	transform.concatenate(pImage.getTransform());
    	transform.scale(1, -1);
    	transform.setOffset(x, y);
    	pImage.setTransform(transform);
    	//Save the transformation as an attribute to be able to retrieve it later (when zooming out)
    	pImage.addAttribute("originalTransform", pImage.getTransform());
	}
    
	/**
	 * Initializes the node and rescales it using a length value. Basic implementation.
	 * @param length
	 */
	public void init(int length) {
        this.setBounds(0,0,length,AXE_THICKNESS);
	}
    
	/**
	 * Set the text of the item associated to the axe. Basic implementation.
	 * @param text
	 */
	public void setItemText(String text) {
		// Pads the name with one space on each side.
		this.itemText.setText(" " + text + " ");
	}

	/**
	 * Remove all current dashes from the axe.
	 */
	public void removeDashes() {
		// The array is left as is; setNbDashes replaces it right after.
		for(ScaledDash dash: this.dashes) {
			this.removeChild(dash);
		}
	}


	/**
	 * Returns a dash from the axe.
	 * @param i
	 * @return the ScaledDash at index i.
	 */
	public ScaledDash getDash(int i) {
		// Throws ArrayIndexOutOfBoundsException when i is not below the current dash count.
		return dashes[i];
	}

	/**
	 * Set number of dashes for this axe. 
	 */
	public void setDefaultNbDashes() {
		this.setNbDashes(DEFAULT_DASH_NUMBER);
	}

	/**
	 * Set number of dashes for this axe. 
	 * @param nbDashes
	 */
	public abstract void setNbDashes(int nbDashes);


	/**
	 * Dash displaying item values on the axis. 
	 */
	public class ScaledDash extends PNode implements Serializable {
		
		protected PText scaleText;
		
		public ScaledDash() {
			super();
			
			this.setPaint(Color.BLACK);
			// Centred across the axis: 2 wide, from y -5 to 5.
			this.setBounds(0, -DASH_LENGTH/2, AXE_THICKNESS, DASH_LENGTH);
			
			scaleText = new PText();
			this.addChild(scaleText);
			PAffineTransform affineTransform = new PAffineTransform();
			affineTransform.scale(1, -1);
			scaleText.setTransform(affineTransform);
		}
		
		public ScaledDash(String text) {
			this();
			this.setText(text);
		}
		
		public void setText(String text) {
			this.scaleText.setText(text);
		}
	}
	// ----- ZOOM ICONS MANAGEMENT
	
	/**
     * Zooms in of the axis.
     * In other words, it graphically increases the distance between 2 dashes.
     */
    public void zoomIn() {
    	// Each click scales by 1.05, and zoomOut uses the exact inverse, so one click in and one
    	// out restore the scale.
    	this.zoom(1.05);
    }
    
    /**
     * Zooms out of the axis.
     * In other words, it graphically reduces the distance between 2 dashes.
     */
    public void zoomOut() {
    	this.zoom(1/1.05);
    }
    
    /**
     * Scales the layer along the axis by a given factor.
     * @param factor
     */
    protected abstract void zoom(double factor);
}
