/*
 * Holds one shared registry that maps value types to the mappers that turn them to and from text,
 * plus the shared XmlMapper. XmlMapper writes the "class" attribute and leaf text through it, and
 * XmlUnmarshaller reads them back through it. It also reads which DPO a @Persistable type names.
 */
package dressing.model.persistence.mappers;

import dressing.model.persistence.dpos.DPO;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import zaldalix.persistence.databinding.BooleanValueMapper;
import zaldalix.persistence.databinding.CharacterValueMapper;
import zaldalix.persistence.databinding.ClassMapper;
import zaldalix.persistence.databinding.CustomValueMapper;
import zaldalix.persistence.databinding.DoubleValueMapper;
import zaldalix.persistence.databinding.FloatValueMapper;
import zaldalix.persistence.databinding.IntegerValueMapper;
import zaldalix.persistence.databinding.LongValueMapper;
import zaldalix.persistence.databinding.NaiveValueMapper;
import zaldalix.persistence.databinding.PropertiesMapper;
import zaldalix.persistence.databinding.ShortValueMapper;
import zaldalix.persistence.databinding.UUIDValueMapper;

/**
 * Knows the persistable forms and the value mappers; a primitive is read under its wrapper's mapper.
 */
public class MapperProvider {
	/**
	 * Built eagerly when the class loads, so the value mappers are registered before any lookup.
	 */
	private static final MapperProvider instance = new MapperProvider();
	private static final XmlMapper xmlMapper = new XmlMapper();
	/**
	 * Keyed by the exact class: a subclass of a registered type is not found here.
	 */
	private final Map<Class<?>, CustomValueMapper<?>> valueMappers = new HashMap<>();

	private MapperProvider() {
		// A wrapper and its primitive share one mapper, so an int field and an Integer item read
		// and write the same text.
		register(new BooleanValueMapper(), Boolean.class, boolean.class);
		register(new CharacterValueMapper(), Character.class, char.class);
		register(new DoubleValueMapper(), Double.class, double.class);
		register(new FloatValueMapper(), Float.class, float.class);
		register(new IntegerValueMapper(), Integer.class, int.class);
		register(new LongValueMapper(), Long.class, long.class);
		register(new ShortValueMapper(), Short.class, short.class);
		// This mapper writes and reads the class names stored in the "class" attribute.
		register(new ClassMapper<>(), Class.class);
		register(new UUIDValueMapper(), UUID.class);
		// Properties has a mapper, but ReflectionUtils.isPrimitive rules out any Map, so
		// Properties is still written entry by entry.
		register(new PropertiesMapper(), Properties.class);
	}

	/**
	 * A later registration for the same type replaces the earlier one.
	 */
	private void register(CustomValueMapper<?> mapper, Class<?>... types) {
		for (Class<?> type : types) {
			valueMappers.put(type, mapper);
		}
	}

	public static MapperProvider getInstance() {
		return instance;
	}

	public static XmlMapper getXmlMapper() {
		return xmlMapper;
	}

	/**
	 * The DPO class that @Persistable names on the type, or null.
	 */
	public Class<? extends DPO> getPersistableType(Class<?> type) {
		Persistable persistable = type.getAnnotation(Persistable.class);
		return persistable == null ? null : persistable.persistableForm();
	}

	public boolean hasValueMapper(Class<?> type) {
		return valueMappers.containsKey(type);
	}

	public CustomValueMapper getValueMapper(Class<?> type) {
		// An unregistered type gets the NaiveValueMapper instance rather than the map's null.
		return valueMappers.getOrDefault(type, NaiveValueMapper.getInstance());
	}
}
