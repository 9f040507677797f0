package zaldalix.persistence.databinding;

import dressing.model.persistence.dpos.DPO;
import dressing.model.persistence.mappers.MapperProvider;
import dressing.model.persistence.mappers.XmlMapper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import zaldalix.runtime.ReflectionUtils;
import zaldalix.xml.XmlNode;

/**
 * Rebuilds an object from the element that XmlMapper wrote for it.
 */
public class XmlUnmarshaller {
	/**
	 * The class written in the element wins over the type asked for. A DPO is returned as it is.
	 */
	public Object unmarshall(XmlNode node, Class type) throws Exception {
		String className = node.getAttribute(XmlMapper.CLASS_ATTRIBUTE);
		MapperProvider mappers = MapperProvider.getInstance();
		// The written class replaces the requested one, so a field declared as Object or an
		// interface still loads its real class.
		if (className != null) type = (Class) mappers.getValueMapper(Class.class).read(className, Class.class);
		List<XmlNode> children = node.getChildren();
		if (type.isArray()) {
			// The component type comes from the array class, so an int[] loads back as an int[].
			// Array.set unboxes each item.
			Object array = Array.newInstance(type.getComponentType(), children.size());
			for (int i = 0; i < children.size(); i++) {
				Array.set(array, i, unmarshallValue(children.get(i), type.getComponentType()));
			}
			return array;
		}
		// Leaves are read from the element's own text.
		if (ReflectionUtils.isPrimitive(type) || type == String.class) {
			return mappers.getValueMapper(type).read(node.getText(), type);
		}
		// Every other type needs a public no-argument constructor, or this throws
		// NoSuchMethodException.
		Object object = type.getConstructor().newInstance();
		if (object instanceof Map) {
			// Each "entry" element holds the key, then the value.
			for (XmlNode entry : children) {
				((Map) object).put(unmarshallValue(entry.getChildren().get(0), null),
						unmarshallValue(entry.getChildren().get(1), null));
			}
		} else if (object instanceof Collection) {
			for (XmlNode child : children) {
				((Collection) object).add(unmarshallValue(child, null));
			}
		} else {
			// Fields are matched to children by generated name. A field with no matching element
			// keeps what the constructor set.
			for (Field field : ReflectionUtils.getNonTransientField(object)) {
				for (XmlNode child : children) {
					if (child.getName().equals(NameGenerator.generateName(field))) {
						// This lets private and package-private fields be set.
						field.setAccessible(true);
						field.set(object, unmarshallValue(child, field.getType()));
					}
				}
			}
		}
		return object;
	}

	/**
	 * A value inside another one: a DPO is turned back into its domain object, and an element with
	 * no class stands for null.
	 */
	private Object unmarshallValue(XmlNode node, Class type) throws Exception {
		if (node.getAttribute(XmlMapper.CLASS_ATTRIBUTE) == null) return null;
		Object value = unmarshall(node, type);
		// unmarshall returns a DPO as it is. Only here, for nested values, is it turned into its
		// domain object.
		return value instanceof DPO ? ((DPO) value).get() : value;
	}
}
