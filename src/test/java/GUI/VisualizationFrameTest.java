/*
 * Drives the main window in each test: a frame is created and shown on the event thread, and data
 * files are written into a fresh temporary directory. Tests load files through addFile,
 * addPreConfiguredFiles, the item chooser or a saved visualisation. They then wait with node until
 * the main view shows an element, and check associations, tables, curves, saving and refused
 * input. Dialogs that a menu or a click may open as modal are triggered with invokeLater so the
 * test thread is not blocked. They are then found by searching the open windows, and shown polls
 * for them.
 */
package GUI;

import ComponentsClasses.Values.ItemsRawValues;

import DataBase.Save;
import DataBase.SaveReader;
import DataBase.SaveWriter;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import GUI.ItemChooserPack.Components.PropertySheet.Item.TextItemOrderAccess;
import GUI.VisuWindowPack.CategoryWindow;
import GUI.VisuWindowPack.MainView.ElementNode;
import GUI.VisuWindowPack.MainView.components.PopupMenuOptions;
import GUI.VisuWindowPack.TimeView.Component.ElementDataVisu;
import GUI.components.Associations;
import GUI.components.SavingLoadingDialog.FileSaveChooser;
import GUI.curves.Curve;
import GUI.curves.CurvePanel;
import GUI.curves.CurvesView;
import GUI.curves.CurvesWindow;
import GUI.curves.components.CurveButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The main window: its menus, loading and visualising a data file, saving and loading.
 */
public class VisualizationFrameTest {

    /**
     * Three nodes over three times. Load rises by one at each time, and Category_text meets Leaf,
     * Backbone and Subnet in that order.
     */
    static final String DATA = "Time,Node,Category_text,Load\n"
            + "0,A,Leaf,1\n0,B,Backbone,2\n0,C,Subnet,4\n"
            + "1,A,Leaf,2\n1,B,Backbone,3\n1,C,Subnet,5\n"
            + "2,A,Leaf,3\n2,B,Backbone,4\n2,C,Subnet,6\n";

    /**
     * Per-test temporary directory that receives the data, save and template files.
     */
    File dir;
    VisualizationFrame frame;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("frame").toFile();
        EventQueue.invokeAndWait(() -> {
            frame = new VisualizationFrame();
            frame.setVisible(true);
        });
    }

    @After
    public void tearDown() throws Exception {
        EventQueue.invokeAndWait(() -> frame.dispose());
    }

    /**
     * Creates or overwrites the named file in the test directory, with the platform's default
     * charset.
     */
    File write(String name, String text) throws Exception {
        File f = new File(dir, name);
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    /**
     * Waits until the visualisation's views are set up, and gives the main view's node of an id.
     */
    ElementNode node(Object id) throws Exception {
        // Tries up to 100 times, 100 ms apart. The first, empty invokeAndWait lets events already
        // queued run.
        for (int i = 0; i < 100; i++) {
            EventQueue.invokeAndWait(() -> { });
            // One-element array, because the lambda cannot assign a local variable. The lookup
            // itself runs on the event thread.
            ElementNode[] found = new ElementNode[1];
            EventQueue.invokeAndWait(() -> found[0] = (ElementNode) frame.getCategoryWindow().getMainView()
                    .getAllElementsNode().getNode(id));
            // The node must also be visible, not only present.
            if (found[0] != null && found[0].getVisible()) {
                return found[0];
            }
            Thread.sleep(100);
        }
        fail("the visualisation did not open");
        return null;
    }

    @Test
    public void mainWindowHasEveryMenuEntry() throws Exception {
        JMenuBar bar = frame.getJMenuBar();
        List<String> entries = new ArrayList<>();
        // Records each entry as "Menu/Item". Null items, which are not JMenuItems such as
        // separators, are skipped.
        for (int m = 0; m < bar.getMenuCount(); m++) {
            JMenu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (menu.getItem(i) != null) {
                    entries.add(menu.getText() + "/" + menu.getItem(i).getText());
                }
            }
        }
        assertEquals(Arrays.asList("File/Load...", "File/Save", "File/Save as...", "File/K. Mills files...",
                "File/K. Mills files from an XML template...", "File/To diagram converter...", "File/Close",
                "View/Display all elements"), entries);
        // The frame holds two tabs.
        assertEquals(2, frame.getTabs().getTabCount());
    }

    @Test
    public void dataFileIsLoadedAndVisualized() throws Exception {
        File data = write("data.csv", DATA);
        // addFile fills the item chooser without opening a visualisation, so the frame is still
        // empty. addPreConfiguredFiles then opens the view.
        frame.addFile(data);
        assertFalse(frame.getItemChooser().isEmpty());
        assertTrue(frame.isEmpty());
        frame.addPreConfiguredFiles(data);
        ElementNode c = node("C");
        Associations a = frame.getCategoryWindow().associations;
        // X is the only numeric variable, Y falls back to the text one.
        assertEquals("Load", a.getXAxisItem().getName());
        assertEquals("Category_text", a.getYAxisMainPanelItem().getName());
        // At time step 2, C has Load 6, and its text value Subnet is third in file order, so it
        // counts as 2.
        ItemsRawValues raw = c.getRealValues(2, a);
        assertEquals(6.0, raw.getValue(ItemsRawValues.X).doubleValue(), 0);
        assertEquals(2.0, raw.getValue(ItemsRawValues.Y).doubleValue(), 0);
        // placed at its values at the player's time
        ItemsRawValues now = c.getRealValues(frame.getCategoryWindow().getMainView().getCurrentTimeStep(), a);
        assertEquals(a.getXAxis().getScaledValue(now.getValue(ItemsRawValues.X).doubleValue()), c.getCenter().getX(), 1e-6);
        // C is Subnet at every time, so its Y is the scaled 2 whatever time the player shows.
        assertEquals(a.getYAxisMainPanel().getScaledValue(2), c.getCenter().getY(), 1e-6);
    }

    @Test
    public void reorderedTextVariableKeepsItsOrder() throws Exception {
        frame.addFile(write("data.csv", DATA));
        DataBaseVariable text = frame.getItemChooser().getItemsSelected().getCategory().getDataBaseCategory(0)
                .getVariable("Category_text");
        // Leaf, Backbone, Subnet in file order; Leaf moves down below Backbone.
        TextItemOrderAccess.moveDown(text, 0);
        // Checks every item and presses Visualize on the event thread, so the window is built from
        // the reordered variable.
        EventQueue.invokeAndWait(() -> {
            frame.getItemChooser().checkAll();
            frame.getItemChooser().getVisualizeButton().doClick();
        });
        node("A");
        Associations a = frame.getCategoryWindow().associations;
        // After the move, Backbone is value 0 and Leaf is value 1.
        assertEquals("Backbone", a.getYAxisMainPanelItem().getData_String(0));
        assertEquals(1.0, a.getYAxisMainPanelItem().getData_double("Leaf"), 0);
    }

    @Test
    public void orderChangedInAnOpenWindowShowsAtTheNextVisualize() throws Exception {
        frame.addPreConfiguredFiles(write("data.csv", DATA));
        // Waits for the first window before the order is changed.
        node("A");
        DataBaseVariable text = frame.getItemChooser().getItemsSelected().getCategory().getDataBaseCategory(0)
                .getVariable("Category_text");
        TextItemOrderAccess.moveDown(text, 0);
        // The open window keeps the order its Y ticks were labelled with.
        Associations a = frame.getCategoryWindow().associations;
        assertEquals("Leaf", a.getYAxisMainPanelItem().getData_String(0));
        assertEquals(1.0, a.getYAxisMainPanelItem().getData_double("Backbone"), 0);
        // Visualizing again builds new associations, which take the moved order, so a is read
        // again.
        EventQueue.invokeAndWait(() -> frame.getItemChooser().getVisualizeButton().doClick());
        node("A");
        a = frame.getCategoryWindow().associations;
        assertEquals("Backbone", a.getYAxisMainPanelItem().getData_String(0));
        assertEquals(1.0, a.getYAxisMainPanelItem().getData_double("Leaf"), 0);
    }

    /**
     * Depth-first search that tests each child before looking inside it. It returns the first
     * match in component order, or null.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            T found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * First visible window of the type, in the order Window.getWindows gives them, or null.
     */
    static <T extends Window> T window(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isVisible()) {
                return type.cast(w);
            }
        }
        return null;
    }

    @Test
    public void elementPopUpShowsItsDataTableAndCurves() throws Exception {
        frame.addPreConfiguredFiles(write("data.csv", DATA));
        ElementNode b = node("B");
        CategoryWindow cw = frame.getCategoryWindow();
        // Builds the element pop-up directly from the window's items, data and main view, bound to
        // node B, instead of opening it with a right click.
        PopupMenuOptions popup = new PopupMenuOptions(cw.allItems.getItems(), cw.allElementData, cw.getMainView());
        popup.setNode(b);
        EventQueue.invokeAndWait(() -> {
            ((JMenuItem) popup.getComponent(1)).doClick();
            ((JMenuItem) popup.getComponent(2)).doClick();
        });
        ElementDataVisu dataWindow = window(ElementDataVisu.class);
        JTable table = find(dataWindow, JTable.class);
        assertEquals(Arrays.asList("Time", "Category_text", "Load"),
                Arrays.asList(table.getColumnName(0), table.getColumnName(1), table.getColumnName(2)));
        assertEquals(3, table.getRowCount());
        // Row 1 is time 1, with B's values Backbone and 3. The cells are compared as the Double
        // and String objects the table returns.
        assertEquals(Arrays.asList(1.0, "Backbone", 3.0),
                Arrays.asList(table.getValueAt(1, 0), table.getValueAt(1, 1), table.getValueAt(1, 2)));

        CurvesWindow curves = window(CurvesWindow.class);
        CurveButton load = null;
        // Every legend component is cast to CurveButton; the one named Load is kept.
        for (Component c : curves.getJPanelLegend().getComponents()) {
            if (((CurveButton) c).curveName.equals("Load")) {
                load = (CurveButton) c;
            }
        }
        JButton draw = load.jButtonDraw;
        EventQueue.invokeAndWait(() -> draw.doClick());
        // The drawn curve is read from the view's curvesList under the button's curveCode. Its
        // points are (time, Load) for B: (0, 2) to (2, 4).
        Curve curve = ((CurvePanel) find(curves, CurvesView.class).curvesList.get(load.curveCode)).curve;
        assertEquals(3, curve.getPointCount());
        assertEquals(new Point2D.Double(0, 2), curve.getPoint(0, null));
        assertEquals(new Point2D.Double(2, 4), curve.getPoint(2, null));
        EventQueue.invokeAndWait(() -> {
            // tearDown disposes only the frame, so the extra windows are closed here.
            dataWindow.dispose();
            curves.dispose();
        });
    }

    @Test
    public void clickOnACurvePanelsMarginGivesNoError() throws Exception {
        frame.addPreConfiguredFiles(write("data.csv", DATA));
        CategoryWindow cw = frame.getCategoryWindow();
        PopupMenuOptions popup = new PopupMenuOptions(cw.allItems.getItems(), cw.allElementData, cw.getMainView());
        popup.setNode(node("B"));
        EventQueue.invokeAndWait(() -> ((JMenuItem) popup.getComponent(2)).doClick());
        CurvesWindow curves = window(CurvesWindow.class);
        // First button of the legend.
        CurveButton load = (CurveButton) curves.getJPanelLegend().getComponent(0);
        EventQueue.invokeAndWait(() -> load.jButtonDraw.doClick());
        // (5, 100) is in the panel's white margin, left of its camera: the pick is the panel itself.
        CurvesView view = find(curves, CurvesView.class);
        // Pressed, released and clicked with button 1 at (5, 100). invokeLater keeps the test
        // thread free if the dispatch opens a modal dialog.
        EventQueue.invokeLater(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                view.dispatchEvent(new MouseEvent(view, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 100, 1, false, MouseEvent.BUTTON1));
            }
        });
        // Lets the dispatched events run before looking for an error dialog.
        EventQueue.invokeAndWait(() -> { });
        JDialog error = window(JDialog.class);
        // Disposes any error dialog before asserting, so a failing test leaves no window open.
        EventQueue.invokeAndWait(() -> {
            if (error != null) {
                error.dispose();
            }
            curves.dispose();
        });
        assertNull("error box", error);
    }

    @Test
    public void fileWithNonNumericTimeIsRefused() throws Exception {
        // The third line of the file has the time noon.
        File bad = write("bad.csv", "Time,Node,Load\n0,A,1\nnoon,B,2\n");
        try {
            frame.addPreConfiguredFiles(bad);
            fail("refused file accepted");
        } catch (Exception e) {
            assertEquals("Line 3 of bad.csv: 'noon' is not a number.", e.getMessage());
        }
        // After the refusal the frame has no visualisation.
        assertTrue(frame.isEmpty());
    }

    @Test
    public void savedVisualizationLoadsWithItsAssociations() throws Exception {
        frame.addPreConfiguredFiles(write("data.csv", DATA));
        node("A");
        Associations a = frame.getCategoryWindow().associations;
        // Size X takes Load, X is limited to 2 to 5 and stroke is enabled. These three settings
        // must come back after the reload.
        a.getSizeX().setItem(a.getXAxisItem());
        a.getXAxis().setRange(2, 5);
        a.setStrokeEnabled(true);
        frame.setSavedFile(new File(dir, "view.dvt"));
        assertTrue(SaveWriter.save(frame));

        Save save = SaveReader.load(new File(dir, "view.dvt"));
        frame.load(save);
        node("A");
        Associations b = frame.getCategoryWindow().associations;
        // Loading builds new associations rather than reusing the open ones.
        assertNotSame(a, b);
        assertEquals("Load", b.getSizeX().getItem().getName());
        assertEquals(2.0, b.getXAxis().getRange().getMin(), 0);
        assertEquals(5.0, b.getXAxis().getRange().getMax(), 0);
        assertTrue(b.isStrokeEnabled());

        // as a template, on another file of the same columns
        File other = write("other.csv", DATA.replace(",A,", ",Z,"));
        save = SaveReader.load(new File(dir, "view.dvt"));
        // Points the saved category's first database category at the other file before loading it.
        save.getCategory().getDataBaseCategory(0).setFile(other);
        frame.load(save);
        // Node Z only exists in the other file, so finding it shows that file was loaded.
        node("Z");
        assertEquals("Load", frame.getCategoryWindow().associations.getSizeX().getItem().getName());
    }

    /**
     * Polls up to 100 times, 100 ms apart, and returns null if no such window is shown.
     */
    static <T extends Window> T shown(Class<T> type) throws Exception {
        for (int i = 0; i < 100 && window(type) == null; i++) {
            Thread.sleep(100);
        }
        return window(type);
    }

    /**
     * File → Save as... approved under that name, then the "Save done." message closed.
     */
    void saveAs(String name) throws Exception {
        // Item 2 of menu 0, which the menu test lists as Save as.... It is clicked with
        // invokeLater because the chooser blocks while it is shown.
        EventQueue.invokeLater(() -> frame.getJMenuBar().getMenu(0).getItem(2).doClick());
        JFileChooser chooser = find(shown(FileSaveChooser.class), JFileChooser.class);
        EventQueue.invokeAndWait(() -> {
            chooser.setSelectedFile(new File(dir, name));
            chooser.approveSelection();
        });
        // The "Save done." message that follows the save.
        JDialog done = shown(JDialog.class);
        EventQueue.invokeAndWait(() -> done.dispose());
    }

    @Test
    public void secondSaveAsKeepsTheFirstSavesData() throws Exception {
        // The data is given to the frame as its tmp_file before the view is opened from it.
        frame.tmp_file = write("converted.csv", DATA);
        frame.addPreConfiguredFiles(frame.tmp_file);
        node("A");
        saveAs("a1");
        saveAs("a2");
        // After the second Save as, the first save's CSV must still exist and its .dvt must load
        // again.
        assertTrue(new File(dir, "a1.csv").exists());
        frame.load(SaveReader.load(new File(dir, "a1.dvt")));
        node("A");
    }

    @Test
    public void closingTheSavePromptKeepsTheVisualization() throws Exception {
        frame.tmp_file = write("converted.csv", DATA);
        frame.addPreConfiguredFiles(frame.tmp_file);
        node("A");
        // Item 8 of the File menu opens a prompt, which is then closed through its window-closing
        // event rather than a button.
        EventQueue.invokeLater(() -> frame.getJMenuBar().getMenu(0).getItem(8).doClick());
        JDialog prompt = shown(JDialog.class);
        EventQueue.invokeAndWait(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
        EventQueue.invokeAndWait(() -> { });
        // Closing the prompt leaves the frame displayable and the temporary data file in place.
        assertTrue(frame.isDisplayable());
        assertTrue(frame.tmp_file.exists());
    }

    @Test
    public void templateWithoutASavedItemKeepsTheDefault() throws Exception {
        frame.addPreConfiguredFiles(write("data.csv", "Time,Node,Category_text,Load,Delay\n"
                + "0,A,Leaf,1,5\n0,B,Backbone,2,6\n1,A,Leaf,2,7\n1,B,Backbone,3,8\n"));
        node("A");
        // Y takes Delay, which the other file lacks.
        frame.setSavedFile(new File(dir, "view.dvt"));
        assertTrue(SaveWriter.save(frame));

        Save save = SaveReader.load(new File(dir, "view.dvt"));
        save.getCategory().getDataBaseCategory(0).setFile(write("other.csv", DATA));
        frame.load(save);
        node("A");
        Associations b = frame.getCategoryWindow().associations;
        assertEquals("Load", b.getXAxisItem().getName());
        // The other file has no Delay, so Y falls back to Category_text and X keeps Load.
        assertEquals("Category_text", b.getYAxisMainPanelItem().getName());
    }

    @Test
    public void fileThatIsNotASaveIsRefused() throws Exception {
        try {
            // Plain text is refused with the message below.
            SaveReader.load(write("bad.dvt", "hello world\n"));
            fail("not a save accepted");
        } catch (Exception e) {
            assertEquals("This file is not a saved visualization.", e.getMessage());
        }
    }
}
