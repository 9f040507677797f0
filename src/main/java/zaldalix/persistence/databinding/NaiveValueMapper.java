/*
 * Mapper shared through getInstance: write uses toString, and read returns the text itself, so any
 * value reads back as a String.
 */
package zaldalix.persistence.databinding;

public class NaiveValueMapper implements CustomValueMapper<Object> {
	private static final NaiveValueMapper instance=new NaiveValueMapper();
	@Override
	public String write(Object value) {
		return value.toString();
	}

	@Override
	public Object read(String text, Class<? extends Object> clazz) {
		return text;
	}
	public static NaiveValueMapper getInstance() {
		return instance;
	}

}
