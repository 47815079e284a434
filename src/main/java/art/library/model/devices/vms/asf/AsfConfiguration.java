/*
 * Asf device configuration, adding no fields of its own to the base.
 */
package art.library.model.devices.vms.asf;

import art.library.model.devices.DeviceConfiguration;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Asf configuration")
public class AsfConfiguration extends DeviceConfiguration {
}
