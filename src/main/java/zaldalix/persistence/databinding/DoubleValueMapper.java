/*
 * Converts Doubles with toString and Double.parseDouble; malformed text throws
 * NumberFormatException.
 */
package zaldalix.persistence.databinding;

public class DoubleValueMapper implements CustomValueMapper<Double> {

	@Override
	public String write(Double value) {
		return value.toString();
	}

	@Override
	public Double read(String text, Class<? extends Double> clazz) {
		return Double.parseDouble(text);
	}

}
