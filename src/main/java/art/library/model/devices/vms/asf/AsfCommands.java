/*
 * Command set for devices of this type: it carries only the inherited device identifier and tags
 * its JSON with its class, as every command set does.
 */
package art.library.model.devices.vms.asf;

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
@JsonRootName("Asf commands")
@JsonPropertyOrder({ })
public class AsfCommands extends DeviceCommands {

    // VIRTUAL METHODS

    @Override
    @JsonIgnore
    public List<String> getDescription( String language ) {
        // A new empty list on each call, whatever the language.
        return new ArrayList<>();
    }
}
