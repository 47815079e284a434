/*
 * Device model for the Asf type, tying together the information, status, alarms, configuration and
 * graphics objects held in the Device base class. The typed getters cast those inherited fields to
 * the Asf classes, the lock state and alarm severity are read through them, and visitors reach
 * this type through double dispatch.
 */
package art.library.model.devices.vms.asf;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device
 */
public class Asf extends Device {
	
	// CONSTRUCTOR
	
    public Asf() {
        // Only the graphics are built here; information, status and alarms stay as the base class
        // leaves them until they are set elsewhere.
        graphics = new AsfGraphics(this);
    }
    
    public Asf( String identifier ) {
        information = new AsfInformation();
        status = new AsfStatus();
        alarms = new AsfAlarms();
        
        information.setIdentifier(identifier);
        
        graphics = new AsfGraphics(this);
        
        // One timestamp for all four updates, so they start out equal.
        long timestamp = System.currentTimeMillis();
        setLastTimestampInformationUpdate(timestamp);
        setLastTimestampStatusUpdate(timestamp);
        setLastTimestampConfigurationUpdate(timestamp);
        setLastTimestampAlarmsUpdate(timestamp);
    }

    // METHODS
    
    @Override
    @JsonIgnore
    public String getIdentifier() {
        return information.getIdentifier();
    }
    
    @Override
    @JsonIgnore
    public AsfInformation getDeviceInformation() {
        // The cast throws if the inherited field holds another information class.
        return (AsfInformation) information;
    }

    @Override
    @JsonIgnore
    public AsfStatus getDeviceStatus() {
        return (AsfStatus) status;
    }
    
    @Override
    @JsonIgnore
    public AsfConfiguration getDeviceConfiguration() {
        return (AsfConfiguration) configuration;
    }
    
    // STATUS
    
    @JsonIgnore
    public boolean isLocked() {
        return ((AsfStatus)status).isLocked();
    }
    
    // ALARMS
    
    @Override
    @JsonIgnore
    public AsfAlarms getDeviceAlarms() {
        return (AsfAlarms) alarms;
    }
    
    @Override
    @JsonIgnore
    public int getServerityAlarm() {
        return getDeviceAlarms().getServerityAlarm();
    }
    
    // COMMANDS
    
    @Override
    @JsonIgnore
    public DeviceCommands getDeviceCommandsEmpty() {
        // A fresh command set on each call, already carrying this device's identifier.
        AsfCommands asfCommands = new AsfCommands();
        asfCommands.deviceIdentifier = getIdentifier();
        return asfCommands;
    }
    
    // PERFORMANCE
    
    @Override
    @JsonIgnore
    public void accept( Visitor visitor ) {
    	// Passing this selects the visitor's Asf overload.
    	visitor.visit(this);
    }
    
    @Override
    @JsonIgnore
    public void accept( Visitor visitor, DeviceCommands commands ) {
    	visitor.visit(this, commands);
    }
    
    @JsonIgnore
    @Override
    public String toString() {
        try {
            // The location is appended only when the number is not zero; any exception, such as
            // missing information, makes the result "?".
            if( getDeviceInformation().number != 0 )
                return super.toString() + getDeviceInformation().location;
            return super.toString();
        } catch( Exception e ) {
            return "?";
        }
    }
}
