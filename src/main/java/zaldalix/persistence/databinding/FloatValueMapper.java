/*
 * Converts Floats with toString and Float.parseFloat; malformed text throws NumberFormatException.
 */
package zaldalix.persistence.databinding;

public class FloatValueMapper implements CustomValueMapper<Float> {

	@Override
	public String write(Float value) {
		return value.toString();
	}

	@Override
	public Float read(String text, Class<? extends Float> clazz) {
		return Float.parseFloat(text);
	}

}
