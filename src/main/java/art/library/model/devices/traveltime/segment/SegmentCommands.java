/*
 * Command set for segment devices that declares no properties and is serialised under the root
 * name "Segment commands"; its description and operation lists are always empty.
 */
package art.library.model.devices.traveltime.segment;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Command set for devices of this type
 * 
 */
@JsonRootName("Segment commands")
@JsonPropertyOrder({ })
public class SegmentCommands extends DeviceCommands {
	
    // VIRTUAL METHODS
    
    @JsonIgnore
    public List<String> getOperation( String language ) {
    	// Delegates, so it also returns an empty list for any language.
    	return getDescription( language );
    }
    
    @Override
    @JsonIgnore
    public List<String> getDescription( String language ) {
        List<String> result = new ArrayList<>();
        
        return result;
    }

}
