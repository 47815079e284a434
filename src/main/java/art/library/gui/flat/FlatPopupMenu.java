/*
 * A JPopupMenu under this library's name that adds no behaviour.
 */
package art.library.gui.flat;

import javax.swing.JPopupMenu;

public class FlatPopupMenu extends JPopupMenu {
}
