/*
 * Record of one command sent to a device and its outcome, written to JSON with its class under
 * "@class" and with the fields in a fixed order. The action field carries its own class, so any
 * command type can be read back. resultCode is 0 until a result is set, and otherwise holds one of
 * the RESULT constants.
 */
package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Result of commands sent to a device
 * 
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "@class")
@JsonPropertyOrder({ "Action name","Action class type","Device information","Action","Timestamp sent","Result code","Result message","Result timestamp" })
public class DeviceAction {

	// CONSTANTS

	public final static byte RESULT_CORRECT = 1;
	public final static byte RESULT_ERROR = 2;
	public final static byte RESULT_NOT_SENT = 3;

	// PARAMETERS

	@JsonProperty("Action name")
	public String actionName = null;

	@JsonProperty("Action class type")
	public String actionClassType = null;

	@JsonProperty("Device information")
	public DeviceInformation deviceInformation = null;

	// The commands sent, with their class
	@JsonProperty("Action")
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "@class")
	public Object action = null;

	@JsonProperty("Timestamp sent")
	public long timestampSent = 0;

	@JsonProperty("Result code")
	public byte resultCode = 0;

	@JsonProperty("Result message")
	public String resultMessage = null;

	@JsonProperty("Result timestamp")
	public long resultTimestamp = 0;

	// METHODS

	@JsonIgnore
	public Object getAction() {
		return action;
	}

	/**
	 * Milliseconds from sending to the result.
	 */
	@JsonIgnore
	public long getDuration() {
		// For example, sent at 1000 with the result at 1250 gives 250. While no result has
		// arrived, resultTimestamp is 0 and the value is negative.
		return resultTimestamp - timestampSent;
	}
}
