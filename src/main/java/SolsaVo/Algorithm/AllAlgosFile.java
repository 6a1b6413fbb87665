package SolsaVo.Algorithm;

import SolsaVo.FlowRead;
import SolsaVo.FlowWrite;
import SolsaVo.MyFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds a tab-separated temp file for one variable, holding the time and then one column from
 * each selected algorithm's file, in algosSelected order.
 */
public class AllAlgosFile extends MyFile {
    String varName;
    int column;

    public AllAlgosFile(String varName, String colName, File[] algosSelected, String simu, String run, int column) throws IOException {
        super(MyFile.createTempFile("dvt_" + varName + "_" + colName, ".tmp"));
        
        ArrayList<FlowRead> inFlows = new ArrayList<FlowRead>();
        FlowWrite output = new FlowWrite(this);
        
        try {
            // Ouverture des flux de lecture et écriture
            if (varName.matches(colName)) // check if varname already is the column name (regex match)
                this.varName = varName;
            else
                this.varName = varName + "_" + colName;  
            
            this.column = column;
            
            // All source files are opened before reading, and the loop below is driven by the
            // first one.
            for (File algoFile : algosSelected) {
                inFlows.add(new FlowRead(getFileForARun(varName, algoFile, simu, run)));
            }
            
            readNextLineInFiles(inFlows); // On se place au début
            while (getFlow(inFlows, 0).getLine() != null) {
                writeAllRunsLine(inFlows, output);
                readNextLineInFiles(inFlows); // On se place à la prochaine ligne
            }
        } finally {
            close(inFlows, output);
        }
    }
    
    protected File getGenDirFromRunDir(File runDir) {
        // Goes three levels up, so gen/a/b/run gives gen.
        return runDir.getParentFile().getParentFile().getParentFile();
    }
   

    /**
     * Looks under algoFile/simu for the run directory, then returns the first file whose name
     * starts with varName followed by "Run". Throws FileNotFoundException if either is missing.
     */
    protected MyFile getFileForARun(String varName, File algoFile, String simu, String run) throws FileNotFoundException {
        File simuDir = new File(algoFile.getPath() + File.separator + simu);
        File runDir = simuDir.isDirectory() ? getRunFile(simuDir, run) : null;
        if (runDir == null)
            throw new FileNotFoundException(simuDir.getPath() + " holds no " + run + " directory.");

        for (File file : runDir.listFiles())
            if (file.getName().startsWith(varName + "Run")) // on suppose qu'il n'y a qu'un fichier en particulier par Run
                return new MyFile(file);
        
        throw new FileNotFoundException(runDir.getPath() + " holds no " + varName + "Run file.");
    }
    
    protected File getRunFile(File simuDir, String run) {
        // Only directories count, and the first listed one whose name contains run is used.
        for (File runDir : simuDir.listFiles()) {
            if (runDir.isDirectory() && runDir.getName().contains(run)) // run ends with "TimeStamp", so Run1 does not match Run10
                return runDir;
        }
        
        return null;
    }
    
    protected int getTabPosition(String line) {
        return line.indexOf('\t');
    }
    
    public void writeAllRunsLine(ArrayList<FlowRead> inFlows, FlowWrite output) {
        
        // The time comes from the first file only, and the other files are read as sharing its
        // time steps.
        output.write(getTimeValue(getFlow(inFlows, 0).getLine()));        
        
        for (FlowRead fr : inFlows) {
            String line = fr.getLine();
            // column counts from 0, and column 0 is the time. A file that has ended gives an empty,
            // missing value.
            output.write("\t" + (line == null ? "" : getValue(line, column)));
        }   
        
        output.write("\n");  
    }
    
    
    
    public String getValue(String line, int position) {
        int length = line.length();
        int start = 0; // debut de la valeur
        int end = 0; // fin de la valeur
        int curPos = 0; // numero de colonne
        
        // Running up to length lets the last column be found without a tab after it. Only leading
        // spaces are trimmed, so "  4.2" gives "4.2" while "4.2 " keeps its space.
        for (int i = 0; i <= length; i++) {
            if (i == length || line.charAt(i) == '\t') {
                end = i;
                if (curPos == position) { // colonne trouvée
                    while (start < end && line.charAt(start) == ' ')
                        start++;
                    return line.subSequence(start, end).toString(); // leading spaces skipped
                }
                start = i + 1;
                curPos++;
            }
        }
            
        return null;
    }

    protected String getTimeValue(String line) {
        int length = line.length();
        
        for (int i = 0; i < length; i++) {
            if (line.charAt(i) == '\t') {
                return line.subSequence(0, i).toString();
            }
        }
            
        return null;
    }
 
    

    
    protected void close(ArrayList<FlowRead> inFlows, FlowWrite output) {
        for (FlowRead fr : inFlows)
            fr.close();
        output.close();        
    }
    
    protected void readNextLineInFiles(ArrayList<FlowRead> inFlows) {
        for (FlowRead fr : inFlows)
            fr.getNextLine(); 
    }
    
    protected FlowRead getFlow(ArrayList<FlowRead> inFlows, int k) {
        return inFlows.get(k);
    }

    public String getVarName() {
        return varName;
    }
        
    
    /**
     * The temp file is deleted when this object is finalized.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void finalize () throws Throwable {
        super.finalize();
        delete();
    }

}
