package art.library.gui.flat.table;

import java.awt.event.KeyEvent;

/**
 * What a table tells of its rows
 * 
 */
public abstract class FlatTableListener {

	public abstract void doubleClick( Object[] objects );

	// The selected rows, empty when none is.
	public abstract void selection( Object[] objects );

	public abstract void modified( Object object );

	public abstract void add( int lastTableRow );

	public abstract void delete( Object[] objects, KeyEvent e );

	public abstract void button( Object source, Object[] objects );
}
