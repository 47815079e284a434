package art.library.gui.flat.table.Model;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Column of a table: its name, how its value is read from a row and how it shows
 * 
 */
public class TableDataColumn {

	// CONSTANTS

	public final static int TYPE_ALPHANUMERIC = 0;
	public final static int TYPE_DATETIME = 1;

	// PARAMETERS

	public final String name;
	public final int type;
	public final float width;
	public final boolean editable;
	public final boolean visible;
	public final int alignment;
	private final String path;
	private final Object target;

	private TableDataColumn( String name, int type, Object target, String path, float width, boolean editable, boolean visible, int alignment ) {
		this.name = name;
		this.type = type;
		this.target = target;
		this.path = path;
		this.width = width;
		this.editable = editable;
		this.visible = visible;
		this.alignment = alignment;
	}

	/**
	 * The value is read from the row along the path, a method or a field at each step, as in
	 * "getDeviceAction.resultCode".
	 */
	public static TableDataColumn newTableDataColumnAlphanumeric( String name, String path, float width, boolean editable, boolean visible, int alignment ) {
		return new TableDataColumn(name, TYPE_ALPHANUMERIC, null, path, width, editable, visible, alignment);
	}

	/**
	 * The value is what the target's public method of that name gives for the row.
	 */
	public static TableDataColumn newTableDataColumnAlphanumeric( String name, Object target, String methodName, float width, boolean editable, boolean visible, int alignment ) {
		return new TableDataColumn(name, TYPE_ALPHANUMERIC, target, methodName, width, editable, visible, alignment);
	}

	// The value is a time in milliseconds, shown as a date and time.
	public static TableDataColumn newTableDataColumnDateTime( String name, String path, float width, boolean editable, boolean visible, int alignment ) {
		return new TableDataColumn(name, TYPE_DATETIME, null, path, width, editable, visible, alignment);
	}

	// METHODS

	// Null where the row has no such value.
	public Object getValue( Object row ) {
		try {
			if( target != null )
				return target.getClass().getMethod(path, Object.class).invoke(target, row);
			Object value = row;
			for( String step : path.split("\\.") ) {
				if( value == null )
					return null;
				value = readStep(value, step);
			}
			return value;
		} catch( Exception e ) {
			return null;
		}
	}

	private static Object readStep( Object object, String step ) throws ReflectiveOperationException {
		try {
			Method method = object.getClass().getMethod(step);
			return method.invoke(object);
		} catch( NoSuchMethodException e ) {
			return object.getClass().getField(step).get(object);
		}
	}

	public String format( Object value ) {
		if( value == null )
			return "";
		if( type == TYPE_DATETIME && value instanceof Number )
			return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(((Number) value).longValue()));
		return String.valueOf(value);
	}
}
