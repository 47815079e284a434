/*
 * A menu item whose setText removes the first '&' and makes the character after it the mnemonic.
 * FlatMenu shares setMnemonic for the same rule.
 */
package art.library.gui.flat;

import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public class FlatMenuItem extends JMenuItem {

	/**
	 * A '&' marks the letter after it as the mnemonic; it is not shown.
	 */
	@Override
	public void setText( String text ) {
		super.setText(text == null ? null : text.replaceFirst("&", ""));
		setMnemonic(this, text);
	}

	public void setIcon( URL url ) {
		setIcon(url == null ? null : new ImageIcon(url));
	}

	static void setMnemonic( AbstractButton button, String text ) {
		int index = text == null ? -1 : text.indexOf('&');
		// A '&' that is the last character sets no mnemonic. For "&Help" the text is "Help", the
		// mnemonic is 'H' and the index is 0; the '&' index is also the underlined letter's index
		// in the text with the '&' removed.
		if( index >= 0 && index + 1 < text.length() ) {
			button.setMnemonic(text.charAt(index + 1));
			button.setDisplayedMnemonicIndex(index);
		}
	}
}
