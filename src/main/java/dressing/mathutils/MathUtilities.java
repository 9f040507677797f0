package dressing.mathutils;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.util.List;

public class MathUtilities {
	/**
	 * Returns {min, max}, the corners of the box around the points.
	 */
	public static Vector3[] getBoundaries(List<Vector3> points) {
		// Each corner takes its coordinates separately, so it need not be a given point.
		BoundingBox box = new BoundingBox().set(points);
		return new Vector3[]{box.min, box.max};
	}
}
