/*
 * Home screen that lets the user take a photo with the camera or pick one from the gallery, puts
 * the result into a single temp JPEG file and then opens MasterActivity with that file's path.
 * onCreate chooses where tempImageFile lives: an app folder on external storage when it is
 * mounted, otherwise the internal files directory. Each button path first asks for permissions
 * through Dexter, then starts another app for a result that onActivityResult handles. The back
 * button shows an exit dialog together with an ad, and onDestroy deletes the temp file.
 */
package com.belbera.glass.photo.frame;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;

import com.belbera.glass.photo.frame.utils.InterstitialAdManager;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class MainActivity extends Activity implements OnClickListener {
	
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
	 */
	protected static final int NEW_PHOTO = 2;
	protected static final int NEW_PHOTO_BY_CAM = 4;
	Uri outputUri;
	File tempImageFile;
	
	/**
	 * Set by every onCreate, so getInstance returns the most recently created MainActivity.
	 */
	public static MainActivity instance;
	
	private InterstitialAdManager adManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		instance = this;
		// Dexter has to be initialized here before selectByGallery or selectByCam can call
		// checkPermission or checkPermissions.
		Dexter.initialize(this);
		adManager = new InterstitialAdManager(this);
		String storageRoot = Environment.getExternalStorageDirectory().toString();
	    // The folder is made before the mounted check and the result of mkdirs is not checked; if
	    // it fails, the later copy into tempImageFile throws and the gallery path shows its toast.
	    File file  = new File(storageRoot + "/" + this.getString(R.string.app_name) + "/temp"); 
	    file.mkdirs();
	    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempImageFile = new File(storageRoot + "/" + this.getString(R.string.app_name) + "/temp/", TEMP_PHOTO_FILE_NAME);
		} else {
			// The internal fallback uses the same file name that InternalStorageContentProvider
			// serves. A camera app writing through the provider URI therefore fills the same file
			// whose path startMasterActivity sends.
			tempImageFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
	   
	    findViewById(R.id.cameraBtn).setOnClickListener(this);
	    findViewById(R.id.galleryBtn).setOnClickListener(this);
	    findViewById(R.id.moreappBtn).setOnClickListener(this);
	    
	}
	
	public static MainActivity getInstance(){
	    return instance;
	}

	@Override
	public void onBackPressed() {
		
		final Dialog exitconfirm = new Dialog(MainActivity.this,R.style.alert_dialog);
		
		exitconfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		exitconfirm.setContentView(R.layout.dialog_exit_confirm);
		// Not cancelable, so only the two buttons close the dialog; the ad below is shown as soon
		// as the dialog appears, whichever button is pressed later.
		exitconfirm.setCancelable(false);
		
		
		exitconfirm.findViewById(R.id.btn_exit_yes).setOnClickListener(new OnClickListener() {

			@Override
			public final void onClick(View v) {
				exitconfirm.cancel();
				MainActivity.this.finish();
			}
		});
		
		exitconfirm.findViewById(R.id.btn_exit_no).setOnClickListener(new OnClickListener() {

			@Override
			public final void onClick(View v) {
				exitconfirm.cancel();
			}
		});

		exitconfirm.show();
		
		adManager.showAd();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// tempImageFile is always set in onCreate, so it is not null here.
		if (tempImageFile.exists()) {
			tempImageFile.delete();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private static void copyStream(InputStream input, OutputStream output) throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		// Copies 1 KB at a time until read returns -1; a 2,500-byte stream takes reads of 1024,
		// 1024 and 452 bytes. Neither stream is closed here; the caller's try-with-resources
		// closes both.
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed pick or capture returns another result code and does nothing.
		if (resultCode == RESULT_OK) {
			
			switch (requestCode) {
			case NEW_PHOTO:
				try {
					// The picked content is copied into tempImageFile so MasterActivity always
					// gets a plain file path. Any exception during the copy means MasterActivity
					// is not started, and the user is told.
					try (InputStream source = this.getContentResolver().openInputStream(data.getData());
							FileOutputStream target = new FileOutputStream(tempImageFile)) {
						copyStream(source, target);
					}
					
			        startMasterActivity();
			        
				} catch (Exception e) {
					Toast.makeText(this, "Could not open the selected image!", Toast.LENGTH_SHORT).show();
				}
				break;
			// The camera app has already written its image to outputUri, which points at
			// tempImageFile, so no copy is needed.
			case NEW_PHOTO_BY_CAM:
				
		        startMasterActivity();
		        
				break;
			}
		}
	}
	
	
	private void startMasterActivity(){
		Intent intent = new Intent(this, MasterActivity.class);
		// The path is sent as a plain string under the key "imageUri", not as a Uri.
		intent.putExtra("imageUri",tempImageFile.getPath());
		startActivity(intent);
	}
	
	
	protected static final String TEMP_PHOTO_FILE_NAME = "temp_image.jpg";

	private void selectByGallery(){
		
		// While another Dexter request is pending, a tap is simply dropped.
		if(!Dexter.isRequestOngoing()){
			Dexter.checkPermission(new PermissionListener() {

				@Override
				public final void onPermissionDenied(PermissionDeniedResponse permission) {

					// The shown name loses its "android.permission." prefix, so
					// "android.permission.READ_EXTERNAL_STORAGE" becomes "-
					// READ_EXTERNAL_STORAGE"; a name without that prefix is appended as the text
					// null.
					String permissionName = permission.getPermissionName();
					FrameHelper.showPermissionDialog(MainActivity.this,
							new StringBuilder().append("- ").append(permissionName.contains("android.permission.")
									? permissionName.replace("android.permission.", "") : null));
				}

				@Override
				public final void onPermissionGranted(PermissionGrantedResponse response) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intent, NEW_PHOTO);
					
				}

				@Override
				public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
					// Lets the system permission dialog go ahead without showing a rationale of
					// its own.
					token.continuePermissionRequest();

				}
			}, Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		
	}
	
	private void selectByCam(){
		
		PackageManager pm = getPackageManager();
		// Without camera hardware, no permission is requested and only a toast is shown.
		if(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)){
			if(!Dexter.isRequestOngoing()){
				Dexter.checkPermissions(new MultiplePermissionsListener() {

					@Override
					public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

						token.continuePermissionRequest();
					}

					@Override
					public final void onPermissionsChecked(MultiplePermissionsReport result) {

						if (result.areAllPermissionsGranted())
						{
							
					        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					        
					    	try{
					    		outputUri = null;
					    		// This choice mirrors the one for tempImageFile in onCreate, so
					    		// the camera output always lands in that file.
					    		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					    			outputUri = Uri.fromFile(tempImageFile);
								} else {
									
									outputUri = InternalStorageContentProvider.contentUri;
								}
					            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
					            intent.putExtra("return-data", true);
					            startActivityForResult(intent, NEW_PHOTO_BY_CAM);
					            
					        } catch (ActivityNotFoundException e) {
					            // no camera app to handle the intent
					        }
							

						} else if (result.isAnyPermissionPermanentlyDenied()) 
						{
							// The dialog appears only when some permission is permanently denied;
							// an ordinary denial does nothing, so the next tap asks again.
							List<PermissionDeniedResponse> permissions = result.getDeniedPermissionResponses();

							StringBuilder stringBuilder = new StringBuilder();
							// Builds one line per denied permission, for example "- CAMERA\n-
							// READ_EXTERNAL_STORAGE\n".
							for (int i = 0; i < permissions.size(); i++)
							{
								stringBuilder.append("- ");
								String permissionName = permissions.get(i).getPermissionName();
								String shortName = null;
								if (permissionName.contains("android.permission.")) {
									shortName = permissionName.replace("android.permission.", "");
								}
								stringBuilder.append(shortName);
								stringBuilder.append("\n");
							}

							FrameHelper.showPermissionDialog(MainActivity.this, stringBuilder);
							
						}
						
					}

				}, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
				
			}
		}else{
			Toast.makeText(this, "No Camera Hardware available in your device!", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.cameraBtn:
			selectByCam();
			break;
		case R.id.moreappBtn:
			// Opens the developer's store page in whichever app handles the link.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/developer?id=Example+Apps")));
			break;
		case R.id.galleryBtn:
			selectByGallery();
			break;

		default:
			break;
		}
	}
}
