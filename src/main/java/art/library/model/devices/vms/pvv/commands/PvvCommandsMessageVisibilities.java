/*
 * Three on/off visibility flags of a message. Each is false until set, and each is written to JSON
 * under its spaced name in the listed order.
 */
package art.library.model.devices.vms.pvv.commands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "Visibility speed", "Visibility circle", "Visibility flashes" })
public class PvvCommandsMessageVisibilities {

	@JsonProperty("Visibility speed")
	public boolean visibilitySpeed = false;

	@JsonProperty("Visibility circle")
	public boolean visibilityCircle = false;

	@JsonProperty("Visibility flashes")
	public boolean visibilityFlashes = false;
}
