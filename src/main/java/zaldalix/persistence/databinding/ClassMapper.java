/*
 * Writes a class as its getName text and reads it back with Class.forName; an unknown name prints
 * a trace and returns null.
 */
package zaldalix.persistence.databinding;

public class ClassMapper<T extends Class> implements CustomValueMapper<Class> {

	@Override
	public Class read(String text, Class clazz) {
		try {
			return Class.forName(text);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String write(Class value) {
		return value.getName();
	}

}
