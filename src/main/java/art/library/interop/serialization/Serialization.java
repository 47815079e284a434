/*
 * Converts objects to and from JSON through one shared Jackson mapper. Any failure is wrapped in a
 * checked SerializationException whose message names the object or the target class.
 */
package art.library.interop.serialization;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON reading and writing of the model: public fields only, and polymorphic values with their class
 * 
 */
public class Serialization {

	/**
	 * With getter, is-getter and setter detection turned off, only fields are mapped. Unknown
	 * properties in the input are skipped, so JSON with extra fields still reads.
	 */
	private static final ObjectMapper mapper = new ObjectMapper()
			.setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE)
			.setVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE)
			.setVisibility(PropertyAccessor.SETTER, JsonAutoDetect.Visibility.NONE)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static String serialize( Object object ) throws SerializationException {
		try {
			return mapper.writeValueAsString(object);
		} catch( Exception e ) {
			// The message includes the object's toString, so a failing toString would throw here
			// instead.
			throw new SerializationException("Cannot write " + object, e);
		}
	}

	public static <T> T deserialize( String json, Class<T> type ) throws SerializationException {
		try {
			return mapper.readValue(json, type);
		} catch( Exception e ) {
			throw new SerializationException("Cannot read " + type.getName(), e);
		}
	}
}
