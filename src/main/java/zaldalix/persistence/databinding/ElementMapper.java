/*
 * Builds an ElementNode tree from an object by recursion and turns XML nodes back into objects.
 * createNodeForValue first swaps in a registered DPO. It then gives maps one entry child per pair,
 * other collections one child per item, primitives a bare value node, and other non-String objects
 * one child per non-transient field, named after that field. bindObject unmarshals a node into the
 * requested type and unwraps a DPO result with get(); exceptions are printed and it returns
 * whatever was assigned, possibly null.
 */
package zaldalix.persistence.databinding;

import dressing.model.persistence.dpos.DPO;
import dressing.model.persistence.mappers.MapperProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import zaldalix.runtime.ReflectionUtils;
import zaldalix.xml.XmlNode;

//converts objects to ElementNode trees and binds xml nodes back to objects
public class ElementMapper {
	public static  ElementNode createNodeForValue(Object obj) {

		if(obj==null)return null;									
		Class<? extends DPO> clazz = MapperProvider.getInstance().getPersistableType(obj.getClass());
		if(clazz!=null)
		{
			try {
				// A registered DPO class is built with its no-arg constructor, filled from the
				// object and mapped in its place; if that throws, the raw object is mapped
				// instead.
				DPO dpo=clazz.getConstructor().newInstance().from(obj);
				return createNodeForValue(dpo);  
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ElementNode node=new ElementNode();
		node.setValue(obj);
		if(ReflectionUtils.isCollection(obj)) {
			if(obj instanceof Map<?,?>) {
				Map<?,?>map=(Map<?,?>)obj;
				Set<?> entries = map.entrySet();
				for(Object o:entries) {
					Entry<?,?>entry=(Entry<?,?>) o;
					Object keyobj=entry.getKey();
					Object valobj=entry.getValue();
					ElementNode keynode=createNodeForValue(keyobj);
					ElementNode valnode=createNodeForValue(valobj);
					// Each map pair becomes an "entry" node holding the key node and then the
					// value node.
					ElementNode entrynode=new ElementNode("entry");
					entrynode.addChild(keynode,false);
					entrynode.addChild(valnode,false);
					node.addChild(entrynode, true);
				}
			}
			else {
				List list = null;
				if(obj instanceof List) {
				list=	(List)obj;
				}else 
				list = ReflectionUtils.getList(obj,Object.class);
			for (Object item : list) {
				ElementNode itemNode=createNodeForValue(item);
				node.addChild(itemNode,false);
			}
		}

		} else if(ReflectionUtils.isPrimitive(obj.getClass())) {
			return node;
		}else if(!(obj instanceof String))
		{
			ArrayList<Field> nonTransientField = ReflectionUtils.getNonTransientField(obj);
			for (Field f : nonTransientField) {
				Object value=null;
				try {
					f.setAccessible(true);
					value = f.get(obj);
					// Null fields and empty collections add no child.
					if(ReflectionUtils.isNullOrEmptyCollection(value)){
						continue;
					}
					ElementNode child=createNodeForValue(value);
					if(child!=null) {
						String name = NameGenerator.generateName(f);
						child.setName(name);
						node.addChild(child,true);
					}
				
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("error mapping "+value);
				}
			}
		}else {
			node.setValue(obj);
		}
		return node;
	}
public static Object bindObject(XmlNode node,Class type) {
Object object=null;
		
		try {
			XmlUnmarshaller unmarshaller = new XmlUnmarshaller();
			object = unmarshaller.unmarshall(node, type);
			if(object instanceof DPO) {
				object = ((DPO)object).get();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
}
