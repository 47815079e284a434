package art.library.gui.flat;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class FlatWindow extends JFrame {

	/**
	 * A '&' in the title marks a mnemonic in the menus; it is not shown here.
	 */
	public FlatWindow( String title ) {
		super(title == null ? null : title.replaceFirst("&", ""));
	}

	public void setIcon( URL url ) {
		if( url != null )
			setIconImage(new ImageIcon(url).getImage());
	}
}
