/*
 * Replacement for the outside permission library com.my.permissionmanager, which no registry here
 * serves: a small working version over Android's own runtime-permission calls.
 */
package com.my.permissionmanager.listener.multi;

import com.my.permissionmanager.PermissionToken;
import com.my.permissionmanager.PermissionsReport;
import com.my.permissionmanager.listener.PermissionRequest;

import java.util.List;

public interface MultiPermissionListener {

	void onPermissionsChecked(PermissionsReport report);

	void onRationaleNeeded(List<PermissionRequest> permissions, PermissionToken token);
}
