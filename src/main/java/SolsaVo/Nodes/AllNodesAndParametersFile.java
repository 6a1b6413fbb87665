/*
 * Joins per-variable node files into one comma-separated temporary file with a row for each time
 * and node. Each input is a tab-separated line per time holding the time, then one column per
 * node. The constructor opens a reader per input, writes a header naming each variable, and
 * advances all readers in step until the first runs out. For each time it writes one row per entry
 * of nodesNames: the time, the node name, the node's entry from nodesAttr, then that node's column
 * from every input, found by getValue.
 */
package SolsaVo.Nodes;

import SolsaVo.FlowRead;
import SolsaVo.FlowWrite;
import SolsaVo.MyFile;

import java.io.IOException;
import java.util.ArrayList;

public class AllNodesAndParametersFile extends MyFile {
    public AllNodesAndParametersFile(ArrayList<AllNodesFile> allNodesFiles, ArrayList<String> nodesNames, ArrayList<String> nodesAttr) throws IOException {
        super(MyFile.createTempFile("dvt_nodes", ".tmp"));
        
        ArrayList<FlowRead> inFlows = new ArrayList<FlowRead>();
        FlowWrite output = new FlowWrite(this);
        
        try {
            // Ouverture des flux de lecture et écriture
            for (AllNodesFile file : allNodesFiles)
                inFlows.add(new FlowRead(file));

            // Entête
            output.write("Time,Node,Category_text");
            // Header columns follow the order of allNodesFiles, the same order in which values
            // fill each row.
            for (AllNodesFile file : allNodesFiles) {
                output.write("," + file.getVarName());
            }
            output.write("\n");

            readNextLineInFiles(inFlows); // On se place au début
            // Reading stops when the first input ends, whatever the others still hold.
            while (getFlow(inFlows, 0).getLine() != null) {
                // The node count comes from nodesNames, so nodesAttr must hold at least as many
                // entries, in the same order.
                writeAllNodesLinesForATime(inFlows, output, nodesNames, nodesAttr, nodesNames.size());
                readNextLineInFiles(inFlows); // On se place à la prochaine ligne
            }
        } finally {
            // Runs in finally so every reader and the writer are closed even when an exception is
            // thrown.
            close(inFlows, output);
        }
    }
    
    public void writeAllNodesLinesForATime(ArrayList<FlowRead> inFlows, FlowWrite output, ArrayList<String> nodesNames, ArrayList<String> nodesAttr, int NbOfNodes) {
        // The time comes from the first input only; the other inputs are read at the same line
        // index.
        String time = getTimeValue(getFlow(inFlows, 0).getLine());
        
        for (int node = 0; node < NbOfNodes; node++)
            writeOneNodeLineForTime(inFlows, output, nodesNames, nodesAttr, time, node);
    }
    
    public void writeOneNodeLineForTime(ArrayList<FlowRead> inFlows, FlowWrite output, ArrayList<String> nodesNames, ArrayList<String> nodesAttr, String time, int position) {
        output.write(time + "," + nodesNames.get(position) + "," + nodesAttr.get(position)); 
        
        for (FlowRead fr : inFlows) {
            // Adding one skips the time column, so node 0 is read from column 1.
            output.write("," + getValue(fr.getLine(), position + 1));
        }          
        
        output.write("\n");        
        
    }
    
    public String getValue(String line, int position) {
        int length = line.length();
        int start = 0; // debut de la valeur
        int end = 0; // fin de la valeur
        int curPos = 0; // numero de colonne
        
        // Only a tab ends a column, so a value is found only if a tab follows it. Lines written by
        // AllNodesFile end every value, the last included, with a tab. For example, "5\tx\ty\t"
        // with position 2 gives "y", and a position past the last tab gives null.
        for (int i = 0; i < length; i++) {
            if (line.charAt(i) == '\t') {
                end = i;
                if (curPos == position) // colonne trouvée
                    return line.subSequence(start, end).toString();
                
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
