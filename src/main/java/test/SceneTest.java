/*
 * Opens a desktop window that draws two handle models with a lit 3D camera, then draws a 2D stage
 * of rectangle actors over them on each frame. create builds the cameras, lights, models and
 * actors, resize keeps both viewports matched to the window, and dispose frees the GPU resources
 * it made.
 */
package test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import melrorio.object3d.GolaProfile;
import melrorio.object3d.JPullProfile;
import melrorio.object3d.Profile;
import melrorio.object3d.ProfileMaterial;

/**
 * Shows both handle models side by side, lit, under a stage of rectangles; a RectActor drags with
 * the left mouse button.
 */
public class SceneTest extends ApplicationAdapter {
	/**
	 * One image file serves as both handles' texture and the stage's textured rectangle.
	 */
	private static final String PLACEHOLDER = "placeholder.png";
	private final Array<ModelInstance> instances = new Array<>();
	private PerspectiveCamera camera;
	private Environment environment;
	private ModelBatch modelBatch;
	private ShapeRenderer shapeRenderer;
	private Texture texture;
	private Stage stage;

	public static void main(String[] args) {
		// An 800 by 600 window with audio switched off; Lwjgl3Application runs the loop until the
		// window closes.
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("SceneTest");
		config.setWindowedMode(800, 600);
		config.disableAudio(true);
		new Lwjgl3Application(new SceneTest(), config);
	}

	@Override
	public void create() {
		// A 50-degree field of view, and a viewport taken from the window's size when create runs.
		camera = new PerspectiveCamera(50, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.position.set(0.5f, 0.1f, 0.3f);
		camera.lookAt(0.1f, -0.03f, 0);
		// The near plane defaults to 1 in libGDX, more than the camera's distance to the models of
		// under one unit, so it is brought in to keep them from being clipped.
		camera.near = 0.01f;
		environment = new Environment();
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.4f, 0.4f, 0.4f, 1f));
		environment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -0.5f, -0.8f, -0.6f));
		modelBatch = new ModelBatch();
		// The two handles sit 0.1 apart on y so they are shown side by side.
		addHandle(new GolaProfile(), 0.05f);
		addHandle(new JPullProfile(), -0.05f);

		OrthographicCamera stageCamera = new OrthographicCamera();
		stage = new Stage(new ScreenViewport(stageCamera));
		shapeRenderer = new ShapeRenderer();
		texture = new Texture(PLACEHOLDER);
		stage.addActor(new RectangleActor(40, 40, 160, 100, Color.RED, shapeRenderer));
		stage.addActor(new RectActor(240, 40, 160, 100, Color.GREEN, shapeRenderer, stageCamera));
		// Made without a position, then placed at x 440, level with the other two rectangles.
		RectActor textured = new RectActor(160, 100, Color.SKY, shapeRenderer, stageCamera, texture);
		textured.setPosition(440, 40);
		stage.addActor(textured);
		// Only the stage gets input events, so the 3D camera does not move with the mouse.
		Gdx.input.setInputProcessor(stage);
	}

	private void addHandle(Profile handle, float y) {
		ProfileMaterial material = new ProfileMaterial(PLACEHOLDER);
		// prepare loads a texture and needs a running application, so addHandle can only run from
		// create or later.
		material.prepare();
		handle.setMaterial(material);
		// The material is set before getModel is called, and each instance is placed at (0, y, 0).
		instances.add(new ModelInstance(handle.getModel(), 0, y, 0));
	}

	@Override
	public void resize(int width, int height) {
		camera.viewportWidth = width;
		camera.viewportHeight = height;
		camera.update();
		// Passing true centres the stage camera, so stage coordinates are pixels from the window's
		// bottom-left corner.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void render() {
		// Clears the depth buffer as well, so the last frame's depths do not hide this frame's
		// models.
		ScreenUtils.clear(0.15f, 0.15f, 0.2f, 1f, true);
		modelBatch.begin(camera);
		modelBatch.render(instances, environment);
		modelBatch.end();
		// act runs before draw, so the actors are drawn in their state for this frame.
		stage.act();
		stage.draw();
	}

	@Override
	public void dispose() {
		// Each instance comes from its own handle's model, so each model is disposed once.
		for (ModelInstance instance : instances) instance.model.dispose();
		modelBatch.dispose();
		stage.dispose();
		shapeRenderer.dispose();
		texture.dispose();
	}
}
