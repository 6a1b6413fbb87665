package Computation;

import ComponentsClasses.LinkElements;
import ComponentsClasses.Values.LinksRawValues;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.components.Associations;
import GUI.components.VisualAttribute;

/**
 * A link between two elements, with the values of the connections file's numeric columns
 * (constant over time), one per item of AllItems.getLinkItems().
 */
public class LinkData<L, T> {

    private final LinkElements id;
    private final AllItems allItems;
    private final Double[] values;

    public LinkData(LinkElements id, AllItems allItems, Double[] values) {
        this.id = id;
        this.allItems = allItems;
        this.values = values;
    }

    public LinkElements getID() {
        return id;
    }

    /**
     * The raw values of the 2 link attributes.
     */
    public LinksRawValues StepValue(Associations associations, Number time) {
        VisualAttribute[] attributes = associations.getLinkAttributes();
        ItemDescr[] items = new ItemDescr[attributes.length];
        Number[] raw = new Number[attributes.length];
        for (int i = 0; i < attributes.length; i++) {
            if (attributes[i].isDefined()) {
                items[i] = attributes[i].getItem();
                int column = allItems.getLinkItems().indexOf(items[i]);
                raw[i] = column < 0 ? null : values[column];
            }
        }
        return new LinksRawValues(items, raw);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
