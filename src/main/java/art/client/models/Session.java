package art.client.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user of the client and the features granted to the user, by group
 * 
 */
@JsonPropertyOrder({ "Username","Permissions" })
public class Session {

	@JsonProperty("Username")
	public String username = null;

	@JsonProperty("Permissions")
	public Map<String, List<String>> permissions = new HashMap<>();

	public boolean getPermissionFeature( String group, String feature ) {
		List<String> features = permissions.get(group);
		return features != null && features.contains(feature);
	}

	public String getUsernamePrincipal() {
		return username;
	}
}
