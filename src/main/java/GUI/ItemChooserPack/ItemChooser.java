/*
 * Lists the variables of a loaded category as check boxes, grouped under a title per file and
 * skipping the connections file, and reports the checked ones as an ItemsSelected. setCategory
 * fills the panel and enables Visualize; clear empties it and disables the button, so Visualize
 * only fires while a category is shown. The checkBoxes map is the shared state: it ties each
 * variable to its box and keeps the listing order, and setChecked, checkAll and getItemsSelected
 * all read it.
 */
package GUI.ItemChooserPack;

import ComponentsClasses.ExceptionSending;

import DataBaseAccess.CategoryPack.Category;
import DataBaseAccess.CategoryPack.DataBaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import GUI.ItemChooserPack.Components.PropertySheet.Item.TextItemOrder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * First tab of the main window: the variables of the loaded files, each with a check box; a text
 * variable has a button to order its values. The Visualize button opens the visualisation of the
 * checked variables.
 */
public class ItemChooser extends JPanel {

    private Category category;
    /**
     * Insertion order matches the on-screen order, so getItemsSelected returns variables in the
     * order they are listed.
     */
    private final LinkedHashMap<DataBaseVariable, JCheckBox> checkBoxes = new LinkedHashMap<DataBaseVariable, JCheckBox>();
    private final JPanel variablesPanel = new JPanel();
    private final JButton visualizeButton = new JButton("Visualize");

    public ItemChooser(ActionListener visualizeAction) {
        super(new BorderLayout());
        // Zero rows and one column: the grid grows by one row for each title or variable row
        // added.
        variablesPanel.setLayout(new GridLayout(0, 1));
        JPanel top = new JPanel(new BorderLayout());
        // Placed at NORTH so the rows keep their preferred height instead of stretching to fill
        // the scroll pane.
        top.add(variablesPanel, BorderLayout.NORTH);
        add(new JScrollPane(top), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(visualizeButton);
        add(buttons, BorderLayout.SOUTH);
        // Stays disabled until setCategory has shown variables.
        visualizeButton.setEnabled(false);
        visualizeButton.addActionListener(visualizeAction);
    }

    /**
     * Shows the variables of the category's files.
     */
    public void setCategory(Category category) throws Exception {
        // Clearing first drops the boxes and rows of any previous category so they do not pile up.
        clear();
        this.category = category;
        for (DataBaseCategory dbc : category.getDataBaseCategories()) {
            if (DataBaseCategory.CONNECTIONS.equals(dbc.getName())) {
                // the links' variables are always available to the link attributes
                continue;
            }
            JLabel title = new JLabel(dbc.getName() + ": " + dbc.getFile().getName());
            title.setBorder(BorderFactory.createEmptyBorder(6, 4, 2, 4));
            variablesPanel.add(title);
            // getVariables reads the file's header on first use, which is why setCategory can
            // throw.
            for (final DataBaseVariable var : dbc.getVariables()) {
                JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
                JCheckBox checkBox = new JCheckBox(var.getName());
                row.add(checkBox);
                checkBoxes.put(var, checkBox);
                if (var.isText()) {
                    JButton order = new JButton("Order...");
                    order.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                // Errors from opening the order dialog are displayed rather than
                                // thrown out of the event handler.
                                new TextItemOrder(var).setVisible(true);
                            } catch (Exception ex) {
                                ExceptionSending.display(ex);
                            }
                        }
                    });
                    row.add(order);
                }
                variablesPanel.add(row);
            }
        }
        visualizeButton.setEnabled(true);
        // The rows were added after layout, so revalidate and repaint are needed for them to
        // appear.
        revalidate();
        repaint();
    }

    public void clear() {
        category = null;
        checkBoxes.clear();
        variablesPanel.removeAll();
        visualizeButton.setEnabled(false);
        revalidate();
        repaint();
    }

    public boolean isEmpty() {
        return category == null;
    }

    public void setChecked(DataBaseVariable var, boolean checked) {
        // The variable must be one listed by the current category; otherwise get returns null and
        // this throws NullPointerException.
        checkBoxes.get(var).setSelected(checked);
    }

    public void checkAll() {
        for (JCheckBox checkBox : checkBoxes.values()) {
            checkBox.setSelected(true);
        }
    }

    public ItemsSelected getItemsSelected() {
        ArrayList<DataBaseVariable> selected = new ArrayList<DataBaseVariable>();
        for (Map.Entry<DataBaseVariable, JCheckBox> entry : checkBoxes.entrySet()) {
            if (entry.getValue().isSelected()) {
                selected.add(entry.getKey());
            }
        }
        // Checked variables from every listed file come together; after clear the list is empty
        // and the category is null.
        return new ItemsSelected(category, selected);
    }

    public JButton getVisualizeButton() {
        return visualizeButton;
    }
}
