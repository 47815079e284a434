/*
 * Holds the identifier that names a device, which Device uses in its request paths. The accessors
 * are hidden from JSON, so only the Identifier field is mapped.
 */
package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Information that identifies a device
 * 
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "@class")
public class DeviceInformation {

	// PARAMETERS

	@JsonProperty("Identifier")
	public String identifier = null;

	// METHODS

	@JsonIgnore
	public String getIdentifier() {
		return identifier;
	}

	@JsonIgnore
	public void setIdentifier( String identifier ) {
		this.identifier = identifier;
	}
}
