package GUI.components;

import GUI.VisuWindowPack.MainView.CategoryMainView;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.io.Serializable;

/**
 * Node describing the X-axe for the {@link CategoryMainView}.
 * An X-axe differs from a Y-axe by its dashes orientation.
 * 
 * See also {@link SingleAxeNode}
 *
 */
public class SingleAxeNodeX extends SingleAxeNode implements Serializable {
	
	public SingleAxeNodeX(PCanvas aCanvas, PLayer layer) {
        super(aCanvas, layer);
        
        
        // Both icons sit 12 units below the axis and 26 units apart along it.
        this.setZoomIconPosition(zoom_in, 10, -12);
    	this.setZoomIconPosition(zoom_out, 36, -12);
    }
	
	@Override
	public void init(int length) {
		super.init(length);
		
		//Sets the axe title position to be on the center of the axis
        this.itemText.setOffset((length / 2), -(AXE_THICKNESS + 23));
	}
	
	@Override
    public void setNbDashes(int nbDashes) {
        //First, remove all current dashes
        this.removeDashes();
    	
        this.dashes = new SingleAxeNode.ScaledDash[nbDashes];
        
        for (int i = 0; i < nbDashes; i++) {
        	dashes[i] = new ScaledDashX();
            this.addChild(dashes[i]);
        }
    }
	
	/**
	 * Dash for the X-axis, with a vertical orientation.
	 *
	 */
	public class ScaledDashX extends SingleAxeNode.ScaledDash {
		
		public ScaledDashX() {
			super();
			this.scaleText.translate(AXE_THICKNESS, 3);
		}
	}
    
    @Override
    public void setItemText(String text) {
    	
		// The prefix depends on the canvas: "X = " on a CategoryMainView, "Z = " otherwise.
		if(aCanvas instanceof CategoryMainView) {
			super.setItemText("X = "+text);
		} else {
			super.setItemText("Z = "+text);
		}
    }

    @Override
    protected void zoom(double factor) {
    	PAffineTransform transform = new PAffineTransform();
        // The new scale is applied on top of the layer's existing transform, so clicks compound:
        // two zoom-ins give 1.05² = 1.1025 horizontally.
        transform.scale(factor, 1);
        transform.concatenate(layer.getTransform());
        layer.setTransform(transform);
        
    }
}
