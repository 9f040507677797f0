/*
 * Round-trips objects through the shared XmlMapper and checks what comes back. It covers a profile
 * saved through its DPO, a profile saved field by field, and a holder of lists, maps, arrays, leaf
 * values, nulls and a transient field. It also covers binding a file by class name and a leaf text
 * that cannot be read.
 */
package dressing.model.persistence.mappers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import melrorio.object3d.GolaProfile;
import melrorio.object3d.JPullProfile;
import melrorio.object3d.Profile;

import org.junit.jupiter.api.Test;

class XmlMapperTest {

	/**
	 * Public and static with an implicit public no-argument constructor, which XmlUnmarshaller
	 * needs to create it with getConstructor.
	 */
	public static class Holder {
		List<Object> items = new ArrayList<>();
		Map<String, Integer> sizes = new HashMap<>();
		int[] counts;
		UUID id;
		char letter;
		String absent;
		transient String cache;
	}

	private static String toXml(Object object) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MapperProvider.getXmlMapper().toXml(object, out);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static Object fromXml(String xml) throws IOException {
		// A null type means the root's "class" attribute decides what is built.
		return MapperProvider.getXmlMapper().fromXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
	}

	/**
	 * Only the catalogue fields are compared; material, model and mesh data are transient and are
	 * not saved.
	 */
	private static void assertSameCatalogueFields(Profile expected, Profile actual) {
		assertEquals(expected.getClass(), actual.getClass());
		assertEquals(expected.getModelId(), actual.getModelId());
		assertEquals(expected.getName(), actual.getName());
		assertEquals(expected.getDimension(), actual.getDimension());
		assertEquals(expected.getPrice(), actual.getPrice());
		assertEquals(expected.getPreviewPath(), actual.getPreviewPath());
	}

	@Test
	void golaProfileLoadsBackThroughItsDPO() throws IOException {
		GolaProfile gola = new GolaProfile();
		gola.setModelId(UUID.randomUUID());
		gola.setName("Gola 2");
		gola.setDimension(new Vector3(1.2f, 0.05f, 0.02f));
		gola.setPrice(12.5);
		gola.setPreviewPath("gola2.png");
		gola.setThickness(0.75f);
		GolaProfile loaded = (GolaProfile) fromXml(toXml(gola));
		assertSameCatalogueFields(gola, loaded);
		// Thickness is checked separately because GolaProfileDPO carries it along with the
		// catalogue fields.
		assertEquals(0.75f, loaded.getThickness());
	}

	@Test
	void jPullProfileLoadsBackThroughItsFields() throws IOException {
		JPullProfile jPull = new JPullProfile();
		jPull.setName("J 2");
		jPull.setPrice(3.25);
		jPull.setDimension(new Vector3(0.9f, 0.03f, 0.02f));
		// Only the catalogue fields are set; the rest keep their defaults on both sides.
		assertSameCatalogueFields(jPull, (Profile) fromXml(toXml(jPull)));
	}

	@Test
	void collectionsWithNullItemsMapsArraysAndLeavesLoadBackWithoutTransientOrNullFields() throws IOException {
		Holder holder = new Holder();
		holder.items.add("text");
		// The null item must come back at index 1. It is kept as an element with no class, which
		// unmarshallValue reads as null.
		holder.items.add(null);
		// Comes back as a Long, not an Integer, because the class attribute names the wrapper
		// type.
		holder.items.add(7L);
		holder.items.add(new GolaProfile());
		holder.sizes.put("small", 1);
		holder.sizes.put("large", 3);
		// A null map value takes the same path as the null list item.
		holder.sizes.put("none", null);
		holder.counts = new int[]{4, 5};
		holder.id = UUID.randomUUID();
		holder.letter = 'x';
		holder.cache = "not saved";
		String xml = toXml(holder);
		// The transient field and the null field leave no element at all, so their names are
		// absent from the text.
		assertFalse(xml.contains("cache") || xml.contains("absent"));
		Holder loaded = (Holder) fromXml(xml);
		// The first three items are compared with equals; the profile at index 3 is compared by
		// its catalogue fields below.
		assertEquals(holder.items.subList(0, 3), loaded.items.subList(0, 3));
		assertSameCatalogueFields((Profile) holder.items.get(3), (Profile) loaded.items.get(3));
		assertEquals(holder.sizes, loaded.sizes);
		assertArrayEquals(holder.counts, loaded.counts);
		assertEquals(holder.id, loaded.id);
		assertEquals('x', loaded.letter);
		// A transient field is neither written nor set on load, so it keeps the field's default of
		// null.
		assertNull(loaded.cache);
		assertNull(loaded.absent);
	}

	@Test
	void reflectionTestBindsItsMappedFileAndReportsAMissingClass() throws IOException {
		// The file written here is the one this test expects ReflectionTest.main to bind.
		Path file = Path.of("C:\\Users\\sampleuser\\OneDrive\\Bureau\\map.log");
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// System.err is captured with autoflush on, so everything printed is in the buffer
			// when it is checked.
			System.setErr(new PrintStream(printed, true));
			Files.writeString(file, toXml(new test.ReflectionTest()));
			test.ReflectionTest.main();
			// Empty output means the first binding went through without an error.
			assertEquals("", printed.toString());
			// Swapping in a class name that does not exist makes the class lookup fail, and the
			// test expects that failure printed to System.err.
			Files.writeString(file, toXml(new JPullProfile()).replace(JPullProfile.class.getName(), "melrorio.object3d.Missing"));
			test.ReflectionTest.main();
			assertTrue(printed.toString().contains("ClassNotFoundException: melrorio.object3d.Missing"));
		} finally {
			// Restored in finally, so a failed assertion does not leave System.err redirected or
			// the file behind.
			System.setErr(err);
			Files.deleteIfExists(file);
		}
	}

	@Test
	void aValueItsMapperCannotReadBindsNothing() throws IOException {
		// Swaps the leaf text 0.5 for a word that no number mapper can read; fromXml then gives
		// null instead of throwing.
		assertNull(fromXml(toXml(new GolaProfile()).replace(">0.5<", ">half<")));
	}
}
