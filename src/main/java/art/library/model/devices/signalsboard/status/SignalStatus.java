/*
 * One signal's status, holding only its name, mapped as JSON "Name".
 */
package art.library.model.devices.signalsboard.status;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SignalStatus {

	@JsonProperty("Name")
	public String name = null;
}
