/*
 * Shows a five-step progress bar for about five seconds and then opens SaveVideo with "my_swings"
 * set to false and closes. A background thread sends one handler message per second, at most five,
 * and each message advances the bar by one toward its maximum of 5. A separate runnable, delayed
 * 5.5 s, starts SaveVideo. onDestroy stops the loop and removes pending messages and the runnable,
 * and the back key is ignored.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.fentazo.swing.pro.R;

public class ProcessingSwing extends Activity{

	ProgressBar progress_bar;
	int progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.processing_swing);
		
		progress_bar = (ProgressBar) findViewById(R.id.progressBar);
		progress_bar.setProgress(0);//initial value
		progress_bar.setMax(5);//maximum value
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(ProcessingSwing.this, SaveVideo.class);
				intent.putExtra("my_swings", false);
				startActivity(intent);
				finish();
			}
		}, 5500);

		Thread background = new Thread(new Runnable() {

		    @Override
		    public void run() {
		        try {
		            for (int i = 0; i < 5 && isRunning; i++) {
		                Thread.sleep(1000);
		                handler.sendMessage(handler.obtainMessage());
		            }
		        } catch (Throwable t) {
		        }
		    }
		});

		// This is set before start so that the loop condition is true on its first check.
		isRunning = true;
		background.start();
		
	}
	boolean isRunning;

	/**
	 * A screen recreated, e.g. on rotation, posts its own delay, so this one's must not open SaveVideo too.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRunning = false;
		handler.removeCallbacksAndMessages(null);
	}

	Handler handler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        progress_bar.incrementProgressBy(1);
	    }
	};
	
	/**
	 * The empty body swallows the back key, so the screen cannot be left before SaveVideo opens.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	
}
