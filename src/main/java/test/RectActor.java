/*
 * A scene2d actor that fills a rectangle in its actor color, can stretch a texture region over it,
 * outlines it, and follows left-button drags. Every constructor ends in the TextureRegion one,
 * which sets the color and size, enables touch and adds the drag listener. draw ends the stage's
 * batch for the ShapeRenderer passes and begins it again before returning.
 */
package test;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

class RectActor extends Actor {
	private float width;
	private float height;
	private Color color;
	private ShapeRenderer shapeRenderer;
	private OrthographicCamera camera;
	private TextureRegion textureRegion;
	private boolean hasTexture = false;

	public RectActor(float width, float height, Color color, ShapeRenderer shapeRenderer, OrthographicCamera camera) {
		// The cast picks the TextureRegion overload over the Texture one, and a null region leaves
		// hasTexture false.
		this(width, height, color, shapeRenderer, camera, (TextureRegion) null);

	}

	public RectActor(float width, float height, Color color, ShapeRenderer shapeRenderer, OrthographicCamera camera,
			Texture texture) {
		this(width, height, color, shapeRenderer, camera, new TextureRegion(texture));

	}

	public RectActor(float width, float height, Color color, ShapeRenderer shapeRenderer, OrthographicCamera camera,
			TextureRegion textureRegion) {
		this.width = width;
		this.height = height;
		this.color = color;
		setColor(color);
		this.shapeRenderer = shapeRenderer;
		this.camera = camera;
		if (textureRegion != null) {
			this.textureRegion = textureRegion;
			hasTexture = true;
		}
		// draw and hit use getWidth and getHeight, not the fields.
		setSize(width, height);

		setTouchable(Touchable.enabled);
		inputListner();
	}

	private void inputListner() {
		addCaptureListener(new InputListener() {

			private float dragOffsetX;
			private float dragOffsetY;
			private float cumulx;
			private float cumuly;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Claiming only left-button presses makes scene2d send the following drag events
				// to this listener.
				if (button == Buttons.LEFT) {
					this.dragOffsetX = x;
					this.dragOffsetY = y;
					this.cumulx = 0f;
					this.cumuly = 0f;
					return true;
				}
				return false;

			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				cumulx+=x;
				cumuly+=y;
				// x and y are local to the actor, so moving by their offset from the grab point
				// keeps that point under the pointer: grabbed at (10,5) and dragged to (14,5), the
				// actor moves 4 right.
				setPosition(getX()+ x - this.dragOffsetX, getY()+ y- this.dragOffsetY);
			}
		});
	}

	public RectActor(float x, float y, float width, float height, Color color, ShapeRenderer shapeRenderer,
			OrthographicCamera camera) {
		this(width, height, color, shapeRenderer, camera);
		setPosition(x, y);

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The ShapeRenderer and the batch cannot draw at the same time.
		batch.end();
		Color c = getColor();

		shapeRenderer.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
		shapeRenderer.end();

		if (hasTexture && textureRegion != null) {
			batch.begin();
			float fitin = 0f;
			batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
			batch.draw(textureRegion, getX() + fitin, getY() + fitin, getWidth() - 2 * fitin,
					getHeight() - 2 * fitin);
			// Resets the tint so actors drawn after this one are not colored by it.
			batch.setColor(Color.WHITE);
			batch.end();
		}
		shapeRenderer.setColor(0, 0, 0, 0);
		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
		shapeRenderer.end();
		batch.begin();

	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if(!touchable) return null;
		// Adding the position and then comparing with the bounds is the same as testing 0 <= x <=
		// width in local coordinates, edges included: width 50 accepts x = 50 and rejects 51.
		float absx=x+getX();
		float absy=y+getY();
		if (absx >= getX() && absx <= getX() + getWidth() 
				&& absy >= getY() && absy <= getY() + getHeight()) {
			return this;
		}
		return null;
	}
}
