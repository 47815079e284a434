/*
 * Runs client calls against the sample server and checks that answers come back as the right
 * classes and result codes. Each test points the client at that server and starts from an empty
 * Model. The last test points it at a port where nothing answers.
 */
package art.client.invokes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import art.TestSupport;
import art.client.models.Model;
import art.client.models.Shared;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.vms.asf.Asf;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.model.transactions.tutor.ProcedureElementInformationProcedure;
import art.library.model.transactions.workspace.Workspace;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InvokesTransactionsTest {

	@BeforeEach
	void setUp() throws Exception {
		TestSupport.startServer();
		Shared.model = new Model();
	}

	@Test
	void sessionDevicesAndObjectsComeBackAsTheirClasses() throws Exception {
		// Loads the session and devices of user test, which the lines below read.
		Shared.model.load("test");
		assertEquals("test", Shared.model.currentSession.getUsernamePrincipal());
		assertTrue(Shared.model.currentSession.getPermissionFeature("art.client.GUI.SettingsWindow", "art.client.GUI.WindowsManagerWindow"));
		assertInstanceOf(Asf.class, Shared.model.modelDevices.getDevice("ASF-1"));
		// The sample data holds three Asf devices, found by class name.
		assertEquals(3, Shared.model.modelDevices.getDevices(Asf.class.getName()).size());

		Procedure procedure = InvokesTransactions.getProcedure("Morning speed limits", "signs");
		// Elements come back as their subclasses, a macro at index 0 and a nested procedure at
		// index 2, through the class name stored in the JSON.
		assertInstanceOf(ProcedureElementInformationAction.class, procedure.lelement.get(0));
		assertInstanceOf(ProcedureElementInformationProcedure.class, procedure.lelement.get(2));
		DeviceMacro macro = InvokesTransactions.getMacro("Speed limit 80", "signs");
		// The macro's first command comes back as PvvCommands with speed 80.
		assertEquals(80, ((PvvCommands) macro.lcommand.get(0)).message.speed);
		assertInstanceOf(Workspace[].class, InvokesTransactions.getObjectsSummary(Workspace.class.getName(), "", true));
	}

	@Test
	void aDeviceCallGivesTheResultOfTheDeviceState() throws Exception {
		Shared.model.load("test");
		PvvCommands commands = new PvvCommands();
		assertEquals(DeviceAction.RESULT_CORRECT, send(Shared.model.modelDevices.getDevice("ASF-1"), commands).resultCode);
		// For the same commands, ASF-3 answers not sent where ASF-1 answers correct.
		assertEquals(DeviceAction.RESULT_NOT_SENT, send(Shared.model.modelDevices.getDevice("ASF-3"), commands).resultCode);
		// ASF-9 is built here and unknown to the server. The server answers with an error, the
		// message Unknown device, and the commands that were sent.
		DeviceAction unknown = send(new Asf("ASF-9"), commands);
		assertEquals(DeviceAction.RESULT_ERROR, unknown.resultCode);
		assertEquals("Unknown device", unknown.resultMessage);
		assertInstanceOf(PvvCommands.class, unknown.getAction());
	}

	private static DeviceAction send( art.library.model.devices.Device device, Object commands ) throws SerializationException {
		// Sends the commands the same way a macro run does, and takes the first value of the
		// answer as the action.
		return (DeviceAction) device.invoke("set", Invokes.getParametersWithBodyContent("unknown", "sendCommands", commands), 15000, false).getValue()[0];
	}

	@Test
	void aServerThatDoesNotAnswerFailsWithSerializationException() {
		TestSupport.pointAtNoServer();
		// A server that does not answer surfaces as SerializationException, for summaries and
		// procedures alike.
		assertThrows(SerializationException.class, () -> InvokesTransactions.getObjectsSummary(Workspace.class.getName(), "", true));
		assertThrows(SerializationException.class, () -> InvokesTransactions.getProcedure("Morning speed limits", "signs"));
	}
}
