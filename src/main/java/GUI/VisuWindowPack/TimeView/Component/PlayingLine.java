package GUI.VisuWindowPack.TimeView.Component;

import edu.umd.cs.piccolo.nodes.PPath;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * A specialized line traversing the panel showing the view's current timestamp.
 * It is moved thanks to the methods {@link #updateFromPlaying(Point2D, double, int) updateFromPlaying} and {@link #updateFromPanelTransform(Point2D) updateFromPanelTransform}.
 * Its width is fixed to 2 pixels.
 */
public class PlayingLine extends PPath implements Serializable {
    
    /**
     * The line width.
     */
    static final int heaviness = 2;
    
    // ------ CONSTRUCTOR
	public PlayingLine() {
		super();
		// No outline is drawn, so the filled rectangle alone sets the visible width.
		this.setStroke(null);
		this.setPaint(Color.blue);
		// Not pickable, so mouse events reach the nodes underneath the line.
		this.setPickable(false);
		this.moveToFront();
	}
	
    // ------ METHODS
    
    /**
     * Sets the shape and position.
     *
     * @param startPtWorld
     * @param xStart
     * @param maximumY
     */
    public void init(final Point2D startPtWorld, final double xStart, final double maximumY) {
        this.setPathToRectangle((float) xStart, (float) startPtWorld.getY(), heaviness, (float) (maximumY - startPtWorld.getY()));
    }
    
    public void updateFromPanelTransform(final Point2D startPtWorld) {

        this.globalToLocal(startPtWorld);
        // Dividing by the parent's x scale keeps the line 2 screen pixels wide: at scale 4 the
        // local width is 0.5. The height is recomputed so the bottom edge stays put while the top
        // moves to startPtWorld.
        this.setBounds(this.getX(), startPtWorld.getY(), heaviness / this.getParent().getTransform().getScaleX(), this.getY() - startPtWorld.getY() + this.getHeight());
    }
    
    /**
     * Updates the line's properties so that it can be displayed at the right place at the right time.
     * @param startPtWorld
     * @param time_play
     * @param timer_delay
     */
    public void updateFromPlaying(final Point2D startPtWorld, final double time_play, final int timer_delay) {
        this.globalToLocal(startPtWorld);
        // Only x moves to time_play; width is kept, and the move is animated over timer_delay
        // milliseconds.
        this.animateToBounds(time_play, startPtWorld.getY(), this.getWidth(), this.getY() - startPtWorld.getY() + this.getHeight(), timer_delay);
    }
}
