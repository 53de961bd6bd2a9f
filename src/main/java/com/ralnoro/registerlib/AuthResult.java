/*
 * Lists the outcomes a decoded auth reply can name, by constant name.
 */
package com.ralnoro.registerlib;

public enum AuthResult {
	ALLOWED,
	APPROVED,
	BLOCKED,
	DISALLOWED,
	NONE
}
