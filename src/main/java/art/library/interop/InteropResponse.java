package art.library.interop;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The server's answer to a call: its values, each with its class
 * 
 */
public class InteropResponse {

	@JsonProperty("Value")
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "@class")
	public Object[] value = null;

	@JsonIgnore
	public Object[] getValue() {
		return value;
	}
}
