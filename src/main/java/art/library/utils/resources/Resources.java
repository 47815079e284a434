package art.library.utils.resources;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Files that ship on the class path
 * 
 */
public class Resources {

	public static URL getResourceURL( String path ) {
		return Resources.class.getClassLoader().getResource(path);
	}

	// Null when no such resource ships.
	public static ImageIcon getResourceImageIcon( String path ) {
		URL url = getResourceURL(path);
		return url == null ? null : new ImageIcon(url);
	}
}
