package dressing.mathutils;

import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ShortArray;

import java.util.ArrayList;

public class EarClipper {
	/**
	 * Splits a simple polygon, wound either way, into triangles that are all counter-clockwise.
	 */
	public static ArrayList<Triangle> triangulate(ArrayList<Vector2> polygon) {
		// The libGDX triangulator takes interleaved coordinates, x0, y0, x1, y1, ..., so n points
		// give 2n floats.
		float[] coordinates = new float[polygon.size() * 2];
		for (int i = 0; i < polygon.size(); i++) {
			coordinates[2 * i] = polygon.get(i).x;
			coordinates[2 * i + 1] = polygon.get(i).y;
		}
		ShortArray indices = new EarClippingTriangulator().computeTriangles(coordinates);
		ArrayList<Triangle> triangles = new ArrayList<>();
		// Indices come in triples, one triangle each. A simple polygon of n points gives n - 2
		// triangles.
		for (int i = 0; i < indices.size; i += 3) {
			// libGDX gives clockwise triples; the last two swap to turn them counter-clockwise.
			triangles.add(new Triangle(polygon.get(indices.get(i)), polygon.get(indices.get(i + 2)),
					polygon.get(indices.get(i + 1))));
		}
		return triangles;
	}
}
