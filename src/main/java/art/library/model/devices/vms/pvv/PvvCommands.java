/*
 * Command set for Pvv signs: a message, a configuration block and integer switches for turn off,
 * reset, priority and liberate, where -1 means the switch is not given. getDescription turns
 * whichever of these are set into localized action names, and getOperation returns the same list.
 */
package art.library.model.devices.vms.pvv;

import art.library.model.Model;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.pvv.commands.PvvCommandsConfiguration;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Command set for devices of this type
 * 
 */
@JsonRootName("Pvv commands")
@JsonPropertyOrder({ "Message","Configuration","Turn off","Reset","Priority","Liberate" })
public class PvvCommands extends DeviceCommands {

    // PARAMETERS

    @JsonProperty("Message")
    public PvvCommandsMessage message = null;

    @JsonProperty("Configuration")
    public PvvCommandsConfiguration configuration = null;

    @JsonProperty("Turn off")
    public int turnOff = -1;

    @JsonProperty("Reset")
    public int reset = -1;

    @JsonProperty("Priority")
    public int priority = -1;

    @JsonProperty("Liberate")
    public int liberate = -1;

    // VIRTUAL METHODS
    
    @JsonIgnore
    public List<String> getOperation( String language ) {
    	return getDescription( language );
    }
    
    @Override
    @JsonIgnore
    public List<String> getDescription( String language ) {
        List<String> result = new ArrayList<>();
        
        // Only 1 adds Reset; 0, -1 or any other value adds nothing.
        switch( reset ) {
        case 0:	break;
        case 1:	result.add(Model.getMessage(language,"Reset"));	break;
        }
        // A non-null message is described as Turn on.
        if( message != null )
        	result.add(Model.getMessage(language,"Turn on"));
        if( configuration != null )
        	result.add(Model.getMessage(language,"Set configuration"));
        if( turnOff == 1 )
        	result.add(Model.getMessage(language,"Turn off"));
        // Unlike the other switches, 0 here is an action too (Lock). Example: reset 1, turnOff 1,
        // liberate 0 gives Reset, Turn off, Lock in that order. Priority is never listed.
        switch( liberate ) {
        case 0:	result.add(Model.getMessage(language,"Lock"));		break;
        case 1:	result.add(Model.getMessage(language,"Liberate"));	break;
        }

        return result;
    }
}
