/*
 * Robolectric tests for Senca_ServiceConnect's register check, plus a round trip through
 * EncryptUtil. Each test installs a register service or none, connects from an Activity,
 * TrackRacing or the Application, and then checks the dialog or toast shown, the error codes
 * passed to the handler, the register result and whether the process was killed.
 */
package com.ralnoro.registerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Process;

import com.ralnoro.apkregister.RegisterService;
import com.ralnoro.trackracing.TrackRacing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Senca_ServiceConnectTest {

	private static final String REGISTER_APP = "com.ralnoro.apkregister";
	private static final String KEY = "TrackRacingLocalKey_0123";

	/**
	 * JUnit makes a new test instance for each test, so this list starts empty every time and
	 * holds only that test's error codes.
	 */
	private final List<Integer> codes = new ArrayList<Integer>();

	/** A register service of the test's own that finds the machine registered. */
	private static class RegisteredService extends IGameService.Stub {
		private final String encryptedKey;
		private final String answer;
		/**
		 * Holds the message last passed to auth, so a test can decrypt what the connection sent.
		 */
		private String ticket;

		RegisteredService(String encryptedKey, String answer) {
			this.encryptedKey = encryptedKey;
			this.answer = answer;
		}

		@Override
		public String updateKey(String packageName) {
			return encryptedKey;
		}

		@Override
		public String auth(String packageName, String encryptMsg) {
			ticket = encryptMsg;
			return answer;
		}

		@Override
		public boolean checkMachineRegister() {
			return true;
		}

		@Override
		public boolean checkMachineRegister2(String packageName) {
			return true;
		}
	}

	/**
	 * Makes the register package appear installed and routes a bind to its RegisterService
	 * component to the given binder.
	 */
	private void installRegisterApp(IBinder service) {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = REGISTER_APP;
		shadowOf(app.getPackageManager()).installPackage(info);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(REGISTER_APP, "RegisterService"), service);
	}

	/**
	 * Uses a plain Activity that has been set up, with the handler recording each error code into
	 * codes.
	 */
	private Senca_ServiceConnect connectFromActivity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup()
				.get();
		Senca_ServiceConnect connect = new Senca_ServiceConnect();
		connect.setErrorHandler(codes::add);
		connect.ConnectionFromService(activity);
		return connect;
	}

	/**
	 * Asserts that the latest dialog is the register error with this message, then presses its OK
	 * button.
	 */
	private void clickOkOfRegisterError(String message) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals("Register Error", shadow.getTitle().toString());
		assertEquals(message, shadow.getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void activityWithoutRegisterAppShowsDialog() {
		connectFromActivity();
		clickOkOfRegisterError("Please install ApkRegister!");
		assertEquals(List.of(1), codes);
	}

	@Test
	public void unregisteredMachineKillsTrackRacing() {
		// The project's own RegisterService never reports the machine as registered and returns no
		// key.
		installRegisterApp(new RegisterService());
		TrackRacing game = Robolectric.buildActivity(TrackRacing.class).setup()
				.get();
		Senca_ServiceConnect connect = new Senca_ServiceConnect();
		connect.ConnectionFromService(game);
		// With TrackRacing as the context, the failure shows no dialog and ends in the process
		// being killed.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(connect.IsRegisterSuccess());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void keyExchangeWithRefusal() throws Exception {
		String packageName = RuntimeEnvironment.getApplication()
				.getPackageName();
		// KEY is encrypted under the MD5 hex of this app's package name, so the connection can
		// recover it. The auth answer is a refusal encrypted under KEY.
		RegisteredService service = new RegisteredService(
				EncryptUtil.des3Encoder(KEY, EncryptUtil.md5Digest(packageName)),
				EncryptUtil.des3Encoder("DISALLOWED", KEY));
		installRegisterApp(service);
		Senca_ServiceConnect connect = connectFromActivity();
		// The connection must have sent this fixed string, encrypted under the exchanged KEY.
		assertEquals("INGO_V1.0_201304_001",
				EncryptUtil.des3Decoder(service.ticket, KEY));
		// A refusal shows both a toast and a dialog, and reports code 4.
		assertEquals("Unauthorized!", ShadowToast.getTextOfLatestToast());
		clickOkOfRegisterError("Unauthorized!");
		assertEquals(List.of(4), codes);
		assertFalse(connect.IsRegisterSuccess());
	}

	@Test
	public void keyThatDoesNotDecryptGivesThree() throws Exception {
		// KEY is encrypted under another package's digest, so the connection cannot recover it
		// with this app's digest, and the test expects code 3.
		installRegisterApp(new RegisteredService(EncryptUtil.des3Encoder(KEY,
				EncryptUtil.md5Digest("another.package")), null));
		connectFromActivity();
		clickOkOfRegisterError("Unauthorized!");
		assertEquals(List.of(3), codes);
	}

	@Test
	public void applicationWithoutRegisterAppShowsToast() {
		Senca_ServiceConnect connect = new Senca_ServiceConnect();
		connect.setErrorHandler(codes::add);
		// From an Application context, the missing register app is reported by a toast instead of
		// a dialog, still with code 1.
		connect.ConnectionFromService(RuntimeEnvironment.getApplication());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("Please install ApkRegister!",
				ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(1), codes);
	}

	@Test
	public void encryptUtil() throws Exception {
		String secret = EncryptUtil.des3Encoder("INGO_V1.0_201304_001", KEY);
		assertEquals("INGO_V1.0_201304_001",
				EncryptUtil.des3Decoder(secret, KEY));
		try {
			// A different 24-character key must make decryption throw.
			EncryptUtil.des3Decoder(secret, "AnotherKeyOfTwentyFour_4");
			fail("a wrong key decrypted");
		} catch (Exception expected) {
		}
		// The MD5 of "abc" contains the byte 01, which checks zero padding, and bytes above 7f
		// such as 90, which check the unsigned mask.
		assertEquals("900150983cd24fb0d6963f7d28e17f72",
				EncryptUtil.md5Digest("abc"));
	}
}
