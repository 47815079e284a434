/*
 * STAND-IN for the central server that commands the field devices. It is not that server: it
 * serves, from a folder of JSON files, the devices, the users' sessions and the objects that the
 * server keeps (workspaces, procedures, macros), and answers a call to a device with the action
 * computed from the commands and the device, without commanding anything.
 *
 * Folder: devices.json (the devices), sessions/USER.json (a user's session), and
 * CLASS/FOLDER/NAME.json for the objects of a class (CLASS its full name).
 * Run: ServerStandIn DATA_FOLDER [PORT], on the loopback address (port 8080 by default).
 */
package art.stubs;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.DeviceStatus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ServerStandIn {

	private final Path data;

	private ServerStandIn( Path data ) {
		this.data = data;
	}

	public static void main( String[] args ) throws IOException {
		HttpServer server = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Server stand-in on http://localhost:" + server.getAddress().getPort() + " over " + args[0]);
	}

	/**
	 * Starts on the port, a free one when 0.
	 */
	public static HttpServer start( Path data, int port ) throws IOException {
		ServerStandIn standIn = new ServerStandIn(data);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", standIn::handle);
		server.start();
		return server;
	}

	private void handle( HttpExchange exchange ) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			String answer;
			if( path.equals("/devices") )
				answer = Files.readString(data.resolve("devices.json"));
			else if( path.equals("/session") )
				answer = Files.readString(data.resolve("sessions").resolve(query.get("user") + ".json"));
			else if( path.equals("/objects") )
				answer = listObjects(query.get("class"), query.getOrDefault("folder", ""), Boolean.parseBoolean(query.get("recursive")));
			else if( path.equals("/object") )
				answer = Files.readString(data.resolve(query.get("class")).resolve(query.getOrDefault("folder", "")).resolve(query.get("name") + ".json"));
			else if( path.startsWith("/devices/") && exchange.getRequestMethod().equals("POST") ) {
				String[] parts = path.split("/");
				answer = callDevice(parts[2], Serialization.deserialize(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), InteropParameters.class));
			} else {
				send(exchange, 404, "No such call: " + path);
				return;
			}
			send(exchange, 200, answer);
		} catch( IOException | SerializationException | RuntimeException e ) {
			send(exchange, 404, e.toString());
		}
	}

	private static Map<String, String> parseQuery( String rawQuery ) {
		Map<String, String> query = new HashMap<>();
		if( rawQuery != null )
			for( String pair : rawQuery.split("&") ) {
				String[] parts = pair.split("=", 2);
				query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		return query;
	}

	/**
	 * The objects of the class in the folder, and below it when recursive, as one JSON array in
	 * the order of their paths; none when the class has no folder.
	 */
	private String listObjects( String className, String folder, boolean recursive ) throws IOException {
		Path root = data.resolve(className).resolve(folder);
		if( !Files.isDirectory(root) )
			return "[]";
		try( Stream<Path> files = Files.walk(root, recursive ? Integer.MAX_VALUE : 1) ) {
			List<String> objects = new ArrayList<>();
			for( Path file : files.filter(file -> file.toString().endsWith(".json")).sorted().collect(Collectors.toList()) )
				objects.add(Files.readString(file));
			return "[" + String.join(",", objects) + "]";
		}
	}

	/**
	 * The action of the commands on the device: correct for a known device online, not sent for
	 * one that is not, an error for an unknown one.
	 */
	private String callDevice( String identifier, InteropParameters parameters ) throws IOException, SerializationException {
		DeviceAction action = new DeviceAction();
		action.timestampSent = System.currentTimeMillis();
		action.actionName = parameters.name;
		action.actionClassType = parameters.bodyContent == null ? parameters.operation : parameters.bodyContent.getClass().getSimpleName();
		action.action = parameters.bodyContent;
		Device device = null;
		for( Device known : Serialization.deserialize(Files.readString(data.resolve("devices.json")), Device[].class) )
			if( known.getIdentifier().equals(identifier) )
				device = known;
		if( device == null ) {
			action.deviceInformation = new DeviceInformation();
			action.deviceInformation.setIdentifier(identifier);
			action.resultCode = DeviceAction.RESULT_ERROR;
			action.resultMessage = "Unknown device";
		} else if( device.getDeviceStatus() != null && device.getDeviceStatus().status == DeviceStatus.STATUS_ONLINE ) {
			action.deviceInformation = device.getDeviceInformation();
			action.resultCode = DeviceAction.RESULT_CORRECT;
			action.resultMessage = "Commands sent";
		} else {
			action.deviceInformation = device.getDeviceInformation();
			action.resultCode = DeviceAction.RESULT_NOT_SENT;
			action.resultMessage = "Device not online";
		}
		action.resultTimestamp = System.currentTimeMillis();
		InteropResponse response = new InteropResponse();
		response.value = new Object[] { action };
		return Serialization.serialize(response);
	}

	private static void send( HttpExchange exchange, int code, String body ) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, bytes.length);
		try( OutputStream out = exchange.getResponseBody() ) {
			out.write(bytes);
		}
	}
}
