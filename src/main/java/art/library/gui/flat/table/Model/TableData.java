package art.library.gui.flat.table.Model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of a table, each an object whose columns are read from it
 * 
 */
public class TableData extends AbstractTableModel {

	public static class Properties {
		// The column that the rows are sorted by, none when null.
		public String sortNameColumn = null;
		public boolean sortAscendent = true;
	}

	public final Properties properties = new Properties();
	public final List<TableDataColumn> columns = new ArrayList<>();
	public boolean editable = true;
	private final List<Object> rows = new ArrayList<>();

	// COLUMNS

	public void addTableColumn( TableDataColumn column ) {
		columns.add(column);
		fireTableStructureChanged();
	}

	public int getColumnIndex( String name ) {
		for( int i = 0; i < columns.size(); i++ )
			if( columns.get(i).name.equals(name) )
				return i;
		return -1;
	}

	// ROWS

	public void addData( List<Object> data ) {
		rows.addAll(data);
		fireTableDataChanged();
	}

	public void clearData() {
		rows.clear();
		fireTableDataChanged();
	}

	public Object getRow( int row ) {
		return rows.get(row);
	}

	public int indexOf( Object object ) {
		return rows.indexOf(object);
	}

	// TABLE MODEL

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName( int column ) {
		return columns.get(column).name;
	}

	// Values are compared as they are, so numbers and times sort by value.
	@Override
	public Class<?> getColumnClass( int column ) {
		return Comparable.class;
	}

	@Override
	public Object getValueAt( int row, int column ) {
		return columns.get(column).getValue(rows.get(row));
	}

	@Override
	public boolean isCellEditable( int row, int column ) {
		return editable && columns.get(column).editable;
	}
}
