/*
 * A non-modal frame holding a JColorChooser and an OK button that has no listener of its own. The
 * getters let the caller attach a listener to the button and read the chooser's colour when it
 * fires. Being a JFrame rather than a modal dialog, showing it does not block the caller.
 */
package GUI.curves.components;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Window choosing the colour of a curve. The caller listens to the OK button and reads the
 * chooser's colour.
 */
public class CurveColorChooser extends JFrame {

    /**
     * Builds and packs the window; the caller still has to place and show it.
     */
    public CurveColorChooser() {
        initComponents();
    }

    public JColorChooser getJColorChooser() {
        return jColorChooser;
    }

    public JButton getJButtonColorChooserOK() {
        return jButtonColorChooserOK;
    }

    private void initComponents() {
        jColorChooser = new JColorChooser();
        jButtonColorChooserOK = new JButton();

        // Closing without OK leaves the curve's colour unchanged.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Curve Colour");

        // The caller's listener must also hide or dispose the window if it should close on OK.
        jButtonColorChooserOK.setText("OK");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jColorChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jButtonColorChooserOK))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jColorChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButtonColorChooserOK)
                .addContainerGap())
        );
        // Sizes the frame to the chooser's preferred size plus the container gaps.
        pack();
    }

    private JButton jButtonColorChooserOK;
    private JColorChooser jColorChooser;
}
