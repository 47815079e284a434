/*
 * Checked error for a failed JSON conversion that keeps the underlying cause.
 */
package art.library.interop.serialization;

public class SerializationException extends Exception {

	public SerializationException( String message, Throwable cause ) {
		super(message, cause);
	}
}
