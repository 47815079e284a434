/*
 * Shows the details of one procedure action result in a Swing panel: a form of labelled fields
 * above a row of two buttons, Resend and Inspect commands. Building the form and the buttons
 * stores two callbacks in fields. One refreshes the form for an action, and the other enables or
 * disables both buttons together. The reload methods drive the panel only through these callbacks,
 * and they keep the current action for the resend handler. Both callbacks must exist before any
 * reload runs.
 */
package art.library.tutor.gui.executor;

import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.DeviceStatus;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PanelMacroResultInformation extends FlatPanel{

	private Consumer<List<ProcedureElementInformationAction>> addActionResultConsumer;
	private Consumer<ProcedureElementInformationAction> reloadTableConsumer;
	/**
	 * Set by getPanelButtons; true enables both buttons and false disables them.
	 */
	private Consumer<Boolean> setButtonsStateConsumer;
	
	/**
	 * The action currently shown; null when nothing is selected, which keeps the buttons disabled.
	 */
	private ProcedureElementInformationAction action;

	public PanelMacroResultInformation(ProcedureElementInformationAction action) {
		// initialise must run first because it assigns reloadTableConsumer and
		// setButtonsStateConsumer; reload would throw NullPointerException if either were still
		// null.
		initialise();
		this.reload(action);
	}

	private void initialise() {
		FlatPanel panelButtons = getPanelButtons();
		panelButtons.setPreferredSize(new Dimension(0, 35));
		this.setLayout(new BorderLayout());
		this.add(ArticSwingUtils.getPanelWithBorders(getTableInputActionResult().getScrollPane(),ArticSwingUtils.Border.BOTTOM),BorderLayout.CENTER);
		this.add(ArticSwingUtils.getPanelWithBorders(panelButtons,ArticSwingUtils.Border.TOP),BorderLayout.SOUTH);
	}

	public void reload(ProcedureElementInformationAction deviceAction) {
		action = deviceAction;
		reloadTableConsumer.accept(deviceAction);
		// The buttons are enabled only when an action is given, so reloading with null clears the
		// selection and disables them.
		setButtonsStateConsumer.accept(deviceAction!=null);
	}
	
	public void reload(Object[] objects) {
		// The buttons are disabled before the branch, so null or empty input leaves them off; the
		// single-action reload turns them back on when the first element is not null. For example,
		// an empty array disables the buttons and refreshes the form with null. Elements after the
		// first are ignored, and a first element of another type throws ClassCastException.
		setButtonsStateConsumer.accept(false);
		if(objects!=null) {
			if(objects.length > 0) {
				reload((ProcedureElementInformationAction) objects[0]);
				return;
			} 
		}
		reloadTableConsumer.accept(null);
	}

	private FlatTableInput getTableInputActionResult() {
		FlatTableInput tableInput = new FlatTableInput(170);
		tableInput.addTextField(Shared.getMessage("Action name"), 22);		
		tableInput.addTextField(Shared.getMessage("Action type"), 22);
		tableInput.addTextField(Shared.getMessage("Device status"), 22);
		tableInput.addTextField(Shared.getMessage("Action result"), 22);
		tableInput.addTextField(Shared.getMessage("Action result message"), 22);
		// Execution time is a numeric field starting at 0.0, shown with a milliseconds unit label.
		tableInput.addNumericTextField(Shared.getMessage("Execution time"), 0.0, 0.0, 22);
		tableInput.setMeasurementUnits(Shared.getMessage("Execution time"),Shared.getMessage("ms"),75,0);
		
		// The refresh callback is bound to this form instance, so later reloads reach the table
		// built here.
		reloadTableConsumer =  this.getReloadTableConsumer(tableInput);
		return tableInput;
	}

	private FlatPanel getPanelButtons() {
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new GridLayout(1, 2));

		FlatButton buttonResendAction = new FlatButton(Shared.getMessage("Resend"));
		buttonResendAction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add199.png"));
		buttonResendAction.addActionListener(this::resendAction);
		buttonResendAction.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonResendAction.setFocusPainted(false);

		FlatButton buttonInspectCommands = new FlatButton(Shared.getMessage("Inspect commands"));
		buttonInspectCommands.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add199.png"));
		buttonInspectCommands.addActionListener(this::inspectActionCommands);
		buttonInspectCommands.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonInspectCommands.setFocusPainted(false);


		// A single callback toggles both buttons, so their enabled states never differ.
		setButtonsStateConsumer = state -> { 
			buttonInspectCommands.setEnabled(state);
			buttonResendAction.setEnabled(state);
		};
		
		panel.add(ArticSwingUtils.getPanelWithBorders(buttonResendAction,ArticSwingUtils.Border.RIGHT));
		panel.add(ArticSwingUtils.getPanelWithBorders(buttonInspectCommands, ArticSwingUtils.Border.LEFT));
		return panel;
	}
	
	public void setTableResultConsumer(Consumer<List<ProcedureElementInformationAction>> consumer) {
		addActionResultConsumer = consumer;
	}
	
	// Table refresh is currently a no-op
	private Consumer<ProcedureElementInformationAction> getReloadTableConsumer(FlatTableInput tableInput){
		return action -> {
		};
	}

	private String getDeviceStatusStringValue(String identifier) {
		// Looks the device up by identifier in the shared device model and translates its status
		// message through the shared message lookup.
		final DeviceStatus status = Shared.model.modelDevices.getDevice(identifier).getDeviceStatus();
		return Shared.getMessage(status.getStatusMessage());
	}

	private void resendAction(ActionEvent evt) {
		// This listener is registered only on the Resend button, so the event source is always a
		// FlatButton.
		FlatButton button = (FlatButton)evt.getSource();
		// The button is toggled on the event thread, and stays enabled only while an action is shown.
		CompletableFuture.runAsync(() -> SwingUtilities.invokeLater(() -> {
			button.setEnabled(false);
			button.setEnabled(action != null);
		}));
	}

	private void inspectActionCommands(ActionEvent evt) {
	}
}
