/*
 * Checks LoadingActivity's loadingTask, an AsyncTask, in two ways. When left alone, it fills the
 * progress bar to 100, starts MainActivity and finishes the activity. When back is pressed during
 * loading, the task is cancelled and no activity is started.
 */
package com.belbera.glass.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void loadingFillsTheBarThenOpensMainActivity() throws Exception {
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Blocks until the background work ends, with a 10-second limit.
		activity.loadingTask.get(10, TimeUnit.SECONDS);
		// Completion callbacks are posted to the main thread, so the looper must be idled before
		// the progress bar and the started intent are checked.
		ShadowLooper.idleMainLooper();

		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.testSummaryProgressBar);
		assertEquals(100, bar.getProgress());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// Builds MainActivity from the very intent LoadingActivity started, to confirm that its
		// three buttons exist.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertNotNull(main.findViewById(R.id.cameraBtn));
		assertNotNull(main.findViewById(R.id.galleryBtn));
		assertNotNull(main.findViewById(R.id.moreappBtn));
	}

	@Test
	public void backWhileLoadingNeverOpensMainActivity() throws Exception {
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		activity.onBackPressed();
		long end = System.currentTimeMillis() + 10000;
		// Polls for up to 10 seconds. Each pass idles the main looper so that the cancelled task's
		// callback can run and its status can reach FINISHED.
		while (activity.loadingTask.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(activity.loadingTask.isCancelled());
		assertEquals(AsyncTask.Status.FINISHED, activity.loadingTask.getStatus());
		// A null next activity means the cancelled task never reached the step that starts
		// MainActivity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
