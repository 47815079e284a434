package art.library.model.devices.vms.pvv.commands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "Speed", "Timeout", "Blinkings", "Visibilities", "Flashes", "Brightness", "Synchro activation" })
public class PvvCommandsMessage {

	@JsonProperty("Speed")
	public int speed = 0;

	@JsonProperty("Timeout")
	public int timeout = 0;

	// Blinkings, visibilities, flashes and brightness are sent only when they are set.
	@JsonProperty("Blinkings")
	public PvvCommandsMessageBlinkings blinkings = null;

	@JsonProperty("Visibilities")
	public PvvCommandsMessageVisibilities visibilities = null;

	@JsonProperty("Flashes")
	public PvvCommandsMessageFlashes flashes = null;

	@JsonProperty("Brightness")
	public PvvCommandsMessageBrightness brightness = null;

	// 1 activates the synchronisation, 0 leaves it off.
	@JsonProperty("Synchro activation")
	public int synchroActivation = 0;
}
