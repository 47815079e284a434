package art.client.models;

/**
 * What the whole client shares: its model, its language and how it connects
 * 
 */
public class Shared {

	public static Model model = new Model();

	// From the settings: the language of the texts, and whether the server is reached from outside.
	public static String language = "en";
	public static boolean isConnectionExternal = false;

	public static String getMessage( String key ) {
		return art.library.model.Model.getMessage(language, key);
	}
}
