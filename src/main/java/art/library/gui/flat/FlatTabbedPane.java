/*
 * A JTabbedPane under this library's name that adds no behaviour.
 */
package art.library.gui.flat;

import javax.swing.JTabbedPane;

public class FlatTabbedPane extends JTabbedPane {
}
