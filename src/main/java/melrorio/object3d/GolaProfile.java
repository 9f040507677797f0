/*
 * Builds the mesh of a gola profile: a polyline axis is thickened into a closed 2D outline,
 * extruded 600 units along Z, recentred, rotated, scaled and handed to libGDX as one model part.
 * createModel runs its steps in a fixed order. It assembles the axis from definingPoints (three
 * straight points, a BezierCurve from points 3–5, then the rest), then calls createContour,
 * triangulate, clean and build. Each step reads the list the previous one filled: axisPoints, then
 * the inherited contour, then triangles. getModel triggers the build lazily.
 */
package melrorio.object3d;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import dressing.mathutils.EarClipper;
import dressing.mathutils.MathUtilities;
import dressing.mathutils.Triangle;
import dressing.model.persistence.dpos.GolaProfileDPO;
import dressing.model.persistence.mappers.Persistable;

import melrorio.fabs3d.BezierCurve;

import geometry.Triangle3D;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

@Persistable(persistableForm = GolaProfileDPO.class)
public class GolaProfile extends Profile {

    /**
     * Parsed into modelId by the constructor, so every GolaProfile carries the same model id.
     */
    private final String ID = "8dbda3fc-7ebd-425d-a0a8-d749e96daf48";
    /**
     * Axis points in profile units: indices 0–2 are straight points, 3–5 feed the Bezier curve,
     * and 6 onward are straight again. createModel reads indices up to 5 unconditionally, so a
     * replacement array needs at least six entries.
     */
    private transient Vector3[] definingPoints = new Vector3[]{new Vector3(3f,0,0), new Vector3(), new Vector3(0,5,0),
                                                               new Vector3(18,5,0), new Vector3(23,5,0),
                                                               new Vector3(23,12,0), new Vector3(23,56.5f,0),
                                                               new Vector3(26,56.5f,0), new Vector3(26,53.5f,0)};
    /**
     * Offset applied on each side of the axis by createContour, so the wall is twice this wide.
     */
    private float thickness = 0.5f;
    /**
     * Rebuilt by createModel and holds the definingPoints objects themselves; createContour only
     * reads them through copies.
     */
    private transient ArrayList<Vector3> axisPoints = new ArrayList<>();

    public GolaProfile() {
        super();
        name = "Gola";
        previewPath = "C:\\ProgramData\\supercad\\assets\\handlers\\gola.png";
        modelId = UUID.fromString(ID);
        // Matches the built geometry: depth 600 × 0.001 = 0.6, outline y from -0.5 to 57 gives
        // 0.0575, and outline x from -0.5 to 26.5 gives 0.027 (x ends up along z after the
        // rotation).
        dimension.set(0.6f, 0.0575f, 0.027f);
    }

    @Override
    public Model getModel() {
        // Builds only when no model exists, so later changes to definingPoints or thickness show
        // only after an explicit createModel.
        if(model == null) createModel();
        return model;
    }

    @Override
    public void createModel(){
        // Must run first, because axisPoints and contour are appended to; without it a rebuild
        // would duplicate the outline.
        clearMeshData();
        axisPoints.add(definingPoints[0]);
        axisPoints.add(definingPoints[1]);
        axisPoints.add(definingPoints[2]);
        BezierCurve curve = new BezierCurve(24, 
                definingPoints[3], definingPoints[4], definingPoints[5]);
        curve.calculateAxisPoints();
        // The curve's vertices sit between the first three straight points and the points from
        // index 6.
        axisPoints.addAll(curve.getVertices());
        for(int i=6; i<definingPoints.length;i++) axisPoints.add(definingPoints[i]);
        createContour();
        triangulate();
        // clean moves the finished triangle vertices in place, so it must follow triangulate and
        // precede build.
        clean();
        build();
    }

    private void clearMeshData(){
        axisPoints.clear();
        contour.clear();
        triangles.clear();  
    }
    
    /**
     * Collects distinct vertices (within 0.01 per axis) for the bounding box. It then moves every
     * triangle vertex in place: subtract the box centre, rotate 90° about Y so the Z extrusion
     * lies along X, and scale by 0.001.
     */
    private void clean(){
        float epsilon = 0.01f;
        ArrayList<Vector3> vertices = new ArrayList<>();
        for (Triangle3D t : triangles) {
            for (Vector3 vertex : t.getVertices()) {
                boolean exist= false;
                for(Vector3 vertexX : vertices){
                    if(vertexX.epsilonEquals(vertex, epsilon)){
                        exist = true;
                        break;
                    }    
                }
                if(exist==false) vertices.add(vertex);
            }
        }
        Vector3[] bounds = MathUtilities.getBoundaries(vertices);
        // Midpoint of the two boundary corners; centring first keeps the rotation from shifting
        // the mesh.
        Vector3 center = bounds[0].cpy().add(bounds[1]).scl(0.5f);
        for (Triangle3D t : triangles) {
            for (Vector3 vertex : t.getVertices()) {
                vertex.sub(center).rotate(Vector3.Y, 90).scl(0.001f);
            }
        }
    }
    
    private void build() {
        if (material != null && !material.isReady()) material.prepare();
        ModelBuilder builder = new ModelBuilder();
        builder.begin();
        int attr = Usage.Position | Usage.Normal | Usage.TextureCoordinates;
        MeshPartBuilder meshPartBuilder = builder.part("root", GL20.GL_TRIANGLES, attr, material);
        Vector3 reference = new Vector3();
        for (Triangle3D triangle : triangles) {
            Vector3 p0 = triangle.getVertices()[0];
            Vector3 p1 = triangle.getVertices()[1];
            Vector3 p2 = triangle.getVertices()[2];
            // Flat face normal from the winding p0→p1→p2; a zero-area triangle normalises to a
            // zero vector.
            Vector3 N = p1.cpy().sub(p0).crs(p2.cpy().sub(p0)).nor();
            Vector3 T = p1.cpy().sub(p0).nor();
            Vector3 B = N.cpy().crs(T);
            // Matrix4.set stores T, B and N as rows, so mul yields each point's dot products with
            // T and B as UV: a planar projection in the triangle's own frame, without stretching.
            Matrix4 transform = new Matrix4().set(T, B, N, reference);
            Vector3 uv0 = p0.cpy().mul(transform);
            Vector3 uv1 = p1.cpy().mul(transform);
            Vector3 uv2 = p2.cpy().mul(transform);
            
            // Each triangle gets its own three vertices carrying the face normal, so edges render
            // hard, not smoothed.
            MeshPartBuilder.VertexInfo i0 = new MeshPartBuilder.VertexInfo();
            i0.setPos(p0);
            i0.setNor(N);
            i0.setUV(uv0.x, uv0.y);
            
            MeshPartBuilder.VertexInfo i1 = new MeshPartBuilder.VertexInfo();
            i1.setPos(p1);
            i1.setNor(N);
            i1.setUV(uv1.x, uv1.y);
            
            MeshPartBuilder.VertexInfo i2 = new MeshPartBuilder.VertexInfo();
            i2.setPos(p2);
            i2.setNor(N);
            i2.setUV(uv2.x, uv2.y);
            
            meshPartBuilder.triangle(i0, i1, i2);
        }
        model = builder.end();
    }
    
    private void triangulate() {
        // The contour lies in z = 0, so dropping z loses nothing for the ear clipper.
        ArrayList<Vector2> planeVertices = new ArrayList<>();
        for (int i = 0; i < contour.size(); i++) {
            planeVertices.add(new Vector2(contour.get(i).x, contour.get(i).y));
        }
        final float depth = 600;
        ArrayList<Triangle> plane = EarClipper.triangulate(planeVertices);
        ArrayList<Triangle3D> front = new ArrayList<>();
        ArrayList<Triangle3D> back = new ArrayList<>();
        // Half the depth, so the caps sit at z = +300 and z = -300.
        Vector3 d = new Vector3(0, 0, depth / 2);
        plane.stream().forEach((v) -> {
            Vector3 v0 = new Vector3(v.getV0(), 0);
            Vector3 v1 = new Vector3(v.getV1(), 0);
            Vector3 v2 = new Vector3(v.getV2(), 0);
            front.add(new Triangle3D(v0.cpy().add(d), v1.cpy().add(d), v2.cpy().add(d)));
            // Swapping v1 and v2 reverses the winding, so build gives the back cap the opposite
            // normal.
            back.add(new Triangle3D(v0.cpy().sub(d), v2.cpy().sub(d), v1.cpy().sub(d)));
        });
        triangles = new ArrayList<>();
        triangles.addAll(back);
        triangles.addAll(front);
        ArrayList<Vector3> frontVertices = new ArrayList<>();
        ArrayList<Vector3> backVertices = new ArrayList<>();
        contour.forEach((v) -> {
            frontVertices.add(new Vector3(v).add(d));
            backVertices.add(new Vector3(v).sub(d));
        });
        // The index wraps to 0, as in JPullProfile, so the seam between the last and first
        // contour points also gets a side wall.
        for (int i = 0; i < frontVertices.size(); i++) {
            int nexIndex = (i + 1) % frontVertices.size();
            // Each contour edge becomes a quad between the caps, split into two triangles along
            // the diagonal from back vertex i to front vertex i+1.
            Triangle3D t1 = new Triangle3D(frontVertices.get(i).cpy(), backVertices.get(i).cpy(), frontVertices.get(nexIndex).cpy());
            Triangle3D t2 = new Triangle3D(frontVertices.get(nexIndex).cpy(), backVertices.get(i).cpy(), backVertices.get(nexIndex).cpy());
            triangles.add(t1);
            triangles.add(t2);
        }
    }
    
    public void createContour(){
        // The outline has 2 × size points: indices 0..size-1 follow one side in axis order, and
        // the rest return along the other side, so points i and 2·size-1-i offset the same axis
        // point.
        int size = axisPoints.size();
        Vector3[] contour = new Vector3[axisPoints.size()*2];
        
        // Start cap: the first segment direction, scaled to thickness and turned -90°. For
        // (3,0)→(0,0) this gives (0,0.5), so contour[0] = (3,0.5) and the last point is (3,-0.5).
        Vector3 first = axisPoints.get(1).cpy().sub(axisPoints.get(0)).nor().scl(thickness).rotate(Vector3.Z,-90);
        contour[0] = axisPoints.get(0).cpy().add(first);
        contour[size*2-1] = axisPoints.get(0).cpy().sub(first);
        
        for(int i=1; i<axisPoints.size()-1; i++){
            int nextIndex = i+1, previousIndex = i-1;
            Vector3 current = axisPoints.get(i),
                    next = axisPoints.get(nextIndex),
                    previous = axisPoints.get(previousIndex);

            Vector3 c0 = next.cpy().sub(axisPoints.get(i)).nor();
            Vector3 c1 = previous.cpy().sub(axisPoints.get(i)).nor();
            // Angle between the unit edge vectors; asin returns the acute form, whose sine is the
            // same.
            float alpha = (float)Math.asin(c0.cpy().crs(c1).len());
            float scale = (float)(thickness / Math.sin(alpha));
            // Miter offset: |c0+c1| = 2cos(θ/2), so c lies on the bisector with length
            // thickness/sin(θ/2). At (0,0) with neighbours (3,0) and (0,5): c0 = (0,1), c1 =
            // (1,0), alpha = 90°, c = (0.5,0.5).
            Vector3 c = c0.cpy().add(c1).scl(scale);
            Vector3 n = c0.cpy().rotate(Vector3.Z, 90);
            // Points c to the left of the direction to next, so subtracting it lands on
            // contour[0]'s side. In the example n = (-1,0), so c becomes (-0.5,-0.5) and
            // contour[1] = (0.5,0.5).
            c.scl(Math.signum(c.dot(n)));
            contour[i] = current.cpy().sub(c);
            contour[size*2-1-i] = current.cpy().add(c);
        }
        
        // End cap like the start cap; contour[size-1] and contour[size] are the turn between the
        // two sides.
        Vector3 last = axisPoints.get(size-1).cpy().sub(axisPoints.get(size-2)).nor().scl(thickness).rotate(Vector3.Z,-90);
        contour[size-1] = axisPoints.get(size-1).cpy().add(last);
        contour[size] = axisPoints.get(size-1).cpy().sub(last);
        
        this.contour.addAll(Arrays.asList(contour));
    }

    @Override
    public GolaProfile cpy() {
        GolaProfile clone = new GolaProfile();
        clone.setModelId(modelId);
        clone.setName(name);
        clone.setDimension(dimension.cpy());
        clone.setPrice(price);
        if(material!=null) clone.setMaterial(material.cpy());
        clone.setPreviewPath(previewPath);
        clone.setPreviewImg(previewImg);
        return clone;
    }

    public Vector3[] getDefiningPoints() {
        return definingPoints;
    }

    /**
     * Keeps the array itself, not a copy, and does not rebuild the model.
     */
    public void setDefiningPoints(Vector3[] definingPoints) {
        this.definingPoints = definingPoints;
    }

    public ArrayList<Vector3> getAxisPoints() {
        return axisPoints;
    }

    /**
     * createModel clears and refills whatever list is set here.
     */
    public void setAxisPoints(ArrayList<Vector3> axisPoints) {
        this.axisPoints = axisPoints;
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }
}
