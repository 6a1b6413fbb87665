package SolsaVo.Runs;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.EventListener;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * A list whose rows are drawn as check boxes. The checked rows are kept apart from the selection,
 * a click on a row toggles it, and the checked mode (single or multiple) limits how many rows
 * may be checked. A new model clears the checked rows.
 */
public class JCheckBoxList extends JList {

    /** Told of every change of the checked rows, by a click or by a set* call. */
    public interface ListCheckedListener extends EventListener {
        void valueChanged(ListSelectionEvent e);
    }

    private TreeSet<Integer> checked = new TreeSet<Integer>();
    private int checkedMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

    public JCheckBoxList() {
        setCellRenderer(new CheckBoxRenderer());
        addPropertyChangeListener("model", evt -> checked = new TreeSet<Integer>());
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                Point p = e.getPoint();
                int index = locationToIndex(p);
                Rectangle cell = index < 0 ? null : getCellBounds(index, index);
                if (cell != null && cell.contains(p))
                    toggle(index);
            }
        });
    }

    /** ListSelectionModel.SINGLE_SELECTION or MULTIPLE_INTERVAL_SELECTION. */
    public void setCheckedMode(int mode) {
        checkedMode = mode;
    }

    /** Checks this row alone (none for an index out of the list). */
    public void setCheckedIndex(int index) {
        TreeSet<Integer> set = new TreeSet<Integer>();
        if (index >= 0 && index < getModel().getSize())
            set.add(index);
        setChecked(set);
    }

    /** Checks these rows alone (the first of them in single mode). */
    public void setCheckedIndices(Collection<Integer> indices) {
        TreeSet<Integer> set = new TreeSet<Integer>();
        for (int index : indices)
            if (index >= 0 && index < getModel().getSize()
                    && (set.isEmpty() || checkedMode != ListSelectionModel.SINGLE_SELECTION))
                set.add(index);
        setChecked(set);
    }

    /** Checks every row, or only the first in single mode. */
    public void setCheckedAll() {
        int size = getModel().getSize();
        if (checkedMode == ListSelectionModel.SINGLE_SELECTION)
            size = Math.min(size, 1);
        TreeSet<Integer> set = new TreeSet<Integer>();
        for (int i = 0; i < size; i++)
            set.add(i);
        setChecked(set);
    }

    /** The first checked row, -1 if none. */
    public int getCheckedIndex() {
        return checked.isEmpty() ? -1 : checked.first();
    }

    public Object getCheckedValue() {
        int index = getCheckedIndex();
        return index < 0 ? null : getModel().getElementAt(index);
    }

    /** The checked values in row order. */
    public Object[] getCheckedValues() {
        ListModel model = getModel();
        Object[] values = new Object[checked.size()];
        int i = 0;
        for (int index : checked)
            values[i++] = model.getElementAt(index);
        return values;
    }

    public boolean isCheckedEmpty() {
        return checked.isEmpty();
    }

    public void addListCheckedListener(ListCheckedListener l) {
        listenerList.add(ListCheckedListener.class, l);
    }

    public void removeListCheckedListener(ListCheckedListener l) {
        listenerList.remove(ListCheckedListener.class, l);
    }

    private void toggle(int index) {
        TreeSet<Integer> set = new TreeSet<Integer>(checked);
        if (!set.remove(index)) {
            if (checkedMode == ListSelectionModel.SINGLE_SELECTION)
                set.clear();
            set.add(index);
        }
        setChecked(set);
    }

    /** Takes the new checked rows and tells the listeners once, if they differ from the old. */
    private void setChecked(TreeSet<Integer> set) {
        if (set.equals(checked))
            return;
        TreeSet<Integer> changed = new TreeSet<Integer>(set);
        changed.addAll(checked);
        checked = set;
        repaint();
        ListSelectionEvent e = new ListSelectionEvent(this, changed.first(), changed.last(), false);
        for (ListCheckedListener l : listenerList.getListeners(ListCheckedListener.class))
            l.valueChanged(e);
    }

    /** Draws a row as a check box, ticked when the row is checked. */
    private class CheckBoxRenderer extends JCheckBox implements ListCellRenderer {
        CheckBoxRenderer() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            setText(String.valueOf(value));
            setSelected(checked.contains(index));
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            setFont(list.getFont());
            setEnabled(list.isEnabled());
            return this;
        }
    }
}
