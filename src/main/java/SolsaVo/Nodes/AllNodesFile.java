/*
 * Builds a temporary tab-separated file for one variable by placing the backbone, subnet and leaf
 * files side by side, line by line. The constructor opens readers for whichever of the three files
 * are non-null, in that order. It writes one combined line per input line until the first open
 * reader runs out. Each combined line keeps the time from that first reader, followed by the node
 * columns of every input.
 */
package SolsaVo.Nodes;

import SolsaVo.FlowRead;
import SolsaVo.FlowWrite;
import SolsaVo.MyFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AllNodesFile extends MyFile {
    String varName;

    public AllNodesFile(String varName, File backbonesFile, File subnetsFile, File leafsFile) throws IOException {
        // varName is used as the temporary file's suffix.
        super(MyFile.createTempFile("dvt_", varName));
        this.varName = varName;
        
        ArrayList<FlowRead> inFlows = new ArrayList<FlowRead>();
        FlowWrite output = new FlowWrite(this);
        
        try {
            // A skipped file adds no columns, so node positions in the combined line depend on
            // which inputs are present.
            if (backbonesFile != null)
                inFlows.add(new FlowRead(backbonesFile));

            if (subnetsFile != null)                
                inFlows.add(new FlowRead(subnetsFile));

            if (leafsFile != null)
                inFlows.add(new FlowRead(leafsFile));

            readNextLineInFiles(inFlows); // On se place au début
            while (getFlow(inFlows, 0).getLine() != null) {
                writeAllNodesLine(inFlows, output);
                readNextLineInFiles(inFlows); // On se place à la prochaine ligne
            }
        } finally {
            close(inFlows, output);
        }
    }
    
    protected int getTabPosition(String line) {
        return line.indexOf('\t');
    }
 
    
    public void writeAllNodesLine(ArrayList<FlowRead> inFlows, FlowWrite output) {
        
        output.write(getTimeValue(getFlow(inFlows, 0).getLine()));        
        
        for (FlowRead fr : inFlows) {
            String line = fr.getLine();
            // Drops the time column and the line's last character, so "10\ta\tb\t" becomes "a\tb".
            output.write("\t" + line.substring(getTabPosition(line)+1, line.length() - 1));
        }   
        
        // The trailing tab ends the last value, so a scan that splits only on tabs can still find
        // it.
        output.write("\t\n");  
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
}
