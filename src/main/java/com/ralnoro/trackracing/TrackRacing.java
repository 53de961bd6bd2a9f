/*
 * Game activity that loads the native game library and sets configIndex to three config string
 * resources once per class, before any instance exists.
 */
package com.ralnoro.trackracing;

import android.os.Bundle;

import com.ralnoro.registerlib.Senca_ServiceConnect;

import org.cocos2dx.lib.Cocos2dxGameBase;

public class TrackRacing extends Cocos2dxGameBase {

	static {
		System.loadLibrary("game");
		configIndex = new int[] { R.string.registerconf, R.string.keyboardconf,
				R.string.keytouchconf };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_demo);
		// The register check starts only when the sencaconf string begins with '1'.
		if (getResources().getString(R.string.sencaconf).charAt(0) == '1') {
			new Senca_ServiceConnect().ConnectionFromService(this);
		}
	}
}
