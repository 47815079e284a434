/*
 * Status record for Asf devices, serialised under "Asf status" with a fixed property order; the
 * integer constants give the values for the brightness mode and state fields, and isLocked derives
 * the lock flag from the priority.
 */
package art.library.model.devices.vms.asf;

import art.library.model.devices.DeviceStatus;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Information about the state / functioning of a device of this type
 * 
 */
@JsonRootName("Asf status")
@JsonPropertyOrder({ "Status","Username","State","Timeout","Blink on","Blink off","Brightness mode","Brightness level","Priority","Timestamp order" })
public class AsfStatus extends DeviceStatus {

    // CONSTANTS

    public final static int BRIGHTNESS_MODE_UNKNOWN = 0;
    public final static int BRIGHTNESS_MODE_AUTO = 1;
    public final static int BRIGHTNESS_MODE_MANUAL = 2;
    
    public final static int STATE_OFF = 0;
    public final static int STATE_ARROW = 1;
    public final static int STATE_CROSS = 2;
    public final static int STATE_RIGHT = 3;
    public final static int STATE_LEFT = 4;
    public final static int STATE_FLASHING_RIGHT = 5;
    public final static int STATE_FLASHING_LEFT = 6;

    // PARAMETERS

    @JsonProperty("State")
    public int state = 0;

    @JsonProperty("Timeout")
    public int timeout = 0;

    // Both blink times start at 255.
    @JsonProperty("Blink on")
    public float blinkOn = 255;

    @JsonProperty("Blink off")
    public float blinkOff = 255;

    // Starts as BRIGHTNESS_MODE_UNKNOWN, which is 0.
    @JsonProperty("Brightness mode")
    public int brightnessMode = BRIGHTNESS_MODE_UNKNOWN;

    @JsonProperty("Brightness level")
    public int brightnessLevel = 0;

    // Starts at -1, so a fresh status reads as not locked.
    @JsonProperty("Priority")
    public int priority = -1;

    @JsonProperty("Timestamp order")
    public long timestampOrder = -1;

    // METHODS

    @JsonIgnore
    public boolean isLocked() {
        // Locked only at exactly 256; for example, priority 255 or the default -1 gives false.
        return priority == 256;
    }
}
