/*
 * Replacement for the outside permission library com.my.permissionmanager, which no registry here
 * serves: a small working version over Android's own runtime-permission calls.
 */
package com.my.permissionmanager;

import com.my.permissionmanager.listener.DeniedPermission;

import java.util.List;

/** The outcome of one request: the asked permissions that were denied. */
public final class PermissionsReport {

	private final List<DeniedPermission> deniedPermissions;

	PermissionsReport(List<DeniedPermission> deniedPermissions) {
		this.deniedPermissions = deniedPermissions;
	}

	public boolean areAllGranted() {
		return deniedPermissions.isEmpty();
	}

	public boolean hasDeniedPermissions() {
		return !deniedPermissions.isEmpty();
	}

	public List<DeniedPermission> getDeniedPermissions() {
		return deniedPermissions;
	}
}
