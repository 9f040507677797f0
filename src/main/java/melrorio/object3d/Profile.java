/*
 * Stores a profile's catalogue fields behind plain getters and setters, with model building and
 * copying left to subclasses.
 */
package melrorio.object3d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;

import geometry.Triangle3D;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A handle profile: its catalogue fields, and the mesh data that a subclass builds its model from.
 * The mesh data and the material are transient, so only the catalogue fields are persisted.
 */
public abstract class Profile {
	protected String name;
	protected String previewPath;
	protected UUID modelId;
	/**
	 * Starts as a zero vector, never null, for a new profile.
	 */
	protected Vector3 dimension = new Vector3();
	protected double price;
	protected transient ProfileMaterial material;
	protected transient Texture previewImg;
	protected transient Model model;
	/**
	 * Start empty; subclasses fill them while building the model.
	 */
	protected transient ArrayList<Vector3> contour = new ArrayList<>();
	protected transient ArrayList<Triangle3D> triangles = new ArrayList<>();

	public abstract Model getModel();

	public abstract void createModel();

	public abstract Profile cpy();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPreviewPath() {
		return previewPath;
	}

	public void setPreviewPath(String previewPath) {
		this.previewPath = previewPath;
	}

	public UUID getModelId() {
		return modelId;
	}

	public void setModelId(UUID modelId) {
		this.modelId = modelId;
	}

	/**
	 * Returns the profile's own vector, so changing it changes the profile; ProfileTest checks
	 * that cpy gives the copy a vector of its own.
	 */
	public Vector3 getDimension() {
		return dimension;
	}

	/**
	 * Keeps the given vector itself, so the caller and the profile then share it.
	 */
	public void setDimension(Vector3 dimension) {
		this.dimension = dimension;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Only stores the material; SceneTest prepares it before getModel is called.
	 */
	public void setMaterial(ProfileMaterial material) {
		this.material = material;
	}

	public void setPreviewImg(Texture previewImg) {
		this.previewImg = previewImg;
	}
}
