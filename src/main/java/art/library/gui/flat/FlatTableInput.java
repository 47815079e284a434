/*
 * Builds a form of named rows in a GridBagLayout, each with a label of fixed width and an input.
 * The inputs and the rows are kept by name in insertion order, and every later call finds its
 * input or row by that name, so it needs a name already added. setValue, setField and setEditable
 * treat buttons such as check boxes, combo boxes and, failing those, text components each in their
 * own way. The panel builds its own scroll pane, which callers add in place of the panel.
 */
package art.library.gui.flat;

import art.library.gui.flat.combobox.FlatComboBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * Rows of a label and a value, each found by its name
 * 
 */
public class FlatTableInput extends FlatPanel {

	/**
	 * The height used for combo box and check box rows; text rows take the height their caller
	 * passes.
	 */
	private final static int ROW_HEIGHT = 26;

	private final int labelWidth;
	private final Map<String, JComponent> components = new LinkedHashMap<>();
	private final Map<String, FlatPanel> rows = new LinkedHashMap<>();
	private final JScrollPane scrollPane;

	public FlatTableInput( int labelWidth ) {
		this.labelWidth = labelWidth;
		setLayout(new GridBagLayout());
		// Keeps the rows at the top.
		add(new FlatPanel(), new GridBagConstraints(0, 1000, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The scroll pane wraps this very panel, so getScrollPane returns the view that shows the
		// rows.
		scrollPane = new JScrollPane(this);
		scrollPane.setBorder(null);
	}

	// ROWS

	public void addTextField( String name, int height ) {
		addRow(name, new JTextField(), height);
	}

	/**
	 * A field that takes numbers only, negative ones where the minimum is below zero.
	 */
	public void addNumericTextField( String name, double value, double minimum, int height ) {
		// The starting text comes from String.valueOf, so 5 shows as "5.0"; the minimum only
		// decides whether '-' is accepted.
		JTextField field = new JTextField(String.valueOf(value));
		field.setHorizontalAlignment(JTextField.RIGHT);
		((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString( FilterBypass fb, int offset, String text, AttributeSet attr ) throws BadLocationException {
				// Typed text goes through replace with a length of 0, so both paths apply the same
				// check.
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void replace( FilterBypass fb, int offset, int length, String text, AttributeSet attrs ) throws BadLocationException {
				// The whole inserted string must consist of allowed characters, so pasting "12a"
				// inserts nothing; a null text still goes through, so removing text is never
				// blocked.
				if( text == null || text.matches(minimum < 0 ? "[0-9.-]*" : "[0-9.]*") )
					super.replace(fb, offset, length, text, attrs);
			}
		});
		addRow(name, field, height);
	}

	public void addComboBox( String name, List<String> items ) {
		FlatComboBox comboBox = new FlatComboBox();
		comboBox.setItems(items.toArray());
		addRow(name, comboBox, ROW_HEIGHT);
	}

	public void addCheckBox( String name, String textSelected, String textUnselected ) {
		addRow(name, new FlatCheckBox(textSelected, textUnselected), ROW_HEIGHT);
	}

	public void setMeasurementUnits( String name, String units, int width, int horizontalAlignment ) {
		FlatLabel label = new FlatLabel(units);
		label.getLook().horizontalAlignment = horizontalAlignment;
		label.setPreferredSize(new Dimension(width, 0));
		// The unit label goes on the east side of the named row.
		rows.get(name).add(label, BorderLayout.EAST);
	}

	private void addRow( String name, JComponent component, int height ) {
		FlatLabel label = new FlatLabel(name);
		label.setPreferredSize(new Dimension(labelWidth, height));
		FlatPanel row = new FlatPanel();
		row.setRaisedBorder(0, 0, 1, 0);
		row.setLayout(new BorderLayout());
		row.add(label, BorderLayout.WEST);
		row.add(component, BorderLayout.CENTER);
		// gridy is the count of rows before this one, so rows stack in the order they were added.
		// Their weighty of 0 leaves all spare height to the filler at gridy 1000, which stays
		// below the rows while there are fewer than 1000.
		add(row, new GridBagConstraints(0, rows.size(), 1, 1, 1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		components.put(name, component);
		rows.put(name, row);
	}

	// VALUES

	public JComponent getComponentValue( String name ) {
		return components.get(name);
	}

	public List<String> getComponentsNames() {
		// Returns a copy of the names in the order they were added.
		return new ArrayList<>(components.keySet());
	}

	public void setValue( String name, Object value ) {
		JComponent component = components.get(name);
		// Only Boolean.TRUE selects; null or the string "true" unselects.
		if( component instanceof AbstractButton )
			((AbstractButton) component).setSelected(Boolean.TRUE.equals(value));
		else if( component instanceof JComboBox )
			((JComboBox<?>) component).setSelectedItem(value);
		else
			((JTextComponent) component).setText(value == null ? "" : String.valueOf(value));
	}

	/**
	 * From now on a change of the row writes the object's public field: the state of a check box,
	 * the index chosen in a combo box, or a text field's text.
	 */
	public void setField( String name, Object object, String fieldName ) {
		JComponent component = components.get(name);
		// The check box writes a boolean value to the field.
		if( component instanceof AbstractButton )
			((AbstractButton) component).addItemListener(e -> writeField(object, fieldName, ((AbstractButton) component).isSelected()));
		else if( component instanceof JComboBox )
			((JComboBox<?>) component).addItemListener(e -> writeField(object, fieldName, ((JComboBox<?>) component).getSelectedIndex()));
		else
			((JTextComponent) component).getDocument().addDocumentListener(new DocumentListener() {
				@Override public void insertUpdate( DocumentEvent e ) { changedUpdate(e); }
				@Override public void removeUpdate( DocumentEvent e ) { changedUpdate(e); }
				@Override public void changedUpdate( DocumentEvent e ) { writeField(object, fieldName, ((JTextComponent) component).getText()); }
			});
	}

	private static void writeField( Object object, String fieldName, Object value ) {
		try {
			// getField finds only public fields, inherited ones included.
			Field field = object.getClass().getField(fieldName);
			// A missing field or a value of the wrong type throws, and the catch below leaves the
			// object unchanged.
			field.set(object, value);
		} catch( Exception e ) {
			// A field of another type keeps its value.
		}
	}

	public void setEditable( boolean editable ) {
		for( JComponent component : components.values() ) {
			// Text components become read-only rather than disabled; every other input is
			// disabled.
			if( component instanceof JTextComponent )
				((JTextComponent) component).setEditable(editable);
			else
				component.setEnabled(editable);
		}
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}
}
