/*
 * Maps a visualisation to flat Properties keys and back. toProperties writes the file.*,
 * selected.*, order.*.<i> and attribute.* keys (with .min and .max for bound attributes), plus
 * separateShapeValue and strokeEnabled. Loading goes in steps: the constructor rebuilds the
 * Category from the file paths, getSelectedVariables marks the selection and restores the value
 * orders, and applyAssociations, which needs the AllItems built from that selection, binds the
 * attributes. Restoring the orders before the files are read lets AllElementData keep them.
 */
package DataBase;

import Computation.AllItems;

import DataBaseAccess.CategoryPack.Category;
import DataBaseAccess.CategoryPack.DataBaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import GUI.components.Associations;
import GUI.components.VisualAttribute;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Properties;

/**
 * A saved visualisation: the files of its category, the chosen variables, the text variables'
 * value order, the item and range of each visual attribute, the separate-shape value and the
 * stroke flag. It is kept as Properties.
 */
public class Save {

    private final Properties properties;
    private final Category category;

    public Save(Properties properties) throws Exception {
        this.properties = properties;
        // The connections and topology files are optional and become null when their key is
        // missing.
        File connections = file(DataBaseCategory.CONNECTIONS);
        File topology = file(DataBaseCategory.TOPOLOGY);
        // The data file is required; without its key the properties were not written by
        // toProperties.
        if (file(DataBaseCategory.DATA) == null) {
            throw new Exception("This file is not a saved visualization.");
        }
        category = new Category(file(DataBaseCategory.DATA), connections, topology);
    }

    private File file(String categoryName) {
        String path = properties.getProperty("file." + categoryName);
        return path == null ? null : new File(path);
    }

    public Category getCategory() {
        return category;
    }

    /**
     * The saved variables of the category's files, with their saved value order.
     */
    public ArrayList<DataBaseVariable> getSelectedVariables() throws Exception {
        ArrayList<DataBaseVariable> selected = new ArrayList<DataBaseVariable>();
        for (DataBaseCategory dbc : category.getDataBaseCategories()) {
            for (DataBaseVariable var : dbc.getVariables()) {
                String key = dbc.getName() + "." + var.getName();
                if (properties.getProperty("selected." + key) != null) {
                    selected.add(var);
                }
                // Indexes are read from 0 up to the first missing one, so a gap ends the list. The
                // saved order replaces the variable's own.
                if (properties.getProperty("order." + key + ".0") != null) {
                    LinkedHashSet<String> order = new LinkedHashSet<String>();
                    for (int i = 0; properties.getProperty("order." + key + "." + i) != null; i++) {
                        order.add(properties.getProperty("order." + key + "." + i));
                    }
                    var.setOrderValues(order);
                }
            }
        }
        return selected;
    }

    /**
     * Binds each visual attribute to its saved item and range, and sets the view options. An
     * attribute whose saved item is not among the items keeps its own.
     */
    public void applyAssociations(Associations associations, AllItems allItems) {
        for (VisualAttribute attribute : associations.getAllAttributes()) {
            String key = "attribute." + attribute.getName();
            String itemName = properties.getProperty(key);
            // An empty name was saved for an unbound attribute and unbinds it; a name that matches
            // no item leaves the attribute, and its range, as they were.
            if (itemName != null && (itemName.isEmpty() || allItems.getItem(itemName) != null)) {
                attribute.setItem(itemName.isEmpty() ? null : allItems.getItem(itemName));
                // The range is restored only when the attribute is bound and a min was saved.
                if (attribute.isDefined() && properties.containsKey(key + ".min")) {
                    attribute.setRange(Double.parseDouble(properties.getProperty(key + ".min")),
                            Double.parseDouble(properties.getProperty(key + ".max")));
                }
            }
        }
        // A missing separateShapeValue reads as 0, and a missing strokeEnabled as false, because
        // parseBoolean gives false for null.
        associations.setSeparateShapeValue(Double.parseDouble(properties.getProperty("separateShapeValue", "0")));
        associations.setStrokeEnabled(Boolean.parseBoolean(properties.getProperty("strokeEnabled")));
    }

    /**
     * The properties of a visualisation to save.
     */
    public static Properties toProperties(Category category, ArrayList<DataBaseVariable> selected,
            Associations associations) throws Exception {
        Properties p = new Properties();
        for (DataBaseCategory dbc : category.getDataBaseCategories()) {
            // Absolute paths, so loading does not depend on the working directory.
            p.setProperty("file." + dbc.getName(), dbc.getFile().getAbsolutePath());
            for (DataBaseVariable var : dbc.getVariables()) {
                String key = dbc.getName() + "." + var.getName();
                if (selected.contains(var)) {
                    p.setProperty("selected." + key, "true");
                }
                // Orders are written for any variable that has one, selected or not, one key per
                // index from 0.
                if (var.orderValues != null) {
                    for (int i = 0; i < var.orderValues.size(); i++) {
                        p.setProperty("order." + key + "." + i, var.getValueAt(i));
                    }
                }
            }
        }
        for (VisualAttribute attribute : associations.getAllAttributes()) {
            String key = "attribute." + attribute.getName();
            // Unbound attributes are written as an empty name, which applyAssociations reads back
            // as unbound.
            p.setProperty(key, attribute.isDefined() ? attribute.getItem().getName() : "");
            if (attribute.isDefined()) {
                // String.valueOf of a double reads back exactly through Double.parseDouble, so the
                // range is restored unchanged.
                p.setProperty(key + ".min", String.valueOf(attribute.getRange().getMin()));
                p.setProperty(key + ".max", String.valueOf(attribute.getRange().getMax()));
            }
        }
        p.setProperty("separateShapeValue", String.valueOf(associations.getSeparateShapeValue()));
        p.setProperty("strokeEnabled", String.valueOf(associations.isStrokeEnabled()));
        return p;
    }
}
