/*
 * Replacement for the outside permission library com.my.permissionmanager, which no registry here
 * serves: a small working version over Android's own runtime-permission calls.
 */
package com.my.permissionmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.my.permissionmanager.listener.DeniedPermission;
import com.my.permissionmanager.listener.PermissionRequest;
import com.my.permissionmanager.listener.multi.MultiPermissionListener;
import com.my.permissionmanager.listener.single.SinglePermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers at once for permissions already granted; asks the others through PermissionActivity,
 * since only an activity gets onRequestPermissionsResult. One request runs at a time.
 */
public final class PermissionManager {

	private static Context context;
	static MultiPermissionListener pendingListener;

	private PermissionManager() {
	}

	/** Hands in the context that the static calls check and ask with. */
	public static void initialize(Context context) {
		PermissionManager.context = context;
	}

	/** True from a check call until its listener has been told. */
	public static boolean isRequestInProgress() {
		return pendingListener != null;
	}

	public static void checkPermission(final SinglePermissionListener listener, String permission) {
		checkPermissions(new MultiPermissionListener() {

			@Override
			public void onPermissionsChecked(PermissionsReport report) {
				if (report.areAllGranted()) {
					listener.onPermissionGranted();
				} else {
					listener.onPermissionResult(report.getDeniedPermissions().get(0));
				}
			}

			@Override
			public void onRationaleNeeded(List<PermissionRequest> permissions, PermissionToken token) {
				listener.onAskAgain(token);
			}
		}, permission);
	}

	public static void checkPermissions(MultiPermissionListener listener, String... permissions) {
		pendingListener = listener;
		ArrayList<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			onResult(new ArrayList<DeniedPermission>());
		} else {
			context.startActivity(new Intent(context, PermissionActivity.class)
					.putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Ends the request and tells its listener which of the asked permissions were denied. */
	static void onResult(List<DeniedPermission> denied) {
		MultiPermissionListener listener = pendingListener;
		pendingListener = null;
		if (listener != null) {
			listener.onPermissionsChecked(new PermissionsReport(denied));
		}
	}
}
