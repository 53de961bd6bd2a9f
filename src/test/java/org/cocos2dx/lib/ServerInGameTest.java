/*
 * Gives the Wi-Fi connection a known MAC address, then starts TrackRacing on that unregistered
 * machine. The test expects a toast that begins with the MAC in upper case without colons, and
 * expects the activity to be finishing.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralnoro.trackracing.TrackRacing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class ServerInGameTest {

	@Test
	public void gameStartRefusesAnUnregisteredMachine() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		// 0a:1b:2c:3d:4e:5f is expected in the toast as 0A1B2C3D4E5F.
		shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(info);

		TrackRacing game = Robolectric.buildActivity(TrackRacing.class).setup()
				.get();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("0A1B2C3D4E5F"));
		// A finishing activity shows that the game stops instead of running on an unregistered
		// machine.
		assertTrue(game.isFinishing());
	}
}
