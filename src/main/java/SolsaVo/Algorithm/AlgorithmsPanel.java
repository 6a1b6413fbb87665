package SolsaVo.Algorithm;

import SolsaVo.FlowRead;
import SolsaVo.RunDir;
import SolsaVo.SelectionPanel;
import SolsaVo.XML.XMLReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The Algorithms tab: the parameters of one run compared between algorithms. Its data file holds
 * a row per time and algorithm, and a column per checked parameter.
 */
public class AlgorithmsPanel extends SelectionPanel {
    private XMLReader xmlr;

    public AlgorithmsPanel() {
        this("Parameters of the run, one row per checked algorithm:");
    }

    protected AlgorithmsPanel(String text) {
        super(text);
    }

    /** The reader whose parameters init checks beforehand; null for none. */
    public void setXmlr(XMLReader xmlr) {
        this.xmlr = xmlr;
    }

    /** Lists the parameters (variable, value column) of the run's algorithm variable files. */
    @Override
    public void init(File runDir) throws Exception {
        ArrayList<Parameter> parameters = new ArrayList<Parameter>();
        for (File file : runDir.listFiles()) {
            String name = file.getName();
            int end = name.lastIndexOf("Run");
            if (!file.isFile() || end <= 0 || name.endsWith("Backbones.txt")
                    || name.endsWith("Subnets.txt") || name.endsWith("Leafs.txt"))
                continue;
            int nbColumns = countValueColumns(file);
            for (int column = 1; column <= nbColumns; column++)
                parameters.add(new Parameter(name.substring(0, end), column, nbColumns == 1));
        }
        Collections.sort(parameters);
        setItems(parameters);

        if (xmlr != null) {
            ArrayList<Integer> named = new ArrayList<Integer>();
            for (int i = 0; i < parameters.size(); i++)
                if (xmlr.isParameter(parameters.get(i).variable, parameters.get(i).column))
                    named.add(i);
            jCheckBoxList1.setCheckedIndices(named);
        }
    }

    @Override
    public File getAdaptedFile(File[] algos, File[] simus, File[] runs) throws Exception {
        // "TimeStamp" follows the run number, so Run1 does not match Run10's directory.
        String run = new RunDir(runs[0]).getRunName() + "TimeStamp";
        ArrayList<AllAlgosFile> files = new ArrayList<AllAlgosFile>();
        for (Object value : jCheckBoxList1.getCheckedValues()) {
            Parameter p = (Parameter) value;
            files.add(new AllAlgosFile(p.variable, p.getColName(), algos, simus[0].getName(), run, p.column));
        }
        ArrayList<String> names = new ArrayList<String>();
        for (File algo : algos)
            names.add(algo.getName());
        return merge(files, names);
    }

    /** Merges the per-parameter files, which are deleted then. */
    protected File merge(ArrayList<AllAlgosFile> files, ArrayList<String> names) throws IOException {
        try {
            return new AllAlgosAndParametersFile(files, names);
        } finally {
            for (AllAlgosFile file : files)
                file.delete();
        }
    }

    /** The number of value columns of a tab-separated file, from its first line. */
    public static int countValueColumns(File file) throws IOException {
        FlowRead in = new FlowRead(file);
        try {
            String line = in.getNextLine();
            return line == null ? 0 : line.split("\t").length - 1;
        } finally {
            in.close();
        }
    }

    /** A value column of an algorithm variable file, named as AllAlgosFile names it. */
    protected static class Parameter implements Comparable<Parameter> {
        final String variable;
        final int column;
        final boolean only;

        Parameter(String variable, int column, boolean only) {
            this.variable = variable;
            this.column = column;
            this.only = only;
        }

        public String getVariable() {
            return variable;
        }

        public int getColumn() {
            return column;
        }

        /** The variable for a one-column file, else the column number. */
        public String getColName() {
            return only ? variable : String.valueOf(column);
        }

        public int compareTo(Parameter o) {
            int c = variable.compareTo(o.variable);
            return c != 0 ? c : column - o.column;
        }

        @Override
        public String toString() {
            return only ? variable : variable + "_" + column;
        }
    }
}
