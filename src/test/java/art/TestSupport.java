package art;

import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.stubs.ServerStandIn;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;

/**
 * The server stand-in over the sample data, started once for the tests, and ways to look into
 * what the windows build.
 */
public class TestSupport {

	private static HttpServer server;

	public static synchronized void startServer() throws Exception {
		if( server == null )
			server = ServerStandIn.start(Path.of("stubs/data"), 0);
		Invokes.serverAddress = "http://localhost:" + server.getAddress().getPort();
		Shared.isConnectionExternal = false;
	}

	// An address where nothing answers.
	public static void pointAtNoServer() {
		Invokes.serverAddress = "http://localhost:1";
	}

	public static <T> List<T> find( Component root, Class<T> type ) {
		List<T> found = new ArrayList<>();
		if( type.isInstance(root) )
			found.add(type.cast(root));
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
		for( Component child : children )
			found.addAll(find(child, type));
		return found;
	}
}
