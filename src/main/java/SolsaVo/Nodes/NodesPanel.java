package SolsaVo.Nodes;

import SolsaVo.Algorithm.AlgorithmsPanel;
import SolsaVo.SelectionPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The Nodes tab: the node variables of one run. Its data file holds a row per time and node
 * (Backbone<k>, Subnet<k>, Leaf<k>, with its kind as Category_text), and a column per checked
 * variable.
 */
public class NodesPanel extends SelectionPanel {
    /** The node kinds, in the order AllNodesFile joins their files. */
    private static final String[] KINDS = {"Backbone", "Subnet", "Leaf"};

    public NodesPanel() {
        super("Node variables of the run, one row per node:");
    }

    /** Lists the variables of the run's node files (<variable>Backbones.txt, ...Subnets.txt, ...Leafs.txt). */
    @Override
    public void init(File runDir) throws Exception {
        TreeSet<String> variables = new TreeSet<String>();
        for (File file : runDir.listFiles())
            for (String kind : KINDS)
                if (file.isFile() && file.getName().endsWith(kind + "s.txt"))
                    variables.add(file.getName().substring(0, file.getName().length() - kind.length() - 5));
        setItems(new ArrayList<String>(variables));
    }

    /**
     * Only the node kinds that every checked variable has are kept, so that the columns of all
     * variables stand for the same nodes.
     */
    @Override
    public File getAdaptedFile(File[] algos, File[] simus, File[] runs) throws Exception {
        Object[] variables = jCheckBoxList1.getCheckedValues();
        boolean[] common = new boolean[KINDS.length];
        boolean any = false;
        for (int k = 0; k < KINDS.length; k++) {
            common[k] = true;
            for (Object var : variables)
                common[k] &= kindFile(runs[0], var, k).isFile();
            any |= common[k];
        }
        if (!any)
            throw new Exception("The checked variables have no node kind (Backbones, Subnets, Leafs) in common.");

        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> kinds = new ArrayList<String>();
        for (int k = 0; k < KINDS.length; k++) {
            int nb = common[k] ? AlgorithmsPanel.countValueColumns(kindFile(runs[0], variables[0], k)) : 0;
            for (int i = 1; i <= nb; i++) {
                names.add(KINDS[k] + i);
                kinds.add(KINDS[k]);
            }
        }

        ArrayList<AllNodesFile> files = new ArrayList<AllNodesFile>();
        try {
            for (Object var : variables) {
                File[] kindFiles = new File[KINDS.length];
                for (int k = 0; k < KINDS.length; k++)
                    kindFiles[k] = common[k] ? kindFile(runs[0], var, k) : null;
                files.add(new AllNodesFile((String) var, kindFiles[0], kindFiles[1], kindFiles[2]));
            }
            return new AllNodesAndParametersFile(files, names, kinds);
        } finally {
            for (AllNodesFile file : files)
                file.delete();
        }
    }

    private static File kindFile(File runDir, Object variable, int kind) {
        return new File(runDir, variable + KINDS[kind] + "s.txt");
    }
}
