package art.client.invokes;

import art.library.interop.serialization.SerializationException;
import art.library.model.devices.DeviceMacro;
import art.library.model.transactions.tutor.Procedure;

/**
 * Objects that the server keeps: workspaces, procedures, macros
 * 
 */
public class InvokesTransactions {

	/**
	 * The objects of the class in the folder ("" the top one), and in the folders below it when
	 * recursive.
	 */
	public static Object[] getObjectsSummary( String className, String folder, boolean recursive ) throws SerializationException {
		Class<?> type;
		try {
			type = Class.forName(className);
		} catch( ClassNotFoundException e ) {
			throw new SerializationException("Unknown class " + className, e);
		}
		String path = "/objects?class=" + Invokes.encode(className) + "&folder=" + Invokes.encode(folder) + "&recursive=" + recursive;
		return (Object[]) Invokes.get(path, type.arrayType());
	}

	public static Procedure getProcedure( String name, String folder ) throws SerializationException {
		return getObject(Procedure.class, name, folder);
	}

	public static DeviceMacro getMacro( String name, String folder ) throws SerializationException {
		return getObject(DeviceMacro.class, name, folder);
	}

	private static <T> T getObject( Class<T> type, String name, String folder ) throws SerializationException {
		return Invokes.get("/object?class=" + Invokes.encode(type.getName()) + "&folder=" + Invokes.encode(folder) + "&name=" + Invokes.encode(name), type);
	}
}
