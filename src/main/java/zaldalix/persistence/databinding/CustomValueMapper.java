/*
 * Contract for converting a T to text and back, given the target class.
 */
package zaldalix.persistence.databinding;

public interface CustomValueMapper<T> {
	public String write(T value);
	public T read(String text, Class<? extends T> clazz);

}
