package art.library.model.transactions.workspace;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Saved arrangement of windows, opened by its name
 * 
 */
public class Workspace {

	@JsonProperty("Name")
	public String name = null;
}
