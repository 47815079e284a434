/*
 * Builds the application's main popup menu and keeps it in step with the current session. The
 * constructor creates every submenu and item with a translated label, an icon and an action, which
 * mostly opens a window through GuiManager, but attaches nothing to the popup. grants() then
 * assembles the popup from those prebuilt components. It reads Shared.model.currentSession for
 * permissions and Shared.model.modelDevices for the device inventory. reloadMenuWorkspaces(),
 * called at the end of grants() or on its own through reload(), refills the recent workspaces
 * submenu from workspace summaries. The expected order is: construct once, call grants() once a
 * session exists, then call reload() when only the workspace list changes.
 */
package art.client.GUI.components;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.windowScenariosManager.PanelWorkSpace;
import art.client.invokes.InvokesTransactions;
import art.client.models.ModelVideoViewer;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.meteo.Meteo;
import art.library.model.transactions.workspace.Workspace;
import art.library.utils.resources.Resources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Extends FlatPopupMenu so that grants() can call removeAll, add and addSeparator directly on
 * itself to lay out the top level of the menu.
 */
public class MainMenu extends FlatPopupMenu {

	// map
	private FlatMenu map = new FlatMenu();
	/**
	 * Entries for the map submenu. grants() picks which of them go into map for each session,
	 * while mapSchema is always added.
	 */
	private FlatMenuItem mapDevices;
	private FlatMenuItem mapMacros;
	private FlatMenuItem mapEdition;
	private FlatMenuItem mapHistorical;
	private FlatMenuItem manageLayers;
	private FlatMenuItem mapSchema;

	// historical
	private FlatMenu historical;
	/**
	 * Each of these is added to historical only when the device model holds at least one device of
	 * the matching class.
	 */
	private FlatMenuItem etdsHistorical;
	private FlatMenuItem meteoHistorical;

	// devices overview
	private FlatMenu devicesOverview;
	/**
	 * Held by devicesOverview, which grants() fills again on each call without clearing it first.
	 */
	private FlatMenuItem vmsOverview;

	// procedures
	private FlatMenuItem tutor;
	/**
	 * Submenu whose contents, and whether it appears at all, depend on three separate session
	 * permissions checked in grants().
	 */
	private FlatMenu cctv;

	// monitor
	private FlatMenuItem monitor;
	private FlatMenuItem multimonitor;
	private FlatMenuItem sequences;
	/**
	 * The message and pictogram library items below are its children, each shown under its own
	 * permission.
	 */
	private FlatMenu vms;
	private FlatMenuItem vmsMessageLibrary;
	private FlatMenuItem vmsPictogramLibrary;
	/**
	 * Added to the top level for every session, without any permission check.
	 */
	private FlatMenuItem reports;

	// settings
	private FlatMenu settingsManagerGeneral;
	/**
	 * Its children are owned by reloadMenuWorkspaces, which replaces them; grants() only places
	 * this submenu in the popup.
	 */
	private FlatMenu recentWorkspaces;
	private FlatMenuItem devicesManager;
	private FlatMenu settings;
	private FlatMenuItem translationManager;
	private FlatMenuItem users;
	/**
	 * Nested inside settingsManagerGeneral, not at the top level, and shown only when at least one
	 * of users, sessions or permissions is granted.
	 */
	private FlatMenu usersgrants;
	private FlatMenuItem sessions;
	private FlatMenuItem permissions;
	private FlatMenuItem alarms;
	private FlatMenu windowsFlatConfiguration;
	private FlatMenuItem windowsSaveFlatConfiguration;
	private FlatMenuItem windowsLoadFlatConfiguration;
	private FlatMenuItem windowsWorkspacesManager;
	private FlatMenuItem help;
	private FlatMenuItem exitApplication;
	/**
	 * Being final, each of these is assigned exactly once in the constructor, so it is already set
	 * by the time grants() adds it.
	 */
	private final FlatMenuItem etdsLanes;
	private final FlatMenu procedures;
	private final FlatMenuItem scheduleEditor;
	private final FlatMenuItem scheduleView;
	private final FlatMenuItem cards;
	/**
	 * Shown only when the session's principal name equals the literal compared in grants().
	 */
	private final FlatMenuItem debugger;
	private final FlatMenuItem tutorLauncher;

	/**
	 * Every field is created here, so grants() never meets an unset item. The window argument is
	 * used only by the exit item's listener, which hands it to GuiManager.closeApplication.
	 */
	public MainMenu(final FlatWindow window) {
		super();

		// Each label goes through Shared.getMessage, so the text shown is whatever that lookup
		// returns for the key given here.
		map.setText(Shared.getMessage("&Map"));
		map.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));

		mapDevices = new FlatMenuItem();
		mapDevices.setText(Shared.getMessage("Devices Map"));
		mapDevices.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));
		// Like most items below, the listener just delegates to a GuiManager factory method;
		// creating and showing the window happens there.
		mapDevices.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newMapWindow();
			}
		});

		mapMacros = new FlatMenuItem();
		mapMacros.setText(Shared.getMessage("Macros map"));
		mapMacros.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map-edit.png"));
		mapMacros.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newMapEditWindow();
			}
		});

		mapSchema = new FlatMenuItem();
		mapSchema.setText(Shared.getMessage("Schematic map"));
		mapSchema.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map-schema.png"));
		mapSchema.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newMapSchemaWindow();
			}
		});

		mapEdition = new FlatMenuItem();
		mapEdition.setText(Shared.getMessage("Edit devices location"));
		mapEdition.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/mapedition.png"));
		mapEdition.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newEditCoordinatesWindow();
			}
		});

		mapHistorical = new FlatMenuItem();
		mapHistorical.setText(Shared.getMessage("Historical map"));
		mapHistorical.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map-hourglass.png"));
		mapHistorical.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newMapHistoricalWindow();
			}
		});

		// Unlike map, this submenu holds traffic and meteo entries that grants() chooses by device
		// inventory rather than by permission.
		historical = new FlatMenu();
		historical.setText(Shared.getMessage("&Historical"));
		historical.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/documents55.png"));

		etdsHistorical = new FlatMenuItem();
		etdsHistorical.setText(Shared.getMessage("Traffic data"));
		etdsHistorical.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/etd.png"));
		etdsHistorical.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newEtdsHistoricalWindow();
			}
		});

		meteoHistorical = new FlatMenuItem();
		meteoHistorical.setText(Shared.getMessage("Meteo data"));
		meteoHistorical.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/meteo.png"));
		meteoHistorical.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newMeteosHistoricalWindow();
			}
		});

		// menu procedures

		this.procedures = new FlatMenu();
		// procedures is filled in grants() with the editor, launcher, schedule editor and schedule
		// viewer items, in that order.
		procedures.setText(Shared.getMessage("&Procedures"));
		procedures.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/hierarchical9.png"));

		this.scheduleEditor = new FlatMenuItem();
		scheduleEditor.setText(Shared.getMessage("Schedule editor"));
		scheduleEditor.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/schedule.png"));
		scheduleEditor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newScheduleEditorWindow();
			}
		});

		this.scheduleView = new FlatMenuItem();
		scheduleView.setText(Shared.getMessage("Schedule viewer"));
		scheduleView.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/schedule_view.png"));
		scheduleView.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newProceduresScheduleWindow();
			}
		});

		// The procedure editor opens through newTutorWindow, and the launcher below opens through
		// newTutorExecutorWindow.
		tutor = new FlatMenuItem();
		tutor.setText(Shared.getMessage("&Procedure editor"));
		tutor.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/tutor-edit.png"));
		tutor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newTutorWindow();
			}
		});

		this.tutorLauncher = new FlatMenuItem();
		tutorLauncher.setText(Shared.getMessage("&Procedure launcher"));
		tutorLauncher.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/procedure.png"));
		tutorLauncher.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newTutorExecutorWindow();
			}
		});

		// Top-level submenu whose only child is vmsOverview.
		devicesOverview = new FlatMenu();
		devicesOverview.setText(Shared.getMessage("&Devices overview"));
		devicesOverview.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/line20.png"));

		vmsOverview = new FlatMenuItem();
		vmsOverview.setText(Shared.getMessage("Vms overview"));
		vmsOverview.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/maps-and-flags.png"));
		vmsOverview.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newVmsOverviewWindow();
			}
		});

		etdsLanes = new FlatMenuItem();
		etdsLanes.setText(Shared.getMessage("Map traffic data"));
		etdsLanes.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/mappoint.png"));
		etdsLanes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newEtdsLanesMapWindow();
			}
		});

		// cctv

		cctv = new FlatMenu();
		cctv.setText(Shared.getMessage("&CCTV"));
		cctv.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/monitor63.png"));

		monitor = new FlatMenuItem();
		monitor.setText(Shared.getMessage("&Monitor"));
		monitor.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/monitor63.png"));
		// Starts a video viewer in ModelVideoViewer.MONITOR mode. The first argument is the
		// current time in milliseconds converted to text, so clicks made in different milliseconds
		// pass different strings.
		monitor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					Shared.model.modelVideoViewer.startVideoViewer(String.valueOf(System.currentTimeMillis()), ModelVideoViewer.MONITOR);
				} catch (IOException ex) {
					// An IOException from startVideoViewer is caught and shown as an error dialog
					// with a null parent, so it does not propagate out of the listener.
					FlatDialog.showDialog(null, Shared.getMessage("Error"), Shared.getMessage("Error opening videoviever monitor"), true, FlatDialog.TYPE_ERROR);
				}
			}
		});

		multimonitor = new FlatMenuItem();
		multimonitor.setText(Shared.getMessage("M&ulti monitor"));
		multimonitor.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/monitor64.png"));
		// Same flow as the monitor item but in ModelVideoViewer.MULTI_WINDOW mode, and it reports
		// the same error message on an IOException.
		multimonitor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					Shared.model.modelVideoViewer.startVideoViewer(String.valueOf(System.currentTimeMillis()), ModelVideoViewer.MULTI_WINDOW);
				} catch (IOException ex) {
					FlatDialog.showDialog(null, Shared.getMessage("Error"), Shared.getMessage("Error opening videoviever monitor"), true, FlatDialog.TYPE_ERROR);
				}
			}
		});

		sequences = new FlatMenuItem();
		sequences.setText(Shared.getMessage("&Sequences manager"));
		sequences.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/monitor65.png"));
		sequences.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newSequencesManagementWindow();
			}
		});

		// Parent of the two library items created next, which grants() adds to it under separate
		// permissions.
		vms = new FlatMenu();
		vms.setText(Shared.getMessage("&Variable message sign"));
		vms.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/maps-and-flags.png"));
		
			vmsMessageLibrary = new FlatMenuItem();
			vmsMessageLibrary.setText(Shared.getMessage("&Message library"));
			vmsMessageLibrary.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/maps-and-flags.png"));
			vmsMessageLibrary.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					GuiManager.newVmsMessageLibraryWindow();
				}
			});
			
			vmsPictogramLibrary = new FlatMenuItem();
			vmsPictogramLibrary.setText(Shared.getMessage("&Pictogram library"));
			vmsPictogramLibrary.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-picture.png"));
			vmsPictogramLibrary.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					GuiManager.newVmsPictogramLibraryWindow();
				}
			});

		// grants() fills this submenu with users, sessions and permissions, each added only if
		// that permission is granted.
		usersgrants = new FlatMenu();
		usersgrants.setText(Shared.getMessage("Users and grants manager"));
		usersgrants.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/avatar.png"));

		users = new FlatMenuItem();
		users.setText(Shared.getMessage("Users manager"));
		users.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/users33.png"));
		users.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newUserWindow();
			}
		});

		sessions = new FlatMenuItem();
		sessions.setText(Shared.getMessage("Sessions manager"));
		sessions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add199.png"));
		sessions.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newSessionWindow();
			}
		});

		permissions = new FlatMenuItem();
		permissions.setText(Shared.getMessage("Permissions manager"));
		permissions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/padlock23.png"));
		permissions.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newPermissionsManagementWindow();
			}
		});

		alarms = new FlatMenuItem();
		alarms.setText(Shared.getMessage("Alarms manager"));
		alarms.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/ring6.png"));
		alarms.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newAlarmsManagementWindow();
			}
		});

		// reports and cards are added in grants() with no permission check, so every session sees
		// them.
		reports = new FlatMenuItem();
		reports.setText(Shared.getMessage("Reports"));
		reports.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/report.png"));
		reports.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newReportsWindow();
			}
		});
		
		this.cards = new FlatMenuItem();
		cards.setText(Shared.getMessage("Cards"));
		cards.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/event.png"));
		cards.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newCardsWindow();
			}
		});

		// The debugger window opens only through this item, which grants() shows for one specific
		// principal name.
		this.debugger = new FlatMenuItem();
		debugger.setText(Shared.getMessage("Debugger"));
		debugger.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/cucaracha.png"));
		debugger.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newDebuggerWindow();
			}
		});

		// Manager submenu that collects the users-and-grants, alarms, workspaces, translations,
		// devices and layers entries in grants().
		settingsManagerGeneral = new FlatMenu();
		settingsManagerGeneral.setText(Shared.getMessage("&Manager"));
		settingsManagerGeneral.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/cogwheel55.png"));

		// Empty until reloadMenuWorkspaces runs; it then holds at most ten workspace items.
		recentWorkspaces = new FlatMenu();
		recentWorkspaces.setText(Shared.getMessage("&Recent workspaces"));
		recentWorkspaces.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/workspace.png"));

		devicesManager = new FlatMenuItem();
		devicesManager.setText(Shared.getMessage("Devices manager"));
		devicesManager.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/device_management.png"));
		devicesManager.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newDevicesManagerWindow();
			}
		});

		// Although declared among the map items, grants() places it in the manager submenu under
		// the GIS manager permission.
		manageLayers = new FlatMenuItem();
		manageLayers.setText(Shared.getMessage("Layers manager"));
		manageLayers.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map30.png"));
		manageLayers.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newGisManagerWindow();
			}
		});

		settings = new FlatMenu();
		settings.setText(Shared.getMessage("&Settings manager"));
		settings.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/wrench87.png"));

		translationManager = new FlatMenuItem();
		translationManager.setText(Shared.getMessage("&Translations manager"));
		translationManager.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/translate.png"));
		translationManager.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newTranslationsWindow();
			}
		});

		windowsFlatConfiguration = new FlatMenu();
		windowsFlatConfiguration.setText(Shared.getMessage("Configuration windows"));
		windowsFlatConfiguration.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/window32.png"));

		windowsSaveFlatConfiguration = new FlatMenuItem();
		windowsSaveFlatConfiguration.setText(Shared.getMessage("Save current configuration"));
		windowsSaveFlatConfiguration.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-arrows.png"));
		windowsSaveFlatConfiguration.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(Shared.model.currentSession.getPermissionFeature("art.client.GUI.SettingsWindow", "Save windows settings")) {
				}
			}
		});

		windowsLoadFlatConfiguration = new FlatMenuItem();
		windowsLoadFlatConfiguration.setText(Shared.getMessage("Load last configuration"));
		windowsLoadFlatConfiguration.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/file17.png"));
		windowsLoadFlatConfiguration.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(Shared.model.currentSession.getPermissionFeature("art.client.GUI.SettingsWindow", "Load windows settings")) {
				}
			}
		});

		// Shown only when the session holds both the General settings window permission and this
		// feature within the settings window group.
		windowsWorkspacesManager = new FlatMenuItem();
		windowsWorkspacesManager.setText(Shared.getMessage("&Workspaces manager"));
		windowsWorkspacesManager.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/window30.png"));
		windowsWorkspacesManager.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newWindowsManagerWindow();
			}
		});

		help = new FlatMenuItem();
		help.setText(Shared.getMessage("&Help"));
		help.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/help19.png"));
		help.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.newHelpWindow();
			}
		});

		exitApplication = new FlatMenuItem();
		exitApplication.setText(Shared.getMessage("&Exit application"));
		exitApplication.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/exit10.png"));
		// Uses the window captured from the constructor, so the application is closed relative to
		// that frame.
		exitApplication.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiManager.closeApplication(window);
			}
		});

		this.addPopupMenuListener(new MyPopupMenuListener());

	}

	private class MyPopupMenuListener implements PopupMenuListener {
		@Override
		public void popupMenuCanceled(PopupMenuEvent popupMenuEvent) {
		}

		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		}
	}

	/**
	 * Rebuilds the popup from the current session's permissions. Call it after the session is
	 * known, because almost every entry reads Shared.model.currentSession. The popup's top level
	 * and the map, historical, cctv, vms, manager and users-and-grants submenus are emptied before
	 * they are refilled, so nothing granted to an earlier session stays. The overview and
	 * procedures submenus always hold the same items.
	 */
	public void grants() {
		// Clearing the top level first keeps entries and separators from a previous call from
		// piling up when grants() runs again.
		this.removeAll();

		this.add(map);
		// map is added before it is cleared; since it is the same object, the order is harmless,
		// and the clear drops items granted to an earlier session.
		map.removeAll();

		// Here the first argument is "General" and the second a window class name; a false result
		// simply leaves the item out.
		if(Shared.model.currentSession.getPermissionFeature("General", "art.client.Windows.Map.MapWindow")) {
			map.add(mapDevices);
		}

		if(Shared.model.currentSession.getPermissionFeature("General", "art.client.Windows.Map.MapEditWindow")) {
			map.add(mapMacros);
		}
		
		// The schematic map is added with no permission check, so map always has at least this
		// item and etdsLanes.
		map.add(mapSchema);

		// A single permission gates both the historical map and editing device locations, so a
		// session gets both or neither.
		if(Shared.model.currentSession.getPermissionFeature("General", "art.client.Windows.Map.MapHistoricalWindow")) {
			map.add(mapHistorical);
			map.add(mapEdition);
		}
		
		map.add(etdsLanes);

		this.add(historical);
		historical.removeAll();

		// When there are no Etd devices the traffic data item is skipped. If neither Etd nor Meteo
		// devices exist, the historical submenu still appears but is empty.
		if (!Shared.model.modelDevices.getDevices(Etd.class.getName()).isEmpty()) {
			historical.add(etdsHistorical);
		}
		
		if (!Shared.model.modelDevices.getDevices(Meteo.class.getName()).isEmpty()) {
			historical.add(meteoHistorical);
		}

		this.add(devicesOverview);
		// devicesOverview is not cleared. Swing's Container.add first removes a component from its
		// current parent, so adding the same item again on each call does not duplicate it.
		devicesOverview.add(vmsOverview);

		this.add(procedures);

		procedures.add(tutor);
		procedures.add(tutorLauncher);
		procedures.add(scheduleEditor);
		procedures.add(scheduleView);

		// Each flag is read once, so the session is asked only once per permission even though the
		// flag is used twice below.
		final boolean hasMonitor = Shared.model.currentSession.getPermissionFeature("General", "art.client.videoviewer.gui.MonitorWindow");
		final boolean hasMultimonitor = Shared.model.currentSession.getPermissionFeature("General", "art.client.videoviewer.gui.MultiMonitorWindow");
		final boolean hasSequence = Shared.model.currentSession.getPermissionFeature("General", "art.client.GUI.SequenceManagementWindow");

		// The cctv submenu is cleared and added only if at least one flag is true. For example,
		// with only the monitor granted it holds just that one item. With all three false it stays
		// out of the popup, so any old children it still holds are never shown.
		if (hasMonitor || hasMultimonitor || hasSequence) {
			cctv.removeAll();

			if (hasMonitor)
				cctv.add(monitor);

			if (hasMultimonitor)
				cctv.add(multimonitor);

			if (hasSequence)
				cctv.add(sequences);

			this.add(cctv);
		}

		// Same pattern as cctv: the vms submenu appears only when at least one of the two library
		// permissions is granted.
		final boolean hasVmsMessageLibrary = Shared.model.currentSession.getPermissionFeature("General", "art.client.GUI.components.window.vms.messagelibrary.WindowVmsMessageLibrary");
		final boolean hasVmsPictogramLibrary = Shared.model.currentSession.getPermissionFeature("General", "art.client.GUI.components.window.vms.pictogramlibrary.WindowVmsPictogramLibrary");

		if (hasVmsMessageLibrary || hasVmsPictogramLibrary) {
			vms.removeAll();

			if (hasVmsMessageLibrary)
				vms.add(vmsMessageLibrary);
			
			if (hasVmsPictogramLibrary)
				vms.add(vmsPictogramLibrary);

			this.add(vms);
		}

		this.add(reports);

		this.add(cards);

		this.add(settingsManagerGeneral);
		// Added and then cleared before being refilled below. If none of the later permissions
		// match, it stays in the popup with no children.
		settingsManagerGeneral.removeAll();

		this.add(recentWorkspaces);

		// The principal lookup and comparison sit in a try block, so any exception there, such as
		// a null principal name, only means the debugger entry is skipped.
		try {
			if (Shared.model.currentSession.getUsernamePrincipal().equals("test")) {
				this.add(debugger);
			}
		} catch (final Exception ex) {
		}

		// These three flags decide both the contents of usersgrants and whether it is placed
		// inside the manager submenu at all.
		final boolean hasUsersManagement = Shared.model.currentSession.getPermissionFeature("General", "art.client.GUI.UserWindow");
		final boolean hasSessionsManagement = Shared.model.currentSession.getPermissionFeature("General", "art.client.GUI.SessionManagementWindow");
		final boolean hasPermissionsManagement = Shared.model.currentSession.getPermissionFeature("General", "art.client.GUI.PermissionsManagementWindow");

		if (hasUsersManagement || hasSessionsManagement || hasPermissionsManagement) {
			usersgrants.removeAll();

			if (hasUsersManagement)
				usersgrants.add(users);
			if (hasSessionsManagement)
				usersgrants.add(sessions);
			if (hasPermissionsManagement)
				usersgrants.add(permissions);

			settingsManagerGeneral.add(usersgrants);
		}

		if (Shared.model.currentSession.getPermissionFeature("General", "art.client.GUI.AlarmsManagementWindow")) {
			settingsManagerGeneral.add(alarms);
		}

		// Translations need only the General settings window permission, while the workspaces
		// manager also needs the nested feature checked next.
		if (Shared.model.currentSession.getPermissionFeature("General", "art.client.GUI.SettingsWindow")) {
			if(Shared.model.currentSession.getPermissionFeature("art.client.GUI.SettingsWindow", "art.client.GUI.WindowsManagerWindow")) {
				settingsManagerGeneral.add(windowsWorkspacesManager);
			}
			
			settingsManagerGeneral.add(translationManager);
		}

		if (Shared.model.currentSession.getPermissionFeature("General", "art.client.GUI.DeviceManagerWindow")) {
			settingsManagerGeneral.add(devicesManager);
		}

		if (Shared.model.currentSession.getPermissionFeature("General", "art.client.GUI.GisManagerWindow")) {
			settingsManagerGeneral.add(manageLayers);
		}

		// Help and exit each get their own separator, so a session granted both sees two
		// separators, one before each entry.
		if (Shared.model.currentSession.getPermissionFeature("General", "art.client.GUI.HelpWindow")) {
			this.addSeparator();
			this.add(help);
		}

		if (Shared.model.currentSession.getPermissionFeature("General", "Exit application")) {
			this.addSeparator();
			this.add(exitApplication);
		}
		
		// Running this at the end means each call to grants() also refreshes the recent workspaces
		// list.
		reloadMenuWorkspaces();
	}

	/**
	 * Refreshes only the recent workspaces submenu and leaves all permission-based entries as they
	 * are.
	 */
	public void reload() {

		reloadMenuWorkspaces();
	}

	/**
	 * Rebuilds the "Recent workspaces" submenu from the workspace summaries. It keeps at most ten
	 * entries: the loop breaks once the tenth workspace is added. On a SerializationException the stack trace is printed and the menu
	 * keeps its previous entries, because the clearing happens only after the fetch succeeds.
	 */
	public void reloadMenuWorkspaces() {
		Object[] lworkspaces;
		try {
			// Fetches workspace summaries by class name. A SerializationException here skips
			// everything below, so the submenu keeps its earlier entries.
			lworkspaces = InvokesTransactions.getObjectsSummary(Workspace.class.getName(), "", true);
			// Arrays.copyOf with Workspace[].class copies the Object[] into a typed array; an
			// element that is not a Workspace would raise ArrayStoreException, which this catch
			// does not handle.
			final Workspace[] lworkspacesCast = Arrays.copyOf(lworkspaces, lworkspaces.length, Workspace[].class);
			recentWorkspaces.removeAll();
			final List<FlatMenuItem> lFlatMenuItems = new ArrayList<>();
			// Counts the items built so far; it is compared against 10 after each item is added.
			int numberOfItems = 0;
			for (final Workspace workspace : lworkspacesCast) {
				final FlatMenuItem workspaceItem = new FlatMenuItem();
					// The workspace name is passed through Shared.getMessage like the fixed
					// labels, so its text is whatever that lookup returns for the name.
					workspaceItem.setText(Shared.getMessage(workspace.name));
					workspaceItem.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/load-web-page.png"));
					// Each listener captures its own loop variable, so clicking an item loads that
					// workspace in PanelWorkSpace.MAP_WINDOW mode.
					workspaceItem.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							PanelWorkSpace.loadSelectedWorkspace(workspace, PanelWorkSpace.MAP_WINDOW);
						}
					});
					// With a limit of 10, the tenth workspace is added before the count reaches
					// 10. For example, 12 workspaces yield 10 items and 5 workspaces yield 5.
					lFlatMenuItems.add(workspaceItem);
					if (++numberOfItems >= 10) {
						break;
					}
			}
			// Repeats the clear-and-add until the submenu's component count equals the number of
			// built items; adding n items to an empty menu normally gives n components, so one
			// pass is enough. With zero workspaces, the count after the earlier removeAll is 0,
			// which equals the list size, so the body never runs.
			while (recentWorkspaces.getMenuComponents().length != lFlatMenuItems.size()) {
				recentWorkspaces.removeAll();
				for (final FlatMenuItem item : lFlatMenuItems) {
					recentWorkspaces.add(item);
				}
			}
		} catch (final SerializationException ex) {
			// The failure is only printed, and the caller gets no signal that the refresh did not
			// happen.
			ex.printStackTrace();
		}
	}
}
