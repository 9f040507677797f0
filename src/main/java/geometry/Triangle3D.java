package geometry;

import com.badlogic.gdx.math.Vector3;

/**
 * A triangle in space; it holds its own vertex objects, so moving one moves the triangle.
 */
public class Triangle3D {
	private final Vector3[] vertices;

	public Triangle3D(Vector3 v0, Vector3 v1, Vector3 v2) {
		// getVertices returns this array itself, so writing to it replaces a vertex.
		vertices = new Vector3[]{v0, v1, v2};
	}

	public Vector3[] getVertices() {
		return vertices;
	}
}
