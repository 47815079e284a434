/*
 * Renders each table cell through one shared label. The text and alignment come from the cell's
 * model column, and the font, opacity and colours come from the table's look. The selected set of
 * styles is used when the row is selected.
 */
package art.library.gui.flat.table;

import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell as its column formats the value, with the table's look
 * 
 */
public class FlatCellRender implements TableCellRenderer {

	private final FlatTable flatTable;
	/**
	 * This one label is returned for every cell this renderer paints, so each call must reset
	 * every look value that can differ between cells.
	 */
	private final FlatLabel label = new FlatLabel();

	public FlatCellRender( FlatTable flatTable ) {
		this.flatTable = flatTable;
	}

	@Override
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
		FlatTableLook look = flatTable.getLook();
		// The view index is converted to a model index because hidden or moved columns change the
		// view order, while the columns list follows the model order.
		TableDataColumn dataColumn = flatTable.tableData.columns.get(table.convertColumnIndexToModel(column));
		label.setText(dataColumn.format(value));
		label.getLook().horizontalAlignment = dataColumn.alignment;
		label.getLook().font = isSelected ? look.cellFontSelected : look.cellFont;
		label.getLook().opaque = isSelected ? look.cellOpaqueSelected : look.cellOpaque;
		label.getLook().colorBackground = isSelected ? look.cellColorBackgroundSelected : look.cellColorBackground;
		label.getLook().colorForeground = isSelected ? look.cellColorForegroundSelected : look.cellColorForeground;
		return label;
	}
}
