/*
 * Keeps fixed drawable and package tables in static arrays that are filled once when the class
 * loads, and the thumbnail adapters read them directly. It also offers a helper that shows a
 * permission-denied dialog and one that opens this app's system settings page. The dialog's
 * settings button calls openAppSettings before it closes.
 */
package com.belbera.glass.photo.frame;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public final class FrameHelper {
	public static int[] frameResIds;
	public static int[] thumbResIds;
	public static int[] collageResIds;
	public static String[] appPackages;
	static {
		// frameResIds and thumbResIds each list seventeen entries in parallel order, so any index
		// valid for one is valid for the other.
		frameResIds = new int[] { R.drawable.frame1, R.drawable.frame2,
				R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
				R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
				R.drawable.frame9, R.drawable.frame10, R.drawable.frame11,
				R.drawable.frame12, R.drawable.frame13, R.drawable.frame14,
				R.drawable.frame15, R.drawable.frame16, R.drawable.frame17 };

		thumbResIds = new int[] { R.drawable.thumb_frame1,
				R.drawable.thumb_frame2, R.drawable.thumb_frame3,
				R.drawable.thumb_frame4, R.drawable.thumb_frame5,
				R.drawable.thumb_frame6, R.drawable.thumb_frame7,
				R.drawable.thumb_frame8, R.drawable.thumb_frame9,
				R.drawable.thumb_frame10, R.drawable.thumb_frame11,
				R.drawable.thumb_frame12, R.drawable.thumb_frame13,
				R.drawable.thumb_frame14, R.drawable.thumb_frame15,
				R.drawable.thumb_frame16, R.drawable.thumb_frame17 };

		collageResIds = new int[] { R.drawable.blendcollage,
				R.drawable.instasquarephotoemoji, R.drawable.photo_collage,
				R.drawable.coolpix, R.drawable.photosquaremirror,
				R.drawable.magazine_collage, R.drawable.insta_colorsplash,
				R.drawable.facechanger, R.drawable.cutpaste,
				R.drawable.creativeposterfunia, R.drawable.instablurshape };

		// Eleven entries, the same count as collageResIds, so a collage grid position is also a
		// valid index here.
		appPackages = new String[] { "com.belbera.blend.collage",
				"com.belbera.insta.photo.square.emoji",
				"com.fortunetechlab.photo.grid.shape.collage",
				"com.fortunetechlab.photo.collage.frame.effects.coolpix",
				"com.belbera.photo.square.mirror.collage",
				"com.belbera.magazine.collage.maker",
				"com.belbera.photo.color.splash.effect",
				"com.fortunetechlab.funny.face.facechanger",
				"com.belbera.cut.paste.photo.effect",
				"com.belbera.creative.poster.funia",
				"com.belbera.insta.blur.shape"};

	}

	/**
	 * Builds an untitled dialog from the permission layout and puts the given denied-permission
	 * text into it.
	 */
	public static void showPermissionDialog(final Context context, StringBuilder deniedPermission) {
		final Dialog dialog = new Dialog(context,R.style.alert_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.permission_aleart_dialog);
		// Back presses and outside touches cannot close it; only the two buttons below do.
		dialog.setCancelable(false);
		TextView deniedPermissionTextView=(TextView)dialog.findViewById(R.id.deniedPermissionTextView);
		deniedPermissionTextView.setText(deniedPermission);
		dialog.findViewById(R.id.btn_permission_dialog_setting).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openAppSettings(context);
				// Cancelling right after launching settings leaves no dialog waiting when the user
				// comes back.
				dialog.cancel();
			}
		});
		dialog.findViewById(R.id.btn_permission_dialog_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
	
	public static void openAppSettings(Context cxt) {
		// A null context does nothing.
		if(cxt!=null){
		Intent openSettings = new Intent();
		openSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		openSettings.addCategory(Intent.CATEGORY_DEFAULT);
		// The package: URI selects this app's own details page, built from "package:" plus the
		// running app's package name.
		openSettings.setData(
				Uri.parse("package:" + cxt.getPackageName()));
		// NEW_TASK lets a non-Activity context start it. NO_HISTORY and EXCLUDE_FROM_RECENTS keep
		// the settings screen off the back stack and out of the recent-apps list.
		openSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		openSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		openSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

		cxt.startActivity(openSettings);
		}
	}
}
