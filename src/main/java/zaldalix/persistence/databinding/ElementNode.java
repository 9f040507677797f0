package zaldalix.persistence.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the tree that an object is written as: a name, a value with its class, and children
 * in order.
 */
public class ElementNode {
	private String name;
	private Object value;
	/**
	 * Stays null until setValue runs. The writer writes no class attribute then.
	 */
	private Class<?> type;
	/**
	 * Children keep insertion order. The reader relies on that for arrays and for map entries, key
	 * then value.
	 */
	private final List<ElementNode> children = new ArrayList<>();

	public ElementNode() {
	}

	public ElementNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
		// The type comes from the value, so a null value throws here. Add a null node through
		// addChild instead.
		this.type = value.getClass();
	}

	public Class<?> getType() {
		return type;
	}

	public List<ElementNode> getChildren() {
		return children;
	}

	/**
	 * A null child is skipped, or kept as an empty "null" node, which loads back as null.
	 */
	public void addChild(ElementNode child, boolean skipNull) {
		if (child != null) children.add(child);
		else if (!skipNull) children.add(new ElementNode("null"));
	}
}
