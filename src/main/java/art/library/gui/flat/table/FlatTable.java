/*
 * Wraps a JTable over a TableData model in a scroll pane and tells registered listeners of
 * selection changes and double clicks, passing the selected row objects. Once the columns are in
 * the model, initialise installs a row sorter, renderers and widths, and drops invisible columns
 * from the view. After that, each model change re-applies the sort named in the model's
 * properties. Selection is mapped between view rows and model rows through the sorter in both
 * directions.
 */
package art.library.gui.flat.table;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.Model.TableData;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * Table of objects, one a row, with the columns of its data
 * 
 */
public class FlatTable extends FlatPanel {

	public final TableData tableData = new TableData();
	public final JTable table = new JTable(tableData);
	private final FlatTableLook look = new FlatTableLook(table);
	/**
	 * A copy-on-write list lets listeners be added while events are being delivered without a
	 * concurrent modification error.
	 */
	private final List<FlatTableListener> listeners = new CopyOnWriteArrayList<>();

	public FlatTable() {
		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
		// Re-applies the stored sort after every model change. Before initialise there is no
		// sorter, so this does nothing.
		tableData.addTableModelListener(e -> applySort());
		table.getSelectionModel().addListSelectionListener(e -> {
			// Skips the events fired while a selection drag is still going on, so listeners hear
			// only the settled selection.
			if( !e.getValueIsAdjusting() ) {
				Object[] objects = getSelectedObjects();
				listeners.forEach(listener -> listener.selection(objects));
			}
		});
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked( MouseEvent e ) {
				if( e.getClickCount() == 2 ) {
					Object[] objects = getSelectedObjects();
					listeners.forEach(listener -> listener.doubleClick(objects));
				}
			}
		});
	}

	/**
	 * Call once the columns are added: each gets its width share and the cell render, and the
	 * ones that are not visible are hidden, still there to sort by.
	 */
	public void initialise() {
		table.setRowSorter(new TableRowSorter<>(tableData));
		// Walks from the last column back, so removing a hidden column never shifts the view index
		// of a column not yet handled.
		for( int i = tableData.columns.size() - 1; i >= 0; i-- ) {
			TableDataColumn column = tableData.columns.get(i);
			TableColumn tableColumn = table.getColumnModel().getColumn(i);
			tableColumn.setCellRenderer(new FlatCellRender(this));
			// The width share is scaled to a pixel preference: a share of 0.25 gives 250.
			tableColumn.setPreferredWidth(Math.round(column.width * 1000));
			if( !column.visible )
				table.removeColumn(tableColumn);
		}
		applySort();
	}

	private void applySort() {
		// A null or unknown column name gives -1, and then the current sort is left as it is.
		int column = tableData.getColumnIndex(tableData.properties.sortNameColumn);
		if( table.getRowSorter() != null && column >= 0 )
			table.getRowSorter().setSortKeys(List.of(new RowSorter.SortKey(column, tableData.properties.sortAscendent ? SortOrder.ASCENDING : SortOrder.DESCENDING)));
	}

	public FlatTableLook getLook() {
		return look;
	}

	/**
	 * JTable throws IllegalArgumentException when no column in the view has this name, which
	 * includes hidden columns.
	 */
	public void setFlatCellRender( String columnName, FlatCellRender render ) {
		table.getColumn(columnName).setCellRenderer(render);
	}

	public void addFlatTableListener( FlatTableListener listener ) {
		listeners.add(listener);
	}

	public void setEditable( boolean editable ) {
		tableData.editable = editable;
	}

	// Whether typing in a cell starts editing it.
	public void allowEditing( boolean allow ) {
		table.putClientProperty("JTable.autoStartsEdit", allow);
	}

	// SELECTION

	public Object[] getSelectedObjects() {
		// These are view rows. Each one is turned into a model row so a sorted table still returns
		// the right objects.
		int[] rows = table.getSelectedRows();
		Object[] objects = new Object[rows.length];
		for( int i = 0; i < rows.length; i++ )
			objects[i] = tableData.getRow(table.convertRowIndexToModel(rows[i]));
		return objects;
	}

	public void setSelectedObjects( Object[] objects ) {
		table.clearSelection();
		for( Object object : objects ) {
			// indexOf matches by equals and takes the first equal row. An object not in the model
			// is skipped.
			int row = tableData.indexOf(object);
			if( row >= 0 ) {
				// Selection works on view rows, so the model row is converted through the sorter
				// first.
				int viewRow = table.convertRowIndexToView(row);
				table.addRowSelectionInterval(viewRow, viewRow);
			}
		}
	}

	public void scrollRectToSelected() {
		// The first selected view row, or -1 when nothing is selected, in which case nothing
		// scrolls.
		int row = table.getSelectedRow();
		if( row >= 0 )
			table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}
}
