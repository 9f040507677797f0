/*
 * Reads a fixed local file and hands the stream to the XML mapper's fromXml with a null second
 * argument; a missing file or other I/O error prints its stack trace.
 */
package test;

import dressing.model.persistence.mappers.MapperProvider;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ReflectionTest {
private int id=4;
public String name = "public field";
boolean  pojo  = false;
protected String prot="proteceted field";
	public static void main(String... args) {
		String path="C:\\Users\\sampleuser\\OneDrive\\Bureau\\map.log";
		try (FileInputStream fis=new FileInputStream(path)) {
			MapperProvider.getXmlMapper().fromXml(fis,null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
