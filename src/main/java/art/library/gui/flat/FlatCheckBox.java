package art.library.gui.flat;

import javax.swing.JCheckBox;

/**
 * Check box that shows the text of its state
 * 
 */
public class FlatCheckBox extends JCheckBox {

	public FlatCheckBox( String textSelected, String textUnselected ) {
		super(textUnselected);
		// Reads the state, never the event: callers replay listeners with made-up events.
		addItemListener(e -> setText(isSelected() ? textSelected : textUnselected));
	}
}
