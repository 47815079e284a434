package art.library.model.devices.vms.asf;

import art.library.model.devices.DeviceAlarms;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Alarms of a device of this type
 * 
 */
@JsonRootName("Asf alarms")
public class AsfAlarms extends DeviceAlarms {

	// PARAMETERS

	// Active alarms by name, each with its severity
	@JsonProperty("Alarms")
	public Map<String, Integer> alarms = new LinkedHashMap<>();

	// METHODS

	@JsonIgnore
	public int getServerityAlarm() {
		int severity = 0;
		for( Integer alarmSeverity : alarms.values() )
			severity = Math.max(severity, alarmSeverity);
		return severity;
	}
}
