/*
 * Group of signal statuses under JSON "Signals"; the list is null until set.
 */
package art.library.model.devices.signalsboard.status;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SignalStatusGroup {

	@JsonProperty("Signals")
	public List<SignalStatus> signals = null;
}
