/*
 * A JSlider that starts at its minimum, with a 50-pixel label on its right showing the current
 * value. A change listener keeps the label up to date. The value methods pass straight to the
 * slider; the float setter rounds first, so 2.5 becomes 3 and 2.4 becomes 2. setEditable enables
 * or disables the slider.
 */
package art.library.gui.flat;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JSlider;
import javax.swing.SwingConstants;

/**
 * Slider with its value shown beside it
 * 
 */
public class FlatSlider2 extends FlatPanel {

	public final JSlider flatSlider;
	private final FlatLabel labelValue = new FlatLabel();

	public FlatSlider2( int min, int max ) {
		flatSlider = new JSlider(min, max, min);
		flatSlider.addChangeListener(e -> labelValue.setText(String.valueOf(flatSlider.getValue())));
		// The label is set by hand at first, because the listener runs only when the value
		// changes.
		labelValue.setText(String.valueOf(min));
		labelValue.getLook().horizontalAlignment = SwingConstants.CENTER;
		// The height of 0 does not matter, because BorderLayout stretches the east component to
		// the panel's height.
		labelValue.setPreferredSize(new Dimension(50, 0));
		setLayout(new BorderLayout());
		add(flatSlider, BorderLayout.CENTER);
		add(labelValue, BorderLayout.EAST);
	}

	public int getValue() {
		return flatSlider.getValue();
	}

	public void setValue( int value ) {
		flatSlider.setValue(value);
	}

	public void setValue( float value ) {
		flatSlider.setValue(Math.round(value));
	}

	public void setEditable( boolean editable ) {
		flatSlider.setEnabled(editable);
	}
}
