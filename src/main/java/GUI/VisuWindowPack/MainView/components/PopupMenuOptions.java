/*
 * Builds a popup menu with three actions on the node it is shown for: hiding it, opening a table
 * of all its data, and opening a curves window. Each listener reads the inherited node field only
 * when clicked, so one menu instance serves whichever node is set at that moment.
 */
package GUI.VisuWindowPack.MainView.components;

import ComponentsClasses.ExceptionSending;

import Computation.AllElementData;
import Computation.ElementData;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CommonComponents.componentsInterface.PopupInterface;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.MainView.ElementNode;
import GUI.VisuWindowPack.TimeView.Component.ElementDataVisu;
import GUI.curves.CurvesWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;

public class PopupMenuOptions extends PopupInterface{

    public PopupMenuOptions (final ArrayList<ItemDescr> items, final AllElementData allEltData, final CategoryView view){
        super();

        JMenuItem hideItem = new JMenuItem();
                hideItem.setText("Hide");
        add(hideItem);
        hideItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                // Hiding goes through the category window rather than the node, so the window's
                // own hide handling applies; any failure is shown, not thrown.
                try { view.getCategoryWindow().setHideElement(true, node);  }
                 catch (Exception ex){ ExceptionSending.display(ex); }
            }
        });

        JMenuItem getAllDataItem = new JMenuItem();
        getAllDataItem.setText("Get All Data");
        add(getAllDataItem);

        getAllDataItem.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt){

                    // The cast needs the current node to be an ElementNode; the item descriptions
                    // from the constructor name the table columns.
                    ElementData e= ((ElementNode)node).element;
                    String[] columnNames = e.getAllData_ModelColumnNames(items);
                    Object[][] data = e.getAllData_ModelData();

                    new ElementDataVisu(node.getId(), columnNames, data).setVisible(true);
                }
        });

        JMenuItem getAllCurvesItem = new JMenuItem();
        getAllCurvesItem.setText("Get All Curves");
        add(getAllCurvesItem);
        getAllCurvesItem.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    // Each click opens a new, separate curves window for the same items.
                    new CurvesWindow( items,((ElementNode)node).element ).setVisible(true);
                }
        });
    } // End Constructor.
}
