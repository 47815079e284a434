/*
 * Swing panel that shows the outcome of one device action in a form and offers two buttons, one to
 * resend the action and one to open its commands in a commands window. initialise builds the table
 * and the buttons, and while doing so stores two consumers: one fills the table and one enables
 * the buttons. Every reload goes through those consumers, so they must be set before the first
 * reload. The shown action is wrapped in MyDeviceAction, which counts sends and resends
 * asynchronously, updating the wrapped action's result code and repainting a given component.
 */
package art.library.tutor.gui.executor;

import art.client.GUI.components.window.GuiManager;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.DeviceStatus;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PanelActionResultInformation extends FlatPanel {
	
	private Consumer<MyDeviceAction> reloadTableConsumer;
	private Consumer<Boolean> setButtonsStateConsumer;
	private MyDeviceAction action;
	
	// CONSTRUCTOR

	public PanelActionResultInformation( MyDeviceAction action ) {
        // Must run before reload, which calls the consumers that initialise assigns.
        initialise();
        reload(action);
    }
	
	// INITIALISE
	
	private void initialise() {
		FlatPanel panelButtons = getPanelButtons();
		panelButtons.setPreferredSize(new Dimension( 0, 35));
		
		setLayout( new BorderLayout() );
		add( 	ArticSwingUtils.getPanelWithBorders( getTableInputActionResult().getScrollPane(), ArticSwingUtils.Border.BOTTOM ),
				BorderLayout.CENTER );
		add( 	ArticSwingUtils.getPanelWithBorders( panelButtons, ArticSwingUtils.Border.TOP ) ,
				BorderLayout.SOUTH );
	}
	
	// RELOAD / UPDATE
	
	public void reload( MyDeviceAction deviceAction ) {
	    this.action = deviceAction;
        reloadTableConsumer.accept( deviceAction );
        // The buttons are enabled only when an action is shown; reload(null) clears the table and
        // disables them.
        setButtonsStateConsumer.accept( deviceAction != null );
	}
	
	public void reload( Object[] objects ) {
		// Disabled first so they stay off when nothing is selected. The first element must be a
		// MyDeviceAction or the cast throws, and reload re-enables the buttons for it. Null or
		// empty input only clears the table and leaves the stored action unchanged.
		setButtonsStateConsumer.accept(false);
		
		if( objects != null && objects.length > 0 )
			reload( MyDeviceAction.class.cast( objects[0] ) );
		else
			reloadTableConsumer.accept(null);
	}
	
	// COMPONENT
	
	private FlatTableInput getTableInputActionResult() {
		// The labels double as keys: setValue later finds each field by the same translated label.
		FlatTableInput tableInput = new FlatTableInput( 170 );
		tableInput.addTextField( Shared.getMessage("Action name"), 22 );
		tableInput.addTextField( Shared.getMessage("Action type"), 22 );
		tableInput.addTextField( Shared.getMessage("Device status"), 22 );
		tableInput.addTextField( Shared.getMessage("Action result"), 22 );
		tableInput.addTextField( Shared.getMessage("Action result message"), 22 );
		tableInput.addNumericTextField( Shared.getMessage("Execution time"), 0.0, 0.0, 22 );
		tableInput.setMeasurementUnits( Shared.getMessage("Execution time"), Shared.getMessage("ms"), 75, 0);

		// Stored here so reload can fill this table without a field that holds it.
		reloadTableConsumer = getReloadTableConsumer(tableInput);
		return tableInput;
	}
	
	private FlatPanel getPanelButtons() {
		FlatPanel panel = new FlatPanel();
	    panel.setLayout( new GridLayout( 1,2 ) );

        FlatButton buttonResendAction = new FlatButton(Shared.getMessage("Resend"));
        buttonResendAction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add199.png"));
        buttonResendAction.addActionListener( this::resendAction );
        buttonResendAction.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonResendAction.setFocusPainted(false);

        FlatButton buttonInspectCommands = new FlatButton(Shared.getMessage("Inspect commands"));
        buttonInspectCommands.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add199.png"));
        buttonInspectCommands.addActionListener( this::inspectActionCommands );
        buttonInspectCommands.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonInspectCommands.setFocusPainted(false);
        
        // One switch for both buttons, used by both reload methods.
        setButtonsStateConsumer = (state) -> {
        	buttonInspectCommands.setEnabled(state);
        	buttonResendAction.setEnabled(state);
        };
        
        panel.add(ArticSwingUtils.getPanelWithBorders(buttonResendAction, ArticSwingUtils.Border.RIGHT));
        panel.add(ArticSwingUtils.getPanelWithBorders(buttonInspectCommands, ArticSwingUtils.Border.LEFT));
	    return panel;
	}
	
	private Consumer<MyDeviceAction> getReloadTableConsumer(FlatTableInput tableInput) {
		return (deviceAction) -> {
			// The values array and the setValue calls below share one order, advanced by count:
			// the duration goes to Execution time and the result code to Action result. With a
			// null action every field gets an empty string.
			int count = 0;
			boolean isActionNonNull = deviceAction != null;
			Object values[] = { 
					isActionNonNull ? Shared.getMessage( deviceAction.getDeviceAction().actionName ): "",
					isActionNonNull ? Shared.getMessage( deviceAction.getDeviceAction().actionClassType ): "",
					isActionNonNull ? getDeviceStatusStringValue(deviceAction.getDeviceAction().deviceInformation.getIdentifier()) : "",
					isActionNonNull ? Long.toString(deviceAction.getDeviceAction().getDuration()) : "",
					isActionNonNull ? getResultCodeStringValue(deviceAction.getDeviceAction().resultCode) : "",
					isActionNonNull ? Shared.getMessage( deviceAction.getDeviceAction().resultMessage ): "",
			};
			tableInput.setValue( Shared.getMessage("Action name"), values[count++] );
			tableInput.setValue( Shared.getMessage("Action type"), values[count++] );
			tableInput.setValue( Shared.getMessage("Device status"), values[count++] );
			tableInput.setValue( Shared.getMessage("Execution time"), values[count++] );
			tableInput.setValue( Shared.getMessage("Action result"), values[count++] );
			tableInput.setValue( Shared.getMessage("Action result message"), values[count++] );
		};
	}
	
	/**
	 * Known result codes map to translated words; any other code shows as Unknown.
	 */
	private String getResultCodeStringValue(byte resultCode) {
		switch( resultCode ) {
	    case DeviceAction.RESULT_CORRECT:
	        return Shared.getMessage( "Correct" );
	    case DeviceAction.RESULT_ERROR:
	        return Shared.getMessage( "Error" );
	    case DeviceAction.RESULT_NOT_SENT:
	        return Shared.getMessage( "Not sent" );
	    default:
	        return Shared.getMessage( "Unknown" );
	    }
	}
	
	private String getDeviceStatusStringValue( String identifier ) {
		// Looks the device up by identifier in the shared model and shows its current status
		// message, not the status it had at the time of the action.
		Device device = Shared.model.modelDevices.getDevice( identifier );
		DeviceStatus status = device.getDeviceStatus();
		return Shared.getMessage( status.getStatusMessage() );
	}
	
	private Device getDeviceFromCurrentAction() {
		return Shared.model.modelDevices.getDevice( action.getDeviceAction().deviceInformation.getIdentifier() );
	}
	
	// ACTIONS
	
	private void resendAction( ActionEvent evt ) {
		FlatButton button = (FlatButton) evt.getSource();
		// Stays disabled until the asynchronous resend completes, so this button cannot start a
		// second resend in the meantime.
		button.setEnabled(false);
		// Re-enable the button on the event thread once the resend has finished, if an action is
		// still shown
		action.resendAction().thenRun( () -> SwingUtilities.invokeLater( () -> button.setEnabled(action != null) ) );
	}
	
	private void inspectActionCommands( ActionEvent evt ) {
		// The macro is created only to title the window Inspect commands; the action's payload is
		// cast to DeviceCommands and opened for its device.
		DeviceMacro deviceMacro = new DeviceMacro();
		deviceMacro.name = Shared.getMessage("Inspect commands");
		GuiManager.newCommandsWindow( getDeviceFromCurrentAction(), (DeviceCommands) action.getDeviceAction().getAction(), deviceMacro, false );
	}
	
	// INNER CLASS
	
	public class MyDeviceAction extends DeviceAction {
		/**
		 * Counts sends, starting at 1 for the original send and raised by every resend, failed
		 * ones included.
		 */
		private int timesSent;
		private final DeviceAction deviceAction;
		/**
		 * Repainted after each resend so the new result code appears.
		 */
		private final Component component;
		
		public MyDeviceAction(DeviceAction deviceAction, Component com) {
			Objects.requireNonNull(deviceAction);
			timesSent = 1;
			this.component = com;
			this.deviceAction = deviceAction;
		}
		
		public String getTimesSent() {
			// Example: 1 gives "1 time" and 3 gives "3 times", with the word translated.
			return timesSent + " " + Shared.getMessage( timesSent > 1 ? "times" : "time" );
		}
		
		public DeviceAction getDeviceAction() {
			return deviceAction;
		}
		
		public CompletableFuture resendAction() {
			// Runs on the common ForkJoinPool, not the Swing thread. The wrapped action's commands
			// are sent to its device again through the "set" call with 15000 passed alongside, and
			// the first value of the response supplies the new result code.
			return CompletableFuture.runAsync( () -> {
				timesSent++;
				DeviceAction repeatedAction = null;
				try {
					InteropParameters parameters = Invokes.getParametersWithBodyContent("unknown", "sendCommands", deviceAction.getAction());
					InteropResponse response = Shared.model.modelDevices.getDevice( deviceAction.deviceInformation.getIdentifier() ).invoke( "set", parameters, 15000, Shared.isConnectionExternal);
					
					repeatedAction = (DeviceAction) response.getValue()[0];
				} catch (Exception e) {
					// Any failure in building the call, sending it or reading the response marks
					// the wrapped action with result code -1.
					this.deviceAction.resultCode = -1;
					component.repaint();
					return;
				}
				// Only the result code is copied; the wrapped action keeps all its other fields
				// from the first send.
				this.deviceAction.resultCode = repeatedAction.resultCode;
				component.repaint();
			} );
		}
	}
}
