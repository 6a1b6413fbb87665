/*
 * Provides the canvas that holds one draggable CurvePanel for each drawn item, all built from the
 * same data map. The panels are kept by curve code, and that code is also the position of the
 * item's button in the window's legend. Clicking a panel brings it to the front and highlights its
 * legend button through the parent window's shared selection. The other methods pass color,
 * transparency and ordering requests to the panel for a given code.
 */
package GUI.curves;

import ComponentsClasses.ExceptionSending;
import ComponentsClasses.MultiMap.MultiTreeMap;

import GUI.curves.components.CurveButton;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.io.Serializable;
import java.util.HashMap;

import javax.swing.JPanel;

public class CurvesView<T extends Number> extends PCanvas implements Serializable {

    //<editor-fold defaultstate="collapsed" desc="ConstantValues">
    final int AXE_DIST_FROM_EDGE = 15;
    int MIN_VALUE_SIZE_DRAWING = 1;
    int MAX_VALUE_SIZE_DRAWING = 50;
    int MIN_VALUE_COLOR_DRAWING = 1;
    int MAX_VALUE_COLOR_DRAWING = 360;
//</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Attributes">
    CurvesWindow parent;
    /**
     * This one map is handed to every panel, and each panel reads only the entries for its own
     * curve code.
     */
    MultiTreeMap<Object, Number> data;
    /**
     * Each code has at most one entry, and DisplayCurve overwrites the entry for a code that is
     * already present.
     */
    public HashMap<Integer, CurvePanel> curvesList;
    public double scaleX, scaleY;
    public double maxX = 0;
    public double maxY = 0;
    public boolean maxChanged = false;

    //</editor-fold>
    public CurvesView(CurvesWindow parent, MultiTreeMap<Object, Number> data) {

        this.parent = parent;
        this.data = data;
        this.setPreferredSize(new Dimension(600, 600));
        curvesList = new HashMap<Integer, CurvePanel>();

        // Turning off the canvas's own zoom and pan lets drags reach the panels' handlers instead
        // of moving the whole view.
        this.setZoomEventHandler(null);
        this.removeInputEventListener(this.getPanEventHandler());
    }

    public class PaneSelectedListener extends PDragSequenceEventHandler {

        @Override
        public void mouseClicked(PInputEvent e) {

            // Any failure here is passed to ExceptionSending.
            try {
                // A click on a node outside every panel gives null here. The resulting exception
                // is caught below and shown through ExceptionSending.
                CurvePanel source = getCurvePanelOf(e.getPickedNode());
                source.moveToFront();
                if (parent.buttonSelected != null) {
                    parent.buttonSelected.setBackground(Color.white);
                }

                JPanel curvesSelection = parent.getJPanelLegend();
                // The curve code is used as a legend index. This holds because the window adds one
                // button per item in code order.
                CurveButton curveButton = (CurveButton) curvesSelection.getComponent(source.curveCode);
                curveButton.setBackground(Color.cyan);
                parent.buttonSelected = curveButton;
            } catch (Exception ex) {
                ExceptionSending.display(ex);
            }


        }

        @Override
        public void mouseDragged(PInputEvent e) {
            // Only a drag on the panel itself moves it. Drags on its camera are handled by the
            // panel's own listener, which pans the curve.
            if (e.getPickedNode() instanceof CurvePanel) {
                CurvePanel source = (CurvePanel) e.getPickedNode();

                source.moveToFront();
                // The canvas delta is used because the panel is moved within the canvas layer.
                source.translate(e.getCanvasDelta().width, e.getCanvasDelta().height);
            }

        }
    }

    /**
     * Scans every panel and returns the first whose contains matches the node, or null if none
     * does.
     */
    public CurvePanel getCurvePanelOf(Object o) {
        for (int curveCode : curvesList.keySet()) {
            if (curvesList.get(curveCode).contains(o)) {
                return curvesList.get(curveCode);
            }
        }

        return null;
    }

    public <T extends Number> void DisplayCurve(int curveCode) {

        // A fresh panel is built from the shared data each time, so its extremes and scale are
        // computed again.
        CurvePanel curvePanel = new CurvePanel(data, curveCode);
        curvePanel.addInputEventListener(new PaneSelectedListener());
        curvesList.put(curveCode, curvePanel);
        getLayer().addChild(curvePanel);
    }

    public <T extends Number> void RemoveCurve(int curveCode) {

        CurvePanel curvePanel = curvesList.get(curveCode);

        curvesList.remove(curveCode);
        getLayer().removeChild(curvePanel);


    }

    public void setColorToCurve(int curveCode, Color color) {
        curvesList.get(curveCode).setColorToCurve(color);
    }

    public void setTransparencyToCurve(int curveCode, float transparency) {
        curvesList.get(curveCode).setTransparencyToCurve(transparency);
    }

    public void moveCurveToFront(int curveCode) {
        curvesList.get(curveCode).moveToFront();
    }
}
