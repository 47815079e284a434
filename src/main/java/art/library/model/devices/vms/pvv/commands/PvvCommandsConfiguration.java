/*
 * Configuration payload carried inside Pvv commands: a plain set of JSON fields for timeout,
 * brightness and blink or flash timing, written in a fixed property order.
 */
package art.library.model.devices.vms.pvv.commands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "Timeout", "Brightness control", "Brightness level",
		"Blink on", "Blink off", "Flash period", "Flashes x period",
		"Flash ON percentage", "Flash stop time" })
public class PvvCommandsConfiguration {

	@JsonProperty("Timeout")
	public int timeout = 0;

	@JsonProperty("Brightness control")
	public int brightnessControl = 1;

	@JsonProperty("Brightness level")
	public int brightness = 0;

	// Blink times default to -1, while brightness control starts at 1 and the other fields at 0.
	@JsonProperty("Blink on")
	public float blinkOn = -1;

	@JsonProperty("Blink off")
	public float blinkOff = -1;

	@JsonProperty("Flash period")
	public float flashPeriod = 0;

	@JsonProperty("Flashes x period")
	public int flashesxPeriod = 0;

	@JsonProperty("Flash ON percentage")
	public int flashesOnPercentage = 0;

	@JsonProperty("Flash stop time")
	public float flashStopTime = 0;
}
