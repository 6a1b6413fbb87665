/*
 * Builds a category window from two temporary CSV files and shows it in a frame, then checks what
 * its main and time views draw. The first file holds the element values over time and the second
 * links A to B. Each test changes associations or view settings through onEdt and then asserts
 * positions, colours, transparency, line points, computed curves, separators, bars or the lens.
 * setUp waits on the event thread until A's time-view line and main-view node exist, because the
 * views are filled after init returns.
 */
package GUI.VisuWindowPack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ComponentsClasses.LinkElements;

import Computation.AllElementData;
import Computation.AllItems;
import Computation.ElementData;

import DataBaseAccess.CategoryPack.Category;

import GUI.VisuWindowPack.MainView.AllSeparators;
import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.VisuWindowPack.MainView.ElementNode;
import GUI.VisuWindowPack.TimeView.ComputedCurves.ComputedCurve;
import GUI.components.Associations;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolox.nodes.PLine;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The element layers of the two views, in a category window built as the program builds it.
 * A and C are on top of each other at time 0; A is linked to B.
 */
public class ViewLayersTest {

    /**
     * Frame that holds the window; close disposes it after each test.
     */
    private JFrame frame;
    private CategoryWindow window;
    private AllElementData data;
    private Associations a;

    /**
     * Runs the callable on the AWT event thread and returns its result. invokeAndWait blocks until
     * the task has run, and get then returns the value or throws the callable's exception wrapped
     * in an ExecutionException.
     */
    private static <V> V onEdt(Callable<V> call) throws Exception {
        FutureTask<V> task = new FutureTask<V>(call);
        EventQueue.invokeAndWait(task);
        return task.get();
    }

    /**
     * Temporary CSV file, deleted when the JVM exits. The text is written with the platform's
     * default charset.
     */
    private static File file(String text) throws Exception {
        File f = File.createTempFile("views", ".csv");
        f.deleteOnExit();
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    @Before
    public void open() throws Exception {
        // The first file gives A and C the same Load 2 and Delay 10 at time 0, and C has no row at
        // time 1. The second file holds the single link A to B with weight 3.
        Category category = new Category(file("Time,Node,Load,Delay,Category_text\n"
                + "0,A,2,10,Leaf\n1,A,4,20,Leaf\n0,B,8,5,Backbone\n1,B,6,15,Backbone\n0,C,2,10,Leaf\n"),
                file("From,To,Weight\nA,B,3\n"), null);
        // Items are built over the variables of the category's first database category.
        AllItems items = new AllItems(category, category.getDataBaseCategory(0).getVariables());
        data = new AllElementData(category, items);
        a = new Associations(items);
        // The window is created, initialised and shown on the event thread, and the lambda also
        // stores the frame that close disposes.
        window = onEdt(() -> {
            CategoryWindow w = new CategoryWindow();
            w.init(items, data, a);
            frame = new JFrame();
            frame.add(w);
            frame.setSize(1300, 750);
            frame.setVisible(true);
            return w;
        });
        // Polls up to 100 times, 100 ms apart (about 10 s), and reads the views on the event
        // thread. If the nodes never appear the loop just ends, without failing.
        for (int i = 0; i < 100 && onEdt(() -> line("A") == null || node("A") == null); i++) {
            Thread.sleep(100);
        }
        // An empty round trip, so events queued before it have run before the test starts.
        onEdt(() -> null);
    }

    @After
    public void close() throws Exception {
        onEdt(() -> {
            frame.dispose();
            return null;
        });
    }

    private CategoryMainView main() {
        return window.getMainView();
    }

    private ElementNode node(Object id) {
        // Null while the main view does not exist yet, so the polling in open can call it early.
        return main() == null ? null : (ElementNode) main().getAllEltsNode().getNode(id);
    }

    private PLine line(Object id) {
        return window.getTimeView() == null ? null : (PLine) window.getTimeView().getAllEltsNode().getNode(id);
    }

    @Test
    public void elementPlacedByItsValues() throws Exception {
        // Colours by the X item, Load, whose values run from 2 to 8.
        a.getColor().setItem(a.getXAxisItem());
        onEdt(() -> {
            main().updateInstant();
            return null;
        });
        ElementNode b = node("B");
        // B at time 0 has Load 8 on X and Delay 5 on Y.
        assertEquals(a.getXAxis().getScaledValue(8), b.getCenter().getX(), 1e-6);
        assertEquals(a.getYAxisMainPanel().getScaledValue(5), b.getCenter().getY(), 1e-6);
        assertEquals(15, b.getWidth(), 1e-6);
        // Load 8 is the top of the colour range (2..8): the last hue
        assertEquals(Color.getHSBColor(0.8f, 1, 1), b.getPaint());
        // A's Load 2 is the bottom of the range, so it gets hue 0.
        assertEquals(Color.getHSBColor(0, 1, 1), node("A").getPaint());
        assertEquals(1f, b.getTransparency(), 0);

        // With X from 0 to 5, B's Load 8 lies outside and fades to 0.2, while A's Load 2 stays
        // opaque.
        a.getXAxis().setRange(0, 5);
        onEdt(() -> {
            main().updateInstant();
            return null;
        });
        assertEquals(0.2f, b.getTransparency(), 1e-6);
        assertEquals(1f, node("A").getTransparency(), 0);
    }

    @Test
    public void selectedDisplayValuesAreShownOnTheElements() throws Exception {
        onEdt(() -> {
            // Turns on the first of nine display values and no other.
            main().setDisplayValues(new boolean[]{true, false, false, false, false, false, false, false, false});
            return null;
        });
        String shown = "";
        // Joins the text of every visible label with ';'. The joined string is also the
        // assertion's message, so a failure shows every label.
        for (Object label : main().getUpperLayer().getChildrenReference()) {
            if (((PNode) label).getVisible()) {
                shown += ((PText) ((PNode) label).getChild(0)).getText() + ";";
            }
        }
        assertTrue(shown, shown.contains("B\nLoad: 8;"));
    }

    @Test
    public void timeLinePassesThroughEachTime() throws Exception {
        PLine l = line("A");
        // The first time is drawn, then the latest time of each step
        assertEquals(3, l.getPointCount());
        // Point 2 is A at time 1, with Delay 20; point 0 is time 0, with Delay 10.
        Point2D last = l.getPoint(2, null);
        assertEquals(a.getTime().getScaledValue(1), last.getX(), 1e-6);
        assertEquals(a.getYAxisTimePanel().getScaledValue(20), last.getY(), 1e-6);
        assertEquals(a.getYAxisTimePanel().getScaledValue(10), l.getPoint(0, null).getY(), 1e-6);
    }

    @Test
    public void computedCurvesOverTheElementsWithAValue() throws Exception {
        // Position of Load in the item list, used to index each time's value array.
        int load = data.getAllItems().getItems().indexOf(a.getXAxisItem());
        // time 0: 2, 8, 2; time 1: 4, 6 (C has no value)
        ElementData average = ComputedCurve.compute(ComputedCurve.AVERAGE, data);
        // Time 0 averages (2 + 8 + 2) / 3 = 4. Time 1 averages only A and B, (4 + 6) / 2 = 5.
        assertEquals(4.0, average.getValues(0)[load]);
        assertEquals(5.0, average.getValues(1)[load]);
        assertEquals(2.0, ComputedCurve.compute(ComputedCurve.MINIMUM, data).getValues(0)[load]);
        assertEquals(6.0, ComputedCurve.compute(ComputedCurve.MAXIMUM, data).getValues(1)[load]);
        // a text value counts as its order: Leaf 0, Backbone 1, Leaf 0
        assertEquals(1.0 / 3, average.getValues(0)[data.getAllItems().getItems().size() - 1]);

        onEdt(() -> {
            // Adds the Maximum curve as a time-view line. Its Y values are the largest Delay of
            // each time: 10 at time 0 and max(20, 15) = 20 at time 1.
            window.getTimeView().addLine("Maximum");
            return null;
        });
        PLine max = line("Maximum");
        assertEquals(a.getYAxisTimePanel().getScaledValue(10), max.getPoint(0, null).getY(), 1e-6);
        assertEquals(a.getYAxisTimePanel().getScaledValue(20), max.getPoint(2, null).getY(), 1e-6);
        onEdt(() -> {
            window.getTimeView().RemoveLine("Maximum");
            return null;
        });
        // RemoveLine takes the node out, so looking up its id gives null.
        assertNull(line("Maximum"));
    }

    @Test
    public void linkJoinsTheCentresOfItsElements() throws Exception {
        // The link node is looked up by a LinkElements key of the two element ids, and its two
        // points must equal the node centres exactly.
        PLine link = (PLine) main().getAllElementsLink().getNode(new LinkElements("A", "B"));
        assertEquals(node("A").getCenter(), link.getPoint(0, null));
        assertEquals(node("B").getCenter(), link.getPoint(1, null));
    }

    @Test
    public void separatorsBetweenTheValuesOfATextItem() throws Exception {
        // Y now shows Category_text, and updateYAxisItemChange rebuilds the main view for it.
        a.getYAxisMainPanel().setItem(data.getAllItems().getItem("Category_text"));
        onEdt(() -> {
            main().updateYAxisItemChange();
            return null;
        });
        AllSeparators separators = null;
        // Keeps the last AllSeparators layer found on the camera.
        for (Object layer : main().getCamera().getLayersReference()) {
            if (layer instanceof AllSeparators) {
                separators = (AllSeparators) layer;
            }
        }
        PNode horizontal = separators.getChild(0);
        // Leaf and Backbone: one line, halfway; X is numeric: none
        assertEquals(1, horizontal.getChildrenCount());
        // The separator lies between Leaf at 0 and Backbone at 1, within one pixel.
        assertEquals(a.getYAxisMainPanel().getScaledValue(0.5), horizontal.getChild(0).getFullBounds().getCenterY(), 1);
        assertEquals(0, separators.getChild(1).getChildrenCount());
    }

    @Test
    public void barsReachTheOriginAfterAPan() throws Exception {
        onEdt(() -> {
            // Bar mode, then a pan that offsets the element layer by (20, 30).
            main().setBarDiagram(true, false);
            main().getAllEltsNode().setOffset(20, 30);
            return null;
        });
        ElementNode b = node("B");
        // from the X axis (y = -30 once panned) up to the top of the element
        assertEquals(-30, b.getBounds().getMinY(), 1e-6);
        // The top is B's scaled Delay 5 plus 7.5, which is half of its width of 15.
        assertEquals(a.getYAxisMainPanel().getScaledValue(5) + 7.5, b.getBounds().getMaxY(), 1e-6);
        assertEquals(a.getXAxis().getScaledValue(8), b.getCenter().getX(), 1e-6);
    }

    @Test
    public void lensSpreadsTheElementsUnderItAndPutsThemBack() throws Exception {
        Point2D place = node("A").getCenter();
        Point2D placeB = node("B").getCenter();
        assertEquals(place, node("C").getCenter());
        // The axes' width is used for both coordinates of the middle.
        double side = main().getAxeSize().getWidth();
        onEdt(() -> {
            // brings A and C under the middle of the axes
            main().getAllEltsNode().setOffset(side / 2 - place.getX(), side / 2 - place.getY());
            main().addSeparatingLens();
            return null;
        });
        Point2D spreadA = node("A").getCenter();
        Point2D spreadC = node("C").getCenter();
        assertNotEquals(spreadA, spreadC);
        // The lens moves A and C apart, but each stays within a fifth of the axes' width of where
        // they were. B lies outside it and does not move.
        assertTrue(spreadA.distance(place) < side / 5 && spreadC.distance(place) < side / 5);
        assertEquals(placeB, node("B").getCenter());

        onEdt(() -> {
            main().removeSeparatingLens();
            return null;
        });
        // Removing the lens puts both elements back at their exact earlier place.
        assertEquals(place, node("A").getCenter());
        assertEquals(place, node("C").getCenter());
    }
}
