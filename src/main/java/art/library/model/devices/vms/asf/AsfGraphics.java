package art.library.model.devices.vms.asf;

import art.library.model.devices.DeviceGraphics;

/**
 * Graphics of a device of this type
 * 
 */
public class AsfGraphics extends DeviceGraphics {

	// PARAMETERS

	public final Asf asf;

	// CONSTRUCTOR

	public AsfGraphics( Asf asf ) {
		this.asf = asf;
	}
}
