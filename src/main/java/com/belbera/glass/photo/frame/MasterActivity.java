/*
 * Shows a photo decoded from the file path in the "imageUri" extra beneath a frame image, and lets
 * the user swap frames, switch between cropping and fitting the photo, and open store pages from a
 * second grid. onCreate binds the views, decodes the photo once, shows the first frame and then
 * applies the scale mode. Both onCreate and the button listener go through applyScaleMode, so the
 * photo's scale type and the button label always follow the scaleMode field. Each grid's click
 * position is used directly as an index into an array in FrameHelper.
 */
package com.belbera.glass.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.belbera.glass.photo.frame.utils.ScaleModeHolder.ScaleMode;

/**
 * Shows the photo at the "imageUri" path behind the chosen frame.
 */
public class MasterActivity extends Activity {

	private ImageView photoImageView;
	private ImageView frameImageView;
	private Button scaleModeBtn;
	/**
	 * Starts as CROP, so the photo first appears with CENTER_CROP, which is what
	 * MasterActivityTest expects before any button press.
	 */
	private ScaleMode scaleMode = ScaleMode.CROP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master);

		photoImageView = (ImageView) findViewById(R.id.photoImageView);
		frameImageView = (ImageView) findViewById(R.id.frameImageView);
		scaleModeBtn = (Button) findViewById(R.id.scaleModeBtn);

		// The extra is read as a plain file path. BitmapFactory.decodeFile returns null when that
		// path is missing or is not an image, and setImageBitmap(null) then leaves the photo view
		// empty.
		photoImageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imageUri")));
		frameImageView.setImageResource(FrameHelper.frameResIds[0]);
		// This must run after scaleModeBtn is bound, because applyScaleMode also writes the
		// button's text.
		applyScaleMode();

		scaleModeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips between the two modes, so two presses bring the photo back to CROP.
				scaleMode = scaleMode == ScaleMode.CROP ? ScaleMode.FIT : ScaleMode.CROP;
				applyScaleMode();
			}
		});

		GridView frameGridView = (GridView) findViewById(R.id.frameGridView);
		frameGridView.setAdapter(new FrameThumbAdapter(this));
		frameGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes frameResIds directly; for example, position 4 shows the
				// fifth frame, and the test expects that to be frame5.
				frameImageView.setImageResource(FrameHelper.frameResIds[position]);
			}
		});

		GridView collageGridView = (GridView) findViewById(R.id.collageGridView);
		collageGridView.setAdapter(new CollageThumbAdapter(this));
		collageGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Appends the package name at the tapped position to the store's details URL and
				// opens it with ACTION_VIEW.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id=" + FrameHelper.appPackages[position])));
			}
		});
	}

	/** CROP fills the frame and crops what overflows; FIT shows the whole photo. */
	private void applyScaleMode() {
		// The button label is the enum constant's name, so it reads "CROP" or "FIT".
		photoImageView.setScaleType(scaleMode == ScaleMode.CROP
				? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
		scaleModeBtn.setText(scaleMode.name());
	}
}
