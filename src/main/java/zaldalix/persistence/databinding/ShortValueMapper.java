/*
 * Converts Shorts with toString and Short.parseShort, which throws outside -32768 to 32767.
 */
package zaldalix.persistence.databinding;

public class ShortValueMapper implements CustomValueMapper<Short> {

	@Override
	public String write(Short value) {
		return value.toString();
	}

	@Override
	public Short read(String text, Class<? extends Short> clazz) {
		return Short.parseShort(text);
	}


}
