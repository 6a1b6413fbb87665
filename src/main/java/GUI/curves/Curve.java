/*
 * Draws one data curve as a line node built from parallel x and y arrays, with a stroke width tied
 * to its display scale.
 */
package GUI.curves;

import edu.umd.cs.piccolox.nodes.PLine;
import edu.umd.cs.piccolox.util.XYArray;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.Serializable;

public class Curve extends PLine implements Serializable {

    public Curve() {
    }

    public void DisplayCurve(float[] xx, float[] yy, double scale) {

        // Points are packed as x0, y0, x1, y1 and so on for XYArray, so yy must be at least as
        // long as xx.
        double[] pts = new double[2 * xx.length];
        for (int i = 0; i < xx.length; i++) {
            pts[2 * i] = xx[i];
            pts[2 * i + 1] = yy[i];
        }
        this.getLineReference().setPoints(new XYArray(pts));
        // The stroke width is the inverse of the scale, so after magnification the line stays
        // about one unit wide; a scale of 4 gives a 0.25 stroke.
        this.setStroke(new BasicStroke((float) (1 / scale)));
    }

    public void setColorToCurve(int curveCode, Color color) {
        this.setStrokePaint(color);
    }

    public void AdjustStrokeOfCurves(double scale) {
    }
}
