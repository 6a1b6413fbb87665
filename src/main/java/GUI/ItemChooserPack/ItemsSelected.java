package GUI.ItemChooserPack;

import DataBaseAccess.CategoryPack.Category;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.util.ArrayList;

/**
 * The category loaded in the item chooser and the variables checked in it.
 */
public class ItemsSelected {

    private final Category category;
    private final ArrayList<DataBaseVariable> variables;

    public ItemsSelected(Category category, ArrayList<DataBaseVariable> variables) {
        this.category = category;
        this.variables = variables;
    }

    public Category getCategory() {
        return category;
    }

    public ArrayList<DataBaseVariable> getVariables() {
        return variables;
    }
}
