/*
 * Checks that PanelPvvMessage writes what its controls show back into the PvvCommands it was
 * given. Controls are found by type in layout order, so the tests rely on that order. The first
 * combo box is priority, the eleven check boxes follow the order noted below, and the sliders
 * start with speed.
 */
package art.client.GUI.components.devices.window.vms.pvv.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import art.TestSupport;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PanelPvvMessageTest {

	private static PvvCommands commands( int priority ) {
		PvvCommands commands = new PvvCommands();
		commands.priority = priority;
		// An empty message, so each optional part starts null.
		commands.message = new PvvCommandsMessage();
		return commands;
	}

	private static FlatComboBox priority( PanelPvvMessage panel ) {
		return TestSupport.find(panel, FlatComboBox.class).get(0);
	}

	@Test
	void priorityIndexAndValueMapBothWays() {
		assertEquals(0, priority(new PanelPvvMessage(commands(0))).getSelectedIndex());
		// Index 1 stands for 16 and index 5 for 256. A priority with no entry, such as 100, shows
		// index 0.
		assertEquals(1, priority(new PanelPvvMessage(commands(16))).getSelectedIndex());
		assertEquals(5, priority(new PanelPvvMessage(commands(256))).getSelectedIndex());
		assertEquals(0, priority(new PanelPvvMessage(commands(100))).getSelectedIndex());

		PvvCommands commands = commands(16);
		FlatComboBox combo = priority(new PanelPvvMessage(commands));
		// Selecting writes the value back at once: index 5 gives 256 and index 0 gives 0.
		combo.setSelectedIndex(5);
		assertEquals(256, commands.priority);
		combo.setSelectedIndex(0);
		assertEquals(0, commands.priority);
	}

	@Test
	void checkBoxesSetAndClearTheirParts() {
		PvvCommands commands = commands(0);
		PvvCommandsMessage message = commands.message;
		List<FlatCheckBox> boxes = TestSupport.find(new PanelPvvMessage(commands), FlatCheckBox.class);
		// blinking modify and its three, visibility modify and its three, flashes, brightness, syncro
		assertEquals(11, boxes.size());
		assertNull(message.blinkings);
		assertEquals("No", boxes.get(0).getText());

		// The first box creates the blinkings part and changes its label from No to Yes.
		boxes.get(0).doClick();
		assertNotNull(message.blinkings);
		assertEquals("Yes", boxes.get(0).getText());
		boxes.get(1).doClick();
		assertEquals(1, message.blinkings.blinkingSpeed);
		// Box 4 must create the visibilities part before box 5 can set its speed flag.
		boxes.get(4).doClick();
		boxes.get(5).doClick();
		assertTrue(message.visibilities.visibilitySpeed);
		boxes.get(8).doClick();
		assertNotNull(message.flashes);
		boxes.get(9).doClick();
		assertEquals(1, message.brightness.brightnessControl);
		boxes.get(10).doClick();
		assertEquals(1, message.synchroActivation);

		// Clicking the four part boxes again sets each part back to null. Synchro, box 10, is left
		// set.
		for( int box : new int[] { 0, 4, 8, 9 } )
			boxes.get(box).doClick();
		assertNull(message.blinkings);
		assertNull(message.visibilities);
		assertNull(message.flashes);
		assertNull(message.brightness);
	}

	@Test
	void slidersWriteTheirFieldsAndTellTheListeners() {
		PvvCommands commands = commands(0);
		List<String> events = new ArrayList<>();
		PanelPvvMessage panel = new PanelPvvMessage(commands, e -> events.add(e.getActionCommand()));
		List<PanelPvvMessage.MyMeasurementUnitSlider> sliders = TestSupport.find(panel, PanelPvvMessage.MyMeasurementUnitSlider.class);
		// Drops whatever the build reported, so only the slider's own event is counted.
		events.clear();

		sliders.get(0).setValue(100);
		assertEquals(100, commands.message.speed);
		assertEquals(List.of("ValueChanged"), events);

		// Box 8 creates the flashes part. The flash sliders write into it, so it must exist first.
		TestSupport.find(panel, FlatCheckBox.class).get(8).doClick();
		sliders.get(2).setValue(7);
		// The slider's whole value 7 is stored as the float 7.0.
		assertEquals(7.0f, commands.message.flashes.flashPeriod);
		sliders.get(3).setValue(4);
		assertEquals(4, commands.message.flashes.flashesxPeriod);
	}
}
