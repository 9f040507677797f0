/*
 * Builds the mesh of a profile whose closed 2D outline comes straight from definingPoints, with a
 * Bezier curve between straight points. The outline is extruded 600 units along Z, recentred,
 * rotated, scaled and handed to libGDX as one model part. createModel runs clearMeshData,
 * createContour, triangulate, clean and build in that order, passing data through the inherited
 * contour and triangles lists. Unlike GolaProfile there is no axis to thicken. getModel builds
 * lazily.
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

import melrorio.fabs3d.BezierCurve;

import geometry.Triangle3D;

import java.util.ArrayList;
import java.util.UUID;

public class JPullProfile extends Profile{

    /**
     * Parsed into modelId by the constructor, so every JPullProfile carries the same model id.
     */
    private final String ID = "4fd9451d-437a-4411-b015-c0ea1b9018e8";
    /**
     * Outline points in profile units: index 0, then a curve from points 1–4, then points 5
     * onward. A replacement array needs at least five entries.
     */
    private transient Vector3[] definingPoints = new Vector3[]{
      new Vector3(18,15,0), new Vector3(15,15,0), new Vector3(15,7,0), new Vector3(3,7,0), 
      new Vector3(3,25,0), new Vector3(0,25,0), new Vector3(0,0,0), new Vector3(18,0,0)
    };
    
    public JPullProfile() {
        super();
        name = "JPull";
        previewPath = "C:\\ProgramData\\supercad\\assets\\handlers\\jPull.png";
        modelId = UUID.fromString(ID);
        // Matches the outline extents: x 0..18 gives 0.018 (along z after the rotation), y 0..25
        // gives 0.025, and depth 600 × 0.001 gives 0.6.
        dimension.set(0.6f, 0.025f, 0.018f);
    }
    
    @Override
    public Model getModel() {
        // Builds only when no model exists; later changes to definingPoints show only after an
        // explicit createModel.
        if(model == null) createModel();
        return model;
    }
    
    @Override
    public JPullProfile cpy() {
        JPullProfile clone = new JPullProfile();
        clone.setModelId(modelId);
        clone.setName(name);
        clone.setDimension(dimension.cpy());
        clone.setPrice(price);
        if(material!=null) clone.setMaterial(material.cpy());
        clone.setPreviewPath(previewPath);
        clone.setPreviewImg(previewImg);
        return clone;
    }
    
    @Override
    public void createModel(){
        // createContour and triangulate replace contour and triangles again, so the clearing is
        // not what keeps a rebuild from doubling.
        clearMeshData();
        createContour();
        triangulate();
        clean();
        build();
    }
    
    private void clearMeshData(){
        contour.clear();
        triangles.clear();  
    }
    
    /**
     * Takes the bounding box of the distinct vertices (within 0.01 per axis). It then moves each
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
        Vector3 center = bounds[0].cpy().add(bounds[1]).scl(0.5f);
        for (Triangle3D t : triangles) {
            for (Vector3 vertex : t.getVertices()) {
                vertex.sub(center).rotate(Vector3.Y, 90).scl(0.001f);
            }
        }
    }
    
    private void build() {
        ModelBuilder builder = new ModelBuilder();
        builder.begin();
        int attr = Usage.Position | Usage.Normal | Usage.TextureCoordinates;
        MeshPartBuilder meshPartBuilder = builder.part("root", GL20.GL_TRIANGLES, attr, material);
        Vector3 reference = new Vector3();
        for (Triangle3D triangle : triangles) {
            Vector3 p0 = triangle.getVertices()[0];
            Vector3 p1 = triangle.getVertices()[1];
            Vector3 p2 = triangle.getVertices()[2];
            // Flat face normal from the winding; a zero-area triangle normalises to a zero vector.
            Vector3 N = p1.cpy().sub(p0).crs(p2.cpy().sub(p0)).nor();
            Vector3 T = p1.cpy().sub(p0).nor();
            Vector3 B = N.cpy().crs(T);
            // Rows T, B and N make mul return dot products with T and B, used as planar UVs in the
            // triangle's own frame.
            Matrix4 transform = new Matrix4().set(T, B, N, reference);
            Vector3 uv0 = p0.cpy().mul(transform);
            Vector3 uv1 = p1.cpy().mul(transform);
            Vector3 uv2 = p2.cpy().mul(transform);
            
            // Separate vertices per triangle with the face normal give hard edges.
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
    
    public void triangulate() {
        ArrayList<Vector2> planeVertices = new ArrayList<>();
        for (int i = 0; i < contour.size(); i++) {
            planeVertices.add(new Vector2(contour.get(i).x, contour.get(i).y));
        }
        final float depth = 600;
        ArrayList<Triangle> plane = EarClipper.triangulate(planeVertices);
        ArrayList<Triangle3D> front = new ArrayList<>();
        ArrayList<Triangle3D> back = new ArrayList<>();
        // Caps at z = +300 and z = -300.
        Vector3 d = new Vector3(0, 0, depth / 2);
        plane.stream().forEach((v) -> {
            Vector3 v0 = new Vector3(v.getV0(), 0);
            Vector3 v1 = new Vector3(v.getV1(), 0);
            Vector3 v2 = new Vector3(v.getV2(), 0);
            front.add(new Triangle3D(v0.cpy().add(d), v1.cpy().add(d), v2.cpy().add(d)));
            // Reversed winding gives the back cap the opposite normal.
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
        
        for (int i = 0; i < frontVertices.size(); i++) {
            // The modulo closes the outline: the last wall runs from (18,0) back to (18,15), the
            // seam between the last and first points.
            int nexIndex = (i + 1) % frontVertices.size();
            Triangle3D t1 = new Triangle3D(frontVertices.get(i).cpy(), backVertices.get(i).cpy(), frontVertices.get(nexIndex).cpy());
            Triangle3D t2 = new Triangle3D(frontVertices.get(nexIndex).cpy(), backVertices.get(i).cpy(), backVertices.get(nexIndex).cpy());
            triangles.add(t1);
            triangles.add(t2);
        }
    }
    
    public void createContour(){
        // A fresh list holding the definingPoints objects themselves; triangulate copies them, so
        // clean never moves them.
        contour = new ArrayList<>();
        contour.add(definingPoints[0]);
        // The curve from points 1–4 supplies the vertices between point 0 and point 5.
        BezierCurve curve = new BezierCurve(48, 
                definingPoints[1], definingPoints[2], definingPoints[3], definingPoints[4]);
        curve.calculateAxisPoints();
        contour.addAll(curve.getVertices());
        for(int i=5; i<definingPoints.length;i++) contour.add(definingPoints[i]);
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
}
