package art.client;

import art.client.GUI.components.MainMenu;
import art.client.GUI.components.window.GuiManager;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatWindow;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Starts the client: reads the settings, loads the user's session and the devices from the server
 * and opens the main window, whose button shows the main menu.
 */
public class Main {

	/**
	 * The settings come from the properties file named as the argument, if any, and from system
	 * properties (-Dname=value), which win: server.address, server.address.external,
	 * connection.external, user, language, videoviewer.command.
	 */
	public static void main( String[] args ) throws Exception {
		Properties settings = new Properties();
		if( args.length > 0 ) {
			try( Reader reader = Files.newBufferedReader(Path.of(args[0])) ) {
				settings.load(reader);
			}
		}
		settings.putAll(System.getProperties());

		Invokes.serverAddress = settings.getProperty("server.address", Invokes.serverAddress);
		Invokes.serverAddressExternal = settings.getProperty("server.address.external", Invokes.serverAddress);
		Shared.isConnectionExternal = Boolean.parseBoolean(settings.getProperty("connection.external", "false"));
		Shared.language = settings.getProperty("language", Shared.language);
		Shared.model.modelVideoViewer.command = settings.getProperty("videoviewer.command", Shared.model.modelVideoViewer.command);
		Shared.model.load(settings.getProperty("user", "test"));

		SwingUtilities.invokeLater(Main::openMainWindow);
	}

	private static void openMainWindow() {
		FlatWindow window = new FlatWindow(Shared.getMessage("Traffic control") + " - " + Shared.model.currentSession.getUsernamePrincipal());
		MainMenu mainMenu = new MainMenu(window);
		mainMenu.grants();

		FlatButton buttonMenu = new FlatButton(Shared.getMessage("Menu"));
		buttonMenu.addActionListener(e -> mainMenu.show(buttonMenu, 0, buttonMenu.getHeight()));

		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing( WindowEvent e ) {
				GuiManager.closeApplication(window);
			}
		});
		window.add(buttonMenu, BorderLayout.NORTH);
		window.setSize(400, 120);
		window.setLocationByPlatform(true);
		window.setVisible(true);
	}
}
