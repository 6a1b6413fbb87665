package SolsaVo.Runs;

import SolsaVo.Algorithm.AlgorithmsPanel;
import SolsaVo.Algorithm.AllAlgosFile;
import SolsaVo.MyFile;
import SolsaVo.RunDir;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The Runs tab: the parameters of one algorithm's simulation compared between runs. Its data file
 * holds a row per time and run (Run<n>), and a column per checked parameter.
 */
public class RunsPanel extends AlgorithmsPanel {

    public RunsPanel() {
        super("Parameters of the simulation, one row per checked run:");
    }

    /** Lists the parameters of the simulation's first run. */
    @Override
    public void init(File simuDir) throws Exception {
        ArrayList<RunDir> runs = new ArrayList<RunDir>();
        for (File file : simuDir.listFiles()) {
            RunDir runDir = new RunDir(file);
            if (runDir.isFileCorrect())
                runs.add(runDir);
        }
        if (runs.isEmpty())
            throw new Exception(simuDir.getPath() + " does not contains runs directories.");
        Collections.sort(runs);
        super.init(runs.get(0));
    }

    @Override
    public File getAdaptedFile(File[] algos, File[] simus, File[] runs) throws Exception {
        ArrayList<AllAlgosFile> files = new ArrayList<AllAlgosFile>();
        for (Object value : jCheckBoxList1.getCheckedValues()) {
            Parameter p = (Parameter) value;
            files.add(new RunsFile(p, runs, simus[0].getName()));
        }
        ArrayList<String> names = new ArrayList<String>();
        for (File run : runs)
            names.add(new RunDir(run).getRunName());
        return merge(files, names);
    }

    /** One parameter of the simulation with a column per run, in the runs' order. */
    private static class RunsFile extends AllAlgosFile {
        RunsFile(Parameter p, File[] runs, String simu) throws IOException {
            super(p.getVariable(), p.getColName(), runs, simu, null, p.getColumn());
        }

        /** Each given directory is a run: its file is looked for in that run of its algorithm. */
        @Override
        protected MyFile getFileForARun(String varName, File runDir, String simu, String run) throws FileNotFoundException {
            return super.getFileForARun(varName, runDir.getParentFile().getParentFile(), simu,
                    new RunDir(runDir).getRunName() + "TimeStamp");
        }
    }
}
