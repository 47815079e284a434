package art.library.model.devices.signalsboard;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.signalsboard.status.SignalStatus;
import art.library.model.devices.signalsboard.status.SignalStatusGroup;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.List;

/**
 * Details about the status of a device of this type
 * 
 */
@JsonRootName("Signals board status")
@JsonPropertyOrder({ "Inputs","Outputs","Inputs/Outputs" })
public class SignalsBoardStatus extends DeviceStatus {
	
	// PARAMETERS
	
    @JsonProperty("Inputs")
    public List<SignalStatusGroup> inputs = null;
	
    @JsonProperty("Outputs")
    public List<SignalStatusGroup> outputs = null;
	
    @JsonProperty("Inputs/Outputs")
    public List<SignalStatusGroup> inouts = null;
    
    // METHODS
    
    @JsonIgnore
    public SignalStatus getSignal(String name) {
    	// Each list is searched in its own try block, so a null list or a null name skips that
    	// list and the search goes on with the next one. A group with no signals and a signal
    	// with no name are passed over.
    	try {
    		// Lists are searched in the order inputs, outputs, inputs/outputs, and the match is
    		// case-insensitive, so the first signal whose name matches in that order is returned.
    		for( SignalStatusGroup group : inputs )
    			if( group.signals != null )
    				for( SignalStatus signalStatus : group.signals )
        				if (name.equalsIgnoreCase(signalStatus.name))
        					return signalStatus;
    	} catch( Exception e) {}
    	
    	try {
    		for( SignalStatusGroup group : outputs )
    			if( group.signals != null )
    				for( SignalStatus signalStatus : group.signals )
        				if( name.equalsIgnoreCase(signalStatus.name))
        					return signalStatus;
    	} catch( Exception e) {}
    	
    	try {
    		for( SignalStatusGroup group : inouts )
    			if( group.signals != null )
    				for( SignalStatus signalStatus : group.signals )
        				if (name.equalsIgnoreCase(signalStatus.name))
        					return signalStatus;
    	} catch( Exception e) {}
    	
    	// Also reached when no list holds a matching signal or all three lists are null.
    	return null;
    }
}
