/*
 * Maps Properties values, but write and read both return null for any input.
 */
package zaldalix.persistence.databinding;

import java.util.Properties;

public class PropertiesMapper implements CustomValueMapper<Properties> {

	@Override
	public String write(Properties value) {
		return null;
	}

	@Override
	public Properties read(String text, Class<? extends Properties> clazz) {
		return null;
	}

}
