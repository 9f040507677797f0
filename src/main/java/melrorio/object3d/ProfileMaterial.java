package melrorio.object3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

/**
 * A profile's material: its texture is loaded from the path it holds when it is prepared.
 */
public class ProfileMaterial extends Material {
	private final String texturePath;

	public ProfileMaterial(String texturePath) {
		this.texturePath = texturePath;
	}

	/**
	 * Material's copy constructor copies the attributes. The path is kept so the copy can prepare
	 * again.
	 */
	private ProfileMaterial(ProfileMaterial copyFrom) {
		super(copyFrom);
		texturePath = copyFrom.texturePath;
	}

	public boolean isReady() {
		// True once a diffuse texture is set, either by prepare or by copying.
		return has(TextureAttribute.Diffuse);
	}

	/**
	 * Loads the texture into the diffuse attribute; needs a running application.
	 */
	public void prepare() {
		set(TextureAttribute.createDiffuse(new Texture(Gdx.files.internal(texturePath))));
	}

	/**
	 * The copy keeps the same texture path.
	 */
	public ProfileMaterial cpy() {
		return new ProfileMaterial(this);
	}
}
