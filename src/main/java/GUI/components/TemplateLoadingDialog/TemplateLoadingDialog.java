/*
 * Copies each category's current file into files, shows one row per category, and lets Browse
 * replace entries in that copy only. OK writes the replaced entries back to the categories and
 * sets returnValue to OK_OPTION; Cancel or closing the window leaves the categories untouched. The
 * caller reads returnValue after its modal setVisible returns. The list is kept by reference, so
 * OK changes the caller's DataBaseCategory objects directly.
 */
package GUI.components.TemplateLoadingDialog;

import DataBaseAccess.CategoryPack.DataBaseCategory;

import GUI.VisualizationFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Modal dialog showing the file of each data base category of a template, letting the user
 * point each one at another file. The files are set on OK only.
 */
public class TemplateLoadingDialog extends JDialog {

    /** JOptionPane.OK_OPTION after OK, CANCEL_OPTION after Cancel or closing the window. */
    public int returnValue = JOptionPane.CANCEL_OPTION;

    /**
     * Index i in files and fields refers to position i in this list, so the list must not change
     * while the dialog is open.
     */
    private final ArrayList<DataBaseCategory> categories;
    /** The file chosen for each category, in the order of categories. */
    private final File[] files;
    /**
     * One read-only text field per category; browse updates it together with the matching files
     * entry.
     */
    private final JTextField[] fields;
    /**
     * Starting directory of every Browse chooser, read from the frame once at construction.
     */
    private final File directory;

    public TemplateLoadingDialog(VisualizationFrame parent, ArrayList<DataBaseCategory> dataBaseCategories) {
        super(parent, "Load a template", true);
        this.categories = dataBaseCategories;
        this.directory = parent.currentDirectory;
        // Both arrays are sized before initComponents, because createCategoriesPanel fills fields
        // by index; with an empty list the panel has no rows and OK only sets OK_OPTION.
        int size = categories.size();
        files = new File[size];
        fields = new JTextField[size];
        for (int i = 0; i < size; i++)
            files[i] = categories.get(i).getFile();

        // Must follow the loop that fills files, since the text fields are built from it.
        initComponents();
        setLocationRelativeTo(parent);
    }

    /** One row per category: its name, its file and a Browse button. */
    private JPanel createCategoriesPanel() {
        JPanel panel = new JPanel();
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);

        GroupLayout.ParallelGroup names = layout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.ParallelGroup paths = layout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.ParallelGroup buttons = layout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup();

        // Horizontally the rows share three aligned columns (names, paths, buttons); vertically
        // each row is its own baseline group.
        for (int i = 0; i < files.length; i++) {
            JLabel name = new JLabel(categories.get(i).getName());
            // A category without a file shows empty text.
            fields[i] = new JTextField(files[i] == null ? "" : files[i].getPath(), 30);
            fields[i].setEditable(false);
            JButton browse = new JButton("Browse");
            // The listener needs a final copy, since the loop variable i changes and cannot be
            // captured.
            final int index = i;
            browse.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    browse(index);
                }
            });

            names.add(name);
            paths.add(fields[i], GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE);
            buttons.add(browse);
            // The gap goes between rows only, so none comes before the first row.
            if (i > 0)
                rows.addPreferredGap(LayoutStyle.RELATED);
            rows.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(name)
                    .add(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(browse));
        }

        layout.setHorizontalGroup(layout.createSequentialGroup()
                .add(names)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(paths)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(buttons));
        layout.setVerticalGroup(rows);
        return panel;
    }

    /** Lets the user choose another file for the category at index, starting at its current file. */
    private void browse(int index) {
        // Starts in the frame's directory; setSelectedFile then moves the chooser to the current
        // file's folder when there is one.
        JFileChooser fc = new JFileChooser(directory);
        if (files[index] != null)
            fc.setSelectedFile(files[index]);
        // Cancelling the chooser keeps the previous file and text.
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            files[index] = fc.getSelectedFile();
            fields[index].setText(files[index].getPath());
        }
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        // The panel is built here because the layout below adds it.
        jPanelCategories = createCategoriesPanel();
        jButtonOK = new JButton();
        jButtonCancel = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jLabel1.setText("Files used by the template (Browse to use other files):");

        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jPanelCategories, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(jButtonCancel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButtonOK)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(18, 18, 18)
                .add(jPanelCategories, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButtonOK)
                    .add(jButtonCancel))
                .addContainerGap())
        );
        pack();
    }

    /** Points each category at the file chosen for it. */
    private void jButtonOKActionPerformed(ActionEvent evt) {
        // Compared by reference: untouched entries are the same object and are skipped, while a
        // browsed entry is a new File and is set even if it names the same path.
        for (int i = 0; i < files.length; i++)
            if (files[i] != categories.get(i).getFile())
                categories.get(i).setFile(files[i]);
        // Set after the files are written and before dispose releases the caller.
        returnValue = JOptionPane.OK_OPTION;
        dispose();
    }

    private void jButtonCancelActionPerformed(ActionEvent evt) {
        returnValue = JOptionPane.CANCEL_OPTION;
        dispose();
    }

    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JLabel jLabel1;
    private JPanel jPanelCategories;
}
