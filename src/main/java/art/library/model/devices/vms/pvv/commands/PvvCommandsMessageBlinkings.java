package art.library.model.devices.vms.pvv.commands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

// Each field is 1 to blink that part and 0 to keep it steady.
@JsonPropertyOrder({ "Blinking speed", "Blinking circle", "Blinking flashes" })
public class PvvCommandsMessageBlinkings {

	@JsonProperty("Blinking speed")
	public int blinkingSpeed = 0;

	@JsonProperty("Blinking circle")
	public int blinkingCircle = 0;

	@JsonProperty("Blinking flashes")
	public int blinkingFlashes = 0;
}
