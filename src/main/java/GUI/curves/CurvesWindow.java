/*
 * Opens a window with a legend of one button per item beside the canvas of curve panels. The
 * button's position in the legend is the curve code that CurvesView uses for that item. Listeners
 * on each button's draw, delete, color swatch and transparency slider find that code and forward
 * the action to the canvas. The public buttonSelected field is shared with CurvesView, so clicks
 * in either the legend or the canvas move the cyan highlight. The canvas has to be built before
 * initComponents, because that method lays it out.
 */
package GUI.curves;

import Computation.ElementData;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.curves.components.CurveButton;
import GUI.curves.components.CurveColorChooser;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CurvesWindow extends JFrame {

    int NbOfCurves;
    int curseCode = -1;
    Point mousePressed;
    String id;
    /**
     * Holds the highlighted legend button, or null. Both this window and CurvesView change it.
     */
    public CurveButton buttonSelected;

    public CurvesWindow(ArrayList<ItemDescr> items, ElementData elementData) {

        this.id = String.valueOf(elementData.getID());

        this.NbOfCurves = items.size();
        setTitle("Curves for " + id);

        // Created before initComponents, which sets the canvas's border and layout and would
        // otherwise find it null.
        curvesView = new CurvesView(this, elementData.getAllData());

        initComponents();

        // The grid replaces the GroupLayout that initComponents set on the legend, giving one row
        // per item.
        jPanelLegend.setLayout(new GridLayout(NbOfCurves, 1));
        int i = 0;
        for (ItemDescr item : items) {
            // The index i matches the button's position in the legend, which getCurveCode later
            // reads back as the curve code.
            CurveButton curveButton = new CurveButton(item.getName(), i);

            curveButton.addMouseListener(new CurveButtonClickedListener());
            curveButton.getJButtonDraw().addActionListener(new DrawPressedListener());
            curveButton.getJButtonDelete().addActionListener(new DeletePressedListener());
            // Each button gets its own ColorPressedListener, so the swatch kept by that listener
            // always belongs to this button.
            curveButton.getJPanelCurveColor().addMouseListener(new ColorPressedListener());
            curveButton.getJSliderTransparency().addChangeListener(new TransparencySliderListener());

            jPanelLegend.add(curveButton);
            i++;
        }
    }

    /**
     * Moves the highlight to the clicked legend button and raises its curve. It does nothing when
     * no button is selected yet or when the same button is clicked again.
     */
    private class CurveButtonClickedListener implements MouseListener {

        @Override
        public void mouseClicked(MouseEvent e) {
            CurveButton source = (CurveButton) e.getSource();
            if (buttonSelected == null || buttonSelected == source) {
                return;
            }
            buttonSelected.setBackground(Color.white);
            // An enabled color swatch means the curve is drawn. A click on a button whose curve is
            // not drawn clears the selection instead.
            if (source.getJPanelCurveColor().isEnabled()) {

                int itemCode = getCurveCode(source);
                curvesView.moveCurveToFront(itemCode);
                //set new background to button source and save it
                source.setBackground(Color.cyan);
                buttonSelected = source;
            } //disabled buttonSelected
            else {
                buttonSelected = null;
            }

        }

        @Override
        public void mousePressed(MouseEvent e) {
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
    }

    /**
     * Converts the slider value to an alpha between 0 and 1, so 70 gives 0.7. The slider must sit
     * directly inside its CurveButton so that getParent finds the button.
     */
    private class TransparencySliderListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider) e.getSource();
            CurveButton curveButton = (CurveButton) source.getParent();
            int curveCode = getCurveCode(curveButton);
            curvesView.setTransparencyToCurve(curveCode, (float) source.getValue() / 100);
        }
    }

    /**
     * Draws the curve for the pressed button's code, turns on that button's controls, and makes it
     * the selection without a cyan highlight.
     */
    private class DrawPressedListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JButton source = (JButton) e.getSource();

            CurveButton curveButton = (CurveButton) source.getParent();

            int curveCode = getCurveCode(curveButton);
            curvesView.DisplayCurve(curveCode);

            //Enable color choser component!
            curveButton.enableComponents();

            if (buttonSelected != null) {
                buttonSelected.setBackground(Color.white);
            }
            buttonSelected = curveButton;
        }
    }

    /**
     * Removes the curve panel from the canvas, turns off the button's controls, and clears the
     * selection.
     */
    private class DeletePressedListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JButton source = (JButton) e.getSource();

            CurveButton curveButton = (CurveButton) source.getParent();

            int curveCode = getCurveCode(curveButton);
            curvesView.RemoveCurve(curveCode);

            curveButton.DisableComponents();
            buttonSelected = null;

        }
    }

    private class ColorPressedListener implements MouseListener {

        /**
         * The swatch and chooser are kept in fields between the swatch click and the OK press,
         * because the inner listener reads them later. A second click replaces both.
         */
        JPanel jPanelColor;
        CurveColorChooser curveColorChooser;

        @Override
        public void mouseClicked(MouseEvent e) {
            jPanelColor = (JPanel) e.getSource();
            // A disabled swatch belongs to a curve that is not drawn.
            if (!jPanelColor.isEnabled()) {
                return;
            }
            // Each enabled click opens a new chooser with its own OK listener.
            curveColorChooser = new CurveColorChooser();
            curveColorChooser.setVisible(true);
            curveColorChooser.getJButtonColorChooserOK().addActionListener(new ColorChooserListener());
        }

        @Override
        public void mousePressed(MouseEvent e) {
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }

        /**
         * Runs when OK is pressed. It reads the chosen color, closes the chooser, and colors both
         * the curve and the swatch.
         */
        private class ColorChooserListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                Color newColor = curveColorChooser.getJColorChooser().getColor();
                curveColorChooser.dispose();

                System.out.println(this);
                System.out.println(jPanelColor.getParent());
                // The swatch's parent is the CurveButton, and its legend position gives the curve
                // code.
                CurveButton curveButton = (CurveButton) jPanelColor.getParent();
                int curveCode = getCurveCode(curveButton);

                curvesView.setColorToCurve(curveCode, newColor);
                curveButton.getJPanelCurveColor().setBackground(newColor);
            }
        }
    }

    /**
     * Compares the button against each legend child and returns its index, or -1 if it is not in
     * the legend.
     */
    private int getCurveCode(CurveButton curveButtonSelected) {
        int result = -1;
        for (int i = 0; i < jPanelLegend.getComponents().length; i++) {
            if (curveButtonSelected.equals(jPanelLegend.getComponents()[i])) {
                result = i;
                break;
            }
        }
        return result;
    }

    public JPanel getJPanelLegend() {
        return jPanelLegend;
    }
    private CurvesView curvesView;
    private JLabel jLabel1;
    private JPanel jPanelLegend;

    /**
     * Creates the legend panel and label, then arranges the label above the legend on the left,
     * with the canvas filling the rest of the window.
     */
    private void initComponents() {
        jPanelLegend = new JPanel();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        jPanelLegend.setBorder(BorderFactory.createTitledBorder("Curves Selection"));

        GroupLayout jPanelLegendLayout = new GroupLayout(jPanelLegend);
        jPanelLegend.setLayout(jPanelLegendLayout);
        jPanelLegendLayout.setHorizontalGroup(
                jPanelLegendLayout.createParallelGroup(GroupLayout.LEADING).add(0, 116, Short.MAX_VALUE));
        jPanelLegendLayout.setVerticalGroup(
                jPanelLegendLayout.createParallelGroup(GroupLayout.LEADING).add(0, 224, Short.MAX_VALUE));

        curvesView.setBorder(BorderFactory.createEtchedBorder());

        GroupLayout curvesViewLayout = new GroupLayout(curvesView);
        curvesView.setLayout(curvesViewLayout);
        curvesViewLayout.setHorizontalGroup(
                curvesViewLayout.createParallelGroup(GroupLayout.LEADING).add(0, 240, Short.MAX_VALUE));
        curvesViewLayout.setVerticalGroup(
                curvesViewLayout.createParallelGroup(GroupLayout.LEADING).add(0, 284, Short.MAX_VALUE));

        jLabel1.setFont(new Font("Dialog", Font.BOLD, 18));

        jLabel1.setText("Curves for " + id);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(
                layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(jPanelLegend, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)).addPreferredGap(
                LayoutStyle.RELATED).add(curvesView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel1).addPreferredGap(
                LayoutStyle.RELATED).add(jPanelLegend, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)).add(curvesView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        // Sizes the frame to the preferred sizes of the layout, including the canvas's 600 by 600.
        pack();
    }
}
