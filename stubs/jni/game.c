/*
 * Stand-in for the game's native library (libgame), which is not part of this
 * project. It holds only the in-game register check, and that never passes:
 * the MAC and the register key are never found to match.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_org_cocos2dx_lib_ServerInGame_doDissect(
		JNIEnv *env, jobject thiz, jcharArray macarray, jcharArray array_key)
{
	return JNI_FALSE;
}
