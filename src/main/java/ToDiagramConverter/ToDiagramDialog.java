package ToDiagramConverter;

import ComponentsClasses.ExceptionSending;

import GUI.VisualizationFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This dialog converts a table with one column per element
 * (header Time,element,element...) into a data file Time,Element,variable.
 */
public class ToDiagramDialog extends JDialog {

    /** State codes returned by hasStopped(), as in KMillsDialog. */
    static final int CONVERTED = 0;
    static final int STOPPED = 2;

    File output;
    final JFileChooser fc;
    private int state;

    /** Creates new form To Diagram Dialog. */
    public ToDiagramDialog(VisualizationFrame parent) {
        // Modal: the caller reads hasStopped() and getTransormedFile() once it is disposed.
        super(parent, true);

        initComponents();
        this.setLocationRelativeTo(parent);

        fc = new JFileChooser(parent.currentDirectory);

        // Closing the window leaves the dialog stopped, as Cancel does.
        state = STOPPED;
    }

    /**
     * Converts a table (comma or tab separated, header Time,element,element...) into a temporary
     * data file: header Time,Element,variable, then one row per time and element, in the table's
     * order. Columns with an empty header are skipped; a missing cell gives an empty value.
     * @param table The table to convert.
     * @param variable The name of the variable the table holds.
     * @return the data file, deleted when the program exits.
     * @throws java.lang.Exception if the name is empty or the table is not as expected.
     */
    public static File convert(File table, String variable) throws Exception {
        variable = variable.trim();
        if (variable.isEmpty())
            throw ExceptionSending.send("Please give a name to the variable of the table.");

        File output = File.createTempFile("diagram", ".csv");
        output.deleteOnExit();
        BufferedReader in = new BufferedReader(new FileReader(table));
        BufferedWriter out = new BufferedWriter(new FileWriter(output));
        try {
            String header = in.readLine();
            if (header == null)
                throw ExceptionSending.send(table.getPath() + " is empty.");
            String separator = header.indexOf('\t') >= 0 ? "\t" : ",";

            // Column index and name of each element
            String[] names = header.split(separator, -1);
            ArrayList<Integer> columns = new ArrayList<Integer>();
            for (int i = 1; i < names.length; i++)
                if (!names[i].trim().isEmpty())
                    columns.add(i);
            if (columns.isEmpty())
                throw ExceptionSending.send(table.getPath() + " has no element column.\n\r" +
                        "Its first line should be: Time, then the name of each element.");

            out.write("Time,Element," + variable);
            out.newLine();

            String line;
            int lineNumber = 1;
            while ((line = in.readLine()) != null) {
                lineNumber++;
                if (line.trim().isEmpty())
                    continue;
                String[] cells = line.split(separator, -1);
                String time = cells[0].trim();
                try {
                    Double.parseDouble(time);
                } catch (NumberFormatException e) {
                    throw ExceptionSending.send("Line " + lineNumber + " of " + table.getPath()
                            + ": the time '" + time + "' is not a number.");
                }
                for (int col : columns) {
                    String value = col < cells.length ? cells[col].trim() : "";
                    out.write(time + "," + names[col].trim() + "," + value);
                    out.newLine();
                }
            }
        } catch (Exception e) {
            out.close();
            output.delete();
            throw e;
        } finally {
            in.close();
            out.close();
        }
        return output;
    }

    private void initComponents() {
        jLabelFile = new JLabel();
        jTextFieldFile = new JTextField();
        jButtonBrowse = new JButton();
        jLabelVariable = new JLabel();
        jTextFieldVariable = new JTextField();
        jButtonConvert = new JButton();
        jButtonCancel = new JButton();

        //==== this window ===
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("To Diagram Converter");

        jLabelFile.setText("Table file (Time, then one column per element):");
        jTextFieldFile.setColumns(30);

        jButtonBrowse.setText("Browse");
        jButtonBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonBrowseActionPerformed(evt);
            }
        });

        jLabelVariable.setText("Name of the variable:");

        jButtonConvert.setText("Convert");
        jButtonConvert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonConvertActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        //==== Frame Layout ====
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelFile)
                    .add(layout.createSequentialGroup()
                        .add(jTextFieldFile, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButtonBrowse))
                    .add(jLabelVariable)
                    .add(jTextFieldVariable, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(jButtonCancel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButtonConvert)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabelFile)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jTextFieldFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jButtonBrowse))
                .add(18, 18, 18)
                .add(jLabelVariable)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldVariable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButtonConvert)
                    .add(jButtonCancel))
                .addContainerGap())
        );

        getRootPane().setDefaultButton(jButtonConvert);
        pack();
    }

    private void jButtonBrowseActionPerformed(ActionEvent evt) {
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            jTextFieldFile.setText(fc.getSelectedFile().getPath());
    }

    /**
     * Converts the chosen table and closes; a refusal or a failure is shown and the dialog stays.
     */
    private void jButtonConvertActionPerformed(ActionEvent evt) {
        if (jTextFieldFile.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please choose the table file to convert.", "No file", JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            output = convert(new File(jTextFieldFile.getText().trim()), jTextFieldVariable.getText());
            state = CONVERTED;
            dispose();
        } catch (Exception ex) {
            ExceptionSending.display(ex, "The table could not be converted");
        }
    }

    private void jButtonCancelActionPerformed(ActionEvent evt) {
        state = STOPPED;
        dispose();
    }

    /**
     * Stays null until a conversion has succeeded.
     */
    public File getTransormedFile() {
        return output;
    }

    /**
     * Returns 0 after a successful conversion, and 2 after Cancel or closing the window.
     */
    public int hasStopped() {
        return state;
    }

    private JButton jButtonBrowse;
    private JButton jButtonCancel;
    private JButton jButtonConvert;
    private JLabel jLabelFile;
    private JLabel jLabelVariable;
    private JTextField jTextFieldFile;
    private JTextField jTextFieldVariable;
}
