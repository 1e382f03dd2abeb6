/*
 * Plays a local .mp4 full screen, built from the file_path and file_name extras with colons
 * removed from the name. Playback starts only once both video dimensions are positive: either at
 * once in onPrepared, or later from onVideoSizeChanged, which then removes itself. resize
 * stretches the view and its surface to the display size. Home returns to Dashboard and clears the
 * activities above it, and back finishes.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.customviews.CommonVideoView;

public class LandScapeVideoplayer extends Activity implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
		View.OnClickListener {
	private static final String TAG = "HelloInterruptVideoStream";

	private CommonVideoView video_view;
	private int screen_width;
	private int screen_height;
	private int media_width;
	private int media_height;
	float density;
	TextView top_label;
	RelativeLayout mLayout;
	int toplayoutheight;

	ImageView home_img;
	Button back_btn;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.videoplayer);

		density = getApplicationContext().getResources().getDisplayMetrics().density;

		String file_path = getIntent().getStringExtra("file_path");
		String file_name = getIntent().getStringExtra("file_name");
		// Colons are dropped before the path is built; for example, name "Drill: One" with path
		// "/videos" gives "/videos/Drill One.mp4".
		file_name = file_name.replace(":", "");
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Display display = getWindowManager().getDefaultDisplay();
		screen_width = display.getWidth();
		screen_height = display.getHeight();
		mLayout = (RelativeLayout) findViewById(R.id.topbar);
		// Read during onCreate, before layout, when a view's height is normally still 0.
		toplayoutheight = mLayout.getHeight();
		video_view = (CommonVideoView) findViewById(R.id.surface_view);
		video_view.setOnPreparedListener(this);
		video_view.setVideoPath(file_path + "/" + file_name + ".mp4");
		video_view.setMediaController(new MediaController(this));
		video_view.requestFocus();
		top_label = (TextView) findViewById(R.id.top_text);
		home_img = (ImageView) findViewById(R.id.home_btn);
		home_img.setOnClickListener(this);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

	}

	/**
	 * Sets the view and its SurfaceHolder to the display size taken in onCreate; media_width and
	 * media_height play no part here.
	 */
	public void resize() {
		video_view.setDimensions(screen_width, screen_height);
		video_view.getHolder().setFixedSize(screen_width, screen_height);

	}

	public void onPrepared(MediaPlayer mediaplayer) {
		media_width = mediaplayer.getVideoWidth();
		media_height = mediaplayer.getVideoHeight();

		Log.i(TAG, "onPrepared " + media_width + "x" + media_height);

		// A player may report 0x0 at prepare time; in that case start is postponed until a
		// size-change callback gives real dimensions.
		if ((media_width > 0) && (media_height > 0)) {
			resize();
			video_view.start();
		} else {
			mediaplayer.setOnVideoSizeChangedListener(this);
		}
	}

	public void onVideoSizeChanged(MediaPlayer mediaplayer, int width,
			int height) {
		media_width = width;
		media_height = height;

		Log.i(TAG, "onVideoSizeChanged " + media_width + "x" + media_height);

		if ((media_width > 0) && (media_height > 0)) {
			resize();
			video_view.start();
			// The listener is removed after the first valid size so that later size changes do not
			// call resize and start again.
			mediaplayer.setOnVideoSizeChangedListener(null);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.home_btn: {

			Intent i = new Intent(getApplicationContext(), Dashboard.class);
			// With CLEAR_TOP, an existing Dashboard in the task has the activities above it
			// finished, this one included.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

			break;
		}

		case R.id.back_btn: {
			finish();
		}
		}
	}
}
