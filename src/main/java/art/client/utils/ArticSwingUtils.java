package art.client.utils;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTableListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;

public class ArticSwingUtils {

	public enum Border { TOP, BOTTOM, LEFT, RIGHT }

	/**
	 * The component in a panel with a line on the given side.
	 */
	public static FlatPanel getPanelWithBorders( Component component, Border border ) {
		FlatPanel panel = new FlatPanel();
		panel.setRaisedBorder(border == Border.TOP ? 1 : 0, border == Border.LEFT ? 1 : 0, border == Border.BOTTOM ? 1 : 0, border == Border.RIGHT ? 1 : 0);
		panel.setLayout(new BorderLayout());
		panel.add(component, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * A table listener that hands each selection to the consumer and ignores the rest.
	 */
	public static FlatTableListener getFlatTableListenerSelection( Consumer<Object[]> consumer ) {
		return new FlatTableListener() {
			@Override public void doubleClick( Object[] objects ) {}
			@Override public void selection( Object[] objects ) { consumer.accept(objects); }
			@Override public void modified( Object object ) {}
			@Override public void add( int lastTableRow ) {}
			@Override public void delete( Object[] objects, KeyEvent e ) {}
			@Override public void button( Object source, Object[] objects ) {}
		};
	}
}
