package art.library.interop;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * What a call to the server carries: who sends it, the operation and the body
 * 
 */
@JsonPropertyOrder({ "Name","Operation","Body content" })
public class InteropParameters {

	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Operation")
	public String operation = null;

	@JsonProperty("Body content")
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "@class")
	public Object bodyContent = null;
}
