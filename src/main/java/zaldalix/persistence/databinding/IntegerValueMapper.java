/*
 * Converts Integers with toString and Integer.parseInt, which rejects text like "1.5" and values
 * beyond the int range.
 */
package zaldalix.persistence.databinding;

public class IntegerValueMapper implements CustomValueMapper<Integer> {

	@Override
	public String write(Integer value) {
		return value.toString();
	}

	@Override
	public Integer read(String text, Class<? extends Integer> clazz) {
		return Integer.parseInt(text);
	}

}
