/*
 * A bold label whose preferred height is fixed, leaving the width to the layout.
 */
package art.library.gui.flat;

import java.awt.Dimension;
import java.awt.Font;

public class FlatTitle extends FlatLabel {

	public FlatTitle( String text, int height ) {
		super(text);
		getLook().font = getFont().deriveFont(Font.BOLD);
		setPreferredSize(new Dimension(0, height));
	}
}
