/*
 * Builds a modal dialog where the user picks a main directory and then checks entries in three
 * chained lists: algorithm subdirectories of that directory, simulation subdirectories of the
 * checked algorithm, and run entries of the checked simulation. A listener on each list refills
 * the next list or initialises the panels from the newly checked entry, so choosing a directory
 * drives the whole cascade. The selected tab decides how many algorithms and runs may be checked
 * at once and which panel turns the checked files into one output file when Load Files is pressed.
 * After the dialog closes, callers read the output file, the end state and, on the Nodes tab, the
 * paths of two CSV files in the main directory.
 */
package SolsaVo;

import ComponentsClasses.ExceptionSending;

import GUI.VisualizationFrame;
import GUI.components.InfiniteTask;

import SolsaVo.Algorithm.AlgorithmsPanel;
import SolsaVo.Nodes.NodesPanel;
import SolsaVo.Runs.JCheckBoxList;
import SolsaVo.Runs.RunsPanel;
import SolsaVo.XML.XMLReader;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This dialog enables to adapt the K. Mills output files
 * to a format easier to read.
 */
public class KMillsDialog extends javax.swing.JDialog {
    /**
     * Tab indices of the three panels; they only match because initComponents adds the Algorithms,
     * Runs and Nodes tabs in exactly this order, so reordering the tabs breaks every switch on
     * getSelectedIndex.
     */
    static final int ALGORITHM = 0;
    static final int RUN = 1;
    static final int NODE = 2;

    /**
     * File produced by the chosen panel in getAdaptedFile; null until a load succeeds, and marked
     * for deletion when the JVM exits.
     */
    File output;
    /**
     * Directory-only chooser opened by the Select button; it starts in the parent frame's current
     * directory.
     */
    final JFileChooser fc;
    /**
     * End state reported by hasStopped: NODE from construction, Cancel or the window close box,
     * and ALGORITHM only after a successful load.
     */
    private int state;

    /** Creates new form KMills Dialog. */
    public KMillsDialog(VisualizationFrame parent) {
        // Modal, so a caller that shows this dialog stays blocked in setVisible until dispose is
        // called by Load Files or Cancel.
        super(parent, true);

        // Components must exist before the chooser and list modes below are set, because those
        // steps use the fields created here.
        initComponents();
        this.setLocationRelativeTo (parent);

        // The chooser is built after initComponents; it starts in the frame's current directory,
        // and only directories can be picked.
        fc = new JFileChooser (parent.currentDirectory);
        fc.setFileSelectionMode (JFileChooser.DIRECTORIES_ONLY);

        // Starts in the "not loaded" state, so closing the window without pressing Load Files
        // reports the same value as Cancel.
        state = NODE;

        // Set the mode of the Simulation list to exclusive selection
        jCheckBoxList2.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /** Create a new dialog with a pre-selected XML file to the algorithm and the run pannels */
    public KMillsDialog (VisualizationFrame parent, File xmlFile) {
        // Runs the basic constructor first, so the components, chooser and single-check simulation
        // list are ready before the directory is read.
        this (parent);

        // One XMLReader instance is shared by the algorithm and run panels; the nodes panel gets
        // none.
        XMLReader xmlReader = new XMLReader(xmlFile);
        algorithmsPanel1.setXmlr(xmlReader);
        runsPanel1.setXmlr(xmlReader);
        try {
            // The XML file's own directory becomes the main directory, filling the algorithm list
            // and attaching the list listeners.
            this.setMainDirectory(xmlFile.getParentFile());
        }
        catch (Exception ex) {
            ExceptionSending.display (ex);
            // If the directory does not have the expected structure, the error is shown and both
            // panels lose the reader again, leaving the dialog usable through the Select button.
            algorithmsPanel1.setXmlr (null);
            runsPanel1.setXmlr (null);
        }
    }

    /** Add files in a list in the alphabetical order. */
    public <T extends File>  void addAlphabeticOrderList (JCheckBoxList jList, ArrayList<T> list) {
        // Sorts the caller's list in place by File's natural ordering, which compares pathnames in
        // the platform's way, so a file named "Alpha" and one named "beta" may order differently
        // on different systems.
        Collections.sort (list);
        // A new model replaces the old one in one step, so entries from an earlier directory never
        // mix with the new ones.
        DefaultListModel model = new DefaultListModel();
        for (T el : list) {
            model.addElement (el);
        }
        jList.setModel(model);
    }


    /**
     * This method is the method to set the main K. Mills directory.
     * It will automatically fill the list containing the algorithms presents in the main directory.
     * @param dir The K. Mills directory to set as the main Directory.
     * @throws java.lang.Exception It may throw an exception if the directory has not the expected files.
     */
    public void setMainDirectory (File dir) throws Exception {
        // The text field is set before the directory is checked, so it already shows dir, and
        // getMainDirectoryPath already returns it, even if fillAlgorithmList throws further down.
        jTextField1.setText (dir.getPath());

        // The listeners of an earlier main directory are removed, so each list keeps one.
        for (JCheckBoxList list : new JCheckBoxList[] {jCheckBoxList1, jCheckBoxList2, jCheckBoxList3})
            for (JCheckBoxList.ListCheckedListener l : list.getListeners(JCheckBoxList.ListCheckedListener.class))
                list.removeListCheckedListener(l);

        // Add a listener to the Algorithm List
        jCheckBoxList1.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {
            // Only the single value from getCheckedValue feeds the simulation list, even on the
            // Algorithms tab where several algorithms can be checked.
            public void valueChanged(ListSelectionEvent e) {
                try {
                    if (!jCheckBoxList1.isCheckedEmpty()) {
                        fillSimulationList ((File) jCheckBoxList1.getCheckedValue());
                    }
                    else {
                        // An empty check is refused: the user is warned and the first algorithm is
                        // checked again, so the later lists always have a source.
                        JOptionPane.showMessageDialog (KMillsDialog.this, "Your selection of algorithms is empty.\n Please select algorithm(s).", "Selection empty", JOptionPane.WARNING_MESSAGE);
                        jCheckBoxList1.setCheckedIndex(0);
                    }
                }
                catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });

        // Add a listener to the Simulation List
        jCheckBoxList2.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {
            // Runs whenever the checked simulation changes; the simulation list is always in
            // single-check mode, so there is exactly one value here.
            public void valueChanged(ListSelectionEvent e) {
                try {
                    if (!jCheckBoxList2.isCheckedEmpty()) {
                        File curFile = (File)jCheckBoxList2.getCheckedValue();
                        // The run list is refilled before the runs panel is initialised with the
                        // same simulation directory, so both describe the same simulation.
                        fillRunList (curFile);
                        runsPanel1.init(curFile);
                    }
                    else {
                        JOptionPane.showMessageDialog (KMillsDialog.this, "Your selection of simulations is empty.\n Please select simulation(s).", "Selection empty", JOptionPane.WARNING_MESSAGE);
                        jCheckBoxList2.setCheckedIndex(0);
                    }
                }
                catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });


        // Add a listener to the Run Lists
        jCheckBoxList3.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {
            // The checked run is the input to both the algorithms panel and the nodes panel; the
            // runs panel is set up from the simulation instead.
            public void valueChanged(ListSelectionEvent e) {
                try {
                    if (!jCheckBoxList3.isCheckedEmpty()) {
                        File curFile = (File)jCheckBoxList3.getCheckedValue();

                        algorithmsPanel1.init(curFile);
                        nodesPanel1.init(curFile);
                    }
                    else {
                        // As for the other lists, an empty run selection is undone by checking the
                        // first run again after the warning.
                        JOptionPane.showMessageDialog (KMillsDialog.this, "Your selection of runs is empty.\n Please select run(s).", "Selection empty", JOptionPane.WARNING_MESSAGE);
                        jCheckBoxList3.setCheckedIndex(0);
                    }
                }
                catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });

        // Listeners are attached before the list is filled, so any check events raised while the
        // algorithm list is set up already reach the cascade above.
        fillAlgorithmList(dir);
    }

    /**
     * Returns the text field content, which is what the connection and topology file paths are
     * built from, not a separately stored directory.
     */
    public String getMainDirectoryPath () {
        return jTextField1.getText();
    }

    /** Fill the list from the algorithm directories. */
    private void fillAlgorithmList (File dir) throws Exception {
        // Only subdirectories of dir become entries; plain files such as configuration files in
        // the main directory are skipped.
        ArrayList<MyFile> list = new ArrayList<MyFile>();

        try {
            // File.listFiles returns null when dir is not a readable directory, so the loop then
            // throws a NullPointerException, which is turned into the "is empty" message below
            // with the cause kept.
            for (File file : dir.listFiles())
                if (file.isDirectory())
                    list.add(new MyFile (file));
        }
        catch (Exception e) {
            throw new Exception(dir.getPath()+" is empty.\n\r\n\r" +
                    "To match the K. Mills structure: \n\r- The main directory should contain all algorithms directories and the configuration files", e);
        }
        // A readable directory with files but no subdirectories gets a separate message, so the
        // user can tell an unreadable path from a wrongly structured one.
        if (list.isEmpty())
            throw new Exception(dir.getPath()+" does not contains algorithm directories.\n\r\n\r" +
                    "To match the K. Mills structure: \n\r- The main directory should contain all algorithms directories and the configuration files.");

        // The list is sorted and shown before items are checked, so index 0 in the init step is
        // the alphabetically first algorithm.
        addAlphabeticOrderList(jCheckBoxList1, list);
        initCheckedItemsAlgorithmList ();
    }

    /** Fill the list from the simulation directories. */
    private void fillSimulationList (File curFile) throws Exception {
        // Same pattern as fillAlgorithmList, one level down: each subdirectory of the checked
        // algorithm is one simulation.
        ArrayList<MyFile> list = new ArrayList<MyFile>();

        try {
            // A null result from listFiles on curFile throws here and is reported as an empty
            // algorithm directory.
            for (File file : curFile.listFiles())
                if (file.isDirectory())
                    list.add(new MyFile (file));
        }
        catch (Exception e) {
            throw new Exception(curFile.getPath() +" is empty.\n\r\n\r" +
                    "To match the K. Mills structure: \n\r- Each algorithm directory should contain simulation directories.", e);
        }
        if (list.isEmpty())
            throw new Exception(curFile.getPath() +" does not contains simulation directories.\n\r\n\r" +
                    "To match the K. Mills structure: \n\r- Each algorithm directory should contain simulation directories.");

        // The simulation list always gets its first entry checked after filling, whatever the
        // current tab.
        addAlphabeticOrderList (jCheckBoxList2, list);
        initCheckedItemsSimulationList();
    }

    /** Fill the list from the Run directories. */
    private void fillRunList (File curFile) throws Exception {
        // Unlike the upper levels, every entry is wrapped, directory or not, and
        // RunDir.isFileCorrect alone decides whether it is kept.
        ArrayList<RunDir> list = new ArrayList<RunDir>();
        try {
            for (File file : curFile.listFiles()) {
                RunDir runDir = new RunDir(file);
                // Entries that RunDir rejects are dropped quietly; only when none remain does the
                // method fail, with the expected run name pattern in the message.
                if (runDir.isFileCorrect())
                    list.add(runDir);
            }
        }
        catch (Exception e) {
            throw new Exception(curFile.getPath() +" is empty.\n\r\n\r" +
                    "To match the K. Mills structure: \n" +
                    "\r- Each simulation contains the runs directories;\n\r- Each run directory contains all its specifics files.", e);
        }
        if (list.isEmpty())
            throw new Exception(curFile.getPath() +" is empty or does not contains runs directories.\n\r" +
                    " They should be as : <anything> + 'Run' + <run number> + 'TimeStamp' + <anything>");

        // Once sorted, index 0 is the first run in pathname order, which is what single-check tabs
        // start from.
        addAlphabeticOrderList (jCheckBoxList3, list);
        initCheckedItemsRunList();
    }

    /**
     * Sets the first check state of a freshly filled algorithm list to suit the current tab: every
     * algorithm on the Algorithms tab, only the first one on the Runs and Nodes tabs.
     */
    private void initCheckedItemsAlgorithmList () throws Exception {
        switch (jTabbedPane1.getSelectedIndex()) {
            case ALGORITHM:
                jCheckBoxList1.setCheckedAll();
                break;
            case RUN:
                jCheckBoxList1.setCheckedIndex(0);
                break;
            case NODE:
                jCheckBoxList1.setCheckedIndex(0);
                break;
        }
    }

    /**
     * The simulation list always starts with its first entry checked, matching its permanent
     * single-check mode.
     */
    private void initCheckedItemsSimulationList () throws Exception {
        jCheckBoxList2.setCheckedIndex(0);
    }

    /**
     * Mirror of the algorithm rule for runs: every run on the Runs tab, only the first run on the
     * other two tabs.
     */
    private void initCheckedItemsRunList () throws Exception {
        switch (jTabbedPane1.getSelectedIndex()) {
            case ALGORITHM:
                jCheckBoxList3.setCheckedIndex(0);
                break;
            case RUN:
                jCheckBoxList3.setCheckedAll();
                break;
            case NODE:
                jCheckBoxList3.setCheckedIndex(0);
                break;
        }
    }




    /**
     * Modify the selected files relative to the algorithm selected and the run selected by the user.
     * @param panel The current panel.
     * @return true once the selected files have been adapted.
     */
    public boolean getAdaptedFile (final SelectionPanel panel) throws InterruptedException, ExecutionException {
        // doTask hands the panel the checked algorithms, simulations and runs, in that order, and
        // keeps the file it returns in output.
        InfiniteTask task = new InfiniteTask(this, panel) {
            @Override
            protected boolean doTask() throws Exception {
                output = panel.getAdaptedFile(getSelectedFiles (jCheckBoxList1), getSelectedFiles (jCheckBoxList2), getSelectedFiles (jCheckBoxList3));
                // The adapted file is only registered for deletion when the JVM exits, so callers
                // can still open it through getTransormedFile for the rest of the session.
                output.deleteOnExit();
                return true;
            }
        };
        // The task is started and then waited on with get, so this method returns only after
        // doTask has finished; a failure inside doTask reaches the caller as an exception rather
        // than as false.
        task.execute();
        return task.get();
    }

    /**
     * Turns the checked values of a list into a File array in the order getCheckedValues gives
     * them; nothing checked gives an empty array.
     */
    private File[] getSelectedFiles (JCheckBoxList list) {
        Object[] values = list.getCheckedValues();
        int size = values.length;
        File[] files = new File[size];
        for (int i=0 ; i<size ; i++)
            files[i] = (File)values[i];
        return files;
    }



    /**
     * Builds and lays out all components: the directory field and three lists on the left, the
     * tabbed panels on the right, and Cancel and Load Files at the bottom right.
     */
    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        algorithmsPanel1 = new AlgorithmsPanel();
        runsPanel1 = new RunsPanel();
        nodesPanel1 = new NodesPanel();
        jButton1 = new JButton();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jButton2 = new JButton();
        jSeparator1 = new JSeparator();
        jButton3 = new JButton();
        jScrollPane1 = new JScrollPane();
        jCheckBoxList1 = new JCheckBoxList();
        jScrollPane2 = new JScrollPane();
        jCheckBoxList2 = new JCheckBoxList();
        jScrollPane3 = new JScrollPane();
        jCheckBoxList3 = new JCheckBoxList();

        //==== this window ===
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("K. Mills Files Adaptor");

        //==== Tabbed Panel ====
        jTabbedPane1.setBorder(BorderFactory.createTitledBorder("Choose the Elements to use"));
        jTabbedPane1.setName("jTabbedPane1");

        // Registered before any tab exists; adding the first tab selects it, so the handler can
        // already run during construction, and it works because the three lists are created above.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        //===== Algorithms Panel =====
        algorithmsPanel1.setName("algorithmsPanel1");
        // The order of these three addTab calls defines the tab indices that ALGORITHM, RUN and
        // NODE stand for.
        jTabbedPane1.addTab("Algorithms", algorithmsPanel1);

        //===== Runs Panel =====
        runsPanel1.setName("runsPanel1");
        jTabbedPane1.addTab("Runs", runsPanel1);

        //===== Nodes Panel =====
        nodesPanel1.setName("nodesPanel1");
        jTabbedPane1.addTab("Nodes", nodesPanel1);

        //==== jButton1 ====
        jButton1.setText("Load Files");
        jButton1.setName("jButton1");

        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        //==== Label ====
        jLabel2.setText("Directory of the Algorithms:");
        jLabel2.setName("jLabel2");

        //==== TextField ====
        jTextField1.setName("jTextField1");

        //==== jButton2 ====
        jButton2.setText("Select");
        jButton2.setMargin(new Insets(0, 5, 0, 5));
        jButton2.setName("jButton2");

        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        //==== jSeparator1 ====
        jSeparator1.setName("jSeparator1");

        //==== jButton3 ====
        jButton3.setText("Cancel");
        jButton3.setName("jButton3");

        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        //==== jScrollPane1 ====
        jScrollPane1.setName("jScrollPane1");

        //==== jCheckBoxList1 ====
        jCheckBoxList1.setBorder(BorderFactory.createTitledBorder(null, "Algorithms", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        // Placeholder String items are shown until a fill method replaces the model with sorted
        // File entries.
        jCheckBoxList1.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jCheckBoxList1.setName("jCheckBoxList1");
        jCheckBoxList1.setVisibleRowCount(5);
        jScrollPane1.setViewportView(jCheckBoxList1);

        //==== jScrollPane2 ====
        jScrollPane2.setName("jScrollPane2");

        //==== jCheckBoxList2 ====
        jCheckBoxList2.setBorder(BorderFactory.createTitledBorder(null, "Simulations", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        jCheckBoxList2.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jCheckBoxList2.setName("jCheckBoxList2");
        jCheckBoxList2.setVisibleRowCount(5);
        jScrollPane2.setViewportView(jCheckBoxList2);

        //==== jScrollPane3 ====
        jScrollPane3.setName("jScrollPane3");

        //==== jCheckBoxList3 ====
        jCheckBoxList3.setBorder(BorderFactory.createTitledBorder(null, "Runs", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        jCheckBoxList3.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jCheckBoxList3.setName("jCheckBoxList3");
        jCheckBoxList3.setVisibleRowCount(5);
        jScrollPane3.setViewportView(jCheckBoxList3);

        //==== Frame Layout ====
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(jButton3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButton1))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jLabel2)
                            .add(layout.createSequentialGroup()
                                .add(jTextField1, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jButton2))
                            .add(GroupLayout.LEADING, jSeparator1, GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jButton2)
                            .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(18, 18, 18)
                        .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 514, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton1)
                    .add(jButton3))
                .addContainerGap())
        );

        //---- pack ----
        pack();
    }

    /**
     * Load Files: picks the panel of the selected tab, falls back to the algorithms panel for any
     * other index, and builds the output file from the checked entries.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        SelectionPanel panel = null;
        switch (jTabbedPane1.getSelectedIndex()) {
            case ALGORITHM:
                panel = algorithmsPanel1;
                break;
            case RUN:
                panel = runsPanel1;
                break;
            case NODE:
                panel = nodesPanel1;
                break;
            default:
                panel = algorithmsPanel1;
                break;
        }
        
        // An empty selection inside the panel stops the load with a warning and leaves the dialog
        // open.
        if (!panel.isCheckedEmpty()) {
            try {
                // On success the state switches to ALGORITHM and the dialog closes, which releases
                // a caller blocked on the modal dialog.
                if (getAdaptedFile(panel)) {
                    state = ALGORITHM;
                    dispose();
                }
            }
            catch (InterruptedException ex) {
                ExceptionSending.display(ex, "Error");
            }
            catch (ExecutionException ex) {
                // Errors raised while adapting the files arrive wrapped in ExecutionException and
                // are reported as an unsuitable selected file.
                ExceptionSending.display (ex, "A file you selected is not adapted to be displayed.");
            }
        }
        else
            JOptionPane.showMessageDialog (this, "Your selection is empty.\n Please select parameter(s).", "Selection empty", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Select: a cancelled chooser changes nothing; an approved directory replaces the main
     * directory, and its errors are shown without closing the dialog.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                this.setMainDirectory(fc.getSelectedFile());
            }
            catch (Exception ex) {
                ExceptionSending.display(ex);
            }
        }
    }

    /**
     * Resets list check modes per tab: Algorithms allows many algorithms and one run, Runs allows
     * one algorithm and all runs, Nodes allows one of each; the simulation list stays single-check
     * throughout.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
		if (jTabbedPane1.getSelectedIndex() == ALGORITHM) {
			jCheckBoxList1.setCheckedMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			jCheckBoxList1.setCheckedAll();
			jCheckBoxList3.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
			jCheckBoxList3.setCheckedIndex(0);
		}
		if (jTabbedPane1.getSelectedIndex() == RUN) {
			jCheckBoxList1.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
			// On the Runs tab the algorithm list is cut down to the index it already reports as
			// checked instead of jumping back to the first one.
			jCheckBoxList1.setCheckedIndex(jCheckBoxList1.getCheckedIndex());
			jCheckBoxList3.setCheckedMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			jCheckBoxList3.setCheckedAll();
		}
		if (jTabbedPane1.getSelectedIndex() == NODE) {
			jCheckBoxList1.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
			// The Nodes tab always restarts both lists at their first entry.
			jCheckBoxList1.setCheckedIndex(0);
			jCheckBoxList3.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
			jCheckBoxList3.setCheckedIndex(0);
		}
    }

    /**
     * Cancel: keeps output as it is and marks the dialog as stopped without loading.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        state = NODE;
        dispose();
    }

    /**
     * Returns the adapted file, or null if no load has succeeded in this dialog.
     */
    public File getTransormedFile () {
        return output;
    }

    /**
     * Only on the Nodes tab: returns a File for connections.csv in the main directory shown in the
     * text field, for example "/data/km" gives "/data/km/connections.csv"; other tabs give null.
     */
    public File getConnectionFile () throws Exception {
        if (jTabbedPane1.getSelectedIndex() == NODE) {
            String filePath = getMainDirectoryPath()+File.separator+"connections.csv";
            try {
                // Building a File does not touch the file system, so the file may not exist;
                // callers must check before reading it.
                return new File (filePath);
            } catch (Exception e) {
                ExceptionSending.send("Could not find the file "+filePath);
            }
        }
        return null;
    }

    /**
     * Same rule as getConnectionFile for nodeCoords.csv: a path only on the Nodes tab, null
     * otherwise, with no check that the file exists.
     */
    public File getTopologyFile () throws Exception {
        if (jTabbedPane1.getSelectedIndex() == NODE) {
            String filePath = getMainDirectoryPath()+File.separator+"nodeCoords.csv";
            try {
                return new File (filePath);
            } catch (Exception e) {
                ExceptionSending.send("Could not find the file "+filePath);
            }
        }
        return null;
    }
    
    /**
     * Returns state: 0 (ALGORITHM) after a successful load, and 2 (NODE) after Cancel, the close
     * box, or if the dialog was never closed by Load Files.
     */
    public int hasStopped () {
        return state;
    }


    // Variables declaration - do not modify
    private AlgorithmsPanel algorithmsPanel1;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    /**
     * The three chained lists: algorithms feed simulations, simulations feed runs, through the
     * listeners attached in setMainDirectory.
     */
    private JCheckBoxList jCheckBoxList1;
    private JCheckBoxList jCheckBoxList2;
    private JCheckBoxList jCheckBoxList3;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextField1;
    private NodesPanel nodesPanel1;
    private RunsPanel runsPanel1;
    // End of variables declaration
}
