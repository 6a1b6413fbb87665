/*
 * Builds a small K. Mills directory tree of algorithm and run folders with tab-separated result
 * files and an XML file naming parameters. A KMillsDialog is opened on that tree, and load selects
 * a tab, checks parameters in that tab's panel, presses the load button and returns the lines of
 * the transformed CSV. Other tests check the parameters pre-checked from the XML, the message for
 * a directory without algorithm folders, and the listener count after a rejected directory.
 * Components are found by their names, and each test has a 30 s timeout.
 */
package SolsaVo;

import static org.junit.Assert.*;

import GUI.VisualizationFrame;

import SolsaVo.Runs.JCheckBoxList;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The K. Mills dialog on a small directory: each tab's data file, the XML pre-checks and a
 * rejected directory.
 */
public class KMillsTest {
    /**
     * JUnit gives each test a fresh temporary folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * main/algoA|algoB/simu1/outRun1|2TimeStamp<n>/: delay (2 columns) and loss (1 column), with
     * v = 100 * algo + 10 * run + time; node variables rate (Backbones, Subnets, Leafs) and
     * load (Backbones, Leafs), with k = 1000 * node + v.
     */
    private File kmillsDir() throws Exception {
        // Two algorithms times two runs; run r's folder ends in TimeStamp 900 + r.
        File main = tmp.newFolder("main");
        for (int a = 1; a <= 2; a++)
            for (int r = 1; r <= 2; r++) {
                File run = new File(main, "algo" + (char) ('A' + a - 1) + "/simu1/outRun" + r + "TimeStamp" + (900 + r));
                run.mkdirs();
                StringBuilder delay = new StringBuilder(), loss = new StringBuilder(), rb = new StringBuilder(),
                        rs = new StringBuilder(), rl = new StringBuilder(), lb = new StringBuilder(), ll = new StringBuilder();
                for (int t = 0; t < 2; t++) {
                    // For example algoB, run 1, time 1 gives v = 200 + 10 + 1 = 211.
                    int v = 100 * a + 10 * r + t;
                    delay.append(t + "\t" + v + "\t" + -v + "\n");
                    // Loss values carry extra spaces after the tab.
                    loss.append(t + "\t  " + v + ".5\n");
                    rb.append(t + "\t" + (1000 + v) + "\t" + (2000 + v) + "\t\n");
                    // Subnet rates are always 7.
                    rs.append(t + "\t7\t\n");
                    rl.append(t + "\t" + (3000 + v) + "\t\n");
                    lb.append(t + "\t" + -(1000 + v) + "\t" + -(2000 + v) + "\t\n");
                    ll.append(t + "\t" + -(3000 + v) + "\t\n");
                }
                write(new File(run, "delayRun" + r + ".txt"), delay);
                write(new File(run, "lossRun" + r + ".txt"), loss);
                write(new File(run, "rateBackbones.txt"), rb);
                write(new File(run, "rateSubnets.txt"), rs);
                write(new File(run, "rateLeafs.txt"), rl);
                write(new File(run, "loadBackbones.txt"), lb);
                write(new File(run, "loadLeafs.txt"), ll);
            }
        // Names delay with column 2, and loss.
        write(new File(main, "kmills.xml"), "<kmills><parameter variable=\"delay\" column=\"2\"/>"
                + "<parameter variable=\"loss\"/></kmills>");
        return main;
    }

    /**
     * Files.writeString writes the text as UTF-8.
     */
    private static void write(File file, CharSequence text) throws Exception {
        Files.writeString(file.toPath(), text);
    }

    /**
     * Depth-first search by component name, checking each child before its own children; null if
     * none matches.
     */
    private static Component find(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (name.equals(child.getName()))
                return child;
            Component found = child instanceof Container ? find((Container) child, name) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Selects the tab, checks these parameters of its panel and loads; returns the data file's lines. */
    private List<String> load(KMillsDialog dialog, int tab, String panelName, Integer... parameters) throws Exception {
        ((JTabbedPane) find(dialog.getContentPane(), "jTabbedPane1")).setSelectedIndex(tab);
        SelectionPanel panel = (SelectionPanel) find(dialog.getContentPane(), panelName);
        // The varargs indices become the panel's checked list entries.
        panel.jCheckBoxList1.setCheckedIndices(Arrays.asList(parameters));
        ((JButton) find(dialog.getContentPane(), "jButton1")).doClick();
        // Fails unless hasStopped returns 0.
        assertEquals(0, dialog.hasStopped());
        return Files.readAllLines(dialog.getTransormedFile().toPath());
    }

    private KMillsDialog dialog(File main) throws Exception {
        KMillsDialog dialog = new KMillsDialog(new VisualizationFrame());
        dialog.setMainDirectory(main);
        return dialog;
    }

    @Test(timeout = 30000)
    public void algorithmsTabComparesTheAlgorithmsOfOneRun() throws Exception {
        // parameters: delay_1, delay_2, loss
        assertEquals(Arrays.asList("Time,Algorithm,delay_2,loss",
                "0,algoA,-110,110.5", "0,algoB,-210,210.5", "1,algoA,-111,111.5", "1,algoB,-211,211.5"),
                load(dialog(kmillsDir()), KMillsDialog.ALGORITHM, "algorithmsPanel1", 1, 2));
    }

    @Test(timeout = 30000)
    public void runsTabComparesTheRunsOfOneAlgorithm() throws Exception {
        // delay_1 of algoA: run 1 gives 110 at time 0 and run 2 gives 120.
        assertEquals(Arrays.asList("Time,Algorithm,delay_1",
                "0,Run1,110", "0,Run2,120", "1,Run1,111", "1,Run2,121"),
                load(dialog(kmillsDir()), KMillsDialog.RUN, "runsPanel1", 0));
    }

    @Test(timeout = 30000)
    public void nodesTabKeepsTheKindsCommonToTheVariables() throws Exception {
        // variables: load, rate; rate's Subnets are left out, since load has none
        assertEquals(Arrays.asList("Time,Node,Category_text,load,rate",
                "0,Backbone1,Backbone,-1110,1110", "0,Backbone2,Backbone,-2110,2110", "0,Leaf1,Leaf,-3110,3110",
                "1,Backbone1,Backbone,-1111,1111", "1,Backbone2,Backbone,-2111,2111", "1,Leaf1,Leaf,-3111,3111"),
                load(dialog(kmillsDir()), KMillsDialog.NODE, "nodesPanel1", 0, 1));
    }

    @Test(timeout = 30000)
    public void xmlParametersComeChecked() throws Exception {
        // The XML file is passed at construction, so its parameters arrive already checked.
        KMillsDialog dialog = new KMillsDialog(new VisualizationFrame(), new File(kmillsDir(), "kmills.xml"));
        for (String panel : new String[] {"algorithmsPanel1", "runsPanel1"})
            assertEquals("[delay_2, loss]", Arrays.toString(
                    ((SelectionPanel) find(dialog.getContentPane(), panel)).jCheckBoxList1.getCheckedValues()));
    }

    @Test(timeout = 30000)
    public void directoryWithoutAlgorithmsIsRejected() throws Exception {
        // The directory holds only a coordinates file and no algorithm folders.
        File main = tmp.newFolder("plain");
        write(new File(main, "nodeCoords.csv"), "id,X,Y\n");
        try {
            dialog(main);
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("does not contains algorithm directories"));
        }
    }

    @Test(timeout = 30000)
    public void mainDirectorySelectedAfterARejectedOneKeepsOneListenerPerList() throws Exception {
        KMillsDialog dialog = new KMillsDialog(new VisualizationFrame());
        try {
            dialog.setMainDirectory(tmp.newFolder("plain"));
        } catch (Exception rejected) {
            // an empty directory, selected first
        }
        // A valid directory chosen after the rejected one must leave exactly one
        // ListCheckedListener on each of the three lists.
        dialog.setMainDirectory(kmillsDir());
        for (String list : new String[] {"jCheckBoxList1", "jCheckBoxList2", "jCheckBoxList3"})
            assertEquals(1, ((JCheckBoxList) find(dialog.getContentPane(), list))
                    .getListeners(JCheckBoxList.ListCheckedListener.class).length);
    }
}
