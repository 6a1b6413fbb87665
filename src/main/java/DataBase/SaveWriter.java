/*
 * Stores the open visualisation in the frame's savedFile as properties. These are the category of
 * the item chooser's selection, the variable behind each item of the category window, and that
 * window's associations, all combined by Save.toProperties.
 */
package DataBase;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import GUI.VisualizationFrame;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Writes the visualisation of the frame in its saved file (.dvt).
 */
public class SaveWriter {

    public static boolean save(VisualizationFrame frame) throws Exception {
        ArrayList<DataBaseVariable> shown = new ArrayList<DataBaseVariable>();
        // Gathers the variable of every shown item, in the order allItems gives them.
        for (ItemDescr item : frame.getCategoryWindow().allItems.getItems()) {
            shown.add(item.getVariable());
        }
        OutputStream out = new FileOutputStream(frame.savedFile);
        try {
            Save.toProperties(frame.getItemChooser().getItemsSelected().getCategory(), shown,
                    frame.getCategoryWindow().associations).store(out, "Data visualization");
        } finally {
            // The file is closed in finally, even when storing throws.
            out.close();
        }
        // Always true: a failure leaves as an exception, never as false.
        return true;
    }
}
