/*
 * Starts TrackRacing under Robolectric and checks that the game_demo layout supplies the text
 * field and the GL surface view. It also checks the base class's keyboard and key touch switches,
 * which come from the config resources: while the activity is alive keyboard is on and key touch
 * is off, and after destroy both are off.
 */
package com.ralnoro.trackracing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.Cocos2dxGameBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrackRacingTest {

	@Test
	public void startsWithGameDemoAndConfigSwitches() {
		ActivityController<TrackRacing> controller = Robolectric
				.buildActivity(TrackRacing.class).setup();
		TrackRacing game = controller.get();
		assertNotNull(game.findViewById(R.id.textField));
		assertNotNull(game.findViewById(R.id.game_gl_surfaceview));
		assertTrue(Cocos2dxGameBase.useKeyBoard());
		assertFalse(Cocos2dxGameBase.useKeyTouch());

		// Destroying the activity must turn both switches off again, since they are read through
		// static methods that outlive it.
		controller.destroy();
		assertFalse(Cocos2dxGameBase.useKeyBoard());
		assertFalse(Cocos2dxGameBase.useKeyTouch());
	}
}
