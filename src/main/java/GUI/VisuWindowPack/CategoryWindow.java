package GUI.VisuWindowPack;

import ComponentsClasses.ExceptionSending;

import Computation.AllElementData;
import Computation.AllItems;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.Menu.MenuPanel;
import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.VisuWindowPack.MainView.LinkNode;
import GUI.VisuWindowPack.TimeView.CategoryTimeDimensionView;
import GUI.components.Associations;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The visualisation of a category: the main view and the time view side by side in a split pane,
 * and the menu that drives them. The split pane is a direct child of this panel, which is how the
 * views find their window.
 */
public class CategoryWindow extends JPanel {

    public AllItems allItems;
    public AllElementData allElementData;
    public Associations associations;
    private CategoryMainView mainView;
    private CategoryTimeDimensionView timeView;
    private MenuPanel menu;

    public CategoryWindow() {
        setLayout(new BorderLayout());
    }

    /**
     * Builds the menu and the two views. Each view is initialised on the first time it is given a
     * size on screen, since its axes and scales are computed from that size.
     */
    public void init(AllItems allItems, AllElementData allElementData, Associations associations) {
        this.allItems = allItems;
        this.allElementData = allElementData;
        this.associations = associations;

        mainView = new CategoryMainView();
        timeView = new CategoryTimeDimensionView();
        // Set before the views are shown: their own resize handlers read the associations.
        mainView.setCategoryWindow(this);
        timeView.setCategoryWindow(this);
        menu = new MenuPanel(this);

        initWhenSized(mainView);
        initWhenSized(timeView);

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainView, timeView);
        splitPane.setResizeWeight(0.5);
        splitPane.setContinuousLayout(true);
        add(splitPane, BorderLayout.CENTER);
        add(new JScrollPane(menu), BorderLayout.WEST);
        revalidate();
    }

    /**
     * Initialises the view on its first non-empty size. Later resizes put the playing line back
     * on the current time, since the time view's own handler moves it to the left edge.
     */
    private void initWhenSized(final CategoryView view) {
        view.addComponentListener(new ComponentAdapter() {

            private boolean initialised = false;

            @Override
            public void componentResized(ComponentEvent e) {
                if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                    return;
                }
                try {
                    if (!initialised) {
                        initialised = true;
                        view.updateAxeSize();
                        view.init(allElementData);
                    }
                    if (view == timeView) {
                        timeView.updatePlayingLine(menu.getPlayingMenuPanel().getTime(), 0);
                    }
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
    }

    public MenuPanel getMenu() {
        return menu;
    }

    public CategoryMainView getMainView() {
        return mainView;
    }

    public CategoryTimeDimensionView getTimeView() {
        return timeView;
    }

    /**
     * Marks the element of the node in both views.
     */
    public void selectElement(CategoryViewNode node) {
        for (CategoryView view : new CategoryView[]{mainView, timeView}) {
            CategoryViewNode same = view.getAllEltsNode().getNode(node.getId());
            if (same != null) {
                view.selectElement(same);
            }
        }
    }

    public void unselectElement(CategoryViewNode node) {
        for (CategoryView view : new CategoryView[]{mainView, timeView}) {
            CategoryViewNode same = view.getAllEltsNode().getNode(node.getId());
            if (same != null) {
                view.unselectElement(same);
            }
        }
    }

    public void selectLink(LinkNode node) {
        mainView.selectElement(node);
    }

    public void unselectLink(LinkNode node) {
        mainView.unselectElement(node);
    }

    /**
     * Hides or shows the element of the node in both views.
     */
    public void setHideElement(boolean enableHide, CategoryViewNode node) throws Exception {
        for (CategoryView view : new CategoryView[]{mainView, timeView}) {
            CategoryViewNode same = view.getAllEltsNode().getNode(node.getId());
            if (same != null) {
                view.setHideElement(enableHide, same);
            }
        }
    }

    public void displayAllElements() throws Exception {
        mainView.displayAllElements();
        timeView.displayAllElements();
    }
}
