/*
 * Stand-in for the register service of the ApkRegister app, which is another
 * app and a licence server, not part of this project. It never finds this
 * machine registered and hands out no key, so the register check never passes.
 */
package com.ralnoro.apkregister;

import com.ralnoro.registerlib.IGameService;

public class RegisterService extends IGameService.Stub {

	@Override
	public String updateKey(String packageName) {
		return null;
	}

	@Override
	public String auth(String packageName, String encryptMsg) {
		return null;
	}

	@Override
	public boolean checkMachineRegister() {
		return false;
	}

	@Override
	public boolean checkMachineRegister2(String packageName) {
		return false;
	}
}
