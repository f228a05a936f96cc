/*
 * Replacement for the outside permission library com.my.permissionmanager, which no registry here
 * serves: a small working version over Android's own runtime-permission calls.
 */
package com.my.permissionmanager.listener.single;

import com.my.permissionmanager.PermissionToken;
import com.my.permissionmanager.listener.DeniedPermission;

public interface SinglePermissionListener {

	void onPermissionGranted();

	void onPermissionResult(DeniedPermission permission);

	void onAskAgain(PermissionToken token);
}
