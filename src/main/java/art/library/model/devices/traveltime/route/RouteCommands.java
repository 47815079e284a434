/*
 * Command set for route devices with no properties of its own, serialised under the root name
 * "Route commands"; both of its describing methods yield an empty list.
 */
package art.library.model.devices.traveltime.route;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("Route commands")
@JsonPropertyOrder({ })
public class RouteCommands extends DeviceCommands {
	
    // VIRTUAL METHODS
    
    @JsonIgnore
    public List<String> getOperation( String language ) {
    	return getDescription( language );
    }
    
    @Override
    @JsonIgnore
    public List<String> getDescription( String language ) {
        // A new empty list on each call, whatever the language.
        List<String> result = new ArrayList<>();
        
        return result;
    }
}
