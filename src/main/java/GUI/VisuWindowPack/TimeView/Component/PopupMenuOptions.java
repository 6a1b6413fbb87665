/*
 * Builds a popup menu with one "Hide" entry which, when clicked, asks the view's category window
 * to hide the element held in the inherited node field.
 */
package GUI.VisuWindowPack.TimeView.Component;

import ComponentsClasses.ExceptionSending;

import Computation.AllElementData;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CommonComponents.componentsInterface.PopupInterface;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;

public class PopupMenuOptions extends PopupInterface {

	public PopupMenuOptions(ArrayList<ItemDescr> items, AllElementData allEltData, CategoryView view) {
		super();
		
		JMenuItem hideMenuItem = new JMenuItem();
        hideMenuItem.setText("Hide");
        add(hideMenuItem);

        // Any exception from hiding is passed to ExceptionSending.display, so it does not escape
        // the Swing listener.
        hideMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    view.getCategoryWindow().setHideElement(true, node);
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
	}

}
