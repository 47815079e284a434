package art.library.model.devices.meteo;

import art.library.model.devices.Device;

/**
 * Device
 */
public class Meteo extends Device {
}
