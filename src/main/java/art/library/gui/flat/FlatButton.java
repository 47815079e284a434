/*
 * A button that copies its FlatLook onto itself before every paint, so a change to the look's
 * public fields shows at the next repaint; the text is centred by default.
 */
package art.library.gui.flat;

import java.awt.Graphics;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class FlatButton extends JButton {

	private final FlatLook look = new FlatLook(this, CENTER);

	public FlatButton( String text ) {
		super(text);
	}

	public FlatLook getLook() {
		return look;
	}

	public void setIcon( URL url ) {
		setIcon(url == null ? null : new ImageIcon(url));
	}

	@Override
	public void paint( Graphics g ) {
		look.apply(this);
		super.paint(g);
	}
}
