/*
 * Replacement for the outside permission library com.my.permissionmanager, which no registry here
 * serves: a small working version over Android's own runtime-permission calls.
 */
package com.my.permissionmanager.listener;

/** One permission that the user denied. */
public final class DeniedPermission {

	private final String permissionName;

	public DeniedPermission(String permissionName) {
		this.permissionName = permissionName;
	}

	public String getPermissionName() {
		return permissionName;
	}
}
