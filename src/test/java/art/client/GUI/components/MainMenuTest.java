/*
 * Checks which menus and items MainMenu.grants builds for a session, and that recent workspaces
 * survive a server that stops answering. Each test points the client at the sample server and puts
 * a fresh Model in the shared static slot, which the menu reads on grants or reload. Items are
 * compared by their visible text, in order.
 */
package art.client.GUI.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import art.TestSupport;
import art.client.models.Model;
import art.client.models.Session;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenu;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainMenuTest {

	@BeforeEach
	void setUp() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Only menu items count; separators and other components are left out.
	 */
	private static List<String> texts( Component[] components ) {
		return Arrays.stream(components).filter(JMenuItem.class::isInstance).map(item -> ((JMenuItem) item).getText()).collect(Collectors.toList());
	}

	private static FlatMenu submenu( MainMenu menu, String text ) {
		// Finds the first menu at any depth whose text matches exactly. With none it gives null,
		// and the assertion using it then fails.
		return TestSupport.find(menu, FlatMenu.class).stream().filter(m -> m.getText().equals(text)).findFirst().orElse(null);
	}

	@Test
	void grantsShowsWhatTheUserTestIsGranted() throws Exception {
		Shared.model = new Model();
		// User test from the sample data; its grants show every menu.
		Shared.model.load("test");
		MainMenu menu = new MainMenu(null);
		menu.grants();

		List<String> top = texts(menu.getComponents());
		assertEquals(List.of("Map", "Historical", "Devices overview", "Procedures", "CCTV", "Variable message sign", "Reports", "Cards",
				"Manager", "Recent workspaces", "Debugger", "Help", "Exit application"), top);
		assertEquals(List.of("Devices Map", "Macros map", "Schematic map", "Historical map", "Edit devices location", "Map traffic data"),
				texts(submenu(menu, "Map").getMenuComponents()));
		assertEquals(List.of("Traffic data", "Meteo data"), texts(submenu(menu, "Historical").getMenuComponents()));
		assertEquals(List.of("Procedure editor", "Procedure launcher", "Schedule editor", "Schedule viewer"), texts(submenu(menu, "Procedures").getMenuComponents()));
		assertEquals(List.of("Monitor", "Multi monitor", "Sequences manager"), texts(submenu(menu, "CCTV").getMenuComponents()));
		assertEquals(List.of("Users and grants manager", "Alarms manager", "Workspaces manager", "Translations manager", "Devices manager", "Layers manager"),
				texts(submenu(menu, "Manager").getMenuComponents()));
		// The Map menu carries M as its keyboard mnemonic.
		assertEquals('M', submenu(menu, "Map").getMnemonic());
	}

	// The menu is first built for the user "test", then rebuilt for a session granted less.
	@Test
	void grantsLeavesOutWhatIsNotGranted() throws Exception {
		Shared.model = new Model();
		Shared.model.load("test");
		MainMenu menu = new MainMenu(null);
		// grants is called twice on the same menu, so the second build must replace the first
		// rather than add to it.
		menu.grants();
		Shared.model = new Model();
		Session session = new Session();
		session.username = "operator";
		// Only the monitor window is granted under General, so CCTV keeps only Monitor.
		session.permissions = Map.of("General", List.of("art.client.videoviewer.gui.MonitorWindow"));
		Shared.model.currentSession = session;
		menu.grants();

		List<String> top = texts(menu.getComponents());
		assertEquals(List.of("Map", "Historical", "Devices overview", "Procedures", "CCTV", "Reports", "Cards", "Manager", "Recent workspaces"), top);
		assertEquals(List.of("Monitor"), texts(submenu(menu, "CCTV").getMenuComponents()));
		// These two map items stay even though nothing here grants them.
		assertEquals(List.of("Schematic map", "Map traffic data"), texts(submenu(menu, "Map").getMenuComponents()));
		// No Etd nor Meteo device: the historical menu is there but empty.
		assertEquals(0, submenu(menu, "Historical").getMenuComponentCount());
		assertEquals(0, submenu(menu, "Manager").getMenuComponentCount());
	}

	@Test
	void recentWorkspacesKeepsTenInOrderAndSurvivesAFailingServer() {
		Shared.model = new Model();
		// No session is loaded here, yet the recent workspaces still come from the server.
		MainMenu menu = new MainMenu(null);
		menu.grants();
		List<String> expected = List.of("Centre", "North", "South", "East", "West", "Tunnels", "Ring road", "Airport", "Night shift", "Events");
		assertEquals(expected, texts(submenu(menu, "Recent workspaces").getMenuComponents()));

		TestSupport.pointAtNoServer();
		// With no server the reload fails, but the menu keeps the ten names it already had, in the
		// same order.
		menu.reload();
		assertEquals(expected, texts(submenu(menu, "Recent workspaces").getMenuComponents()));
	}
}
