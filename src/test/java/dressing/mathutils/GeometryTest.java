/*
 * Tests the geometry helpers. It triangulates an L-shaped polygon in both windings and checks that
 * every triangle is counter-clockwise and that their areas add up to the polygon's. It then checks
 * that sampled quadratic and cubic Bezier curves start and end exactly on their end control
 * points.
 */
package dressing.mathutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import melrorio.fabs3d.BezierCurve;

import org.junit.jupiter.api.Test;

class GeometryTest {

	@Test
	void earClipperCoversAConcavePolygonWithCounterClockwiseTrianglesInEitherWinding() {
		// An L of area 3, counter-clockwise, then clockwise.
		ArrayList<Vector2> polygon = new ArrayList<>(Arrays.asList(new Vector2(0, 0), new Vector2(2, 0),
				new Vector2(2, 1), new Vector2(1, 1), new Vector2(1, 2), new Vector2(0, 2)));
		// The second pass runs on the reversed, clockwise list.
		for (int pass = 0; pass < 2; pass++) {
			float area = 0;
			for (Triangle t : EarClipper.triangulate(polygon)) {
				// Half the 2D cross product of the two edges from v0 is the signed area, which is
				// positive for counter-clockwise order.
				float signedArea = t.getV1().cpy().sub(t.getV0()).crs(t.getV2().cpy().sub(t.getV0())) / 2;
				assertTrue(signedArea > 0, "clockwise triangle");
				area += signedArea;
			}
			// The L is a 2 by 2 square less a 1 by 1 corner, so its area is 4 - 1 = 3.
			assertEquals(3, area, 1e-6);
			Collections.reverse(polygon);
		}
	}

	@Test
	void bezierCurveRunsExactlyFromItsFirstToItsLastControlPoint() {
		Vector3[][] curves = {{new Vector3(18, 5, 0), new Vector3(23, 5, 0), new Vector3(23, 12, 0)},
				{new Vector3(15, 15, 0), new Vector3(15, 7, 0), new Vector3(3, 7, 0), new Vector3(3, 25, 0)}};
		for (Vector3[] controlPoints : curves) {
			// Seven segments give 8 points. t = 0/7 and t = 7/7 are exactly 0 and 1, so the first
			// and last points can be compared to the control points with exact equality.
			BezierCurve curve = new BezierCurve(7, controlPoints);
			curve.calculateAxisPoints();
			ArrayList<Vector3> vertices = curve.getVertices();
			assertEquals(8, vertices.size());
			assertEquals(controlPoints[0], vertices.get(0));
			assertEquals(controlPoints[controlPoints.length - 1], vertices.get(7));
		}
	}
}
