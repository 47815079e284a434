/*
 * Shows a procedure's elements in a list and runs them on a background thread until Stop is
 * pressed. The constructor builds the list and its listeners, and passes selection changes and
 * double clicks on nested procedures to the three abstract methods. Play starts a daemon thread
 * that walks the elements. For a macro, each command is fetched and sent to its device. For a
 * nested procedure, the procedure is fetched from the server and walked in turn. The stopped flag
 * is the only state shared between the event thread and that worker.
 */
package art.library.tutor.gui;

import art.client.GUI.components.devices.window.DeviceActionBean;
import art.client.invokes.Invokes;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceMacro;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformation;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.model.transactions.tutor.ProcedureElementInformationProcedure;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A procedure's elements in their order, with the buttons that run it and stop it
 * 
 */
public abstract class PanelProcedureEditorProcedure extends FlatPanel {

	private final Procedure procedure;
	private final JList<ProcedureElementInformation> listElements;
	private final FlatPanel panelProcedureEditorProcedureDiagram = new FlatPanel();
	private final FlatButton buttonPlay = new FlatButton(Shared.getMessage("Play"));
	private final FlatButton buttonStop = new FlatButton(Shared.getMessage("Stop"));
	/**
	 * Stop writes this on the event thread and the worker reads it, hence volatile. Play clears
	 * it. Both run and runMacro check it before each step, so a stop takes effect between steps,
	 * not during a device call.
	 */
	private volatile boolean stopped = false;

	// CONSTRUCTOR

	public PanelProcedureEditorProcedure( FlatWindow owner, Procedure procedure ) {
		this.procedure = procedure;
		// The list wraps an array copied from lelement now, so elements added to the procedure
		// later do not appear here.
		listElements = new JList<>(procedure.lelement.toArray(new ProcedureElementInformation[0]));
		listElements.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent( JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
				// Each cell shows the element's label text rather than the object's own string.
				return super.getListCellRendererComponent(list, getElementText(value), index, isSelected, cellHasFocus);
			}
		});
		listElements.addListSelectionListener(e -> {
			// Skips the in-between events of a drag, so selection or deselection is called once
			// per settled change.
			if( e.getValueIsAdjusting() )
				return;
			if( listElements.getSelectedValue() != null )
				selection();
			else
				deselection();
		});
		listElements.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked( MouseEvent e ) {
				// A double click opens a nested procedure.
				if( e.getClickCount() == 2 && listElements.getSelectedValue() instanceof ProcedureElementInformationProcedure ) {
					Procedure inner = ((ProcedureElementInformationProcedure) listElements.getSelectedValue()).procedure;
					// The argument order here is folder then name, while the server calls below
					// take name then folder.
					loadProcedure(inner.folder, inner.name);
				}
			}
		});
		panelProcedureEditorProcedureDiagram.setLayout(new BorderLayout());
		panelProcedureEditorProcedureDiagram.add(new JScrollPane(listElements), BorderLayout.CENTER);

		buttonPlay.addActionListener(e -> play());
		buttonStop.addActionListener(e -> stopped = true);

		FlatPanel panelButtons = new FlatPanel();
		panelButtons.setLayout(new GridLayout(1, 2));
		panelButtons.add(buttonPlay);
		panelButtons.add(buttonStop);
		setLayout(new BorderLayout());
		add(panelProcedureEditorProcedureDiagram, BorderLayout.CENTER);
		add(panelButtons, BorderLayout.SOUTH);
	}

	// VIRTUAL METHODS

	public abstract void loadProcedure( String folder, String name );

	public abstract void selection();

	public abstract void deselection();

	// METHODS

	// While the procedure is edited it cannot be run.
	public void edit( boolean editing ) {
		buttonPlay.setEnabled(!editing);
		buttonStop.setEnabled(!editing);
	}

	private static String getElementText( Object element ) {
		// Anything that is not a macro is cast to a nested procedure, so every element must be one
		// of the two kinds. Example: macro Reset in folder signs shows as the Macro label, then ":
		// signs/Reset".
		if( element instanceof ProcedureElementInformationAction )
			return Shared.getMessage("Macro") + ": " + ((ProcedureElementInformationAction) element).macroFolder + "/" + ((ProcedureElementInformationAction) element).macroName;
		Procedure inner = ((ProcedureElementInformationProcedure) element).procedure;
		return Shared.getMessage("Procedure") + ": " + inner.folder + "/" + inner.name;
	}

	// RUN

	private void play() {
		stopped = false;
		Thread thread = new Thread(() -> run(procedure), "Procedure " + procedure.name);
		// A daemon thread does not keep the application alive if it closes mid-run.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Runs the elements in their order until stopped: a macro's commands go to their devices, and
	 * a nested procedure, loaded from the server, runs its own elements. An element that cannot be
	 * loaded is passed over.
	 */
	private void run( Procedure procedure ) {
		for( ProcedureElementInformation element : procedure.lelement ) {
			// Checked before each element. A nested run shares the same flag, so Stop also ends
			// each outer loop as it returns.
			if( stopped )
				return;
			try {
				if( element instanceof ProcedureElementInformationAction )
					runMacro((ProcedureElementInformationAction) element);
				else {
					Procedure inner = ((ProcedureElementInformationProcedure) element).procedure;
					// Only the nested element's name and folder are used. The elements that run
					// are the ones the server returns.
					run(InvokesTransactions.getProcedure(inner.name, inner.folder));
				}
			} catch( SerializationException e ) {
				// A macro or procedure that cannot be fetched is printed and passed over, and the
				// loop goes on with the next element.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends each command of the element's macro to its device; what the devices answer is added to
	 * the element's results as one run.
	 */
	private void runMacro( ProcedureElementInformationAction element ) throws SerializationException {
		DeviceMacro macro = InvokesTransactions.getMacro(element.macroName, element.macroFolder);
		List<DeviceAction> actions = new ArrayList<>();
		for( DeviceCommands commands : macro.lcommand ) {
			// A stop ends the loop early, yet the actions gathered so far are still stored below
			// as one run.
			if( stopped )
				break;
			Device device = Shared.model.modelDevices.getDevice(commands.deviceIdentifier);
			if( device == null )
				continue;
			try {
				// The commands travel in the call body under the macro's name. Of the answer, only
				// DeviceAction values are kept.
				InteropResponse response = device.invoke("set", Invokes.getParametersWithBodyContent(macro.name, "sendCommands", commands), 15000, Shared.isConnectionExternal);
				for( Object value : response.getValue() )
					if( value instanceof DeviceAction )
						actions.add((DeviceAction) value);
			} catch( SerializationException e ) {
				// A failed send is printed, and the remaining commands are still sent.
				e.printStackTrace();
			}
		}
		// One bean is added per run, even when it holds no actions.
		element.lResults.add(new DeviceActionBean(actions));
	}
}
