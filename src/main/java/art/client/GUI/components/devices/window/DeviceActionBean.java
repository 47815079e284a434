/*
 * Holds the list of device actions it was built with and returns that same list, making no copy.
 */
package art.client.GUI.components.devices.window;

import art.library.model.devices.DeviceAction;

import java.util.List;

/**
 * The actions that one sending of commands gave
 * 
 */
public class DeviceActionBean {

	private final List<DeviceAction> deviceActions;

	public DeviceActionBean( List<DeviceAction> deviceActions ) {
		this.deviceActions = deviceActions;
	}

	public List<DeviceAction> getDeviceActions() {
		return deviceActions;
	}
}
