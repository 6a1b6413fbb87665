/*
 * Main window with two tabs: an item chooser at index 0 and the visualisation at index 1. Choosing
 * items leads to visualize, which builds items, element data and associations from the checked
 * variables and puts a new CategoryWindow in the second tab. The loading entry points (addFile,
 * addPreConfiguredFiles, load) run their work on the event dispatch thread through onEventThread,
 * so they can be called from any thread and wait for it to finish. Menu actions go to
 * VisualizationFrameActions through run, which displays any exception. Shared state:
 * categoryWindow being null means nothing is shown, and savedFile drives the title and
 * currentDirectory.
 */
package GUI;

import ComponentsClasses.ExceptionSending;

import Computation.AllElementData;
import Computation.AllItems;

import DataBase.Save;

import DataBaseAccess.CategoryPack.Category;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import GUI.ItemChooserPack.ItemChooser;
import GUI.ItemChooserPack.ItemsSelected;
import GUI.VisuWindowPack.CategoryWindow;
import GUI.components.Associations;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * Main window: a tab to choose the items of the loaded files, and a tab with their
 * visualisation. The File menu holds the actions of {@link VisualizationFrameActions}.
 */
public class VisualizationFrame extends JFrame {

    public static final String TITLE = "Data Visualization";

    /**
     * Starts at the working directory; setSavedFile moves it to the folder of each file saved.
     */
    public File currentDirectory = new File(System.getProperty("user.dir"));
    /**
     * Data file made by a converter, deleted on close unless it was saved.
     */
    public File tmp_file;
    /**
     * Null means unsaved; isSaved and updateTitle both read it.
     */
    public File savedFile;

    private final VisualizationFrameActions actions = new VisualizationFrameActions();
    private final JTabbedPane tabs = new JTabbedPane();
    private final ItemChooser itemChooser;
    /**
     * Null until visualize succeeds, and set back to null by reset; isEmpty reads it.
     */
    private CategoryWindow categoryWindow;

    public VisualizationFrame() {
        // Swing does not close the window by itself; the windowClosing listener below hands the
        // decision to actions.close.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        itemChooser = new ItemChooser(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Opens a visualisation with no save; any failure, such as no variable being
                    // checked, is displayed instead of thrown.
                    visualize(null);
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        tabs.addTab("Item chooser", itemChooser);
        // Placeholder at index 1, which visualize and reset replace through setComponentAt(1,
        // ...), so the tab order must not change.
        tabs.addTab("Visualization", new JPanel());
        getContentPane().add(tabs);
        initMenu();
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Goes through run so an exception from close is displayed rather than escaping
                // the listener.
                run(new Action() {
                    public void run() throws Exception {
                        actions.close(VisualizationFrame.this);
                    }
                });
            }
        });
        setSize(1100, 800);
        // savedFile is still null here, so the title is plain TITLE.
        updateTitle();
    }

    /**
     * A menu action, whose failure is shown to the user.
     */
    private interface Action {

        void run() throws Exception;
    }

    /**
     * Catches every Exception the action throws and displays it; nothing is rethrown, so the
     * calling listener always returns normally.
     */
    private void run(Action action) {
        try {
            action.run();
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    /**
     * The action is final because the anonymous listener captures it.
     */
    private void addItem(JMenu menu, String text, final Action action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                run(action);
            }
        });
        menu.add(item);
    }

    private void initMenu() {
        // Inside the anonymous Action classes, this would be the Action, so the frame is captured
        // under another name.
        final VisualizationFrame frame = this;
        JMenuBar menuBar = new JMenuBar();
        JMenu file = new JMenu("File");
        addItem(file, "Load...", new Action() {
            public void run() throws Exception {
                actions.load(frame);
            }
        });
        addItem(file, "Save", new Action() {
            public void run() throws Exception {
                actions.save(frame);
            }
        });
        addItem(file, "Save as...", new Action() {
            public void run() throws Exception {
                actions.saveas(frame);
            }
        });
        file.addSeparator();
        addItem(file, "K. Mills files...", new Action() {
            public void run() throws Exception {
                actions.KMillsFilesTemplate(frame);
            }
        });
        addItem(file, "K. Mills files from an XML template...", new Action() {
            public void run() throws Exception {
                actions.KMillsFilesTemplateLoad(frame);
            }
        });
        addItem(file, "To diagram converter...", new Action() {
            public void run() throws Exception {
                actions.toDiagramConvertor(frame);
            }
        });
        file.addSeparator();
        addItem(file, "Close", new Action() {
            public void run() throws Exception {
                actions.close(frame);
            }
        });
        menuBar.add(file);
        JMenu view = new JMenu("View");
        addItem(view, "Display all elements", new Action() {
            public void run() throws Exception {
                actions.displayAllElements(frame);
            }
        });
        menuBar.add(view);
        setJMenuBar(menuBar);
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                VisualizationFrame frame = new VisualizationFrame();
                frame.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent e) {
                        // windowClosed fires only once the frame is disposed, so the process exits
                        // only after the close action has actually disposed the window.
                        System.exit(0);
                    }
                });
                frame.setVisible(true);
            }
        });
    }

    /**
     * Runs the call on the event dispatch thread, and waits for it.
     */
    private static <V> V onEventThread(Callable<V> call) throws Exception {
        // On the dispatch thread the call runs directly; invokeAndWait called from that thread
        // would throw instead of running it.
        if (EventQueue.isDispatchThread()) {
            return call.call();
        }
        FutureTask<V> task = new FutureTask<V>(call);
        EventQueue.invokeAndWait(task);
        try {
            return task.get();
        } catch (java.util.concurrent.ExecutionException e) {
            // Unwraps the task's failure so callers see the exception the call itself threw.
            throw (Exception) e.getCause();
        }
    }

    /**
     * Opens the visualisation of the variables checked in the item chooser; a save gives the
     * associations and options.
     */
    private void visualize(Save save) throws Exception {
        ItemsSelected selected = itemChooser.getItemsSelected();
        if (selected.getVariables().isEmpty()) {
            // Stops before any data is built.
            throw ExceptionSending.send("Please check at least one variable to visualize.");
        }
        AllItems allItems = new AllItems(selected.getCategory(), selected.getVariables());
        AllElementData allElementData = new AllElementData(selected.getCategory(), allItems);
        Associations associations = new Associations(allItems);
        if (save != null) {
            // The save is applied over the default associations just built from allItems.
            save.applyAssociations(associations, allItems);
        }
        // Each call builds a fresh window that replaces the previous one; it is initialised before
        // it goes into the tab.
        categoryWindow = new CategoryWindow();
        categoryWindow.init(allItems, allElementData, associations);
        tabs.setComponentAt(1, categoryWindow);
        tabs.setSelectedIndex(1);
    }

    /**
     * Loads a data file into the item chooser.
     */
    public void addFile(File file) throws Exception {
        // With visualize false, only the chooser's category changes and nothing is checked or
        // opened.
        addPreConfiguredFiles(file, null, null, false);
    }

    /**
     * Loads the data file, checks every variable and opens the visualisation.
     */
    public void addPreConfiguredFiles(File data) throws Exception {
        addPreConfiguredFiles(data, null, null);
    }

    public void addPreConfiguredFiles(File data, File connections, File topology) throws Exception {
        addPreConfiguredFiles(data, connections, topology, true);
    }

    private void addPreConfiguredFiles(final File data, final File connections, final File topology,
            final boolean visualize) throws Exception {
        // Blocks the calling thread until the work is done on the event thread; its exceptions
        // reach the caller.
        onEventThread(new Callable<Void>() {
            public Void call() throws Exception {
                itemChooser.setCategory(new Category(data, connections, topology));
                if (visualize) {
                    // Checks every variable first, so visualize has a non-empty selection whenever
                    // the category has variables.
                    itemChooser.checkAll();
                    visualize(null);
                }
                return null;
            }
        });
    }

    /**
     * Opens a saved visualisation.
     */
    public void load(final Save save) throws Exception {
        onEventThread(new Callable<Void>() {
            public Void call() throws Exception {
                // reset clears savedFile and tmp_file too, so after loading the title names no
                // file until setSavedFile is called.
                reset();
                itemChooser.setCategory(save.getCategory());
                for (DataBaseVariable var : save.getSelectedVariables()) {
                    // The save's checked variables are restored before visualize reads the
                    // chooser's selection.
                    itemChooser.setChecked(var, true);
                }
                visualize(save);
                updateTitle();
                return null;
            }
        });
    }

    /**
     * Empties both tabs.
     */
    public void reset() {
        itemChooser.clear();
        // From here isEmpty returns true.
        categoryWindow = null;
        tabs.setComponentAt(1, new JPanel());
        savedFile = null;
        tmp_file = null;
        updateTitle();
    }

    public void setItemChooserTab() {
        tabs.setSelectedIndex(0);
    }

    /**
     * True while no visualisation is open.
     */
    public boolean isEmpty() {
        return categoryWindow == null;
    }

    public boolean isSaved() {
        return savedFile != null;
    }

    public boolean hasTmpFile() {
        return tmp_file != null;
    }

    public void setSavedFile(File file) {
        savedFile = file;
        // A null file clears the saved state but keeps currentDirectory.
        if (file != null) {
            // getAbsoluteFile gives a relative name a parent: "out.sav" resolves against the
            // working directory, so its folder is never null.
            currentDirectory = file.getAbsoluteFile().getParentFile();
        }
        updateTitle();
    }

    public void updateTitle() {
        // For example, a saved file "run.sav" gives "Data Visualization - run.sav".
        setTitle(savedFile == null ? TITLE : TITLE + " - " + savedFile.getName());
    }

    public ItemChooser getItemChooser() {
        return itemChooser;
    }

    public CategoryWindow getCategoryWindow() {
        return categoryWindow;
    }

    public JTabbedPane getTabs() {
        return tabs;
    }
}
