/*
 * Builds the associations tab of a category window. For each visual attribute of the window's
 * associations, it makes a row with an item box and minimum and maximum fields, then lays the rows
 * out above the shape separating value, the stroke switch and the size panel. Choosing an item
 * writes it into the attribute, refreshes the row's range and calls itemChanged, which redraws the
 * views. Typing a range or a separating value parses it, stores it, animates the views and then
 * shows the stored value again. The constructor reads window.associations and window.allItems, so
 * both must be set before it runs; the views are reached only from listeners.
 */
package GUI.VisuWindowPack.Menu;

import ComponentsClasses.ExceptionSending;
import ComponentsClasses.Range.RangeNumber;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.components.Associations;
import GUI.components.VisualAttribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * One row per visual attribute: the item bound to it and the range of values shown. Below, the
 * shape's separating value, the stroke switch and the size scale.
 */
public class AssociationPanel extends JPanel {

    /**
     * Text shown in the item box for a null choice; the box entries and the choices list share
     * indexes, so index 0 of a non-axis row is this entry.
     */
    private static final String NONE = "none";
    private final CategoryWindow window;
    /**
     * Rows are kept in the order of getAllAttributes, which is also their top-to-bottom order in
     * the layout.
     */
    private final ArrayList<AttributeRow> rows = new ArrayList<AttributeRow>();
    private final SizePanel sizePanel;
    /**
     * Created in initComponents, at the end of the constructor; itemChanged writes into it, which
     * is only reached from an item box event after construction.
     */
    private JTextField jTextFieldSeparateShape;
    private JCheckBox jCheckBoxStroke;

    public AssociationPanel(CategoryWindow window) {
        this.window = window;
        Associations a = window.associations;
        for (VisualAttribute attribute : a.getAllAttributes()) {
            List<ItemDescr> choices = new ArrayList<ItemDescr>();
            // These four attributes are the X and Y axes of the main view and of the time view;
            // they get no null choice, so they cannot be left without an item.
            boolean axis = attribute == a.getXAxis() || attribute == a.getYAxisMainPanel()
                    || attribute == a.getTime() || attribute == a.getYAxisTimePanel();
            if (!axis) {
                // A null choice first gives index 0 as "none"; selecting it sets the attribute's
                // item to null, which leaves the attribute undefined and disables its range
                // fields.
                choices.add(null);
            }
            if (attribute == a.getTime()) {
                choices.add(window.allItems.getTimeItem());
            } else if (attribute == a.getLinkSize() || attribute == a.getLinkColor()) {
                choices.addAll(window.allItems.getLinkItems());
            } else {
                choices.addAll(window.allItems.getItems());
                if (attribute == a.getXAxis() || attribute == a.getYAxisMainPanel()) {
                    // the main view's axes may show the time too
                    choices.add(window.allItems.getTimeItem());
                }
            }
            // One row per attribute, each with its own choices list.
            rows.add(new AttributeRow(attribute, choices));
        }
        // Built before initComponents, which adds it at the bottom of both layout groups.
        sizePanel = new SizePanel(window);
        sizePanel.setSizeScale();
        initComponents();
    }

    public SizePanel getSizePanel() {
        return sizePanel;
    }

    /**
     * The row of the attribute, null when it has none.
     */
    public AttributeRow getRow(VisualAttribute attribute) {
        // Matches by identity (==), as itemChanged compares attributes too; an attribute from
        // another Associations object finds no row.
        for (AttributeRow row : rows) {
            if (row.attribute == attribute) {
                return row;
            }
        }
        return null;
    }

    /**
     * Redraws after a change of the attribute's item: an axis is changed in its view, the
     * other view (and any other attribute) is updated with a transition.
     */
    private void itemChanged(VisualAttribute attribute) throws Exception {
        Associations a = window.associations;
        // A shape given an item gets its separating value reset to the midpoint of its range. For
        // example, a range of 10 to 30 gives 20, shown as "20".
        if (attribute == a.getShape() && attribute.isDefined()) {
            RangeNumber<Double> range = attribute.getRange();
            a.setSeparateShapeValue((range.getMin() + range.getMax()) / 2);
            jTextFieldSeparateShape.setText(format(a.getSeparateShapeValue()));
        }
        if (attribute == a.getXAxis()) {
            window.getMainView().updateXAxisItemChange();
            window.getTimeView().updateAnimated();
        } else if (attribute == a.getYAxisMainPanel()) {
            window.getMainView().updateYAxisItemChange();
            window.getTimeView().updateAnimated();
        } else if (attribute == a.getTime()) {
            window.getTimeView().updateXAxisItemChange();
            window.getMainView().updateAnimated();
        } else if (attribute == a.getYAxisTimePanel()) {
            window.getTimeView().updateYAxisItemChange();
            window.getMainView().updateAnimated();
        } else {
            // Any attribute that is not an axis (colour, size, shape, link attributes) only needs
            // both views animated.
            updateBothViews();
        }
    }

    /**
     * A range narrows the elements shown in range and the lines drawn, so both views change.
     */
    private void updateBothViews() throws Exception {
        window.getMainView().updateAnimated();
        window.getTimeView().updateAnimated();
    }

    /**
     * A whole number without its decimals, any other in full, so that reading it back gives the
     * same value.
     */
    static String format(double value) {
        // rint equals the value only for whole numbers. The 1e15 bound keeps the long cast exact
        // and the text plain: 20.0 gives "20", 2.5 gives "2.5", and 1e20 gives "1.0E20". NaN fails
        // the first test and gives "NaN"; Infinity fails the bound and gives "Infinity".
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /**
     * The controls of one visual attribute: its item box (with "none" unless the attribute is an
     * axis) and the minimum and maximum of the range shown.
     */
    public class AttributeRow {

        final VisualAttribute attribute;
        /**
         * Same order as the item box entries, so a selected index maps straight back to its item,
         * null for "none".
         */
        final List<ItemDescr> choices;
        JLabel jLabelName;
        public JComboBox jComboBoxItem;
        public JTextField jTextFieldMin;
        public JTextField jTextFieldMax;

        AttributeRow(VisualAttribute attribute, List<ItemDescr> choices) {
            this.attribute = attribute;
            this.choices = choices;
            jLabelName = new JLabel(attribute.getName());
            jComboBoxItem = new JComboBox();
            for (ItemDescr item : choices) {
                jComboBoxItem.addItem(item == null ? NONE : item.getName());
            }
            // indexOf gives -1 when the attribute's item is not among the choices, and max turns
            // that into 0, the first entry, without changing the attribute. The selection is made
            // before the listener is added, so building the row fires no itemChanged.
            jComboBoxItem.setSelectedIndex(Math.max(0, choices.indexOf(attribute.getItem())));
            jTextFieldMin = new JTextField(6);
            jTextFieldMax = new JTextField(6);
            showRange();

            jComboBoxItem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    ItemDescr item = AttributeRow.this.choices.get(jComboBoxItem.getSelectedIndex());
                    // Selecting the already bound item (compared by identity) does nothing, so no
                    // redraw is made.
                    if (item == AttributeRow.this.attribute.getItem()) {
                        return;
                    }
                    // The item is set before showRange and itemChanged, so the fields and the
                    // shape's separating value are taken from the new item's range.
                    AttributeRow.this.attribute.setItem(item);
                    showRange();
                    try {
                        itemChanged(AttributeRow.this.attribute);
                    } catch (Exception ex) {
                        ExceptionSending.display(ex);
                    }
                }
            });
            // One listener for both fields: Enter in either one applies the pair as typed.
            ActionListener rangeListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    rangeEntered();
                }
            };
            jTextFieldMin.addActionListener(rangeListener);
            jTextFieldMax.addActionListener(rangeListener);
        }

        /**
         * Shows the attribute's range; the fields are off while it has no item.
         */
        void showRange() {
            boolean defined = attribute.isDefined();
            jTextFieldMin.setEnabled(defined);
            jTextFieldMax.setEnabled(defined);
            // An undefined attribute shows empty fields; its range is not read.
            jTextFieldMin.setText(defined ? format(attribute.getRange().getMin()) : "");
            jTextFieldMax.setText(defined ? format(attribute.getRange().getMax()) : "");
        }

        /**
         * Takes the range typed in both fields when it is made of two numbers, the minimum not above
         * the maximum; the fields then show the attribute's range again.
         */
        void rangeEntered() {
            try {
                // Surrounding spaces are ignored; text that is not a number throws
                // NumberFormatException and changes nothing.
                double min = Double.parseDouble(jTextFieldMin.getText().trim());
                double max = Double.parseDouble(jTextFieldMax.getText().trim());
                // Equal bounds are accepted. Reversed ones, such as 5 and 2, are ignored, as is
                // NaN, for which the comparison is false.
                if (min <= max) {
                    attribute.setRange(min, max);
                    updateBothViews();
                }
            } catch (NumberFormatException ex) {
                // the current range is shown again below
            } catch (Exception ex) {
                ExceptionSending.display(ex);
            }
            // Runs in every case, so the fields show the stored range in format's style. For
            // example, "1.50" becomes "1.5" and "3.0" becomes "3".
            showRange();
        }
    }

    /**
     * Makes the shape and stroke controls from the current associations, and builds a GroupLayout
     * with four columns (names, items, minimums, maximums), one baseline line per row, and the
     * shape line and size panel below.
     */
    private void initComponents() {
        final Associations a = window.associations;
        JLabel jLabelAttribute = new JLabel("Attribute");
        JLabel jLabelItem = new JLabel("Item");
        JLabel jLabelMin = new JLabel("Min");
        JLabel jLabelMax = new JLabel("Max");
        JLabel jLabelSeparateShape = new JLabel("Shape separating value:");
        jTextFieldSeparateShape = new JTextField(format(a.getSeparateShapeValue()), 6);
        jCheckBoxStroke = new JCheckBox("Stroke", a.isStrokeEnabled());

        setBorder(BorderFactory.createTitledBorder("Associations"));

        jTextFieldSeparateShape.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Only the main view is redrawn for a new separating value; the time view is
                    // left as it is.
                    a.setSeparateShapeValue(Double.parseDouble(jTextFieldSeparateShape.getText().trim()));
                    window.getMainView().updateAnimated();
                } catch (NumberFormatException ex) {
                    // the current value is shown again below
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
                // Always shows the stored value again, so rejected text is replaced, for example
                // "abc" by the previous value.
                jTextFieldSeparateShape.setText(format(a.getSeparateShapeValue()));
            }
        });
        jCheckBoxStroke.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The flag is stored before the redraw so that the main view draws with the new
                // setting.
                a.setStrokeEnabled(jCheckBoxStroke.isSelected());
                try {
                    window.getMainView().updateAnimated();
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);

        // Each column group starts with its header label, and a label, box or field is added per
        // row in the loop below.
        GroupLayout.ParallelGroup names = layout.createParallelGroup(GroupLayout.LEADING).add(jLabelAttribute);
        GroupLayout.ParallelGroup items = layout.createParallelGroup(GroupLayout.LEADING).add(jLabelItem);
        GroupLayout.ParallelGroup mins = layout.createParallelGroup(GroupLayout.LEADING).add(jLabelMin);
        GroupLayout.ParallelGroup maxs = layout.createParallelGroup(GroupLayout.LEADING).add(jLabelMax);
        GroupLayout.SequentialGroup lines = layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabelAttribute).add(jLabelItem).add(jLabelMin).add(jLabelMax));
        for (AttributeRow row : rows) {
            names.add(row.jLabelName);
            // Horizontally, the item box is held at 120 pixels; the fields keep their preferred
            // widths.
            items.add(row.jComboBoxItem, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE);
            mins.add(row.jTextFieldMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
            maxs.add(row.jTextFieldMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
            lines.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(row.jLabelName)
                    .add(row.jComboBoxItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(row.jTextFieldMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(row.jTextFieldMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        }
        // An unrelated gap sets the attribute table apart from the shape line and the size panel.
        lines.addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabelSeparateShape)
                        .add(jTextFieldSeparateShape, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jCheckBoxStroke))
                .add(sizePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);

        // Horizontally: the four table columns side by side, then the shape line, then the size
        // panel, all aligned to the left edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup().add(names).add(items).add(mins).add(maxs))
                .add(layout.createSequentialGroup()
                        .add(jLabelSeparateShape)
                        .add(jTextFieldSeparateShape, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jCheckBoxStroke))
                .add(sizePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        // GroupLayout needs each component in both the horizontal and the vertical group, so
        // whatever is added above must also be added to lines.
        layout.setVerticalGroup(lines);
    }
}
