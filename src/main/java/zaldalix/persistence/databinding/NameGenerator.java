/*
 * Names a node by its own name, else by its type's canonical name, else with empty text; a field
 * is named by its declared name.
 */
package zaldalix.persistence.databinding;

import java.lang.reflect.Field;

public class NameGenerator {
	public static String generateName(ElementNode node) {
		if(node.getName()!=null) {
			return node.getName();
		}
		if(node.getType()!=null) {
			return node.getType().getCanonicalName();
		}
		return "";
	}

	public static String generateName(Field f) {
		return f.getName();
	}
}
