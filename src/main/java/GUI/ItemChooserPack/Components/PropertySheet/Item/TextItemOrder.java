/*
 * Dialog that lets the user reorder the distinct values of a database variable. On construction it
 * builds the widgets, then fills a single-selection list from the variable's order mapping,
 * reading the values from the category file first if no ordering exists yet. Move up and move down
 * buttons swap the selected row with its neighbour in both the variable's mapping and the list, so
 * each change is written to the variable at once; Ok only closes the dialog.
 */
package GUI.ItemChooserPack.Components.PropertySheet.Item;

import DataBase.ItemReader;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.io.IOException;
import java.util.LinkedHashSet;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * This dialog allows to choose the order of the 
 * values assigned to different lines/categories
 */
public class TextItemOrder extends JDialog {

    /**
     * Variable being reordered; exchangeValues writes straight into its orderValues, which maps
     * each value to its row position.
     */
    DataBaseVariable item;

    public TextItemOrder(DataBaseVariable item) throws IOException, Exception {
        super(JOptionPane.getRootFrame(), item.getName());
        setLocationRelativeTo(JOptionPane.getRootFrame());
        this.item = item;
        // initComponents must run before initList, because initList sets the model on jList1,
        // which is only created in initComponents.
        initComponents();
        initList(item);
    }

    protected void initList(DataBaseVariable var) throws IOException, Exception {
        // The ordering is built only once per variable; later openings reuse the existing mapping,
        // including swaps made earlier.
        if (var.orderValues == null) {
            ItemReader ir = new ItemReader(var.categoryParent.getFile());
            // The LinkedHashSet keeps each distinct value once, in first-seen order, so data A, B,
            // A, C gives rows A, B, C.
            var.setOrderValues(new LinkedHashSet<String>(ir.getAllData(var)));
        }

        DefaultListModel listModel = new DefaultListModel<>();


        // Row i shows the value the variable reports at position i, for rows 0 to size minus 1.
        for (int i = 0; i < var.orderValues.size(); i++) {
            listModel.add(i, var.getValueAt(i));
        }

        jList1.setModel(listModel);
    }

    protected void moveDownValue(int rowSelected) {
        // The last row has no row below it, so moving it down does nothing.
        if (rowSelected != jList1.getModel().getSize() - 1) {
            exchangeValues(rowSelected, rowSelected + 1);
        }
    }

    protected void moveUpValue(int rowSelected) {
        // Row 0 cannot move up; otherwise the swap pairs the row above with the selected row.
        if (rowSelected != 0) {
            exchangeValues(rowSelected - 1, rowSelected);
        }
    }

    /**
     * exchange the values from row1 to row2 of the list
     *
     * @param row1
     * @param row2
     */
    protected void exchangeValues(int row1, int row2) {
        // Both values are read before either position is rewritten, so the second lookup cannot
        // see the first put. Example: A at row 0 and B at row 1 become B at 0 and A at 1, in the
        // mapping and in the list alike.
        String v1 = item.getValueAt(row1);
        String v2 = item.getValueAt(row2);
        item.orderValues.put(v2, row1);
        item.orderValues.put(v1, row2);
        ((DefaultListModel) jList1.getModel()).set(row1, v2);
        ((DefaultListModel) jList1.getModel()).set(row2, v1);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButtonValid = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Single selection matches the handlers, which move only the one row returned by
        // getSelectedIndex.
        jList1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList1.setVisibleRowCount(20);
        jScrollPane1.setViewportView(jList1);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/reducePanel.png"))); // NOI18N
        jButton1.setToolTipText("Move Up");
        jButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton1MouseClicked(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/seePanel.png"))); // NOI18N
        jButton2.setToolTipText("Move Down");
        jButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton2MouseClicked(evt);
            }
        });

        jButtonValid.setText("Ok");
        jButtonValid.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonValidActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 146, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jButtonValid).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(jButton1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jButton2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().add(jButton1).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jButton2)).add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jButtonValid).addContainerGap()));
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButton1MouseClicked
        // With nothing selected an error is shown and the order stays unchanged.
        if (jList1.isSelectionEmpty()) {
            JOptionPane.showMessageDialog(null,
                    "You have to select at least one item.",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            int rowSelected = jList1.getSelectedIndex();
            moveUpValue(rowSelected);
            // The selection follows the moved value to its new row.
            jList1.setSelectedIndex(rowSelected - 1);
        }
    }//GEN-LAST:event_jButton1MouseClicked

    private void jButton2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButton2MouseClicked
        if (jList1.isSelectionEmpty()) {
            JOptionPane.showMessageDialog(null,
                    "You have to select at least one item.",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            int rowSelected = jList1.getSelectedIndex();
            moveDownValue(rowSelected);
            jList1.setSelectedIndex(rowSelected + 1);
        }
    }//GEN-LAST:event_jButton2MouseClicked

    private void jButtonValidActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonValidActionPerformed
        // Swaps were already written to the variable, so Ok only disposes the dialog; there is
        // nothing left to commit.
        dispose();
    }//GEN-LAST:event_jButtonValidActionPerformed
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButtonValid;
    private javax.swing.JList jList1;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
