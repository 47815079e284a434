package art.library.model.devices.etd;

import art.library.model.devices.Device;

/**
 * Device
 */
public class Etd extends Device {
}
