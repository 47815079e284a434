/*
 * Checks model logic that needs no server. It covers the order and translation of a PVV command
 * description, the signal search of a signals board, the lock and name of an Asf, and JSON round
 * trips of commands and procedures. The translation test puts an entry into the static
 * Model.translations, and that entry stays for the rest of the run.
 */
package art.library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.signalsboard.SignalsBoardStatus;
import art.library.model.devices.signalsboard.status.SignalStatus;
import art.library.model.devices.signalsboard.status.SignalStatusGroup;
import art.library.model.devices.vms.asf.Asf;
import art.library.model.devices.vms.asf.AsfCommands;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.library.model.devices.vms.pvv.commands.PvvCommandsConfiguration;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessage;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessageFlashes;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.model.transactions.tutor.ProcedureElementInformationProcedure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ModelTest {

	@Test
	void pvvDescriptionKeepsItsOrderAndLockOrLiberate() {
		PvvCommands commands = new PvvCommands();
		// Commands with nothing set give an empty description.
		assertEquals(List.of(), commands.getDescription("en"));
		commands.reset = 1;
		commands.message = new PvvCommandsMessage();
		commands.configuration = new PvvCommandsConfiguration();
		commands.turnOff = 1;
		commands.liberate = 0;
		// The message part shows as Turn on, and liberate 0 shows as Lock at the end.
		assertEquals(List.of("Reset", "Turn on", "Set configuration", "Turn off", "Lock"), commands.getDescription("en"));
		commands.liberate = 1;
		commands.reset = 0;
		// With reset 0 its entry disappears, and liberate 1 shows Liberate in place of Lock.
		assertEquals(List.of("Turn on", "Set configuration", "Turn off", "Liberate"), commands.getDescription("en"));

		Model.translations.put("es", Map.of("Liberate", "Liberar"));
		// Only Liberate has a Spanish entry, so Turn on, having none, stays in English.
		assertEquals("Liberar", commands.getDescription("es").get(3));
		assertEquals("Turn on", commands.getDescription("es").get(0));
	}

	private static SignalStatusGroup group( String... names ) {
		SignalStatusGroup group = new SignalStatusGroup();
		group.signals = new ArrayList<>();
		for( String name : names ) {
			SignalStatus signal = new SignalStatus();
			signal.name = name;
			group.signals.add(signal);
		}
		return group;
	}

	@Test
	void signalIsSearchedInOrderIgnoringCaseAndNullLists() {
		SignalsBoardStatus status = new SignalsBoardStatus();
		// All lists start null and are passed over, giving null.
		assertNull(status.getSignal("door"));
		status.outputs = List.of(group("Door", "Lamp"));
		status.inouts = List.of(group("DOOR"));
		// Case is ignored, and outputs are searched before inouts: door finds Door in outputs, not
		// DOOR in inouts.
		assertSame(status.outputs.get(0).signals.get(0), status.getSignal("door"));
		status.inputs = List.of(group("door"));
		// Once inputs exist they are searched first, so DOOR now finds door there.
		assertSame(status.inputs.get(0).signals.get(0), status.getSignal("DOOR"));
		assertSame(status.outputs.get(0).signals.get(1), status.getSignal("lamp"));
		assertNull(status.getSignal("fan"));
		// A null name finds nothing.
		assertNull(status.getSignal(null));
	}

	@Test
	void asfLockNameAndEmptyCommands() {
		Asf asf = new Asf("ASF-1");
		assertFalse(asf.isLocked());
		asf.getDeviceStatus().priority = 256;
		// Priority 256 marks the device as locked.
		assertTrue(asf.isLocked());

		// The name is the identifier, a space, then the location; with no location set, only the
		// space follows.
		assertEquals("ASF-1 ", asf.toString());
		asf.getDeviceInformation().number = 4;
		asf.getDeviceInformation().location = "M-30 km 4";
		assertEquals("ASF-1 M-30 km 4", asf.toString());
		// A device built with no identifier prints a question mark.
		assertEquals("?", new Asf().toString());

		DeviceCommands empty = asf.getDeviceCommandsEmpty();
		assertInstanceOf(AsfCommands.class, empty);
		// The empty commands already carry the device's identifier.
		assertEquals("ASF-1", empty.deviceIdentifier);
		assertEquals(List.of(), empty.getDescription("en"));
	}

	@Test
	void jsonKeepsTheClassesOfCommandsAndProcedureElements() throws Exception {
		PvvCommands commands = new PvvCommands();
		commands.deviceIdentifier = "ASF-1";
		commands.liberate = 0;
		commands.message = new PvvCommandsMessage();
		commands.message.speed = 80;
		commands.message.flashes = new PvvCommandsMessageFlashes();
		commands.message.flashes.flashPeriod = 1.5f;
		// Even when read back as the base DeviceCommands, the object still comes back as
		// PvvCommands.
		PvvCommands back = (PvvCommands) Serialization.deserialize(Serialization.serialize(commands), DeviceCommands.class);
		assertEquals("ASF-1", back.deviceIdentifier);
		assertEquals(0, back.liberate);
		assertEquals(80, back.message.speed);
		assertEquals(1.5f, back.message.flashes.flashPeriod);
		// A part left null stays null.
		assertNull(back.message.brightness);

		Procedure procedure = new Procedure();
		procedure.name = "Outer";
		ProcedureElementInformationAction action = new ProcedureElementInformationAction();
		action.macroName = "Macro";
		action.lResults.add("run");
		ProcedureElementInformationProcedure inner = new ProcedureElementInformationProcedure();
		inner.procedure = new Procedure();
		inner.procedure.name = "Inner";
		procedure.lelement.add(action);
		procedure.lelement.add(inner);
		Procedure procedureBack = Serialization.deserialize(Serialization.serialize(procedure), Procedure.class);
		assertEquals("Macro", ((ProcedureElementInformationAction) procedureBack.lelement.get(0)).macroName);
		// JSON ignores lResults, so the run added above does not come back.
		assertTrue(((ProcedureElementInformationAction) procedureBack.lelement.get(0)).lResults.isEmpty());
		assertEquals("Inner", ((ProcedureElementInformationProcedure) procedureBack.lelement.get(1)).procedure.name);
	}
}
