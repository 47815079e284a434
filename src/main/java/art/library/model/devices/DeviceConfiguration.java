/*
 * Base configuration, whose JSON names the concrete subclass under "@class".
 */
package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "@class")
public class DeviceConfiguration {
}
