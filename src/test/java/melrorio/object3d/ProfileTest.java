/*
 * Builds each handle model without a display and checks its mesh. The model must be a closed solid
 * whose faces point outward, centred on the origin, of the expected size, and the same when it is
 * built again. It also checks that a copied profile gets a dimension vector of its own.
 */
package melrorio.object3d;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProfileTest {

	@BeforeAll
	static void loadNativesWithoutDisplay() {
		// Loads the native libraries that Mesh needs, even though no window is opened.
		GdxNativesLoader.load();
		// A GL20 that does nothing: meshes keep their data in memory.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
				(proxy, method, args) -> method.getReturnType() == int.class ? 0
						: method.getReturnType() == boolean.class ? false : null);
	}

	@Test
	void golaModelIsAClosedOutwardSolidOfItsDimension() {
		// Expected width, height and depth of the model's bounding box.
		assertClosedOutwardSolid(new GolaProfile(), new Vector3(0.6f, 0.0575f, 0.027f));
	}

	@Test
	void jPullModelIsAClosedOutwardSolidOfItsDimension() {
		assertClosedOutwardSolid(new JPullProfile(), new Vector3(0.6f, 0.025f, 0.018f));
	}

	@Test
	void copyHasItsOwnDimension() {
		for (Profile profile : new Profile[]{new GolaProfile(), new JPullProfile()}) {
			Profile copy = profile.cpy();
			assertEquals(profile.getDimension(), copy.getDimension());
			// Only the copy changes, so the original must still be 0.6 wide.
			copy.getDimension().x = 2;
			assertEquals(0.6f, profile.getDimension().x);
		}
	}

	private static void assertClosedOutwardSolid(Profile profile, Vector3 dimension) {
		float[] positions = positions(profile.getModel().meshes.first());
		Set<String> edges = new HashSet<>();
		BoundingBox box = new BoundingBox().inf();
		double volume = 0;
		// Nine floats per triangle: three vertices of x, y and z.
		for (int i = 0; i < positions.length; i += 9) {
			Vector3[] p = new Vector3[3];
			for (int k = 0; k < 3; k++) {
				p[k] = new Vector3(positions[i + 3 * k], positions[i + 3 * k + 1], positions[i + 3 * k + 2]);
				box.ext(p[k]);
			}
			for (int k = 0; k < 3; k++) {
				// A directed edge is keyed by its two vertex keys. Adding the same one twice means
				// two triangles walk that edge the same way, so their windings disagree.
				assertTrue(edges.add(key(p[k]) + key(p[(k + 1) % 3])), "an edge is walked twice the same way");
			}
			// p0 · (p1 × p2) / 6 is the signed volume of the tetrahedron from the origin. Over a
			// closed surface these add up to the enclosed volume, positive when the faces point
			// out.
			volume += p[0].dot(p[1].cpy().crs(p[2])) / 6;
		}
		// Each edge is walked once each way, so the surface is closed and consistently wound; a
		// positive volume then means every face normal points out.
		for (String edge : edges) {
			// Each key is 31 characters when every coordinate is under 10 in size, which holds for
			// these models, so half the edge key splits it into its two vertices.
			int half = edge.length() / 2;
			assertTrue(edges.contains(edge.substring(half) + edge.substring(0, half)), "open edge");
		}
		assertTrue(volume > 0);
		assertTrue(box.getCenter(new Vector3()).epsilonEquals(Vector3.Zero, 1e-5f));
		assertTrue(box.getDimensions(new Vector3()).epsilonEquals(dimension, 1e-5f));
		// Building again must give exactly the same triangles, so createModel gives the same
		// result each time it is called.
		profile.createModel();
		assertArrayEquals(positions, positions(profile.getModel().meshes.first()));
	}

	/** The positions of the mesh's triangles, in index order. */
	private static float[] positions(Mesh mesh) {
		// getVertexSize is in bytes, so dividing by 4 gives the floats per vertex.
		int stride = mesh.getVertexSize() / 4;
		float[] vertices = new float[mesh.getNumVertices() * stride];
		short[] indices = new short[mesh.getNumIndices()];
		mesh.getVertices(vertices);
		mesh.getIndices(indices);
		float[] positions = new float[indices.length * 3];
		for (int i = 0; i < indices.length; i++) {
			// Copies the first three floats of each indexed vertex, taken as its position.
			System.arraycopy(vertices, indices[i] * stride, positions, 3 * i, 3);
		}
		return positions;
	}

	private static String key(Vector3 v) {
		// The explicit sign and six decimals give every coordinate of the same size the same
		// width, which the halving above relies on.
		return String.format("(%+.6f,%+.6f,%+.6f)", v.x, v.y, v.z);
	}
}
