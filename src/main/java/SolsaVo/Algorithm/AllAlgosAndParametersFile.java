/*
 * Merges per-variable tab-separated files into one comma-separated temporary file with a row for
 * each time and name in runsNames. Each input holds one line per time, with a time column followed
 * by one value column per name. The constructor opens a reader on every input, writes the header,
 * then advances all readers together one line at a time, and the first input alone decides when
 * reading stops. For each time, writeAllNodesLinesForATime emits one row per name through
 * writeOneNodeLineForTime, which pulls the matching column out of every input with getValue.
 */
package SolsaVo.Algorithm;

import SolsaVo.FlowRead;
import SolsaVo.FlowWrite;
import SolsaVo.MyFile;

import java.io.IOException;
import java.util.ArrayList;

public class AllAlgosAndParametersFile extends MyFile {
    public AllAlgosAndParametersFile(ArrayList<AllAlgosFile> allRunsFiles, ArrayList<String> runsNames) throws IOException {
        super(MyFile.createTempFile("dvt_algos", ".tmp"));
        
        ArrayList<FlowRead> inFlows = new ArrayList<FlowRead>();
        FlowWrite output = new FlowWrite(this);
        
        try {
            // Ouverture des flux de lecture et écriture
            for (AllAlgosFile file : allRunsFiles)
                inFlows.add(new FlowRead(file));

            // Entête
            output.write("Time,Algorithm");
            for (AllAlgosFile file : allRunsFiles) {
                // Header columns follow the order of allRunsFiles, which is also the order in
                // which values are written in each row.
                output.write("," + file.getVarName());
            }
            output.write("\n");

            readNextLineInFiles(inFlows); // On se place au début
            // Lines left in other inputs after the first one ends are never read.
            while (getFlow(inFlows, 0).getLine() != null) {
                writeAllNodesLinesForATime(inFlows, output, runsNames);
                readNextLineInFiles(inFlows); // On se place à la prochaine ligne
            }
        } finally {
            // Runs in finally so every reader and the writer are closed even if reading or writing
            // throws.
            close(inFlows, output);
        }
    }
    
    public void writeAllNodesLinesForATime(ArrayList<FlowRead> inFlows, FlowWrite output, ArrayList<String> runsNames) {
        String time = getTimeValue(getFlow(inFlows, 0).getLine());
        
        // Each name at index k is read from column k+1 of the inputs, so runsNames must follow the
        // inputs' column order.
        int NbOfRuns = runsNames.size();
        for (int node = 0; node < NbOfRuns; node++)
            writeOneNodeLineForTime(inFlows, output, runsNames, time, node);
    }
    
    public void writeOneNodeLineForTime(ArrayList<FlowRead> inFlows, FlowWrite output, ArrayList<String> runsNames, String time, int position) {
        output.write(time + "," + runsNames.get(position));
        
        for (FlowRead fr : inFlows) {
            // Adding one skips the time column, so run k is read from column k+1 of each input. An
            // input that has ended gives an empty, missing value.
            output.write("," + (fr.getLine() == null ? "" : getValue(fr.getLine(), position+1)));
        }          
        
        output.write("\n");        
        
    }
    
    public String getValue(String line, int position) {
        int length = line.length();
        int start = 0; // debut de la valeur
        int end = 0; // fin de la valeur
        int curPos = 0; // numero de colonne
        
        // Going up to length itself treats the end of the line as a last separator, so the final
        // column is found without a trailing tab. For example, "0.5\t3\t7" with position 2 gives
        // "7". Null means the line has fewer columns.
        for (int i = 0; i <= length; i++) {
            if (i == length || line.charAt(i) == '\t') {
                end = i;
                if (curPos == position) // colonne trouvée
                    return line.subSequence(start, end).toString();
                
                start = i + 1;
                curPos++;
            }
        }
            
        return null;
    }

    /**
     * Returns everything before the first tab, or null if the line holds no tab.
     */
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
    
    protected int getTabPosition(String line) {
        return line.indexOf('\t');
    }
    
    protected void readNextLineInFiles(ArrayList<FlowRead> inFlows) {
        for (FlowRead fr : inFlows)
            fr.getNextLine(); 
    }
    
    protected FlowRead getFlow(ArrayList<FlowRead> inFlows, int k) {
        return inFlows.get(k);
    }
    
    /**
     * Deletes the temporary file once the object is garbage-collected.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void finalize () throws Throwable {
        super.finalize();
        delete();
    }

}
