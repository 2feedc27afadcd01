/*
 * Wraps another table model and shows its rows in sorted order through an index array, leaving the
 * wrapped model untouched. Clicking a header sorts by that column, and clicking the same column
 * again reverses the order. The selection survives a sort as a list of model row numbers:
 * reselectItems records them, and sortByColumn selects those rows again at their new places, which
 * needs setTable to have been called. Any change in the wrapped model resets the order to the
 * model's own.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model sorted by the column
 * whose header was clicked last (again: the other way round), and keeps
 * the selected rows selected when it sorts.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {
    private TableModel model;
    /**
     * indexes[viewRow] is the model row shown at that view row; the array has one entry per model
     * row.
     */
    private int[]      indexes;                 // view row -> model row
    private JTable     table;
    private Vector     selectedRows = new Vector(); // selected model rows
    /**
     * True while a sort refreshes the table, so reselectItems ignores the selection changes that
     * the refresh causes.
     */
    private boolean    reselecting = false;
    private int        sortColumn = -1;
    private boolean    ascending = true;

    public TableSorter( TableModel model ) {
        this.model = model;
        model.addTableModelListener( this );
        reallocateIndexes();
    }

    private void reallocateIndexes() {
        indexes = new int[ model.getRowCount() ];
        for( int row = 0 ; row < indexes.length ; row++ )
            indexes[row] = row;
    }

    public void tableChanged( TableModelEvent e ) {
        // Resets to the model's own order, so rows show unsorted after any model change, although
        // sortColumn is kept.
        reallocateIndexes();
        fireTableChanged( e );
    }

    public int getRowCount() {
        return indexes.length;
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName( int column ) {
        return model.getColumnName( column );
    }

    public Class getColumnClass( int column ) {
        return model.getColumnClass( column );
    }

    public Object getValueAt( int row, int column ) {
        return model.getValueAt( indexes[row], column );
    }

    /** Orders two model rows by the sort column. */
    private int compare( int row1, int row2 ) {
        Object o1 = model.getValueAt( row1, sortColumn );
        Object o2 = model.getValueAt( row2, sortColumn );
        int result;
        // Booleans order false before true. Every other value is compared as its string, so
        // numbers sort as text and 10 comes before 9.
        if( o1 instanceof Boolean )
            result = (o1.equals(o2)) ? 0 : (((Boolean)o1).booleanValue() ? 1 : -1);
        else
            result = String.valueOf( o1 ).compareTo( String.valueOf( o2 ) );
        return ascending ? result : -result;
    }

    public void sortByColumn( int column ) {
        // The same column again flips the direction; a new column starts ascending.
        ascending = (column == sortColumn) ? !ascending : true;
        sortColumn = column;
        // insertion sort: stable, and the lists are short
        for( int i = 1 ; i < indexes.length ; i++ ) {
            int row = indexes[i];
            int j = i;
            // Shifts rows with a greater value one place to the right. Equal values never pass
            // each other, so the earlier order breaks ties.
            for( ; j > 0 && compare( indexes[j-1], row ) > 0 ; j-- )
                indexes[j] = indexes[j-1];
            indexes[j] = row;
        }
        reselecting = true;
        // Refreshing the table clears its selection, so the recorded model rows are selected again
        // at their new view positions.
        fireTableDataChanged();
        if( table != null ) {
            for( int i = 0 ; i < indexes.length ; i++ )
                if( selectedRows.contains( Integer.valueOf( indexes[i] ) ) )
                    table.addRowSelectionInterval( i, i );
        }
        reselecting = false;
    }

    public void setTable( JTable table ) {
        this.table = table;
    }

    /** Remembers the selected rows, to select them again after a sort. */
    public void reselectItems() {
        if( reselecting || table == null )
            return;
        selectedRows.removeAllElements();
        int[] rows = table.getSelectedRows();
        // View rows are turned into model rows so that the record stays valid after the order
        // changes.
        for( int i = 0 ; i < rows.length ; i++ )
            selectedRows.addElement( Integer.valueOf( indexes[ rows[i] ] ) );
    }

    public void addMouseListenerToHeaderInTable( final JTable table ) {
        table.getTableHeader().addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent e ) {
                int viewColumn = table.getColumnModel().getColumnIndexAtX( e.getX() );
                int column = table.convertColumnIndexToModel( viewColumn );
                // A click outside any column gives -1 and is ignored.
                if( column != -1 )
                    sortByColumn( column );
            }
        });
    }
}
