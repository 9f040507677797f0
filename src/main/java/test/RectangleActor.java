/*
 * A scene2d actor that only fills its bounds with its actor color, with alpha scaled by the parent
 * alpha, using a shared ShapeRenderer.
 */
package test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;

class RectangleActor extends Actor {
	private float width;
	private float height;
	private Color color;
	private ShapeRenderer shapeRenderer;

	public RectangleActor(float width, float height, Color color, ShapeRenderer shapeRenderer) {
		this.width = width;
		this.height = height;
		this.color = color;
		setColor(color);
		this.shapeRenderer = shapeRenderer;

		setSize(width, height);
	}

	public RectangleActor(float x, float y, float width, float height, Color color, ShapeRenderer shapeRenderer) {
		this(width, height, color, shapeRenderer);
		setPosition(x, y);

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Ends the stage's batch before the ShapeRenderer draws and begins it again afterwards;
		// the renderer keeps whatever projection matrix it already has.
		batch.end();
		Color c = getColor();

		shapeRenderer.setColor(c.r, c.g, c.b, c.a * parentAlpha);

		shapeRenderer.begin(ShapeType.Filled);

		shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
		shapeRenderer.end();
		batch.begin();

	}
}
