/*
 * Reads an XML stream into a tree of nodes that keep each element's tag name, attributes, direct
 * text and child elements, and nothing else. parse builds the whole tree at once through the
 * constructor, which recurses into child elements. XmlUnmarshaller then walks the tree by name,
 * attribute and text.
 */
package zaldalix.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * One parsed element: its name, attributes, own text and child elements.
 */
public class XmlNode {
	private final String name;
	private final Map<String, String> attributes = new HashMap<>();
	private final StringBuilder text = new StringBuilder();
	private final List<XmlNode> children = new ArrayList<>();

	/**
	 * Comments and processing instructions are dropped. All direct text pieces are joined in
	 * order, including whitespace between child elements. CDATA sections are Text nodes in DOM, so
	 * their text is kept.
	 */
	private XmlNode(Element element) {
		name = element.getTagName();
		NamedNodeMap attributeNodes = element.getAttributes();
		for (int i = 0; i < attributeNodes.getLength(); i++) {
			// A HashMap keeps the attribute values but not their order.
			attributes.put(attributeNodes.item(i).getNodeName(), attributeNodes.item(i).getNodeValue());
		}
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) children.add(new XmlNode((Element) child));
			else if (child instanceof Text) text.append(child.getNodeValue());
		}
	}

	/**
	 * Parses the stream with the JDK's parser and returns its root element.
	 */
	public static XmlNode parse(InputStream in) throws IOException {
		try {
			// The default factory is not namespace aware, so getTagName gives the name with any
			// prefix.
			return new XmlNode(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (ParserConfigurationException | SAXException e) {
			// Parser errors are wrapped so that callers handle only IOException.
			throw new IOException(e);
		}
	}

	public String getName() {
		return name;
	}

	public String getAttribute(String attribute) {
		// Null when the element has no such attribute; a node without "class" is read back as
		// null.
		return attributes.get(attribute);
	}

	public String getText() {
		return text.toString();
	}

	public List<XmlNode> getChildren() {
		return children;
	}
}
