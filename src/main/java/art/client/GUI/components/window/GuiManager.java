/*
 * Opens the client's windows through newWindow, which translates the title, sizes the window and
 * shows it. Most menu entries call it with no content. The procedure launcher fetches every
 * procedure, lets the user pick one by its folder and name, and opens an executor window. A
 * one-second timer refreshes that window and stops when the window closes. The commands window
 * shows either a PVV message editor or a list of description lines, and closeApplication ends the
 * whole program.
 */
package art.client.GUI.components.window;

import art.client.GUI.components.devices.window.vms.pvv.actions.PanelPvvMessage;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.library.model.transactions.tutor.Procedure;
import art.library.tutor.gui.executor.PanelProcedureExecutor;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * Opens the client's windows. A screen that the client does not hold opens as a plain window
 * titled by its menu text.
 */
public class GuiManager {

	// WINDOWS

	public static FlatWindow newWindow( String title, Component content ) {
		// The title goes through Shared.getMessage, so callers pass a message key.
		FlatWindow window = new FlatWindow(Shared.getMessage(title));
		// Disposing on close is what makes windowClosed fire, which newTutorExecutorWindow needs
		// to stop its timer.
		window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		if( content != null )
			window.add(content);
		// The window is sized before it is shown; callers that need another size resize it after
		// this returns.
		window.setSize(800, 600);
		window.setLocationByPlatform(true);
		window.setVisible(true);
		return window;
	}

	public static void closeApplication( FlatWindow window ) {
		window.dispose();
		// exit ends the process with status 0 even while other windows are still open.
		System.exit(0);
	}

	// MAP

	public static void newMapWindow() { newWindow("Devices Map", null); }
	public static void newMapEditWindow() { newWindow("Macros map", null); }
	public static void newMapSchemaWindow() { newWindow("Schematic map", null); }
	public static void newEditCoordinatesWindow() { newWindow("Edit devices location", null); }
	public static void newMapHistoricalWindow() { newWindow("Historical map", null); }
	public static void newEtdsLanesMapWindow() { newWindow("Map traffic data", null); }

	// HISTORICAL AND OVERVIEW

	public static void newEtdsHistoricalWindow() { newWindow("Traffic data", null); }
	public static void newMeteosHistoricalWindow() { newWindow("Meteo data", null); }
	public static void newVmsOverviewWindow() { newWindow("Vms overview", null); }

	// PROCEDURES

	public static void newTutorWindow() { newWindow("&Procedure editor", null); }
	public static void newScheduleEditorWindow() { newWindow("Schedule editor", null); }
	public static void newProceduresScheduleWindow() { newWindow("Schedule viewer", null); }

	/**
	 * The procedure launcher: the user picks one of the server's procedures and its executor opens.
	 */
	public static void newTutorExecutorWindow() {
		try {
			// The empty folder is the top one, and recursive is true, so procedures from every
			// folder come back; each element is cast to Procedure below.
			Object[] procedures = InvokesTransactions.getObjectsSummary(Procedure.class.getName(), "", true);
			// Each label is folder + "/" + name, so folder "a" and name "b" give "a/b"; labels
			// keep the order of procedures, so an index maps back to its procedure.
			String[] names = Arrays.stream(procedures).map(procedure -> ((Procedure) procedure).folder + "/" + ((Procedure) procedure).name).toArray(String[]::new);
			// The first label starts selected, or nothing when there are no procedures; cancelling
			// returns null.
			Object name = JOptionPane.showInputDialog(null, Shared.getMessage("Procedure"), Shared.getMessage("Procedure launcher"),
					JOptionPane.QUESTION_MESSAGE, null, names, names.length > 0 ? names[0] : null);
			// A null answer gives -1, so nothing opens; when two procedures share a label, indexOf
			// picks the first one.
			int index = Arrays.asList(names).indexOf(name);
			if( index >= 0 )
				newTutorExecutorWindow((Procedure) procedures[index]);
		} catch( SerializationException e ) {
			// This also catches a SerializationException from building the executor for the chosen
			// procedure.
			FlatDialog.showDialog(null, Shared.getMessage("Error"), Shared.getMessage("Error loading procedures"), true, FlatDialog.TYPE_ERROR);
		}
	}

	/**
	 * The executor of the procedure; it shows the new results every second while it is open. A
	 * procedure that cannot be fetched opens nothing and its exception is thrown.
	 */
	public static void newTutorExecutorWindow( Procedure procedure ) throws SerializationException {
		// The panel is built before any window, so a procedure that cannot be fetched throws
		// before anything is shown.
		PanelProcedureExecutor panel = new PanelProcedureExecutor(procedure);
		FlatWindow window = newWindow(procedure.name, panel);
		window.setSize(1200, 700);
		// The Swing timer calls panel.timer on the event thread every 1000 ms.
		Timer timer = new Timer(1000, e -> panel.timer());
		timer.start();
		// windowClosed follows the dispose that DISPOSE_ON_CLOSE does, so the timer stops once the
		// window is gone.
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed( WindowEvent e ) {
				timer.stop();
			}
		});
	}

	/**
	 * Shows the commands: the editor of a PVV message, else the lines of their description.
	 */
	public static void newCommandsWindow( Device device, DeviceCommands commands, DeviceMacro macro, boolean editable ) {
		Component content;
		// A PVV command with a null message falls through to the description list, like any other
		// command.
		if( commands instanceof PvvCommands && ((PvvCommands) commands).message != null )
			content = new PanelPvvMessage((PvvCommands) commands);
		else
			content = new JList<>(commands.getDescription(Shared.language).toArray(new String[0]));
		// The title is the macro name, " - ", and the device's toString; the content is wrapped in
		// a scroll pane.
		newWindow(macro.name + " - " + device, new JScrollPane(content));
	}

	// CCTV AND VMS

	public static void newSequencesManagementWindow() { newWindow("&Sequences manager", null); }
	public static void newVmsMessageLibraryWindow() { newWindow("&Message library", null); }
	public static void newVmsPictogramLibraryWindow() { newWindow("&Pictogram library", null); }

	// MANAGERS

	public static void newUserWindow() { newWindow("Users manager", null); }
	public static void newSessionWindow() { newWindow("Sessions manager", null); }
	public static void newPermissionsManagementWindow() { newWindow("Permissions manager", null); }
	public static void newAlarmsManagementWindow() { newWindow("Alarms manager", null); }
	public static void newReportsWindow() { newWindow("Reports", null); }
	public static void newCardsWindow() { newWindow("Cards", null); }
	public static void newDebuggerWindow() { newWindow("Debugger", null); }
	public static void newDevicesManagerWindow() { newWindow("Devices manager", null); }
	public static void newGisManagerWindow() { newWindow("Layers manager", null); }
	public static void newTranslationsWindow() { newWindow("&Translations manager", null); }
	public static void newWindowsManagerWindow() { newWindow("&Workspaces manager", null); }
	public static void newHelpWindow() { newWindow("&Help", null); }
}
