/*
 * A label that copies its FlatLook, leading-aligned by default, onto itself before every paint.
 */
package art.library.gui.flat;

import java.awt.Graphics;

import javax.swing.JLabel;

public class FlatLabel extends JLabel {

	private final FlatLook look = new FlatLook(this, LEADING);

	public FlatLabel() {
		super();
	}

	public FlatLabel( String text ) {
		super(text);
	}

	public FlatLook getLook() {
		return look;
	}

	@Override
	public void paint( Graphics g ) {
		look.apply(this);
		super.paint(g);
	}
}
