/*
 * Drives PanelProcedureExecutor against the sample server: playing a procedure, showing each
 * command's result, filling the device tree and resending one command. The procedure here carries
 * only its name and folder. Rows appear only when the test calls timer on the event thread, so
 * each wait polls it. The table and the details are found by type in layout order.
 */
package art.library.tutor.gui.executor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import art.TestSupport;
import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.devices.window.DeviceActionBean;
import art.client.models.Model;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.DeviceAction;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PanelProcedureExecutorTest {

	private Procedure procedure;
	private PanelProcedureExecutor executor;
	private FlatTable tableCommands;

	@BeforeEach
	void setUp() throws Exception {
		TestSupport.startServer();
		Shared.model = new Model();
		Shared.model.load("test");
		procedure = new Procedure();
		procedure.name = "Morning speed limits";
		procedure.folder = "signs";
		executor = new PanelProcedureExecutor(procedure);
		tableCommands = TestSupport.find(executor, FlatTable.class).get(0);
	}

	// Plays the procedure and lets the timer show its results: its two macros send four commands.
	private void play() throws Exception {
		FlatButton play = TestSupport.find(executor, FlatButton.class).stream().filter(b -> b.getText().equals("Play")).findFirst().get();
		SwingUtilities.invokeAndWait(play::doClick);
		// Play runs in the background, so right after the click the table is still empty. On a
		// second play this also shows that the old rows were cleared.
		assertEquals(0, tableCommands.tableData.getRowCount());
		// Up to 100 rounds of 50 ms, five seconds in all, each letting timer move new results into
		// the table.
		for( int i = 0; i < 100 && tableCommands.tableData.getRowCount() < 4; i++ ) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(executor::timer);
		}
		assertEquals(4, tableCommands.tableData.getRowCount());
	}

	private PanelActionResultInformation.MyDeviceAction row( int row ) {
		return (PanelActionResultInformation.MyDeviceAction) tableCommands.tableData.getRow(row);
	}

	private String detail( String name ) {
		FlatTableInput details = TestSupport.find(executor, FlatTableInput.class).get(0);
		return ((JTextField) details.getComponentValue(name)).getText();
	}

	@Test
	void playShowsEachCommandAndSelectsTheNewest() throws Exception {
		play();
		List<Byte> codes = List.of(row(0), row(1), row(2), row(3)).stream().map(a -> a.getDeviceAction().resultCode).collect(Collectors.toList());
		// The second command, to ASF-3, is not sent; the other three are correct.
		assertEquals(List.of(DeviceAction.RESULT_CORRECT, DeviceAction.RESULT_NOT_SENT, DeviceAction.RESULT_CORRECT, DeviceAction.RESULT_CORRECT), codes);
		assertEquals("ASF-3 ", executor.getDeviceName(row(1)));
		// The newest row is selected, and its details fill the fields.
		assertEquals(row(3), tableCommands.getSelectedObjects()[0]);
		assertEquals("Reset signs", detail("Action name"));
		assertEquals("Correct", detail("Action result"));
		assertEquals("Online", detail("Device status"));

		// An executed macro names the devices of its results, each once.
		ProcedureElementInformationAction macro = new ProcedureElementInformationAction();
		macro.lResults.add(new DeviceActionBean(List.of(row(1).getDeviceAction(), row(0).getDeviceAction())));
		macro.lResults.add(new DeviceActionBean(List.of(row(1).getDeviceAction())));
		// Devices are named once each, in the order first met. Here that is row 1 then row 0, with
		// the repeat of row 1 dropped, joined by a comma.
		assertEquals("ASF-3 , " + executor.getDeviceName(row(0)), executor.getDeviceName(macro));

		// A second play starts from an empty table and again reaches four rows.
		play();
	}

	// The event thread is held while the devices are looked up: the tree takes them only after.
	@Test
	void impliedDevicesFillTheTreeOnTheEventThread() throws Exception {
		PanelProcedureExecutor[] built = new PanelProcedureExecutor[1];
		boolean[] treeShownEarly = new boolean[1];
		// The panel is built while the event thread is held for a second, and the tree must not be
		// in it when the hold ends.
		SwingUtilities.invokeAndWait(() -> {
			try {
				built[0] = new PanelProcedureExecutor(procedure);
				Thread.sleep(1000);
			} catch( Exception e ) {
				throw new IllegalStateException(e);
			}
			treeShownEarly[0] = !TestSupport.find(built[0], PanelTreeDevices.class).isEmpty();
		});
		assertFalse(treeShownEarly[0]);
		for( int i = 0; i < 100 && TestSupport.find(built[0], PanelTreeDevices.class).isEmpty(); i++ )
			SwingUtilities.invokeAndWait(() -> {});
		PanelTreeDevices tree = TestSupport.find(built[0], PanelTreeDevices.class).get(0);
		// The tree shows seven rows when first displayed.
		assertEquals(7, tree.treeFilter.tree.getRowCount());
	}

	@Test
	void resendCountsTheSendAndShowsTheNewResult() throws Exception {
		play();
		PanelActionResultInformation.MyDeviceAction offline = row(1);
		// Setting code 0 before the resend ensures the code read afterwards comes from the new
		// answer.
		offline.getDeviceAction().resultCode = 0;
		offline.resendAction().get();
		// The count goes from once to 2 times, and ASF-3 again answers not sent.
		assertEquals("2 times", offline.getTimesSent());
		assertEquals(DeviceAction.RESULT_NOT_SENT, offline.getDeviceAction().resultCode);

		TestSupport.pointAtNoServer();
		offline.resendAction().get();
		assertEquals("3 times", offline.getTimesSent());
		// With no server the send still counts, and the code becomes -1, which the details show as
		// Unknown.
		assertEquals(-1, offline.getDeviceAction().resultCode);
		SwingUtilities.invokeAndWait(() -> tableCommands.setSelectedObjects(new Object[] { offline }));
		assertEquals("Unknown", detail("Action result"));
	}
}
