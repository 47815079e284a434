/*
 * Two sets of cell styles, one for plain rows and one for selected rows, which the cell renderer
 * reads on each call. They start from the table's own font and colours, and since the fields are
 * public they can be changed at any time.
 */
package art.library.gui.flat.table;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;

/**
 * How the cells of a table look, selected or not
 * 
 */
public class FlatTableLook {

	public Font cellFont;
	public boolean cellOpaque = true;
	public Color cellColorBackground;
	public Color cellColorForeground;
	public Font cellFontSelected;
	public boolean cellOpaqueSelected = true;
	public Color cellColorBackgroundSelected;
	public Color cellColorForegroundSelected;

	FlatTableLook( JTable table ) {
		cellFont = cellFontSelected = table.getFont();
		cellColorBackground = table.getBackground();
		cellColorForeground = table.getForeground();
		cellColorBackgroundSelected = table.getSelectionBackground();
		cellColorForegroundSelected = table.getSelectionForeground();
	}
}
