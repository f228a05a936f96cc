/*
 * Replacement for the outside permission library com.my.permissionmanager, which no registry here
 * serves: a small working version over Android's own runtime-permission calls.
 */
package com.my.permissionmanager;

/** Handed to a listener when a rationale should be shown; continueRequest() goes on asking. */
public final class PermissionToken {

	private final PermissionActivity activity;

	PermissionToken(PermissionActivity activity) {
		this.activity = activity;
	}

	public void continueRequest() {
		activity.request();
	}
}
