/*
 * Wraps a JFileChooser filtered on .dvt, plus a template check box, in a modal dialog. The
 * caller's setVisible(true) returns once the chooser's Open or Cancel disposes the dialog; the
 * caller then reads returnValue, getSelectedFile and isTemplateSelected. Closing the window by its
 * frame leaves returnValue at CANCEL_OPTION.
 */
package GUI.components.SavingLoadingDialog;

import GUI.VisualizationFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Modal dialog choosing a saved visualization (.dvt) to load, either as it is or as a template
 * whose data files are chosen again.
 */
public class FileLoadChooser extends JDialog {

    /** JFileChooser.APPROVE_OPTION once a file is approved, CANCEL_OPTION otherwise. */
    public int returnValue = JFileChooser.CANCEL_OPTION;

    public FileLoadChooser(VisualizationFrame parent) {
        super(parent, "Load a visualization", true);
        // Reads parent.currentDirectory, so the chooser opens there; a null parent throws
        // NullPointerException here.
        initComponents(parent.currentDirectory);
        // Runs after pack in initComponents, so the centring uses the final size.
        setLocationRelativeTo(parent);
    }

    public File getSelectedFile() {
        return jFileChooser.getSelectedFile();
    }

    /** Whether "Load as template" is checked. */
    public boolean isTemplateSelected() {
        return jCheckBoxTemplate.isSelected();
    }

    private void initComponents(File directory) {
        jFileChooser = new JFileChooser(directory);
        jCheckBoxTemplate = new JCheckBox();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jFileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        // Only sets the shown filter; the accept-all filter stays available, so a file with
        // another extension can still be approved.
        jFileChooser.setFileFilter(new FileNameExtensionFilter("Visualization (*.dvt)", "dvt"));
        jFileChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFileChooserActionPerformed(evt);
            }
        });

        jCheckBoxTemplate.setText("Load as template (choose other data files)");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFileChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jCheckBoxTemplate)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jFileChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxTemplate)
                .addContainerGap())
        );
        pack();
    }

    /**
     * Open fires APPROVE_SELECTION and Cancel fires CANCEL_SELECTION; any other command counts as
     * a cancel, and dispose ends the caller's modal wait.
     */
    private void jFileChooserActionPerformed(ActionEvent evt) {
        if (JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand()))
            returnValue = JFileChooser.APPROVE_OPTION;
        else
            returnValue = JFileChooser.CANCEL_OPTION;
        dispose();
    }

    private JCheckBox jCheckBoxTemplate;
    private JFileChooser jFileChooser;
}
