/*
 * Builds a Swing view for running a tutor procedure, with three parts: a tree of the devices the
 * procedure uses on the left, the read-only procedure diagram with play and stop buttons in the
 * middle, and two result tables in tabs on the right. The constructor fetches the procedure again,
 * then initialise builds each part. Each table builder stores a consumer that appends rows and a
 * runnable that clears them in fields, and other code calls these later. Each call to timer
 * rescans the procedure's action results and sends device actions not seen before to the commands
 * table through addActionResultConsumer. Implied devices are collected on a background thread by
 * walking action elements and nested procedures, then shown on the event thread.
 */
package art.library.tutor.gui.executor;

import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.devices.window.DeviceActionBean;
import art.client.GUI.components.window.GuiManager;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSpinner;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceMacro;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.model.transactions.tutor.ProcedureElementInformationProcedure;
import art.library.tutor.gui.PanelProcedureEditorProcedure;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PanelProcedureExecutor extends FlatPanel {

	/**
	 * The procedure as fetched in the constructor; the diagram, the implied-device lookup and
	 * every timer scan read it.
	 */
	private final Procedure procedure;
	/**
	 * Every device action already sent to the commands table. timer filters new actions against it
	 * with contains, so DeviceAction equality decides what is a duplicate. Only additions happen
	 * here, so clearing the table on play does not bring old actions back.
	 */
	private final List<DeviceAction> lDeviceAction;
	/**
	 * Set by getPanelProcedureCommandsResults during initialise. It wraps each action and appends
	 * it to the commands table, then selects the last one.
	 */
	private Consumer<List<DeviceAction>> addActionResultConsumer;
	/**
	 * Set by getPanelProcedureMacroResults and handed to the macro information panel through
	 * setTableResultConsumer; nothing else in this class calls it.
	 */
	private Consumer<List<ProcedureElementInformationAction>> addMacroResultConsumer;
	/**
	 * Set by getTreeImpliedDevices. Selecting a row in the commands table passes that row's device
	 * here so the tree selects it too.
	 */
	private Consumer<Device> treeSelectionConsumer;
	/**
	 * Empties the commands table; the play button runs it.
	 */
	private Runnable clearTableActionResultsRunnable;
	private Runnable clearTableMacroResultsRunnable;

	public PanelProcedureExecutor(Procedure procedure) throws SerializationException {
		// The procedure is fetched again by name and folder so its elements and results are
		// loaded. If that fetch fails, its exception is thrown and no executor panel is built.
		this.procedure = InvokesTransactions.getProcedure(procedure.name, procedure.folder);
		this.lDeviceAction = new ArrayList<>();
		// Runs last because the part builders read procedure and fill the consumer and runnable
		// fields.
		initialise();
	}

	private void initialise() {
		FlatPanel panel_main = new FlatPanel();

		FlatPanel panel_left = new FlatPanel();
		// A zero preferred height lets BorderLayout stretch the part vertically, so only the
		// 350-pixel width matters. The right tabs get 400 pixels and the centre takes the rest.
		panel_left.setPreferredSize(new Dimension(350, 0));
		panel_left.setRaisedBorder(0, 0, 0, 1);
		panel_left.setLayout(new BorderLayout());
		// Built first, so treeSelectionConsumer is set before the commands table's selection
		// listener, which calls it, is registered.
		panel_left.add(getTreeImpliedDevices(), BorderLayout.CENTER);

		FlatPanel panel_center = new FlatPanel();
		panel_center.setRaisedBorder(0, 1, 0, 1);
		panel_center.setLayout(new BorderLayout());
		panel_center.add(getPanelProcedureExecutor(), BorderLayout.CENTER);

		FlatTabbedPane tabbedPane_right = new FlatTabbedPane();
		tabbedPane_right.setPreferredSize(new Dimension(400, 0));
		tabbedPane_right.addTab(Shared.getMessage("Separated commands"), getPanelProcedureCommandsResults());
		tabbedPane_right.addTab(Shared.getMessage("Executed macros"), getPanelProcedureMacroResults());

		panel_main.setLayout(new BorderLayout());
		panel_main.add(panel_left, BorderLayout.WEST);
		panel_main.add(panel_center, BorderLayout.CENTER);
		panel_main.add(tabbedPane_right, BorderLayout.EAST);

		this.setLayout(new BorderLayout());
		this.add(panel_main, BorderLayout.CENTER);

		this.revalidate();
		this.repaint();
	}

	/**
	 * When the scan finds no new actions, the Optional is empty and the table is left alone.
	 * Example: if the results hold actions A and B and lDeviceAction already holds A, only B is
	 * appended and selected.
	 */
	public void timer() {
		getNewMacroActions(procedure, lDeviceAction).ifPresent(addActionResultConsumer::accept);
	}

	/**
	 * Builds the editor panel only to take its diagram and play/stop buttons out of it. The editor
	 * panel itself is never added to this view.
	 */
	private FlatPanel getPanelProcedureExecutor() {
		FlatPanel panel = new FlatPanel();

		FlatPanel panel_center = new FlatPanel();
		PanelProcedureEditorProcedure panelProcedureEditorProcedure = new PanelProcedureEditorProcedure(null, procedure) {

			@Override
			public void loadProcedure(String folder, String name) {
				// When the editor asks to load a procedure, a new executor window opens for it,
				// fetched by name and folder. Any failure becomes an error dialog instead of an
				// exception.
				try { GuiManager.newTutorExecutorWindow(InvokesTransactions.getProcedure(name, folder));
				} catch (Exception e) {
					FlatDialog.showDialog(null, Shared.getMessage("Error"), Shared.getMessage("Error loading procedure"), true, FlatDialog.TYPE_ERROR);
				}
			}

			@Override
			public void deselection() {}

			@Override
			public void selection() {}

		};
		panelProcedureEditorProcedure.edit(false);

		panel_center.setRaisedBorder(0, 1, 1, 1);
		panel_center.setLayout(new BorderLayout());
		// The diagram and both buttons are private fields of the editor panel, read by reflection.
		// If a field name does not match, get() on the empty Optional throws
		// NoSuchElementException and the panel is not built.
		panel_center.add((Component) getObjectFromReflection("panelProcedureEditorProcedureDiagram", panelProcedureEditorProcedure).get(), BorderLayout.CENTER);

		FlatButton buttonPlay = (FlatButton) getObjectFromReflection("buttonPlay", panelProcedureEditorProcedure).get();
		// Adds to what the button already does: each press also empties the commands table.
		// Actions already in lDeviceAction are not added again by later timer calls.
		buttonPlay.addActionListener(evt -> clearTableActionResultsRunnable.run());
		buttonPlay.getLook().horizontalAlignment = SwingConstants.CENTER;

		FlatButton buttonStop = (FlatButton) getObjectFromReflection("buttonStop", panelProcedureEditorProcedure).get();
		buttonStop.getLook().horizontalAlignment = SwingConstants.CENTER;

		FlatPanel panel_bottom = new FlatPanel();
		panel_bottom.setPreferredSize(new Dimension(0, 36));
		panel_bottom.setRaisedBorder(1, 1, 0, 1);
		// Two equal columns split the 36-pixel strip evenly between play and stop.
		panel_bottom.setLayout(new GridLayout(1, 2));
		panel_bottom.add(ArticSwingUtils.getPanelWithBorders(buttonPlay, ArticSwingUtils.Border.RIGHT));
		panel_bottom.add(ArticSwingUtils.getPanelWithBorders(buttonStop, ArticSwingUtils.Border.LEFT));

		panel.setLayout(new BorderLayout());
		panel.add(panel_center, BorderLayout.CENTER);
		panel.add(panel_bottom, BorderLayout.SOUTH);

		return panel;
	}

	private FlatPanel getPanelProcedureCommandsResults() {
		FlatTableVerticalFilter tableResults = new FlatTableVerticalFilter();
		// Rows are MyDeviceAction wrappers, so the Result and timestamp paths go through
		// getDeviceAction. The Device column is computed by this class's getDeviceName.
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Result"), "getDeviceAction.resultCode", 0.2f, false, true, 2));
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Device"), this, "getDeviceName", 0.6f, false, true, 2));
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Sent"), "getTimesSent", 0.2f, false, true, 2));
		// Gets a width weight of zero while the other three sum to one; it is still the sort
		// column below.
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Result timestamp"), "getDeviceAction.resultTimestamp", 0.0f, false, false, 2));
		tableResults.initialise();
		tableResults.setFlatCellRender(Shared.getMessage("Result"), new MyTableCellRender(tableResults));
		tableResults.tableData.properties.sortNameColumn = Shared.getMessage("Result timestamp");
		tableResults.tableData.properties.sortAscendent = true;
		tableResults.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableResults.addFlatTableListener(new MyFlatTableListener());
		tableResults.setEditable(false);
		tableResults.allowEditing(false);

		PanelActionResultInformation actionResultInformation = new PanelActionResultInformation(null);
		actionResultInformation.setPreferredSize(new Dimension(0, 200));
		tableResults.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(actionResultInformation::reload));
		tableResults.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> treeSelectionConsumer.accept(getDeviceFromAction(objects))));
		// Null actions are dropped, and each remaining action is wrapped with the information
		// panel and the table. timer only calls this with a non-empty list. The last new action is
		// then shown, selected and scrolled into view.
		addActionResultConsumer = results -> {
			List<PanelActionResultInformation.MyDeviceAction> listResult = results.stream().filter(Objects::nonNull).map(el -> actionResultInformation.new MyDeviceAction(el, tableResults)).collect(Collectors.toList());
			// The raw cast lets the typed list go into the table's data list.
			tableResults.tableData.addData((List) listResult);
			Object selectObjects[] = { listResult.get(listResult.size() - 1) };
			actionResultInformation.reload(selectObjects);
			tableResults.setSelectedObjects(selectObjects);
			tableResults.repaint();
			tableResults.scrollRectToSelected();
		};

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(ArticSwingUtils.getPanelWithBorders(tableResults, ArticSwingUtils.Border.BOTTOM), BorderLayout.CENTER);
		panel.add(ArticSwingUtils.getPanelWithBorders(actionResultInformation, ArticSwingUtils.Border.TOP), BorderLayout.SOUTH);
		panel.revalidate();
		panel.repaint();

		// The play listener reads this field only when pressed, so assigning it after the button
		// was wired still works.
		clearTableActionResultsRunnable = () -> {
			tableResults.tableData.clearData();
			tableResults.repaint();
		};

		return panel;
	}

	private FlatPanel getPanelProcedureMacroResults() {
		FlatTableVerticalFilter tableResults = new FlatTableVerticalFilter();
		// Rows here are the action elements themselves, so resultCode and resultTimestamp are read
		// directly. The Device column lists every distinct device across the element's results.
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Result"), "resultCode", 0.2f, false, true, 2));
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Device"), this, "getDeviceName", 0.8f, false, true, 2));
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Result timestamp"), "resultTimestamp", 0.0f, false, false, 2));
		tableResults.initialise();
		tableResults.setFlatCellRender(Shared.getMessage("Result"), new MyTableCellRender(tableResults));
		tableResults.tableData.properties.sortNameColumn = Shared.getMessage("Result timestamp");
		tableResults.tableData.properties.sortAscendent = true;
		tableResults.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableResults.addFlatTableListener(new MyFlatTableListener());
		tableResults.setEditable(false);
		tableResults.allowEditing(false);

		PanelMacroResultInformation macroResultInformation = new PanelMacroResultInformation(null);
		macroResultInformation.setPreferredSize(new Dimension(0, 200));
		// Selecting a row reloads the macro information panel with it. Unlike the commands table,
		// this does not select anything in the device tree.
		tableResults.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(macroResultInformation::reload));
		addMacroResultConsumer = listResult -> {
			tableResults.tableData.addData((List) listResult);
			Object selectObjects[] = { listResult.get(listResult.size() - 1) };
			macroResultInformation.reload(selectObjects);
			tableResults.setSelectedObjects(selectObjects);
			tableResults.repaint();
			tableResults.scrollRectToSelected();
		};
		macroResultInformation.setTableResultConsumer(addMacroResultConsumer);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(ArticSwingUtils.getPanelWithBorders(tableResults, ArticSwingUtils.Border.BOTTOM), BorderLayout.CENTER);
		panel.add(ArticSwingUtils.getPanelWithBorders(macroResultInformation, ArticSwingUtils.Border.TOP), BorderLayout.SOUTH);
		panel.revalidate();
		panel.repaint();

		clearTableMacroResultsRunnable = () -> {
			tableResults.tableData.clearData();
			tableResults.repaint();
		};

		return panel;
	}

	private FlatPanel getTreeImpliedDevices() {
		// A 96-pixel spinner is centred by GridBagLayout with default constraints until the tree
		// replaces it.
		FlatSpinner spinner = new FlatSpinner();
		spinner.setPreferredSize(new Dimension(96, 96));

		FlatPanel panel = new FlatPanel();
		spinner.startSpinning();
		panel.setLayout(new GridBagLayout());
		panel.add(spinner, new GridBagConstraints());

		// The tree object is returned at once while loading continues. This lets the selection
		// consumer refer to it before its devices arrive.
		PanelTreeDevices treeDevices = reloadTreeAsync(panel, spinner);
		// When nothing is selected, getDeviceFromAction gives null, so this passes a one-element
		// list holding null.
		treeSelectionConsumer = device -> treeDevices.selectDevices(Arrays.asList(device));

		return panel;
	}

	private PanelTreeDevices reloadTreeAsync(FlatPanel panel, FlatSpinner spinner) {
		PanelTreeDevices treeImpliedDevices = new PanelTreeDevices(Shared.getMessage("Implied devices"));
		// The device lookup runs off the calling thread on the common pool. The spinner is then
		// swapped for the tree and disposed on the event thread; a failed lookup leaves the tree
		// empty and is told.
		CompletableFuture.supplyAsync(() -> getImpliedDevices(procedure)).whenComplete((devices, ex) -> SwingUtilities.invokeLater(() -> {
			// On failure devices is null, so reload is skipped and the tree stays empty.
			if (ex == null) {
				treeImpliedDevices.reload(devices);
				treeImpliedDevices.treeFilter.tree.expandAll();
			}

			// Runs in both cases, so the spinner never remains after the lookup ends.
			panel.remove(spinner);
			panel.setLayout(new BorderLayout());
			panel.add(treeImpliedDevices, BorderLayout.CENTER);
			panel.revalidate();
			panel.repaint();

			// Disposed only after it has been removed from the panel.
			spinner.dispose();
			if (ex != null) {
				FlatDialog.showDialog(null, Shared.getMessage("Error"), Shared.getMessage("Error loading implied devices"), true, FlatDialog.TYPE_ERROR);
			}
		}));

		return treeImpliedDevices;
	}

	private List<Object> getImpliedDevices(Procedure procedure) {
		// Filled from parallel streams, so the list must be thread-safe
		return (List) getImpliedDevices(Optional.of(procedure), Collections.synchronizedList(new ArrayList<>()));
	}

	/**
	 * For each action element, its macro is fetched and the devices of its commands are added. For
	 * each nested procedure element, that procedure is fetched and walked into the same list. An
	 * empty Optional from a failed fetch ends that branch. Example: action A whose macro has two
	 * commands, plus nested Q holding action B with one command, gives three entries.
	 */
	private List<Device> getImpliedDevices(Optional<Procedure> procedureOpt, List<Device> lDevice) {
		if (!procedureOpt.isPresent()) { return lDevice; }

		List<ProcedureElementInformationAction> lActions = getInnerActionElements(procedureOpt.get());
		List<ProcedureElementInformationProcedure> lProcedures = getInnerProcedureElements(procedureOpt.get());

		lActions.parallelStream().forEach(e -> lDevice.addAll(getMacroImpliedDevices(getMacroWithDataOpt(e))));
		// The return value is ignored because every level writes into the shared lDevice.
		lProcedures.parallelStream().forEach(e -> getImpliedDevices(getProcedureWithDataOpt(e.procedure), lDevice));

		return lDevice;
	}

	/**
	 * Any failure fetching the macro gives an empty Optional, so that action's devices are
	 * silently left out.
	 */
	private Optional<DeviceMacro> getMacroWithDataOpt(ProcedureElementInformationAction action) {
		Optional<DeviceMacro> macroOpt = Optional.empty();
		try { macroOpt = Optional.of(InvokesTransactions.getMacro(action.macroName, action.macroFolder));
		} catch (Exception e) { }
		return macroOpt;
	}

	/**
	 * Same pattern for nested procedures: a failed fetch skips that whole subtree.
	 */
	private Optional<Procedure> getProcedureWithDataOpt(Procedure procedure) {
		Optional<Procedure> opt = Optional.empty();
		try { opt = Optional.of(InvokesTransactions.getProcedure(procedure.name, procedure.folder));
		} catch (Exception e) { }
		return opt;
	}

	/**
	 * Keeps only nested-procedure elements, in their original order.
	 */
	private List<ProcedureElementInformationProcedure> getInnerProcedureElements(Procedure procedure) {
		return procedure.lelement.stream()
			.filter(ProcedureElementInformationProcedure.class::isInstance)
			.map(ProcedureElementInformationProcedure.class::cast)
			.collect(Collectors.toList());
	}

	/**
	 * Keeps only action elements, in their original order.
	 */
	private List<ProcedureElementInformationAction> getInnerActionElements(Procedure procedure) {
		return procedure.lelement.stream()
			.filter(ProcedureElementInformationAction.class::isInstance)
			.map(ProcedureElementInformationAction.class::cast)
			.collect(Collectors.toList());
	}

	/**
	 * Looks up one device per command by its identifier in the shared device model. An empty
	 * Optional gives an empty list.
	 */
	private List<Device> getMacroImpliedDevices(Optional<DeviceMacro> deviceMacroOpt) {
		List<Device> lDevice = new ArrayList<>();
		deviceMacroOpt.ifPresent(macro -> {
			lDevice.addAll(macro.lcommand.stream()
				.map(command -> command.deviceIdentifier)
				.map(Shared.model.modelDevices::getDevice)
				.collect(Collectors.toList()));
		});
		return lDevice;
	}

	/**
	 * Looks the field up on PanelProcedureEditorProcedure itself, which works for the anonymous
	 * subclass because these fields are declared there. Any failure gives an empty Optional. The
	 * cast to T is unchecked, so a wrong type fails only at the caller's own cast.
	 */
	private <T> Optional<T> getObjectFromReflection(String objectName, Object obj) {
		Optional<T> objectOpt = Optional.empty();
		try {
			Field field = PanelProcedureEditorProcedure.class.getDeclaredField(objectName);
			field.setAccessible(true);
			objectOpt = Optional.of((T) field.get(obj));
		} catch (Exception e) { }
		return objectOpt;
	}

	private Optional<List<DeviceAction>> getNewMacroActions(Procedure procedure, List<DeviceAction> lResult) {
		// With no element list there is nothing to scan, and nothing is recorded.
		if (procedure.lelement == null) { return Optional.empty(); }
		List<DeviceAction> lNewDeviceAction = procedure.lelement.stream()
			.filter(ProcedureElementInformationAction.class::isInstance)
			.map(ProcedureElementInformationAction.class::cast)
			.filter(el -> Objects.nonNull(el.lResults))
			.flatMap(this::getResultDeviceActions)
			.filter(el -> !lResult.contains(el))
			.collect(Collectors.toList());
		// Recorded here so the next call skips these actions.
		lResult.addAll(lNewDeviceAction);
		// An empty result becomes an empty Optional, so the consumer never gets an empty list,
		// where selecting its last element would fail.
		return Optional.ofNullable(lNewDeviceAction.isEmpty() ? null : lNewDeviceAction);
	}

	// The device actions of every run of the element, in their order.
	private Stream<DeviceAction> getResultDeviceActions(ProcedureElementInformationAction action) {
		// Each result must be a DeviceActionBean; any other type throws ClassCastException. Beans
		// with a null action list are skipped.
		return action.lResults.stream()
			.map(DeviceActionBean.class::cast)
			.map(DeviceActionBean::getDeviceActions)
			.filter(Objects::nonNull)
			.flatMap(lDeviceActions -> lDeviceActions.stream());
	}

	/************************************************************************
	 ************************************************************************
	 ****************************  AUXILIAR METHODS *************************
	 ************************************************************************
	 ************************************************************************/

	public Object getDeviceName(Object obj) {
		// This is used as the Device column accessor for both tables. An executed macro gives the
		// devices of its results, a separated command its own device.
		if (obj instanceof ProcedureElementInformationAction) {
			// distinct keeps the first occurrence of each name, so devices X, X, Y give "X, Y".
			return getResultDeviceActions((ProcedureElementInformationAction) obj)
				.map(action -> Shared.model.modelDevices.getDevice(action.deviceInformation.getIdentifier()).toString())
				.distinct()
				.collect(Collectors.joining(", "));
		}
		// Any object that is not an action element is taken to be a MyDeviceAction row of the
		// commands table.
		return Shared.model.modelDevices.getDevice(((PanelActionResultInformation.MyDeviceAction) obj).getDeviceAction().deviceInformation.getIdentifier()).toString(); }

	private Device getDeviceFromAction(Object[] objects) {
		// A null or empty selection gives no device.
		if (objects == null || objects.length < 1) { return null; }
		// Single selection mode means only the first object matters.
		PanelActionResultInformation.MyDeviceAction action = (PanelActionResultInformation.MyDeviceAction) objects[0];
		return Shared.model.modelDevices.getDevice(action.getDeviceAction().deviceInformation.getIdentifier());
	}

	/************************************************************************
	 ************************************************************************
	 ***************************  FLAT TABLE LISTENER ***********************
	 ************************************************************************
	 ************************************************************************/

	private class MyFlatTableListener extends FlatTableListener {
		/**
		 * Every callback does nothing; the table reactions come from the listeners added through
		 * getFlatTableListenerSelection.
		 */
		@Override public void doubleClick(Object[] objects) {}
		@Override public void selection(Object[] objects) {}
		@Override public void modified(Object object) {}
		@Override public void add(int lastTableRow) {}
		@Override public void delete(Object[] objects, KeyEvent e) {}
		@Override public void button(Object source, Object[] objects) {}
	}

	/************************************************************************
	 ************************************************************************
	 ***************************  CELL RENDER   *****************************
	 ************************************************************************
	 ************************************************************************/

	protected static final ImageIcon iconMagenta = Resources.getResourceImageIcon("data/art.client/icons/8x8/square-magenta.png");
	/**
	 * The icons are loaded once for the class and shared by every renderer instance.
	 */
	protected static final ImageIcon iconGreen = Resources.getResourceImageIcon("data/art.client/icons/8x8/square-green.png");
	protected static final ImageIcon iconRed = Resources.getResourceImageIcon("data/art.client/icons/8x8/square-red.png");
	protected static final ImageIcon iconBlue = Resources.getResourceImageIcon("data/art.client/icons/8x8/square-blue.png");

	private class MyTableCellRender extends FlatCellRender {

		/**
		 * Two labels are reused for every cell: one styled like normal cells and one like selected
		 * cells.
		 */
		private FlatLabel flatLabel = new FlatLabel();
		private FlatLabel flatLabelSelected = new FlatLabel();

		public MyTableCellRender(FlatTable flatTable) {
			super(flatTable);

        	// The table's cell look is copied once here, when the renderer is built.
        	flatLabel.getLook().font = flatTable.getLook().cellFont;
        	flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
        	flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
        	flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
        	// The icon is centred in the cell.
        	flatLabel.getLook().horizontalAlignment = SwingConstants.CENTER;

        	flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
        	flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
        	flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
        	flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
        	flatLabelSelected.getLook().horizontalAlignment = SwingConstants.CENTER;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Only the icon is set on the label, so the Result column shows a coloured square and
			// no text.
			FlatLabel labelOutput = isSelected ? flatLabelSelected : flatLabel;
			labelOutput.setIcon(getActionResultImage(value));
			return labelOutput;
		}

		private ImageIcon getActionResultImage(Object value) {
			// Any value that is not a Byte, including null, gets magenta. A Byte equal to
			// RESULT_ERROR gets red, and an unmatched Byte falls to the default, which is also
			// magenta.
			if (!(value instanceof Byte)) { return iconMagenta; }
			switch ((Byte) value) {
				case DeviceAction.RESULT_CORRECT: return iconGreen;
				case DeviceAction.RESULT_ERROR: return iconRed;
				case DeviceAction.RESULT_NOT_SENT: return iconBlue;
				default: return iconMagenta;
			}
		}
	}
}
