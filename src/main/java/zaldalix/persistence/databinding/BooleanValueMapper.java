/*
 * Converts Booleans to text and back; read yields true only for "true" in any letter case, and
 * false for anything else.
 */
package zaldalix.persistence.databinding;

public class BooleanValueMapper implements CustomValueMapper<Boolean> {

	@Override
	public String write(Boolean value) {
		return value.toString();
	}

	@Override
	public Boolean read(String text, Class<? extends Boolean> clazz) {
		return Boolean.parseBoolean(text);
	}

}
