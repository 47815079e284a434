/*
 * The four flash settings of a message, all zero until set and written to JSON in the listed
 * order. The period and stop time are floats, and the other two are ints.
 */
package art.library.model.devices.vms.pvv.commands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "Flash period", "Flashes x period", "Flash ON percentage", "Flash stop time" })
public class PvvCommandsMessageFlashes {

	@JsonProperty("Flash period")
	public float flashPeriod = 0;

	@JsonProperty("Flashes x period")
	public int flashesxPeriod = 0;

	@JsonProperty("Flash ON percentage")
	public int flashesOnPercentage = 0;

	@JsonProperty("Flash stop time")
	public float flashStopTime = 0;
}
