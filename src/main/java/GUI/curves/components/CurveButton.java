/*
 * Builds a small Swing panel for one curve, holding its name, a colour swatch with a help marker,
 * Draw and Delete buttons and a transparency slider. The panel has two states, switched by
 * enableComponents and DisableComponents. In the active state Delete, the swatch, the help marker
 * and the slider are enabled while Draw is disabled, and the inactive state is the reverse. No
 * handlers are attached here; the getters expose the swatch, slider and buttons so outside code
 * can react to them.
 */
package GUI.curves.components;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CurveButton extends JPanel{

    public String curveName;
    public int curveCode;
    public JButton jButtonDelete;
    public JButton jButtonDraw;
    public JLabel jLabelCurveName;
    private JLabel jLabelHelp;
    private JPanel jPanelCurveColor;
    private JSlider jSliderTransparency;

    public CurveButton(String curveName, int curveCode) {
        this.curveName = curveName;
        this.curveCode = curveCode;
        // Must run after the fields are set, because the name label takes its text from curveName.
        initComponents();
    }

    /**
     * Marks this curve as active with a black swatch and a cyan panel background, and turns Draw
     * off while the other controls are usable.
     */
    public void enableComponents() {
        jButtonDelete.setEnabled(true);
        jLabelHelp.setEnabled(true);
        jPanelCurveColor.setEnabled(true);
        jPanelCurveColor.setBackground(Color.black);
        jSliderTransparency.setEnabled(true);
        jButtonDraw.setEnabled(false);
        setBackground(Color.cyan);
    }

    /**
     * Restores the inactive look, which matches the state initComponents builds except that the
     * whole panel also turns light grey here.
     */
    public void DisableComponents() {
        jButtonDelete.setEnabled(false);
        jLabelHelp.setEnabled(false);
        jPanelCurveColor.setEnabled(false);
        jPanelCurveColor.setBackground(Color.lightGray);
        jSliderTransparency.setEnabled(false);
        jButtonDraw.setEnabled(true);
        setBackground(Color.lightGray);
    }

    public JPanel getJPanelCurveColor() {
        return jPanelCurveColor;
    }

    public JSlider getJSliderTransparency() {
        return jSliderTransparency;
    }

    public JButton getJButtonDraw() {
        return jButtonDraw;
    }

    public JButton getJButtonDelete() {
        return jButtonDelete;
    }

    private void initComponents() {

        jLabelCurveName = new JLabel();
        jPanelCurveColor = new JPanel();
        jLabelHelp = new JLabel();
        jButtonDelete = new JButton();
        jButtonDraw = new JButton();
        jSliderTransparency = new JSlider();

        jLabelCurveName.setText(curveName);

        jPanelCurveColor.setBackground(Color.lightGray);
        jPanelCurveColor.setToolTipText("Click to change the color of the curve.");
        jPanelCurveColor.setEnabled(false);

        jLabelHelp.setBackground(new Color(255, 0, 51));
        jLabelHelp.setForeground(new Color(255, 255, 255));
        jLabelHelp.setText("?");
        jLabelHelp.setToolTipText("Click on the colored rectangle to change the color of the curve.");
        jLabelHelp.setEnabled(false);

        GroupLayout jPanelCurveColorLayout = new GroupLayout(jPanelCurveColor);
        jPanelCurveColor.setLayout(jPanelCurveColorLayout);
        // Keeps the help marker pinned to the swatch's right edge, with a stretchable gap before
        // it that prefers 24 pixels.
        jPanelCurveColorLayout.setHorizontalGroup(
                jPanelCurveColorLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanelCurveColorLayout.createSequentialGroup().addContainerGap(24, Short.MAX_VALUE).add(jLabelHelp)));
        jPanelCurveColorLayout.setVerticalGroup(
                jPanelCurveColorLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabelHelp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        jButtonDelete.setFont(new Font("Dialog", Font.ITALIC, 12));
        jButtonDelete.setText("Delete");
        jButtonDelete.setBorderPainted(false);
        jButtonDelete.setEnabled(false);
        jButtonDelete.setMargin(new Insets(0, 5, 0, 5));

        jButtonDraw.setFont(new Font("Dialog", Font.ITALIC, 12));
        jButtonDraw.setText("Draw");
        jButtonDraw.setBorderPainted(false);
        jButtonDraw.setMargin(new Insets(0, 5, 0, 5));

        // JSlider's default range is 0 to 100, so the slider starts at 70 of 100.
        jSliderTransparency.setValue(70);
        jSliderTransparency.setBorder(BorderFactory.createTitledBorder("Transparency"));
        jSliderTransparency.setEnabled(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there are two rows: the name, a flexible gap and the swatch; then Draw and
        // Delete sharing a column that prefers 57 pixels, beside a slider fixed at 100 pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(jLabelCurveName).addPreferredGap(LayoutStyle.RELATED, 49, Short.MAX_VALUE).add(jPanelCurveColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(jButtonDraw, GroupLayout.DEFAULT_SIZE, 57, Short.MAX_VALUE).add(GroupLayout.TRAILING, jButtonDelete, GroupLayout.DEFAULT_SIZE, 57, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(jSliderTransparency, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // Vertically the name and the swatch share the top row; below it Draw sits directly on
        // Delete with no gap, and the slider is alongside them.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jPanelCurveColor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jLabelCurveName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(jButtonDraw).add(0, 0, 0).add(jButtonDelete)).add(jSliderTransparency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));

    }
}
