/*
 * Swing list that keeps its own DefaultListModel and forwards add, insert, remove and lookup calls
 * to it, so callers edit the list without reaching the model. Selected items can be shifted one
 * place up or down together: each move swaps neighbours through swap and reselects the moved items
 * at their new indices. allowMoveUp and allowMoveDown report whether such a move stays inside the
 * list.
 */
package unnamed;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MovableList extends JList {

    private DefaultListModel listModel = new DefaultListModel();
    private ListDataEvent listEvent;

    public MovableList() {
        super();
        this.setModel(listModel);
    }

    public void addElement(Object object) {
        listModel.addElement(object);
    }

    public void addListDataListener(ListDataListener listener) {
        listModel.addListDataListener(listener);
    }

    public boolean allowMoveDown() {
        // Down is possible only if something is selected and the bottom-most selected row is not
        // the last one.
        if ((getMaxSelectionIndex() < (getLength() - 1))
                && (getMaxSelectionIndex() != -1)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean allowMoveUp() {
        // An empty selection gives -1, so it fails this test, as does a selection that includes
        // row 0.
        if ((getMinSelectionIndex() > 0)) {
            return true;
        } else {
            return false;
        }
    }

    public Object getElementAt(int index) {
        return listModel.getElementAt(index);
    }

    public Object[] getElements() {
        return listModel.toArray();
    }

    public int getLength() {
        return listModel.getSize();
    }

    public ListModel getModel() {
        return listModel;
    }

    public int indexOf(Object obj) {
        return listModel.indexOf(obj);
    }

    public void insertElementAt(Object obj, int index) {
        listModel.insertElementAt(obj, index);
    }

    public void moveSelectedDown() {

        if (allowMoveDown() == true) {
            int[] s = getSelectedIndices(); // Get the indices of all selected elements
            clearSelection();

            // Step through the selection in reverse order. For each element, swap it with the
            // element below it and add one to the selection 
            for (int i = s.length - 1; i >= 0; i--) {
                swap(s[i], s[i] + 1);
                addSelectionInterval(s[i] + 1, s[i] + 1);
            }
        }
    }

    public void moveSelectedUp() {
        if (allowMoveUp() == true) {
            int[] s = getSelectedIndices(); // Get the indices of all selected elements
            clearSelection();

            // Step through the selections. For each element swap it with the
            // element above it and select it
            for (int i = 0; i < s.length; i++) {
                swap(s[i], s[i] - 1);
                addSelectionInterval(s[i] - 1, s[i] - 1);
            }
        }
    }

    public void removeAllElements() {
        listModel.removeAllElements();
    }

    public void removeElement(Object obj) {
        // Deselect before removing so the selection does not refer to the removed row.
        removeSelectionInterval(listModel.indexOf(obj), listModel.indexOf(obj));
        listModel.removeElement(obj);
    }

    public void removeElementAt(int index) {
        removeSelectionInterval(index, index);
        listModel.removeElementAt(index);
    }

    public void removeSelected() {
        int i;
        // getSelectedIndex gives the lowest selected row; it is read again after each removal
        // because the rows below shift up by one.
        while ((i = this.getSelectedIndex()) != -1) {
            removeSelectionInterval(i, i);
            listModel.remove(i);
        }
    }

    public void setElementAt(Object element, int index) {
        listModel.setElementAt(element, index);
    }

    /**
     * Swaps the element at index1 with the element at index2
     */
    private void swap(int index1, int index2) {
        Object o1 = listModel.get(index1);
        Object o2 = listModel.get(index2);
        listModel.set(index2, o1);
        listModel.set(index1, o2);
    }
}
