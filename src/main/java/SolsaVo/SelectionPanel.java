package SolsaVo;

import SolsaVo.Runs.JCheckBoxList;

import java.io.File;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A tab of the K. Mills dialog: a list of the parameters to check, filled from a directory of
 * the K. Mills layout, and the data file built from the checked ones.
 */
public abstract class SelectionPanel extends JPanel {

    protected JCheckBoxList jCheckBoxList1;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;

    /** @param text tells what the tab builds */
    public SelectionPanel(String text) {
        initComponents();
        jLabel1.setText(text);
    }

    /** Fills the list of parameters from the directory. */
    public abstract void init(File dir) throws Exception;

    /**
     * Builds the data file of the checked parameters for the checked algorithms, simulations and
     * runs.
     */
    public abstract File getAdaptedFile(File[] algos, File[] simus, File[] runs) throws Exception;

    public boolean isCheckedEmpty() {
        return jCheckBoxList1.isCheckedEmpty();
    }

    /** Shows these items in the list, none checked. */
    protected void setItems(List<?> items) {
        DefaultListModel model = new DefaultListModel();
        for (Object item : items)
            model.addElement(item);
        jCheckBoxList1.setModel(model);
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jCheckBoxList1 = new JCheckBoxList();

        jLabel1.setName("jLabel1");
        jCheckBoxList1.setName("jCheckBoxList1");
        jCheckBoxList1.setModel(new DefaultListModel());
        jScrollPane1.setName("jScrollPane1");
        jScrollPane1.setViewportView(jCheckBoxList1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
