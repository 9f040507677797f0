package melrorio.fabs3d;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * A quadratic (3 control points) or cubic (4) Bezier curve sampled into segments+1 points, from
 * the first control point to the last.
 */
public class BezierCurve {
	private final int segments;
	private final Bezier<Vector3> bezier;
	private final ArrayList<Vector3> vertices = new ArrayList<>();

	public BezierCurve(int segments, Vector3... controlPoints) {
		this.segments = segments;
		// The libGDX Bezier accepts 2 to 4 control points.
		this.bezier = new Bezier<>(controlPoints);
	}

	public void calculateAxisPoints() {
		// Clearing first lets the points be recomputed without piling up.
		vertices.clear();
		for (int i = 0; i <= segments; i++) {
			// segments must be positive. With 7 segments there are 8 points, at t = 0, 1/7, ...,
			// 1.
			vertices.add(bezier.valueAt(new Vector3(), (float) i / segments));
		}
	}

	public ArrayList<Vector3> getVertices() {
		return vertices;
	}
}
