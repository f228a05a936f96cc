/*
 * Shows a splash screen whose progress bar is filled by a background task over about four seconds,
 * then starts MainActivity, shows an interstitial ad and finishes itself. The task's progress
 * reaches the bar through onProgressUpdate on the UI thread, and pressing back cancels the task.
 */
package com.belbera.glass.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.belbera.glass.photo.frame.utils.InterstitialAdManager;

public class LoadingActivity extends Activity {
	
	private ProgressBar progressBar;
	LoadingTask loadingTask;
	private InterstitialAdManager adManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);
		adManager = new InterstitialAdManager(this);
		progressBar = (ProgressBar) findViewById(R.id.testSummaryProgressBar);
		loadingTask = new LoadingTask();
		loadingTask.execute();
		
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// cancel(true) interrupts the waiting thread, and runLoading catches that and returns;
		// because the task is cancelled, onPostExecute is skipped and MainActivity is not started.
		if(loadingTask!=null){
			loadingTask.cancel(true);
		}
		
		
	}
	
	public final class LoadingTask extends AsyncTask<Void, Integer, Void> {

		int progress = 0;

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			progressBar.setProgress(values[0]);
		}

		@Override
		protected final void onPostExecute(Void result) {
			super.onPostExecute(result);
			Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
			startActivity(intent);
			adManager.showAd();
			finish();
		}

		@Override
		protected final Void doInBackground(Void... params) {
			return runLoading();
		}

		private Void runLoading() {
			synchronized (this) {
				try {
					// The loop runs for i = 0 to 4, so it publishes 25, 50, 75, 100 and 125 after
					// five waits, about 4.25 seconds in all.
					for (int i = 0; i <= 4; i++) {
						// wait needs this object's monitor, hence the synchronized block; nothing
						// calls notify, so each wait returns after its 850 ms timeout.
						this.wait(850);
						publishProgress((i + 1) * 25);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();

				}
			}
			return null;
		}
	}
	
}
