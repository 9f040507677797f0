/*
 * Tests a draggable rectangle actor by firing hand-built pointer events straight at it and
 * checking its position, hit test and colour; JUnit gives each test a fresh instance, so every
 * test starts from the actor at (10,10) sized 40 by 20.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputEvent.Type;

import org.junit.jupiter.api.Test;

class RectActorTest {
	private final RectActor actor = new RectActor(10, 10, 40, 20, Color.RED, null, null);

	/** Fires a pointer event at a point of the stage, as the stage does for its touch focus. */
	private boolean fire(Type type, float stageX, float stageY, int button) {
		InputEvent event = new InputEvent();
		event.setType(type);
		event.setStageX(stageX);
		event.setStageY(stageY);
		event.setButton(button);
		event.setTouchFocus(false);
		actor.fire(event);
		// The right-button test relies on this being false when no listener handles the event.
		return event.isHandled();
	}

	@Test
	void onlyTheLeftButtonDragsAndKeepsTheGrabOffsetUnderThePointer() {
		assertFalse(fire(Type.touchDown, 15, 15, Buttons.RIGHT), "the right button starts a drag");
		fire(Type.touchDown, 15, 15, Buttons.LEFT);
		// Grabbing at (15,15) leaves an offset of (5,5) from the origin (10,10), so dragging to
		// (25,30) moves the origin to (20,25).
		fire(Type.touchDragged, 25, 30, -1);
		assertEquals(20, actor.getX());
		assertEquals(25, actor.getY());
	}

	@Test
	void hitsOnlyInsideItsBoundsAndOnlyWhenTouchable() {
		// Hit points are local, so (40,20) is the far corner and still counts, while 41 or -1 fall
		// outside.
		assertSame(actor, actor.hit(5, 5, true));
		assertSame(actor, actor.hit(40, 20, true));
		assertNull(actor.hit(41, 5, true));
		assertNull(actor.hit(5, -1, true));
		assertNull(actor.hit(5, 5, false));
	}

	@Test
	void bothActorsDrawInTheColourTheyAreGiven() {
		assertEquals(Color.RED, actor.getColor());
		assertEquals(Color.GREEN, new RectangleActor(40, 20, Color.GREEN, null).getColor());
	}
}
