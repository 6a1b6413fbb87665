/*
 * Rescales the Piccolo camera when its canvas is resized so the preferred-size drawing fits
 * without distortion, and keeps the view's vertical position by tracking the previous canvas size.
 */
package GUI.curves.listeners;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PPanEventHandler;
import edu.umd.cs.piccolo.util.PDimension;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.io.Serializable;

public class NodeComponentAdapter extends PPanEventHandler implements Serializable{

    private PCanvas aCanvas;
    private Dimension actualSize;

    public NodeComponentAdapter(PCanvas aCanvas) {
        this.aCanvas = aCanvas;
        actualSize = aCanvas.getPreferredSize();
    }

    public void dragHandle(PDimension aLocalDimension, PInputEvent aEvent) {
    }

    public void componentResized(ComponentEvent event) {
        // Taking the smaller ratio keeps the aspect: a 400x300 preferred size on an 800x450 canvas
        // gives min(2, 1.5) = 1.5.
        aCanvas.getCamera().setScale(Math.min(
                aCanvas.getWidth() / aCanvas.getPreferredSize().getWidth(),
                aCanvas.getHeight() / aCanvas.getPreferredSize().getHeight()));
        
        aCanvas.getCamera().translate(0, (actualSize.getHeight() - aCanvas.getHeight()) / aCanvas.getCamera().getScale());
        actualSize.setSize(aCanvas.getWidth(), aCanvas.getHeight());
    }
}
