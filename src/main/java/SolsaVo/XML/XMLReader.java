package SolsaVo.XML;

import ComponentsClasses.ExceptionSending;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a K. Mills XML file, the list of the parameters to check beforehand, e.g.
 * <kmills><parameter variable="delay" column="1"/></kmills>. A parameter without a column
 * names every column of its variable. A file that cannot be read is reported and names none.
 */
public class XMLReader {
    private final ArrayList<String> variables = new ArrayList<String>();
    private final ArrayList<String> columns = new ArrayList<String>();

    public XMLReader(File xmlFile) {
        try {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile)
                    .getElementsByTagName("parameter");
            for (int i = 0; i < list.getLength(); i++) {
                Element parameter = (Element) list.item(i);
                variables.add(parameter.getAttribute("variable").trim());
                columns.add(parameter.getAttribute("column").trim());
            }
        } catch (Exception ex) {
            ExceptionSending.display(ex, "The XML file " + xmlFile.getName() + " could not be read");
        }
    }

    /** Whether the file names this column (counted from 0, the time) of this variable. */
    public boolean isParameter(String variable, int column) {
        for (int i = 0; i < variables.size(); i++)
            if (variables.get(i).equals(variable)
                    && (columns.get(i).isEmpty() || columns.get(i).equals(String.valueOf(column))))
                return true;
        return false;
    }
}
