/*
 * Adds a number and a location to the identifier. The JSON writes Identifier, Number and Location
 * in that order, with the number 0 and the location null until set.
 */
package art.library.model.devices.vms.asf;

import art.library.model.devices.DeviceInformation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Information about a device of this type
 * 
 */
@JsonRootName("Asf information")
@JsonPropertyOrder({ "Identifier","Number","Location" })
public class AsfInformation extends DeviceInformation {

	// PARAMETERS

	@JsonProperty("Number")
	public int number = 0;

	@JsonProperty("Location")
	public String location = null;
}
