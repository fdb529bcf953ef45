// Stand-in for the Kamen Rider Zeztz mod's form data (see README): empty until the host's data fills it.
package kamenriderzeztz.procedures;

import java.util.HashMap;
import java.util.Map;

public class HelmetFormLoader {
	public static final Map<String, FormConfig> FORM_DATA = new HashMap<>();

	public record FormConfig(String color) {
	}
}
