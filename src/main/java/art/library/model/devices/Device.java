/*
 * Abstract base for devices exchanged with the server as JSON. Jackson writes the class name under
 * "@class" so the right subclass is rebuilt on reading, and the four main parts are written in a
 * fixed order. The graphics object and the getters stay out of the JSON. invoke builds a request
 * path from the encoded identifier and a method name and hands the parameters to the client call.
 * The severity, command and visitor hooks do nothing or return a neutral value here, for
 * subclasses to override.
 */
package art.library.model.devices;

import art.client.invokes.Invokes;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base of every device: its information, status, alarms and configuration, as the server keeps them
 * 
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "@class")
@JsonPropertyOrder({ "Information","Status","Alarms","Configuration" })
public abstract class Device {

	// PARAMETERS

	@JsonProperty("Information")
	public DeviceInformation information = null;

	@JsonProperty("Status")
	public DeviceStatus status = null;

	@JsonProperty("Alarms")
	public DeviceAlarms alarms = null;

	@JsonProperty("Configuration")
	public DeviceConfiguration configuration = null;

	@JsonIgnore
	public DeviceGraphics graphics = null;

	// Each update timestamp is 0 until its setter or the JSON sets it.
	@JsonProperty("Last timestamp information update")
	public long lastTimestampInformationUpdate = 0;

	@JsonProperty("Last timestamp status update")
	public long lastTimestampStatusUpdate = 0;

	@JsonProperty("Last timestamp configuration update")
	public long lastTimestampConfigurationUpdate = 0;

	@JsonProperty("Last timestamp alarms update")
	public long lastTimestampAlarmsUpdate = 0;

	// TIMESTAMPS

	public void setLastTimestampInformationUpdate( long timestamp ) {
		lastTimestampInformationUpdate = timestamp;
	}

	public void setLastTimestampStatusUpdate( long timestamp ) {
		lastTimestampStatusUpdate = timestamp;
	}

	public void setLastTimestampConfigurationUpdate( long timestamp ) {
		lastTimestampConfigurationUpdate = timestamp;
	}

	public void setLastTimestampAlarmsUpdate( long timestamp ) {
		lastTimestampAlarmsUpdate = timestamp;
	}

	// METHODS

	@JsonIgnore
	public String getIdentifier() {
		// Throws NullPointerException while information is still null.
		return information.getIdentifier();
	}

	@JsonIgnore
	public DeviceInformation getDeviceInformation() {
		return information;
	}

	@JsonIgnore
	public DeviceStatus getDeviceStatus() {
		return status;
	}

	@JsonIgnore
	public DeviceConfiguration getDeviceConfiguration() {
		return configuration;
	}

	@JsonIgnore
	public DeviceAlarms getDeviceAlarms() {
		return alarms;
	}

	@JsonIgnore
	public int getServerityAlarm() {
		// Always 0 in the base class; a subclass may override it to report its alarm severity.
		return 0;
	}

	// COMMANDS

	@JsonIgnore
	public DeviceCommands getDeviceCommandsEmpty() {
		// The base type has no command set, so this returns null.
		return null;
	}

	/**
	 * Sends the call for this device to the server, on the external address when asked, and
	 * returns its answer.
	 */
	public InteropResponse invoke( String method, InteropParameters parameters, int timeout, boolean external ) throws SerializationException {
		// The identifier is encoded before it goes into the path, but the method name is appended
		// as given.
		String path = "/devices/" + Invokes.encode(getIdentifier()) + "/" + method;
		return Invokes.call(path, parameters, InteropResponse.class, timeout, external);
	}

	// PERFORMANCE

	public void accept( Visitor visitor ) {
	}

	// Both accept forms do nothing here, so a visitor is only reached through subclasses that
	// override them.
	public void accept( Visitor visitor, DeviceCommands commands ) {
	}

	@Override
	public String toString() {
		// The identifier followed by a space. This throws NullPointerException when information is
		// null.
		return getIdentifier() + " ";
	}
}
