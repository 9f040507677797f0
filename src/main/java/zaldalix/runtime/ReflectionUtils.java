package zaldalix.runtime;

import dressing.model.persistence.mappers.MapperProvider;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ReflectionUtils {
	/**
	 * A Collection, a Map or an array.
	 */
	public static boolean isCollection(Object obj) {
		// obj must not be null, or getClass throws.
		return obj instanceof Collection || obj instanceof Map || obj.getClass().isArray();
	}

	/**
	 * The items of an array or a Collection, in order.
	 */
	public static <T> List<T> getList(Object obj, Class<T> type) {
		List<T> list = new ArrayList<>();
		if (obj instanceof Collection) {
			for (Object item : (Collection<?>) obj) list.add(type.cast(item));
		} else {
			// Array.get boxes primitive items, so an int[] yields Integers. type must be their
			// wrapper or a supertype, or the cast throws.
			for (int i = 0; i < Array.getLength(obj); i++) list.add(type.cast(Array.get(obj, i)));
		}
		return list;
	}

	/**
	 * Primitives, their wrappers, and the other leaf types that have a value mapper; a Map, such as
	 * Properties, is written by its entries instead.
	 */
	public static boolean isPrimitive(Class<?> type) {
		// && binds tighter than ||. A Java primitive is always a leaf, and a mapped type is a leaf
		// only if it is not a Map.
		return type.isPrimitive() || MapperProvider.getInstance().hasValueMapper(type) && !Map.class.isAssignableFrom(type);
	}

	/**
	 * The non-static, non-transient fields of the object's class and its superclasses.
	 */
	public static ArrayList<Field> getNonTransientField(Object obj) {
		ArrayList<Field> fields = new ArrayList<>();
		// Walks up to Object, so inherited fields are included, with the subclass's fields first.
		for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) fields.add(field);
			}
		}
		return fields;
	}

	public static boolean isNullOrEmptyCollection(Object obj) {
		if (obj == null) return true;
		if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
		// Maps are handled above because getList cannot list one. Any other non-collection counts
		// as non-empty.
		return isCollection(obj) && getList(obj, Object.class).isEmpty();
	}
}
