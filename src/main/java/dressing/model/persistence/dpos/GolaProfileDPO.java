/*
 * Carries a GolaProfile's catalogue fields and its thickness into a plain form for persistence,
 * and builds a new GolaProfile back from them. from must run first; otherwise get yields a profile
 * with null id, name, dimension and path and zero price and thickness.
 */
package dressing.model.persistence.dpos;

import com.badlogic.gdx.math.Vector3;

import melrorio.object3d.GolaProfile;

import java.util.UUID;

public class GolaProfileDPO implements DPO {
	private UUID modelId;
	private String name;
	private Vector3 dimension;
	private double price;
	private String previewPath;
	private float thickness;

	@Override
	public GolaProfileDPO from(Object object) {
		// The cast throws ClassCastException for anything but a GolaProfile, so this form is only
		// for that class.
		GolaProfile profile = (GolaProfile) object;
		modelId = profile.getModelId();
		name = profile.getName();
		dimension = profile.getDimension();
		price = profile.getPrice();
		previewPath = profile.getPreviewPath();
		thickness = profile.getThickness();
		return this;
	}

	@Override
	public GolaProfile get() {
		// Material, model and mesh data are not carried, so the rebuilt profile has none of them.
		GolaProfile profile = new GolaProfile();
		profile.setModelId(modelId);
		profile.setName(name);
		profile.setDimension(dimension);
		profile.setPrice(price);
		profile.setPreviewPath(previewPath);
		profile.setThickness(thickness);
		return profile;
	}
}
