/*
 * Converts Longs with toString and Long.parseLong, which throws on malformed or out-of-range text.
 */
package zaldalix.persistence.databinding;

public class LongValueMapper implements CustomValueMapper<Long> {

	@Override
	public String write(Long value) {
		return value.toString();
	}

	@Override
	public Long read(String text, Class<? extends Long> clazz) {
		return Long.parseLong(text);
	}

}
