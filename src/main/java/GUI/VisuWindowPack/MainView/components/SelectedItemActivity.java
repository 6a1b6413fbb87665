package GUI.VisuWindowPack.MainView.components;

import GUI.VisuWindowPack.MainView.ElementNode;

import edu.umd.cs.piccolo.activities.PActivity;
import edu.umd.cs.piccolo.util.PUtil;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Marks the element node under the mouse with a pulsing outline until terminate(), then gives
 * the node back the outline it had.
 */
public class SelectedItemActivity extends PActivity {

    /**
     * Length of one pulse, in milliseconds.
     */
    private static final long PULSE = 600;
    private final ElementNode node;
    private Stroke stroke;
    private Paint strokePaint;

    public SelectedItemActivity(ElementNode node) {
        // runs until terminated
        super(-1, PUtil.DEFAULT_ACTIVITY_STEP_RATE);
        this.node = node;
    }

    @Override
    protected void activityStarted() {
        stroke = node.getStroke();
        strokePaint = node.getStrokePaint();
        super.activityStarted();
    }

    /**
     * The outline, 2 to 4 pixels wide at any zoom, is set again at each step, so that an update
     * of the node meanwhile does not remove it.
     */
    @Override
    protected void activityStep(long elapsedTime) {
        super.activityStep(elapsedTime);
        double phase = (elapsedTime % PULSE) / (double) PULSE;
        node.setStroke(new PFixedWidthStroke((float) (3 + Math.cos(2 * Math.PI * phase))));
        node.setStrokePaint(Color.black);
    }

    @Override
    protected void activityFinished() {
        node.setStroke(stroke);
        node.setStrokePaint(strokePaint);
        super.activityFinished();
    }
}
