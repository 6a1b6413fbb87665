/*
 * Gathers a visualisation's items from a category. The time item comes from the first header
 * column of the data file; the selected variables become text or numeric items, data file first
 * and then topology file, each in its file's variable order; every non-text variable of the
 * connections file becomes a link item, whether selected or not. getItem searches the time item,
 * then the element items, then the link items, so the first match wins when names repeat. indexOf
 * gives the position that indexes ElementData's value arrays.
 */
package Computation;

import DataBaseAccess.CategoryPack.Category;
import DataBaseAccess.CategoryPack.DataBaseCategory;
import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;
import DataBaseAccess.ItemsPack.ItemType.subType.TextItem;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The items of a visualisation: the time, the element variables chosen (data file, then
 * topology file) and the numeric variables of the connections file.
 */
public class AllItems {

    private final NumericItem timeItem;
    private final ArrayList<ItemDescr> items = new ArrayList<ItemDescr>();
    private final ArrayList<ItemDescr> linkItems = new ArrayList<ItemDescr>();

    public AllItems(Category category, Collection<DataBaseVariable> selected) throws Exception {
        DataBaseCategory data = category.getDataBaseCategory(0);
        // No variable backs the time item; AllElementData fills its values from column 0 through
        // addValue.
        timeItem = new NumericItem(data.getHeader()[0], null);
        addItems(data, selected);
        // A category without a topology file gives null, which addItems skips.
        addItems(category.getDataBaseCategory(DataBaseCategory.TOPOLOGY), selected);
        DataBaseCategory connections = category.getDataBaseCategory(DataBaseCategory.CONNECTIONS);
        if (connections != null) {
            for (DataBaseVariable var : connections.getVariables()) {
                if (!var.isText()) {
                    linkItems.add(new NumericItem(var.getName(), var));
                }
            }
        }
    }

    private void addItems(DataBaseCategory dbc, Collection<DataBaseVariable> selected) throws Exception {
        if (dbc != null) {
            for (DataBaseVariable var : dbc.getVariables()) {
                if (selected.contains(var)) {
                    items.add(var.isText() ? new TextItem(var.getName(), var) : new NumericItem(var.getName(), var));
                }
            }
        }
    }

    public ArrayList<ItemDescr> getItems() {
        return items;
    }

    public NumericItem getTimeItem() {
        return timeItem;
    }

    public ArrayList<ItemDescr> getLinkItems() {
        return linkItems;
    }

    /**
     * The element, link or time item of that name, null when there is none.
     */
    public ItemDescr getItem(String name) {
        if (timeItem.getName().equals(name)) {
            return timeItem;
        }
        for (ItemDescr item : items) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        for (ItemDescr item : linkItems) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    public int indexOf(ItemDescr item) {
        // The link items and the time item give -1, which ElementData.getData reads as no value.
        return items.indexOf(item);
    }
}
