package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Named list of command sets, each for the device it names
 * 
 */
@JsonPropertyOrder({ "Name","Commands" })
public class DeviceMacro {

	// PARAMETERS

	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Commands")
	public List<DeviceCommands> lcommand = new ArrayList<>();
}
