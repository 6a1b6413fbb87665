package GUI.components.SavingLoadingDialog;

import GUI.VisualizationFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.layout.GroupLayout;

/**
 * Modal dialog choosing the name under which a visualization is saved: the configuration
 * goes to name.dvt, its data to name.csv.
 */
public class FileSaveChooser extends JDialog {

    /** JFileChooser.APPROVE_OPTION once a name is approved, CANCEL_OPTION otherwise. */
    public int returnValue = JFileChooser.CANCEL_OPTION;

    public FileSaveChooser(VisualizationFrame parent) {
        super(parent, "Save the visualization", true);
        initComponents(parent.currentDirectory);
        setLocationRelativeTo(parent);
    }

    /** The chosen name with the .dvt extension. */
    public File getDVTFile() {
        return new File(getBaseName() + ".dvt");
    }

    /** The chosen name with the .csv extension. */
    public File getCSVFile() {
        return new File(getBaseName() + ".csv");
    }

    /** The chosen path without a .dvt or .csv extension typed by the user. */
    private String getBaseName() {
        String path = jFileChooser.getSelectedFile().getPath();
        String lower = path.toLowerCase();
        if (lower.endsWith(".dvt") || lower.endsWith(".csv"))
            path = path.substring(0, path.length() - 4);
        return path;
    }

    private void initComponents(File directory) {
        jFileChooser = new JFileChooser(directory);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jFileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        jFileChooser.setFileFilter(new FileNameExtensionFilter("Visualization (*.dvt)", "dvt"));
        jFileChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFileChooserActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFileChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFileChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pack();
    }

    private void jFileChooserActionPerformed(ActionEvent evt) {
        if (JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand()))
            returnValue = JFileChooser.APPROVE_OPTION;
        else
            returnValue = JFileChooser.CANCEL_OPTION;
        dispose();
    }

    private JFileChooser jFileChooser;
}
