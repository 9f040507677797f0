package dressing.model.persistence.mappers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import zaldalix.persistence.databinding.ElementMapper;
import zaldalix.persistence.databinding.ElementNode;
import zaldalix.persistence.databinding.NameGenerator;
import zaldalix.runtime.ReflectionUtils;
import zaldalix.xml.XmlNode;

/**
 * Saves an object as XML, one element per ElementNode with its class in the "class" attribute, and
 * loads it back.
 */
public class XmlMapper {
	/**
	 * The reader takes the presence of this attribute as the mark of a non-null value, so a null
	 * node must not get it.
	 */
	public static final String CLASS_ATTRIBUTE = "class";

	public void toXml(Object object, OutputStream out) throws IOException {
		try {
			XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			writer.writeStartDocument("UTF-8", "1.0");
			write(ElementMapper.createNodeForValue(object), writer);
			writer.writeEndDocument();
			// Under StAX, closing the writer leaves the underlying stream open. The caller owns
			// out.
			writer.close();
		} catch (XMLStreamException e) {
			// Stream errors surface as IOException, with the cause kept.
			throw new IOException(e);
		}
	}

	private void write(ElementNode node, XMLStreamWriter writer) throws XMLStreamException {
		writer.writeStartElement(NameGenerator.generateName(node));
		Object value = node.getValue();
		if (value != null) {
			MapperProvider mappers = MapperProvider.getInstance();
			// The class is written through the Class mapper, so the reader can turn it back with
			// the same mapper.
			writer.writeAttribute(CLASS_ATTRIBUTE, mappers.getValueMapper(Class.class).write(node.getType()));
			// Leaves and strings go in as text. Every other value is written only through its
			// children.
			if (ReflectionUtils.isPrimitive(node.getType()) || value instanceof String) {
				writer.writeCharacters(mappers.getValueMapper(node.getType()).write(value));
			}
		}
		for (ElementNode child : node.getChildren()) {
			write(child, writer);
		}
		writer.writeEndElement();
	}

	/**
	 * Binds the stream's root element to the type, or to the class the file names where the type
	 * is null; null when it cannot be bound.
	 */
	public Object fromXml(InputStream in, Class type) throws IOException {
		return ElementMapper.bindObject(XmlNode.parse(in), type);
	}
}
