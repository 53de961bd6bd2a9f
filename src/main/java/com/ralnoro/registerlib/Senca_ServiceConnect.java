/*
 * Checks, through a bound service in a separate register app, whether this app may run, and
 * reports failures with a dialog, a toast, a callback or by killing the process. A
 * ConnectionFromService overload records the Activity or Application, confirms the register app is
 * installed, and binds, and all further work runs in onServiceConnected. That callback asks
 * checkMachineRegister2, fetches and decodes a key, sends an encoded ticket to auth, decodes the
 * reply into an AuthResult, and then unbinds, so each connection serves one check. Results land in
 * mIsConnected and mIsRegisterSuccess. Each failure path ends in OnErrorHandle with a code: -1 for
 * a failed bind, 1 for a missing register app, 2 for a refused check, 3 for a failed key fetch and
 * 4 for a failed auth.
 */
package com.ralnoro.registerlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public class Senca_ServiceConnect {

	/**
	 * Application context, set by setActivity or setApplication; it must be set before any
	 * connect, check or error call.
	 */
	private Context mContext;

	/**
	 * Non-null only while bound; it is cleared on disconnect and by unBindService.
	 */
	private IGameService mIGameStub = null;
	/**
	 * Plain text that is encoded with the fetched key and sent to auth.
	 */
	private String mTicket = "INGO_V1.0_201304_001";
	/**
	 * Key decoded by fetchKey; it is also the key for decoding the auth reply, so it must be
	 * fetched first.
	 */
	private String mLocalKey = "";
	/**
	 * Set only by onServiceConnected, and only to true, after every step passes.
	 */
	private boolean mIsConnected = false;

	private String mAppPackageName;
	private String mAPKRegisterPackageName = "com.ralnoro.apkregister";

	/**
	 * Starts true, so IsRegisterSuccess reports true until a check fails.
	 */
	private boolean mIsRegisterSuccess = true;

	/**
	 * When set, errors other than code 2 show a blocking dialog instead of a toast.
	 */
	private Activity mActivity;
	private ErrorHandle errorHandler;

	private class MsgThread extends Thread {

		private String mMsg;

		public MsgThread(String msg) {
			mMsg = msg;
		}

		/**
		 * A Toast needs a Looper on the thread that creates it, and loop() keeps this thread alive
		 * so the toast can display.
		 */
		public void run() {
			Looper.prepare();
			Toast.makeText(mContext, mMsg, Toast.LENGTH_SHORT).show();
			Looper.loop();
		}
	}

	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIGameStub = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIGameStub = IGameService.Stub.asInterface(service);
			try {
				// A RemoteException here is only printed, and the key fetch still runs.
				if (mIGameStub.checkMachineRegister2(mAppPackageName) == false) {
					mIsRegisterSuccess = false;
					unBindService();
					SystemClock.sleep(200);
					// Not Allowed
					OnErrorHandle(2);
					return;
				}
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
			// The key fetch must come before ResultFromService, whose encoding and reply decoding
			// both use mLocalKey.
			int ret = updateFromService();
			if (ret != 1) {
				mIsRegisterSuccess = false;
				unBindService();
				SystemClock.sleep(200);
				// fetch key failed
				OnErrorHandle(3);
				return;
			}
			ret = ResultFromService();
			if (ret != 1) {
				mIsRegisterSuccess = false;
				unBindService();
				SystemClock.sleep(200);
				// auth failed
				OnErrorHandle(4);
				return;
			}
			mIsConnected = true;
			mIsRegisterSuccess = true;

			// Unbinds even on success, so the next check needs a new ConnectionFromService call.
			unBindService();
		}
	};

	public static boolean isAppInstalled(Context context, String pkgName) {
		// A null context or a null or empty name returns false; names are compared ignoring case.
		if ((context == null) || (pkgName == null) || pkgName.equals(""))
			return false;
		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			Log.e("APKRegister", "pm is null");
			return false;
		}
		List<PackageInfo> appList = pm.getInstalledPackages(0);

		boolean ref = false;
		String name;
		for (int i = 0; i < appList.size(); i++) {
			name = appList.get(i).packageName;
			if (name.equalsIgnoreCase(pkgName)) {
				ref = true;
				break;
			}
		}
		return ref;
	}

	public boolean checkRegisterApp() {
		boolean ref = false;
		ref = isAppInstalled(mContext, mAPKRegisterPackageName);
		return ref;
	}

	public void setActivity(Activity currentActivity) {
		mActivity = currentActivity;
		mContext = mActivity.getApplicationContext();
		mAppPackageName = mActivity.getApplication().getPackageName();
	}

	public void setApplication(Application app) {
		// Leaves mActivity as it was, so errors use a toast unless setActivity ran earlier.
		mContext = app.getApplicationContext();
		mAppPackageName = app.getPackageName();
	}

	/**
	 * check if the connection build.
	 */
	public boolean CheckConnecting() {
		// Waits 100 ms, then reads the flag; binding is asynchronous, so a caller may need to
		// poll.
		SystemClock.sleep(100);
		return mIsConnected;
	}

	public boolean IsConnecting() {
		return mIsConnected;
	}

	public boolean IsRegisterSuccess() {
		return mIsRegisterSuccess;
	}

	public int ConnectionFromService() {

		// Drops an earlier connection before binding the same ServiceConnection again.
		if (mIGameStub != null) {
			this.unBindService();
		}
		String cla_str = IGameService.class.getName();
		Intent intent = new Intent(cla_str);
		// Newer Android versions reject service intents that carry only an action, so the package
		// is set here.
		intent.setPackage(mAPKRegisterPackageName);
		boolean ret = mContext.bindService(intent, mConnection,
				Context.BIND_AUTO_CREATE);
		if (!ret) {
			// bindService failed
			OnErrorHandle(-1);
		}
		// Always returns 0, and a bind failure is reported only through OnErrorHandle(-1).
		return 0;
	}

	public void ConnectionFromService(Activity activity) {
		setActivity(activity);
		if (checkRegisterApp() == false) {
			// please install register apk
			OnErrorHandle(1);
		} else {
			ConnectionFromService();
		}
	}

	public void ConnectionFromService(Application app) {
		setApplication(app);
		if (checkRegisterApp() == false) {
			// please install register apk
			OnErrorHandle(1);
		} else {
			ConnectionFromService();
		}
	}

	/**
	 * Returns 1 when the key was fetched, 0 when not bound, -1 on a RemoteException and -2 on any
	 * other exception.
	 */
	public int updateFromService() {
		int ref = 0;
		if (mIGameStub != null) {
			try {
				mLocalKey = fetchKey(mAppPackageName);
				ref = 1;
			} catch (RemoteException e) {
				e.printStackTrace();
				ref = -1;
			} catch (Exception e) {
				e.printStackTrace();
				ref = -2;
			}
		}
		return ref;
	}

	/**
	 * Returns 1 only when the decoded reply is ALLOWED. A reply of APPROVED gives 0, and a name
	 * outside AuthResult gives -2 because valueOf throws. 0 also means the service was not bound.
	 */
	public int ResultFromService() {
		int ref = 0;
		if (mIGameStub != null) {
			try {
				String result = mIGameStub.auth(mAppPackageName,
						EncryptUtil.des3Encoder(mTicket, mLocalKey));
				AuthResult temp = translateResult(result);
				if (temp == AuthResult.ALLOWED)
					ref = 1;
			} catch (RemoteException e) {
				e.printStackTrace();
				ref = -1;
			} catch (Exception e) {
				e.printStackTrace();
				ref = -2;
			}
		}

		if (ref != 1) {
			Toast.makeText(mContext, "Unauthorized!", Toast.LENGTH_LONG).show();
		}

		return ref;
	}

	public int unBindService() {
		mContext.unbindService(mConnection);
		mIGameStub = null;
		return 0;
	}

	private String fetchKey(String packageName) throws Exception {
		// Decodes the service's reply using md5Digest of this app's package name as the key.
		String tempKey = mIGameStub.updateKey(mAppPackageName);
		String md5str = EncryptUtil.md5Digest(mAppPackageName);
		tempKey = EncryptUtil.des3Decoder(tempKey, md5str);
		return tempKey;
	}

	private AuthResult translateResult(String result) throws Exception {
		String resultStr = EncryptUtil.des3Decoder(result, mLocalKey);
		// valueOf needs an exact constant name such as ALLOWED, and throws
		// IllegalArgumentException otherwise.
		return AuthResult.valueOf(resultStr);
	}

	/**
	 * Optional callback; without one, errors end by killing this process.
	 */
	public interface ErrorHandle {
		void errorHandler(int errorCode);
	}

	public void setErrorHandler(ErrorHandle errorHandler) {
		this.errorHandler = errorHandler;
	}

	void OnErrorHandle(final int error_code) {
		Log.e(mContext.getPackageName(), "errorHandler: " + error_code);

		// Code 2 skips any dialog or toast and goes straight to the callback or the process kill.
		if (mActivity != null && error_code != 2) {
			// dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			switch (error_code) {
			case -1:
				Log.e(mContext.getPackageName(), "Service connect failed!");
				builder.setMessage("Service connect failed!");
				break;
			case 1:
				Log.e(mContext.getPackageName(), "Please install ApkRegister!");
				builder.setMessage("Please install ApkRegister!");
				break;
			case 3:
			case 4:
				Log.e(mContext.getPackageName(), "Unauthorized!");
				builder.setMessage("Unauthorized!");
				break;
			}
			builder.setTitle("Register Error");
			builder.setCancelable(false);
			// With a dialog, the callback or kill waits until the user presses OK.
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (errorHandler != null) {
								errorHandler.errorHandler(error_code);
							} else {
								// exit
								android.os.Process
										.killProcess(android.os.Process
												.myPid());
							}
						}
					});

			// show dialog
			try {
				// prepare throws when the thread already has a Looper, hence the catch; loop()
				// then blocks this thread while the dialog runs.
				Looper.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			AlertDialog authDialog = builder.create();
			authDialog.show();
			try {
				Looper.loop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e(mContext.getPackageName(), "return");
			if (error_code != 2) {
				// message handler
				String msg = null;
				switch (error_code) {
				case -1:
					Log.e(mContext.getPackageName(), "Service connect failed!");
					msg = "Service connect failed!";
					break;
				case 1:
					Log.e(mContext.getPackageName(),
							"Please install ApkRegister!");
					msg = "Please install ApkRegister!";
					break;
				case 3:
				case 4:
					Log.e(mContext.getPackageName(), "Unauthorized!");
					msg = "Unauthorized!";
					break;
				}
				MsgThread msgThread = new MsgThread(msg);
				msgThread.start();
				try {
					// Sleeps 1.5 s for code 1 and 5 s otherwise, so the toast shows before the
					// callback or kill.
					if (error_code == 1) {
						Thread.sleep(1500);
					} else {
						Thread.sleep(5000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (errorHandler != null) { // handle by user
				errorHandler.errorHandler(error_code);
			} else { // exit
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			Log.e(mContext.getPackageName(), "return");
		}
	}
}
