/*
 * Builds the options tab from three stacked groups, each wired to a call on the window's main or
 * time view. The bar diagram boxes share one listener that sends both states together, and the
 * lens box adds or removes the separating lens. The value boxes are read all together into one
 * boolean array. Each of the three time view lines has a LineControls holding its show box, colour
 * button and transparency slider. The window's associations must be set when the panel is built,
 * since the value boxes take their names from its attributes.
 */
package GUI.VisuWindowPack.Menu;

import ComponentsClasses.ExceptionSending;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.components.VisualAttribute;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The display options: bar diagrams and separating lens of the main view, the values written
 * beside the elements and links, and the time view's Average, Minimum and Maximum lines.
 */
public class OptionsPanel extends JPanel {

    /**
     * Each name is both the label of its controls and the key passed to the time view's addLine,
     * RemoveLine, ChangeLineColor and ChangeLineTransparency.
     */
    private static final String[] LINES = {"Average", "Minimum", "Maximum"};
    private final CategoryWindow window;
    private JCheckBox jCheckBoxBarX;
    private JCheckBox jCheckBoxBarY;
    private JCheckBox jCheckBoxLens;
    /**
     * The 7 element attributes, then the 2 link attributes, as setDisplayValues reads them.
     */
    private JCheckBox[] jCheckBoxDisplayValues = new JCheckBox[9];
    /**
     * One LineControls per entry of LINES, at the same index.
     */
    private LineControls[] lineControls = new LineControls[LINES.length];

    public OptionsPanel(CategoryWindow window) {
        this.window = window;
        initComponents();
    }

    /**
     * Both boxes are read on every click, so the main view always gets the full pair of X and Y
     * settings.
     */
    private void barDiagramChanged() {
        try {
            window.getMainView().setBarDiagram(jCheckBoxBarX.isSelected(), jCheckBoxBarY.isSelected());
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    private void displayValuesChanged() {
        // One flag per box, in the order the boxes were made in initComponents; the whole
        // selection is sent on each change.
        boolean[] selection = new boolean[jCheckBoxDisplayValues.length];
        for (int i = 0; i < selection.length; i++) {
            selection[i] = jCheckBoxDisplayValues[i].isSelected();
        }
        try {
            window.getMainView().setDisplayValues(selection);
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    /**
     * The controls of one computed line of the time view: shown or not, its colour and its
     * transparency, which a newly shown line takes too.
     */
    private class LineControls {

        final String name;
        /**
         * Null until a colour is chosen; showChanged then leaves the line's colour unset.
         */
        Color color;
        JCheckBox jCheckBoxShow;
        JButton jButtonColor;
        JSlider jSliderTransparency;

        LineControls(String name) {
            this.name = name;
            jCheckBoxShow = new JCheckBox(name);
            jButtonColor = new JButton("Colour");
            // Runs from 0 to 100 and starts at 100; getTransparency turns it into a fraction.
            jSliderTransparency = new JSlider(0, 100, 100);
            jSliderTransparency.setPreferredSize(new Dimension(100, jSliderTransparency.getPreferredSize().height));
            jSliderTransparency.setToolTipText("Transparency of the " + name + " line");

            jCheckBoxShow.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    showChanged();
                }
            });
            jButtonColor.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The dialog opens on the kept colour and returns null when cancelled, in
                    // which case nothing changes.
                    Color chosen = JColorChooser.showDialog(OptionsPanel.this, "Colour of the " + LineControls.this.name + " line", color);
                    if (chosen != null) {
                        setColor(chosen);
                    }
                }
            });
            jSliderTransparency.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    // Moves are ignored while the line is hidden; showChanged sends the slider's
                    // value when the line is shown.
                    if (jCheckBoxShow.isSelected()) {
                        window.getTimeView().ChangeLineTransparency(LineControls.this.name, getTransparency());
                    }
                }
            });
        }

        float getTransparency() {
            // Float division, so a slider at 37 gives 0.37f.
            return jSliderTransparency.getValue() / 100f;
        }

        void showChanged() {
            try {
                if (jCheckBoxShow.isSelected()) {
                    // The line is added before its colour and transparency are set by name, so
                    // that a line shown again gets back the colour and slider value kept in these
                    // controls.
                    window.getTimeView().addLine(name);
                    if (color != null) {
                        window.getTimeView().ChangeLineColor(name, color);
                    }
                    window.getTimeView().ChangeLineTransparency(name, getTransparency());
                } else {
                    // Only the line is removed; the kept colour and the slider position stay for
                    // the next time the line is shown.
                    window.getTimeView().RemoveLine(name);
                }
            } catch (Exception ex) {
                ExceptionSending.display(ex);
            }
        }

        /**
         * Keeps the colour for the line, and gives it to the line when it is shown.
         */
        void setColor(Color color) {
            this.color = color;
            // The button text takes the chosen colour as a sample of it.
            jButtonColor.setForeground(color);
            if (jCheckBoxShow.isSelected()) {
                window.getTimeView().ChangeLineColor(name, color);
            }
        }
    }

    private void initComponents() {
        // Kept at the top at their preferred heights
        JPanel jPanelAll = new JPanel();
        jPanelAll.setLayout(new BoxLayout(jPanelAll, BoxLayout.PAGE_AXIS));
        setLayout(new BorderLayout());
        add(jPanelAll, BorderLayout.NORTH);

        // Any number of rows with two columns, so the three boxes fill one full row and half of a
        // second.
        JPanel jPanelMainView = new JPanel(new GridLayout(0, 2));
        jPanelMainView.setBorder(BorderFactory.createTitledBorder("Main view"));
        jCheckBoxBarX = new JCheckBox("Bar diagram X");
        jCheckBoxBarY = new JCheckBox("Bar diagram Y");
        jCheckBoxLens = new JCheckBox("Separating lens");
        // One listener for both boxes, since barDiagramChanged reads both.
        ActionListener barListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                barDiagramChanged();
            }
        };
        jCheckBoxBarX.addActionListener(barListener);
        jCheckBoxBarY.addActionListener(barListener);
        jCheckBoxLens.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The lens follows the box's state after the click: added when checked, removed
                // when cleared.
                if (jCheckBoxLens.isSelected()) {
                    window.getMainView().addSeparatingLens();
                } else {
                    window.getMainView().removeSeparatingLens();
                }
            }
        });
        jPanelMainView.add(jCheckBoxBarX);
        jPanelMainView.add(jCheckBoxBarY);
        jPanelMainView.add(jCheckBoxLens);
        jPanelAll.add(jPanelMainView);

        JPanel jPanelDisplayValues = new JPanel(new GridLayout(0, 2));
        jPanelDisplayValues.setBorder(BorderFactory.createTitledBorder("Values displayed"));
        ActionListener displayListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                displayValuesChanged();
            }
        };
        // The index runs across both arrays, so the link boxes follow the element boxes. With 7
        // element attributes, the two link boxes take indexes 7 and 8.
        int i = 0;
        for (VisualAttribute[] attributes : new VisualAttribute[][]{window.associations.getElementAttributes(),
            window.associations.getLinkAttributes()}) {
            for (VisualAttribute attribute : attributes) {
                jCheckBoxDisplayValues[i] = new JCheckBox(attribute.getName());
                jCheckBoxDisplayValues[i].addActionListener(displayListener);
                jPanelDisplayValues.add(jCheckBoxDisplayValues[i]);
                i++;
            }
        }
        jPanelAll.add(jPanelDisplayValues);

        // Three columns per row: each line's show box, colour button and slider make one row.
        JPanel jPanelLines = new JPanel(new GridLayout(0, 3));
        jPanelLines.setBorder(BorderFactory.createTitledBorder("Time view lines (colour, transparency)"));
        for (int j = 0; j < LINES.length; j++) {
            lineControls[j] = new LineControls(LINES[j]);
            jPanelLines.add(lineControls[j].jCheckBoxShow);
            jPanelLines.add(lineControls[j].jButtonColor);
            jPanelLines.add(lineControls[j].jSliderTransparency);
        }
        jPanelAll.add(jPanelLines);
    }
}
