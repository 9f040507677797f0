package dressing.mathutils;

import com.badlogic.gdx.math.Vector2;

/**
 * A triangle in the plane, its vertices in the order given.
 */
public class Triangle {
	/**
	 * The vertices are kept, not copied, so changing a passed vector changes the triangle.
	 */
	private final Vector2 v0;
	private final Vector2 v1;
	private final Vector2 v2;

	public Triangle(Vector2 v0, Vector2 v1, Vector2 v2) {
		this.v0 = v0;
		this.v1 = v1;
		this.v2 = v2;
	}

	public Vector2 getV0() {
		return v0;
	}

	public Vector2 getV1() {
		return v1;
	}

	public Vector2 getV2() {
		return v2;
	}
}
