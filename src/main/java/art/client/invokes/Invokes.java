package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Calls to the server, in JSON over HTTP
 * 
 */
public class Invokes {

	// Addresses of the server, from the settings; the external one serves connections from outside.
	public static String serverAddress = "http://localhost:8080";
	public static String serverAddressExternal = "http://localhost:8080";

	private final static int TIMEOUT = 15000;
	private final static HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

	public static InteropParameters getParametersWithBodyContent( String name, String operation, Object bodyContent ) {
		InteropParameters parameters = new InteropParameters();
		parameters.name = name;
		parameters.operation = operation;
		parameters.bodyContent = bodyContent;
		return parameters;
	}

	/**
	 * Sends the body, when there is one, and reads the answer as the type; any failure, of the
	 * connection or of the answer, is a SerializationException.
	 */
	public static <T> T call( String path, Object body, Class<T> type, int timeout, boolean external ) throws SerializationException {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create((external ? serverAddressExternal : serverAddress) + path))
				.timeout(Duration.ofMillis(timeout));
		if( body != null )
			request.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(Serialization.serialize(body)));
		try {
			HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
			if( response.statusCode() != 200 )
				throw new SerializationException("The server answered " + response.statusCode() + " to " + path + ": " + response.body(), null);
			return Serialization.deserialize(response.body(), type);
		} catch( IOException | InterruptedException e ) {
			throw new SerializationException("No answer from the server to " + path, e);
		}
	}

	public static <T> T get( String path, Class<T> type ) throws SerializationException {
		return call(path, null, type, TIMEOUT, Shared.isConnectionExternal);
	}

	public static String encode( String value ) {
		return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
	}
}
