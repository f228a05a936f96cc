/*
 * Writes a real 40x30 JPEG to disk and opens MasterActivity with its path. It then checks, in one
 * pass, the decoded photo, the default and chosen frames, the scale-mode toggle, and the store
 * link opened from the collage grid.
 */
package com.belbera.glass.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

	@Test
	public void showsThePhotoInTheChosenFrame() throws Exception {
		File photo = File.createTempFile("photo", ".jpg");
		// ImageIO writes a real JPEG, so BitmapFactory.decodeFile can decode it inside the
		// activity.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class)
				.putExtra("imageUri", photo.getPath());
		MasterActivity activity = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();

		ImageView photoView = (ImageView) activity.findViewById(R.id.photoImageView);
		Bitmap shown = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
		// The decoded bitmap keeps the file's own 40 by 30 size; the scale type changes only how
		// it is drawn.
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());
		ImageView frameView = (ImageView) activity.findViewById(R.id.frameImageView);
		// The first frame shown is frame1, the entry at frameResIds[0].
		assertEquals(R.drawable.frame1, shadowOf(frameView.getDrawable()).getCreatedFromResId());

		GridView frames = (GridView) activity.findViewById(R.id.frameGridView);
		// A click at position 4 swaps the frame to frame5, so the position maps straight onto the
		// array.
		frames.performItemClick(null, 4, 4);
		assertEquals(R.drawable.frame5, shadowOf(frameView.getDrawable()).getCreatedFromResId());

		// Each button press toggles the mode: CENTER_CROP at first, FIT_CENTER after one press,
		// and back to CENTER_CROP after two.
		assertEquals(ImageView.ScaleType.CENTER_CROP, photoView.getScaleType());
		activity.findViewById(R.id.scaleModeBtn).performClick();
		assertEquals(ImageView.ScaleType.FIT_CENTER, photoView.getScaleType());
		activity.findViewById(R.id.scaleModeBtn).performClick();
		assertEquals(ImageView.ScaleType.CENTER_CROP, photoView.getScaleType());

		GridView collages = (GridView) activity.findViewById(R.id.collageGridView);
		// Position 2 selects appPackages[2], whose package name ends the store's details URL.
		collages.performItemClick(null, 2, 2);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.fortunetechlab.photo.grid.shape.collage",
				store.getDataString());
	}
}
