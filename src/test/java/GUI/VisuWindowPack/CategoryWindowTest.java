/*
 * Builds a category window from a six-row temporary CSV file, where nodes A and B each have three
 * times, a Load, a Delay and a Category_text kind. It then drives the window through its menu and
 * checks that the main view, the time view and the player agree. open() runs before each test: it
 * shows the window in a frame, waits until both views hold node B, then flushes the event queue.
 * close() disposes the frame. Every Swing or Piccolo read and write goes through onEdt. Tests that
 * start transitions call settle() before reading positions or transparency.
 */
package GUI.VisuWindowPack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.CategoryPack.Category;

import GUI.VisuWindowPack.Menu.AssociationPanel.AttributeRow;
import GUI.VisuWindowPack.Menu.PlayingMenuPanel;
import GUI.VisuWindowPack.TimeView.Component.PlayingLine;
import GUI.components.Associations;
import GUI.components.AxeNode;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolox.nodes.PLine;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A category window built as the main window builds it, on a small data file, driven through its
 * menu.
 */
public class CategoryWindowTest {

    private JFrame frame;
    private CategoryWindow window;
    private Associations associations;

    /**
     * Runs the call on the event thread and blocks until it ends. get() then returns its result at
     * once, or throws ExecutionException wrapping what the call threw. This must not be called
     * from the event thread itself, where invokeAndWait refuses to run.
     */
    private static <V> V onEdt(Callable<V> call) throws Exception {
        FutureTask<V> task = new FutureTask<V>(call);
        EventQueue.invokeAndWait(task);
        return task.get();
    }

    @Before
    public void open() throws Exception {
        File data = File.createTempFile("data", ".csv");
        data.deleteOnExit();
        // Delay of A is 10, 20, 30 and of B is 5, 6, 7, so a Delay range up to 8 keeps only B;
        // Load of A is 1, 2, 3 over times 0 to 2.
        Files.write(data.toPath(), ("Time,Node,Load,Delay,Category_text\n"
                + "0,A,1,10,Leaf\n1,A,2,20,Leaf\n2,A,3,30,Leaf\n"
                + "0,B,4,5,Backbone\n1,B,5,6,Backbone\n2,B,6,7,Backbone\n").getBytes());
        Category category = new Category(data, null, null);
        AllItems allItems = new AllItems(category, category.getDataBaseCategory(0).getVariables());
        AllElementData allElementData = new AllElementData(category, allItems);
        associations = new Associations(allItems);
        window = onEdt(() -> {
            CategoryWindow w = new CategoryWindow();
            w.init(allItems, allElementData, associations);
            frame = new JFrame();
            frame.add(w);
            frame.setSize(1300, 750);
            frame.setVisible(true);
            return w;
        });
        // Polls at most 100 times, 100 ms apart, so a window that never builds its nodes lets the
        // tests run after about 10 seconds rather than hang.
        for (int i = 0; i < 100 && !onEdt(() -> main("B") != null && line("B") != null); i++) {
            Thread.sleep(100);
        }
        // Returns only after every event queued so far has run, so layout work posted while
        // building is done.
        onEdt(() -> null);
    }

    @After
    public void close() throws Exception {
        onEdt(() -> {
            frame.dispose();
            return null;
        });
    }

    private PNode main(Object id) {
        return (PNode) window.getMainView().getAllEltsNode().getNode(id);
    }

    private PLine line(Object id) {
        return (PLine) window.getTimeView().getAllEltsNode().getNode(id);
    }

    /** Lets the transitions end. */
    private void settle() throws Exception {
        Thread.sleep(1300);
        // Waits until events posted by the ending transitions have run.
        onEdt(() -> null);
    }

    @Test
    public void playerStepsTimeElementsAndPlayingLine() throws Exception {
        PlayingMenuPanel player = window.getMenu().getPlayingMenuPanel();
        assertEquals(0, player.getTime(), 0);
        assertEquals(1, player.getStepDuration(), 0);
        // X follows Load here: A's Load at time 0 is 1, so its center sits at the scaled 1; after
        // one step it moves to the scaled 2.
        assertEquals(associations.getXAxis().getScaledValue(1), onEdt(() -> main("A").getBounds().getCenterX()), 1e-6);
        // Every time sampled, plus the first one drawn again
        assertEquals(4, (int) onEdt(() -> line("A").getPointCount()));

        onEdt(() -> {
            player.step();
            return null;
        });
        settle();
        assertEquals(1, player.getTime(), 0);
        assertEquals("1", player.jLabelTime.getText());
        assertEquals(associations.getXAxis().getScaledValue(2), onEdt(() -> main("A").getBounds().getCenterX()), 1e-6);
        // Searches every layer of the time view's camera for the PlayingLine; a null result fails
        // below with a NullPointerException.
        PNode playingLine = onEdt(() -> {
            for (Object layer : window.getTimeView().getCamera().getLayersReference()) {
                for (Object child : ((PNode) layer).getChildrenReference()) {
                    if (child instanceof PlayingLine) {
                        return (PNode) child;
                    }
                }
            }
            return null;
        });
        assertEquals(associations.getTime().getScaledValue(1), playingLine.getX(), 1e-6);

        // Playing stops on the last time; stop goes back to the first one
        onEdt(() -> {
            player.jButtonPlay.doClick();
            return null;
        });
        // Two steps take the player from time 0 to the last time 2; the extra 600 ms covers timer
        // delay, and a third step must not happen.
        Thread.sleep(2 * PlayingMenuPanel.STEP_DELAY + 600);
        assertEquals(2, player.getTime(), 0);
        onEdt(() -> {
            player.jButtonStop.doClick();
            return null;
        });
        assertEquals(0, player.getTime(), 0);
    }

    @Test
    public void itemChangeRelabelsTheAxisAndRangeFadesElements() throws Exception {
        AttributeRow xRow = window.getMenu().getAssociationPanel().getRow(associations.getXAxis());
        onEdt(() -> {
            xRow.jComboBoxItem.setSelectedItem("Category_text");
            return null;
        });
        assertEquals("Category_text", associations.getXAxisItem().getName());
        assertEquals("0", xRow.jTextFieldMin.getText());
        assertEquals("1", xRow.jTextFieldMax.getText());
        // Takes the first PText inside the X axis of the AxeNode on the main camera, which is the
        // axis label.
        String label = onEdt(() -> {
            for (Object child : window.getMainView().getCamera().getChildrenReference()) {
                if (child instanceof AxeNode) {
                    for (Object part : ((AxeNode) child).axeX.getChildrenReference()) {
                        if (part instanceof PText) {
                            return ((PText) part).getText();
                        }
                    }
                }
            }
            return null;
        });
        assertEquals(" X = Category_text ", label);

        // Delay up to 8: A (10 at time 0, 20 and 30 later) fades and loses its line, B stays
        AttributeRow yRow = window.getMenu().getAssociationPanel().getRow(associations.getYAxisMainPanel());
        onEdt(() -> {
            yRow.jTextFieldMin.setText("0");
            yRow.jTextFieldMax.setText("8");
            // Fires the field's action listeners as Enter would; setting the text alone does not
            // apply the range.
            yRow.jTextFieldMax.postActionEvent();
            return null;
        });
        assertEquals(8, associations.getYAxisMainPanel().getRange().getMax(), 0);
        settle();
        // A's Delay is 10 or more at every time, above the maximum 8, so it is drawn at 0.2 and
        // its time line loses all points.
        assertEquals(0.2f, main("A").getTransparency(), 1e-6);
        assertEquals(1f, main("B").getTransparency(), 1e-6);
        assertEquals(0, (int) onEdt(() -> line("A").getPointCount()));
        assertTrue(onEdt(() -> line("B").getPointCount()) > 0);
    }

    @Test
    public void hideAndDisplayAllInBothViews() throws Exception {
        onEdt(() -> {
            // Hides A through its time view node, then checks that the main view follows.
            window.setHideElement(true, window.getTimeView().getAllEltsNode().getNode("A"));
            return null;
        });
        assertFalse(main("A").getVisible());
        assertEquals(0, (int) onEdt(() -> line("A").getPointCount()));
        assertTrue(main("B").getVisible());

        onEdt(() -> {
            window.displayAllElements();
            return null;
        });
        assertTrue(main("A").getVisible());
        // Displaying all again restores the same four points A had at start.
        assertEquals(4, (int) onEdt(() -> line("A").getPointCount()));
    }
}
