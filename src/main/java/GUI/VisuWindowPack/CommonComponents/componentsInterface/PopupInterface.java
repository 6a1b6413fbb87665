/*
 * Popup menu that holds the category view node it was opened for; CategoryView.showPopup sets it
 * before showing.
 */
package GUI.VisuWindowPack.CommonComponents.componentsInterface;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;

import javax.swing.JPopupMenu;

/**
 * Popup menu shown for an element node
 */
public class PopupInterface extends JPopupMenu {

    protected CategoryViewNode node;

    public void setNode(CategoryViewNode node) {
        this.node = node;
    }
}
