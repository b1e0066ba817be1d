/*
 * Waits until the resource manager's scene field reaches the main-menu constant, then lets the
 * main looper run three more seconds and prints the engine's current scene as an indented tree.
 * print walks visible children depth first: shapes go to describe, sprite particle systems get an
 * emitter summary, and any other entity is shown by its class name. describe builds one line from
 * the texture path, tile, scene position and size, and name picks a readable type name for it.
 * Nothing is asserted; the printed text is the whole result.
 */
package com.garmefen.android.sea;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garmefen.android.sea.free.FreeActivity;

/**
 * The start command: runs FreeActivity in Robolectric, lets a few simulated seconds pass and prints
 * the scene that shows with its visible entities. Kept out of the default test run; the mode comes
 * from -Dmode=small|medium|large.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		// Any value other than medium or large, the default small included, leaves Robolectric's
		// default qualifiers in place.
		String mode = System.getProperty("mode", "small");
		if (mode.equals("medium")) {
			// Qualifiers are set before buildActivity, so the activity is created with this screen
			// configuration.
			RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
		} else if (mode.equals("large")) {
			RuntimeEnvironment.setQualifiers("w1920dp-h1200dp");
		}
		MainActivity activity = Robolectric.buildActivity(FreeActivity.class).setup().get();
		System.out.println("camera " + MainActivity.CAMERA_WIDTH + "x" + MainActivity.CAMERA_HEIGHT);
		System.out.println("showing " + activity.getEngine().getScene().getClass().getSimpleName());
		long start = System.currentTimeMillis();
		// Each pass runs the main-looper tasks due within the next 50 ms, which include the
		// engine's frames, until the scene field reaches the main-menu constant.
		while (activity.resManager.scene != Constants.SCENE_MAINMENU) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		System.out.println("splash shown for " + (System.currentTimeMillis() - start) + " ms");
		// Three more seconds of frames let modifiers and update handlers move entities before
		// their positions are printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Scene scene = activity.getEngine().getScene();
		System.out.println("scene " + activity.resManager.scene + " " + scene.getClass().getSimpleName());
		System.out.println("  background " + describe(scene.getBackground().getSprite()));
		print(scene, "  ");
	}

	/**
	 * Depth first in child-list order, adding two spaces of indent per level; an invisible child
	 * is skipped together with its whole subtree, because the continue comes before the recursive
	 * call.
	 */
	private static void print(Entity entity, String indent) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			Entity child = entity.getChildByIndex(i);
			if (!child.isVisible()) {
				continue;
			}
			if (child instanceof Shape) {
				System.out.println(indent + describe((Shape) child));
			} else if (child instanceof SpriteParticleSystem) {
				// Handled apart from shapes: it reports the emitter centre, whether spawning is on
				// and how many particles are alive.
				SpriteParticleSystem bubbles = (SpriteParticleSystem) child;
				System.out.println(indent + "bubbles at " + bubbles.getParticleEmitter().getCenterX() + ","
						+ bubbles.getParticleEmitter().getCenterY() + " spawning " + bubbles.isParticlesSpawnEnabled() + ", "
						+ bubbles.getParticleCount() + " bubbles");
			} else {
				System.out.println(indent + child.getClass().getSimpleName());
			}
			print(child, indent + "  ");
		}
	}

	/**
	 * Sprites show their texture region's path and other shapes show as rectangle; %.0f rounds, so
	 * a TiledSprite on tile 3 at 12.4,99.6 sized 64x32 prints as "<name> <path> tile 3 at 12,100
	 * size 64x32".
	 */
	private static String describe(Shape shape) {
		String what = shape instanceof Sprite ? ((Sprite) shape).getTextureRegion().getPath() : "rectangle";
		if (shape instanceof TiledSprite) {
			what += " tile " + ((TiledSprite) shape).getCurrentTileIndex();
		}
		return String.format("%s %s at %.0f,%.0f size %.0fx%.0f", name(shape), what,
				shape.getSceneX(), shape.getSceneY(), shape.getWidth(), shape.getHeight());
	}

	/**
	 * An anonymous class has an empty simple name, so its superclass's name is used instead: an
	 * inline subclass of Sprite prints as Sprite.
	 */
	private static String name(Object entity) {
		Class<?> type = entity.getClass();
		return type.isAnonymousClass() ? type.getSuperclass().getSimpleName() : type.getSimpleName();
	}
}
