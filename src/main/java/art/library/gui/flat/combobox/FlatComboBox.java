/*
 * A combo box whose whole item list is swapped for a new model built from the given array.
 */
package art.library.gui.flat.combobox;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class FlatComboBox extends JComboBox<Object> {

	// The first item is selected.
	public void setItems( Object[] items ) {
		setModel(new DefaultComboBoxModel<>(items));
	}
}
