package GUI.VisuWindowPack.Menu;

import ComponentsClasses.Values.ItemsValues;

import GUI.VisuWindowPack.CategoryWindow;

import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.FlowLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tells what an element size means on screen at the current zoom of the main view.
 */
public class SizePanel extends JPanel {

    private static final DecimalFormat FORMAT = new DecimalFormat("0.##");
    private final CategoryWindow window;
    private JLabel jLabelSizeScale = new JLabel();

    public SizePanel(CategoryWindow window) {
        this.window = window;
        setLayout(new FlowLayout(FlowLayout.LEADING));
        add(jLabelSizeScale);
    }

    /**
     * Shows the zoom of the element layer and the on-screen sizes the smallest and the largest
     * values of a size attribute get with it.
     */
    public void setSizeScale() {
        PAffineTransform t = window.getMainView().getAllEltsNode().getTransform();
        double scaleX = Math.abs(t.getScaleX());
        double scaleY = Math.abs(t.getScaleY());
        String text = "Zoom x" + FORMAT.format(scaleX) + ": sizes " + sizes(scaleX) + " px";
        if (scaleX != scaleY) {
            text = "Zoom x" + FORMAT.format(scaleX) + " / y" + FORMAT.format(scaleY) + ": sizes "
                    + sizes(scaleX) + " px wide, " + sizes(scaleY) + " px high";
        }
        jLabelSizeScale.setText(text);
    }

    private static String sizes(double scale) {
        return FORMAT.format(ItemsValues.MIN_SIZE * scale) + " to " + FORMAT.format(ItemsValues.MAX_SIZE * scale);
    }
}
