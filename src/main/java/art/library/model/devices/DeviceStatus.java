package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * State of the connection to a device and the user that changed it last
 * 
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "@class")
public class DeviceStatus {

	// CONSTANTS

	public final static int STATUS_UNKNOWN = 0;
	public final static int STATUS_ONLINE = 1;
	public final static int STATUS_OFFLINE = 2;

	// PARAMETERS

	@JsonProperty("Status")
	public int status = STATUS_UNKNOWN;

	@JsonProperty("Username")
	public String username = null;

	// METHODS

	@JsonIgnore
	public String getStatusMessage() {
		switch( status ) {
		case STATUS_ONLINE:		return "Online";
		case STATUS_OFFLINE:	return "Offline";
		default:				return "Unknown";
		}
	}
}
