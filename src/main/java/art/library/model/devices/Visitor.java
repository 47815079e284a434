/*
 * Callbacks a visitor receives for an Asf device, alone or with commands.
 */
package art.library.model.devices;

import art.library.model.devices.vms.asf.Asf;

public interface Visitor {

	public void visit( Asf asf );

	public void visit( Asf asf, DeviceCommands commands );
}
