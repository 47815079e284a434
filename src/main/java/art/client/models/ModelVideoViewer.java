package art.client.models;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the video viewer, a program of its own
 * 
 */
public class ModelVideoViewer {

	public final static int MONITOR = 1;
	public final static int MULTI_WINDOW = 2;

	// The command that starts the video viewer, from the settings.
	public String command = "videoviewer";

	/**
	 * Starts the command with the identifier and the mode as its last two arguments.
	 */
	public void startVideoViewer( String identifier, int mode ) throws IOException {
		List<String> arguments = new ArrayList<>(Arrays.asList(command.trim().split("\\s+")));
		arguments.add(identifier);
		arguments.add(String.valueOf(mode));
		new ProcessBuilder(arguments).inheritIO().start();
	}
}
