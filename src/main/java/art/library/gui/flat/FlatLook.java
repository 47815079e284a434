/*
 * Takes a snapshot of a component's alignment, font, opacity and colours when it is built. Callers
 * change its public fields, and apply writes all of them back, setting the alignment only on
 * labels and buttons. FlatLabel and FlatButton call apply each time they paint, so a font or
 * colour set straight on the component is overwritten at the next paint.
 */
package art.library.gui.flat;

import java.awt.Color;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * How a label or a button looks; what is set here shows the next time it paints
 * 
 */
public class FlatLook {

	public int horizontalAlignment;
	public Font font;
	public boolean opaque;
	public Color colorBackground;
	public Color colorForeground;

	FlatLook( JComponent component, int horizontalAlignment ) {
		this.horizontalAlignment = horizontalAlignment;
		font = component.getFont();
		opaque = component.isOpaque();
		colorBackground = component.getBackground();
		colorForeground = component.getForeground();
	}

	void apply( JComponent component ) {
		if( component instanceof JLabel )
			((JLabel) component).setHorizontalAlignment(horizontalAlignment);
		else if( component instanceof AbstractButton )
			((AbstractButton) component).setHorizontalAlignment(horizontalAlignment);
		component.setFont(font);
		component.setOpaque(opaque);
		component.setBackground(colorBackground);
		component.setForeground(colorForeground);
	}
}
