package art.library.gui.flat;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenu;

public class FlatMenu extends JMenu {

	/**
	 * A '&' marks the letter after it as the mnemonic; it is not shown.
	 */
	@Override
	public void setText( String text ) {
		super.setText(text == null ? null : text.replaceFirst("&", ""));
		FlatMenuItem.setMnemonic(this, text);
	}

	public void setIcon( URL url ) {
		setIcon(url == null ? null : new ImageIcon(url));
	}
}
