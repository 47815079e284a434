/*
 * Brightness level and its control mode for a message, written to JSON in that order; the control
 * starts at 1.
 */
package art.library.model.devices.vms.pvv.commands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "Brightness", "Brightness control" })
public class PvvCommandsMessageBrightness {

	@JsonProperty("Brightness")
	public int brightness = 0;

	// 1 automatic, 2 manual.
	@JsonProperty("Brightness control")
	public int brightnessControl = 1;
}
