/*
 * Replacement for the outside permission library com.my.permissionmanager, which no registry here
 * serves: a small working version over Android's own runtime-permission calls.
 */
package com.my.permissionmanager.listener;

/** One asked permission whose rationale should be shown. */
public final class PermissionRequest {

	private final String name;

	public PermissionRequest(String name) {
		this.name = name;
	}
}
