/*
 * Keeps the server's devices in a volatile list that load replaces as a whole, so other threads
 * see either the old list or the new one, never a mix. Lookups search this list by exact class
 * name or by identifier.
 */
package art.client.models;

import art.client.invokes.Invokes;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The devices that the server holds
 * 
 */
public class ModelDevices {

	private volatile List<Device> devices = new ArrayList<>();

	public void load() throws SerializationException {
		devices = Arrays.asList(Invokes.get("/devices", Device[].class));
	}

	public List<Device> getDevices( String className ) {
		// The class name must match exactly, so devices of a subclass are not returned.
		return devices.stream().filter(device -> device.getClass().getName().equals(className)).collect(Collectors.toList());
	}

	// Null when no device has the identifier.
	public Device getDevice( String identifier ) {
		// The first device whose identifier matches is returned.
		for( Device device : devices )
			if( device.getIdentifier().equals(identifier) )
				return device;
		return null;
	}
}
