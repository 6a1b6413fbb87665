package GUI.ItemChooserPack.Components.PropertySheet.Item;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

/**
 * Moves a value down in the order of a text variable, through the dialog's own code.
 */
public class TextItemOrderAccess {

    public static void moveDown(DataBaseVariable var, int row) throws Exception {
        TextItemOrder dialog = new TextItemOrder(var);
        dialog.moveDownValue(row);
        dialog.dispose();
    }
}
