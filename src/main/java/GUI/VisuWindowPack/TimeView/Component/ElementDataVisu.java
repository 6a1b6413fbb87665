package GUI.VisuWindowPack.TimeView.Component;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

/**
 * Window showing all the data of one element as a read-only table: one row per time step.
 */
public class ElementDataVisu extends JFrame {

    /**
     * @param id The element id, used as the title.
     * @param columns The column names.
     * @param rows The table's rows, each as long as columns.
     */
    public ElementDataVisu(Object id, String[] columns, Object[][] rows) {
        setTitle(String.valueOf(id));
        initComponents(new DefaultTableModel(rows, columns) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
    }

    private void initComponents(DefaultTableModel model) {
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable(model);

        // Closing disposes only this window.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        jTable1.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(jTable1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        pack();
    }

    private JScrollPane jScrollPane1;
    private JTable jTable1;
}
