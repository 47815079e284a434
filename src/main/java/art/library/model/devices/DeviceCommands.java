package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * Base of every command set: the commands for one device
 * 
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "@class")
public abstract class DeviceCommands {

	// PARAMETERS

	@JsonProperty("Device identifier")
	public String deviceIdentifier = null;

	// VIRTUAL METHODS

	@JsonIgnore
	public abstract List<String> getDescription( String language );
}
