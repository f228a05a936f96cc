/*
 * Replacement for the outside permission library com.my.permissionmanager, which no registry here
 * serves: a small working version over Android's own runtime-permission calls.
 */
package com.my.permissionmanager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.my.permissionmanager.listener.DeniedPermission;
import com.my.permissionmanager.listener.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

/** Invisible activity that asks the system for the permissions that PermissionManager hands it. */
public class PermissionActivity extends Activity {

	static final String EXTRA_PERMISSIONS = "com.my.permissionmanager.PERMISSIONS";
	private static final int REQUEST_CODE = 42;

	private String[] permissions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
		List<PermissionRequest> rationale = new ArrayList<PermissionRequest>();
		for (String permission : permissions) {
			if (shouldShowRequestPermissionRationale(permission)) {
				rationale.add(new PermissionRequest(permission));
			}
		}
		if (rationale.isEmpty()) {
			request();
		} else {
			PermissionManager.pendingListener.onRationaleNeeded(rationale, new PermissionToken(this));
		}
	}

	void request() {
		requestPermissions(permissions, REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
		// An interrupted request answers with empty arrays: what was not granted counts as denied.
		List<String> granted = new ArrayList<String>();
		for (int i = 0; i < names.length && i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(names[i]);
			}
		}
		List<DeniedPermission> denied = new ArrayList<DeniedPermission>();
		for (String permission : permissions) {
			if (!granted.contains(permission)) {
				denied.add(new DeniedPermission(permission));
			}
		}
		finish();
		PermissionManager.onResult(denied);
	}
}
