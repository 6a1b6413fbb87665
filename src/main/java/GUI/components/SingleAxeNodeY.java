package GUI.components;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.io.Serializable;

/**
 * Node describing the Y-axe for the {@link CategoryMainView}.
 * A Y-axe differs from a X-axe by its dashes orientation.
 * 
 * See also {@link SingleAxeNode}
 *
 */
public class SingleAxeNodeY extends SingleAxeNode implements Serializable {
	
	public SingleAxeNodeY(PCanvas aCanvas, PLayer layer) {
        super(aCanvas, layer);
        
        PAffineTransform affineTransform = new PAffineTransform();
    	//Rotates the zoom_icon's affine transformation for the vertical axis
    	affineTransform.rotate(-Math.PI/2);
        zoom_in.setTransform(affineTransform);
        zoom_out.setTransform(affineTransform);
        
        // Placed after rotation, so the two icons end up 26 units apart along the vertical axis.
        this.setZoomIconPosition(zoom_in, 61, 47);
    	this.setZoomIconPosition(zoom_out, 35, 47);
    }
	
	@Override
	public void init(int length) {
		super.init(length);
		
		//Sets the axe title position to be on the center of the axis
        this.itemText.setOffset((length / 2), 40);
	}
	
	@Override
    public void setNbDashes(int nbDashes) {
        //First, remove all current dashes
        this.removeDashes();
    	
        this.dashes = new SingleAxeNode.ScaledDash[nbDashes];
        
        for (int i = 0; i < nbDashes; i++) {
        	dashes[i] = new ScaledDashY();
            this.addChild(dashes[i]);
        }
    }
	
	/**
	 * Dash for the Y-axis, with a horizontal orientation.
	 *
	 */
	public class ScaledDashY extends SingleAxeNode.ScaledDash {
		
		public ScaledDashY() {
			super();
			// Moves each label beside its dash.
			this.scaleText.translate(3, -17);
		}
	}
    
    @Override
    public void setItemText(String text) {
        // Always prefixed "Y = ", whatever the canvas.
        super.setItemText("Y = "+text);
    }

    @Override
    protected void zoom(double factor) {
        PAffineTransform transform = new PAffineTransform();
        // Only the vertical is scaled, on top of the existing layer transform, so repeated clicks
        // compound.
        transform.scale(1, factor);
        transform.concatenate(layer.getTransform());
        layer.setTransform(transform);
    }
}
