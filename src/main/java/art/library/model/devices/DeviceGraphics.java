package art.library.model.devices;

/**
 * Base of what draws a device; it is not sent to or from the server
 * 
 */
public class DeviceGraphics {
}
