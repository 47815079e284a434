package art.client.models;

import art.client.invokes.Invokes;
import art.library.interop.serialization.SerializationException;

/**
 * The client's model: the user's session, the devices and the video viewer
 * 
 */
public class Model {

	public Session currentSession = new Session();
	public final ModelDevices modelDevices = new ModelDevices();
	public final ModelVideoViewer modelVideoViewer = new ModelVideoViewer();

	/**
	 * Loads the user's session and the devices from the server.
	 */
	public void load( String user ) throws SerializationException {
		currentSession = Invokes.get("/session?user=" + Invokes.encode(user), Session.class);
		modelDevices.load();
	}
}
