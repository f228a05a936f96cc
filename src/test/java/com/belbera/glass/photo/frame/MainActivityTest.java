/*
 * Drives MainActivity's camera, gallery, more-apps and back buttons under Robolectric. Permission
 * requests are answered through Dexter's own activity, and the activity's results are faked. Most
 * tests follow one order: set up permissions and features, start the activity, click a button,
 * answer the request, then read the intent that was started for a result and feed a result back
 * through receiveResult. The expected path is permission, then the picker or camera, then
 * tempImageFile filled, then MasterActivity started with that file's path.
 */
package com.belbera.glass.photo.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The host has no media provider; Android hands a targetSdk 23 app's file:// capture Uri to it
	 * for a scan, and passes on the Uri that the scan gives. This one gives the file's own Uri.
	 */
	public static final class FileMediaProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Dexter keeps the first context it is handed for the whole process; each test is a new app. */
	@Before
	public void forgetTheLastAppsDexter() {
		// Clears Dexter's private static "instance" by reflection before each test, so Dexter
		// binds to this test's application rather than an earlier one.
		ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
	}

	private MainActivity start() {
		// setup() runs the activity through create, start and resume, and makes it visible, so its
		// buttons can be clicked at once.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void grant(String... permissions) {
		// Granting on the application means a later permission check passes, so Dexter's activity
		// may finish without asking the system.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
	}

	/**
	 * Opens the Dexter activity that the tap started and answers the system's permission request,
	 * if it made one: the given ones are denied.
	 */
	private void answerRequest(MainActivity activity, String... denied) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent ask = app.getNextStartedActivity();
		assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
		// A second tap while a request is running must not queue a second Dexter activity.
		assertNull("one request at a time", app.getNextStartedActivity());
		DexterActivity asker = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
		PermissionsRequest request = shadowOf(asker).getLastRequestedPermission();
		// The request is null when every permission was already granted; Dexter's activity must
		// still finish in that case.
		if (request != null) {
			// Clearing this queue means later reads see only what MainActivity starts after the
			// answer.
			shadowOf(activity).clearNextStartedActivities(); // the system's own permission screen
			int[] results = new int[request.requestedPermissions.length];
			for (int i = 0; i < results.length; i++) {
				// For example, if CAMERA is denied and the request asks for CAMERA and
				// READ_EXTERNAL_STORAGE, the results are DENIED and GRANTED.
				results[i] = Arrays.asList(denied).contains(request.requestedPermissions[i])
						? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
			}
			// Hands the results to Dexter's activity as the system would, and Dexter passes them
			// on to MainActivity's listener.
			asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		}
		assertTrue(asker.isFinishing());
	}

	private String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog lists the denied permissions in this text view.
		return ((TextView) dialog.findViewById(R.id.deniedPermissionTextView)).getText().toString();
	}

	@Test
	public void galleryGrantedPicksAPhotoAndOpensMasterActivity() throws Exception {
		grant(Manifest.permission.READ_EXTERNAL_STORAGE);
		MainActivity activity = start();
		activity.findViewById(R.id.galleryBtn).performClick();
		answerRequest(activity);

		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		// A real file holding five known bytes is returned as the picked Uri, so the copy into
		// tempImageFile can be checked byte for byte.
		File picked = File.createTempFile("picked", ".jpg");
		byte[] bytes = { 9, 8, 7, 6, 5 };
		Files.write(picked.toPath(), bytes);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		assertArrayEquals(bytes, Files.readAllBytes(activity.tempImageFile.toPath()));
		Intent master = shadowOf(activity).getNextStartedActivity();
		assertEquals(MasterActivity.class.getName(), master.getComponent().getClassName());
		// MasterActivity receives the temp file's path rather than the picked Uri.
		assertEquals(activity.tempImageFile.getPath(), master.getStringExtra("imageUri"));
	}

	@Test
	public void galleryPickThatCannotBeReadShowsAToast() {
		grant(Manifest.permission.READ_EXTERNAL_STORAGE);
		MainActivity activity = start();
		activity.findViewById(R.id.galleryBtn).performClick();
		answerRequest(activity);
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// This file is never created, so opening the picked Uri fails.
		Uri gone = Uri.fromFile(new File(activity.getCacheDir(), "gone.jpg"));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(gone));

		assertEquals("Could not open the selected image!", ShadowToast.getTextOfLatestToast());
		// The earliest start still waiting in the queue is the picker, which shows that
		// MasterActivity was not started after the failed read.
		assertEquals("no MasterActivity after the pick", Intent.ACTION_GET_CONTENT,
				shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void galleryDeniedShowsThePermissionDialog() {
		// With a rationale due, the request still goes on to the system.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
		MainActivity activity = start();
		activity.findViewById(R.id.galleryBtn).performClick();
		activity.findViewById(R.id.galleryBtn).performClick(); // ignored: a request runs
		answerRequest(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

		// The gallery list has no trailing newline, whereas the camera test below expects "-
		// CAMERA" followed by a newline.
		assertEquals("- READ_EXTERNAL_STORAGE", dialogText());
	}

	@Test
	public void cameraWithoutTheFeatureShowsAToast() {
		// No camera feature is set, so the tap stops at the feature check and shows a toast before
		// any permission request.
		start().findViewById(R.id.cameraBtn).performClick();
		assertEquals("No Camera Hardware available in your device!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraGrantedCapturesIntoTheTempFileAndOpensMasterActivity() {
		// Storage must report as mounted for the capture to target a file Uri, and the fake
		// provider answers the media scan made for that Uri.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(FileMediaProvider.class, MediaStore.AUTHORITY);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		MainActivity activity = start();
		activity.findViewById(R.id.cameraBtn).performClick();
		answerRequest(activity);

		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(Uri.fromFile(activity.tempImageFile), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The data is null because the camera writes to EXTRA_OUTPUT, so the result carries
		// nothing.
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

		Intent master = shadowOf(activity).getNextStartedActivity();
		assertEquals(MasterActivity.class.getName(), master.getComponent().getClassName());
		assertEquals(activity.tempImageFile.getPath(), master.getStringExtra("imageUri"));
	}

	@Test
	public void cameraWithoutMountedStorageHandsTheProviderUri() {
		// With storage removed, the capture targets the internal provider's Uri, and tempImageFile
		// is the file in the app's files directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// Both permissions are granted beforehand, so answerRequest finds no system request to
		// answer.
		grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		MainActivity activity = start();
		activity.findViewById(R.id.cameraBtn).performClick();
		answerRequest(activity);

		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(InternalStorageContentProvider.contentUri, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals(new File(activity.getFilesDir(), MainActivity.TEMP_PHOTO_FILE_NAME), activity.tempImageFile);
	}

	@Test
	public void cameraWithOneDeniedListsItInTheDialog() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		MainActivity activity = start();
		activity.findViewById(R.id.cameraBtn).performClick();
		answerRequest(activity, Manifest.permission.CAMERA);

		// Denying CAMERA means no capture intent is started at all.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("- CAMERA\n", dialogText());
	}

	@Test
	public void moreAppsOpensTheStorePage() {
		MainActivity activity = start();
		activity.findViewById(R.id.moreappBtn).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The more-apps button opens a fixed developer page on the store.
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps", view.getDataString());
	}

	@Test
	public void backAsksBeforeLeavingAndDestroyDeletesTheTempFile() throws Exception {
		// The controller is kept so that pause, stop and destroy can be driven later in this test.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// "No" dismisses the dialog and leaves the activity running.
		dialog.findViewById(R.id.btn_exit_no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_yes).performClick();
		assertTrue(activity.isFinishing());

		// The file is created only after exit is confirmed, so the test shows that onDestroy, not
		// the "Yes" button, deletes it.
		activity.tempImageFile.getParentFile().mkdirs();
		assertTrue(activity.tempImageFile.createNewFile());
		controller.pause().stop().destroy();
		assertFalse(activity.tempImageFile.exists());
	}

	@Test
	public void permissionDialogSettingsOpensThisAppsDetails() {
		MainActivity activity = start();
		// Calls the helper directly with a prepared list, with no permission flow involved.
		FrameHelper.showPermissionDialog(activity, new StringBuilder("- CAMERA"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_permission_dialog_setting).performClick();

		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The data is a "package:" Uri naming this app, so the settings screen opens this app's
		// details.
		assertEquals("package:com.belbera.glass.photo.frame", settings.getDataString());
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
		// Masking with the three flags checks that each one is set while ignoring any other flags.
		assertEquals(flags, settings.getFlags() & flags);
		assertFalse(dialog.isShowing());
	}
}
