package art.library.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Texts of the model in each language
 * 
 */
public class Model {

	// PARAMETERS

	// Translations by language, each a map from key to text; a key with no text stands for itself.
	public static final Map<String, Map<String, String>> translations = new ConcurrentHashMap<>();

	// METHODS

	public static String getMessage( String language, String key ) {
		Map<String, String> texts = language == null ? null : translations.get(language);
		String text = texts == null || key == null ? null : texts.get(key);
		return text == null ? key : text;
	}
}
