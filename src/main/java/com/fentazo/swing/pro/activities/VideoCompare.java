package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.customviews.VerticalSeekBar;

/**
 * Plays two videos side by side, each on its own SurfaceView. Index 0 plays file1_path and index 1
 * plays file2_path.
 */
public class VideoCompare extends Activity implements
SurfaceHolder.Callback,
MediaPlayer.OnPreparedListener, 
MediaPlayer.OnVideoSizeChangedListener, 
View.OnTouchListener, 
View.OnClickListener,
MediaPlayer.OnCompletionListener{

	private final String TAG = "MediaPlayer";
	
	String file1_path;
	String file2_path;
	
	/**
	 * The order of this array fixes each player's index. All the per-video arrays below are
	 * parallel to it.
	 */
	private final int[] SURFACE_RES_IDS = { R.id.video_1_surfaceview, R.id.video_2_surfaceview };
	
	private MediaPlayer[] mMediaPlayers = new MediaPlayer[SURFACE_RES_IDS.length];
    private SurfaceView[] mSurfaceViews = new SurfaceView[SURFACE_RES_IDS.length];
    private SurfaceHolder[] mSurfaceHolders = new SurfaceHolder[SURFACE_RES_IDS.length];
    private boolean[] mSizeKnown = new boolean[SURFACE_RES_IDS.length];
    private boolean[] mVideoReady = new boolean[SURFACE_RES_IDS.length];
    // true from surfaceCreated until surfaceDestroyed
    private boolean[] mSurfaceUp = new boolean[SURFACE_RES_IDS.length];
    
    // to track the surfaceview whether touched for the first time
    boolean[] firstTappedStatus = new boolean[]{true, true};
    // true until a video surface is tapped; until then play/pause controls both players
    boolean playFirstTime = true;
    // track if one of the videos has already finished
    boolean isFirstCompleted;
    
    
	Button playPause_btn;
	Button backward_btn;
	Button forward_btn;
	TextView done_text;
	VerticalSeekBar seekBar;
	
	ImageView video1_thumb;
	ImageView video2_thumb;
	
	/** currently selected video surface */
	View selectedSurface;
	View selectedView;
	
	Bundle saveStateBundle;
	Bundle returnBundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_compare_default);
		
		// After a configuration change, the paths come from the bundle saved in onPause and
		// returned by onRetainNonConfigurationInstance. Otherwise the intent extras must supply
		// them.
		returnBundle = (Bundle) getLastNonConfigurationInstance();
		if (returnBundle != null) {
			file1_path = returnBundle.getString("file1_path");
			file2_path = returnBundle.getString("file2_path");
		} else {
			file1_path = getIntent().getExtras().getString("file1_path");
			file2_path = getIntent().getExtras().getString("file2_path");
		} 
		
		for (int i = 0; i < mSurfaceViews.length; i++) {
			mSurfaceViews[i] = (SurfaceView) findViewById(SURFACE_RES_IDS[i]);
			mSurfaceHolders[i] = mSurfaceViews[i].getHolder();
			mSurfaceHolders[i].addCallback(this);
			mSurfaceHolders[i].setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			mSurfaceViews[i].setOnTouchListener(this);
			// After the loop, selectedSurface is the last surface (index 1). Seek, forward and
			// backward therefore act on the second video until a surface is tapped.
			selectedSurface = mSurfaceViews[i];
		}
		
		initializeViews();
		setVideoThumbnails();
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek the player. Progress is in milliseconds because the maximum
				// comes from getDuration.
				if (fromUser) {
					int index = indexOf(selectedSurface);
					mMediaPlayers[index].seekTo(progress);
				} 
			}
		});
		
	}

	private void setVideoThumbnails() {
		Bitmap bp = ThumbnailUtils.createVideoThumbnail(file1_path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
		video1_thumb.setBackgroundDrawable(new BitmapDrawable(bp));

		bp = ThumbnailUtils.createVideoThumbnail(file2_path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
		video2_thumb.setBackgroundDrawable(new BitmapDrawable(bp));
		
	}
	
	private void initializeViews() {
		playPause_btn = (Button) findViewById(R.id.play_pause_btn);
		playPause_btn.setOnClickListener(this);
		forward_btn = (Button) findViewById(R.id.forward_btn);
		forward_btn.setOnClickListener(this);
		backward_btn = (Button) findViewById(R.id.backward_btn);
		backward_btn.setOnClickListener(this);
		
		seekBar = (VerticalSeekBar) findViewById(R.id.seek_bar);
		
		done_text = (TextView) findViewById(R.id.done_text);
		done_text.setOnClickListener(this);
		
		video1_thumb = (ImageView) findViewById(R.id.video_1_thumb);
		video2_thumb = (ImageView) findViewById(R.id.video_2_thumb);
		
		selectedView = findViewById(R.id.selected_view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The paths are saved on every pause so a recreated activity can read them back from the
		// retained bundle.
		saveStateBundle = new Bundle();
		saveStateBundle.putString("file1_path", file1_path);
		saveStateBundle.putString("file2_path", file2_path);
		seekBar = null;
		// Players are released on every pause, and surfaceCreated builds new ones when the
		// surfaces come back. onResume builds them for surfaces that stayed up.
		releaseMediaPlayers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		seekBar = (VerticalSeekBar) findViewById(R.id.seek_bar);
		// A pause that leaves the surfaces up, e.g. under a dialog, gets no new surfaceCreated.
		for (int i = 0; i < mSurfaceHolders.length; i++)
			if (mSurfaceUp[i] && mMediaPlayers[i] == null)
				surfaceCreated(mSurfaceHolders[i]);
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		return saveStateBundle;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        
	}
	@Override
	public void surfaceChanged(SurfaceHolder sh, int format, int width, int height) {
		Log.d(TAG, "SurfaceHolder(" + indexOf(sh) + "): surfaceChanged called");
	}

	@Override
	public void surfaceCreated(SurfaceHolder sh) {
		Log.d(TAG, "SurfaceHolder(" + indexOf(sh) + "): surfaceCreated called");
		int index = indexOf(sh);
		/*
		 * only if the passed-in SurfaceHolder belongs to one of our pair of
		 * MediaPlayers and SurfaceViews, then prepare the MediaPlayer
		 */
		if (index != -1) {
			mSurfaceUp[index] = true;
			try {

				// If any step below throws, the exception is only printed and this slot keeps the
				// partly set-up player.
				mMediaPlayers[index] = new MediaPlayer();
				
				if (index == 0)
					mMediaPlayers[index].setDataSource(file1_path);
				else
					mMediaPlayers[index].setDataSource(file2_path);
				
				// render the video on this surface
				mMediaPlayers[index].setDisplay(mSurfaceHolders[index]);

				mMediaPlayers[index].prepare();
				mMediaPlayers[index].setOnPreparedListener(this);
				mMediaPlayers[index].setOnVideoSizeChangedListener(this);
				mMediaPlayers[index].setOnCompletionListener(this);
				mMediaPlayers[index].setAudioStreamType(AudioManager.STREAM_MUSIC);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder sh) {
		Log.d(TAG, "SurfaceHolder(" + indexOf(sh) + "): surfaceDestroyed called");
		if (indexOf(sh) != -1)
			mSurfaceUp[indexOf(sh)] = false;
	}

	// Periodic task for the seek bar; not scheduled anywhere
    private Runnable onEverySecond = new Runnable() {

        public void run() {
            int index = indexOf(selectedSurface);
            if (seekBar != null) {
                mMediaPlayers[index].isPlaying();
            }
        }
    };
    /**
     * Each slot is nulled after release, so calling this from both onPause and done_text skips
     * players that are already released.
     */
    private void releaseMediaPlayers() {
    	try {
	    	for (int i = 0; i < mMediaPlayers.length; i++) {
				if (mMediaPlayers[i] != null) {
					mMediaPlayers[i].release();
					mMediaPlayers[i] = null;
				}
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
	
	/**
	 * These lookups return -1 for an object that is not one of the pair.
	 */
	private int indexOf(MediaPlayer mp) {
		for (int i = 0; i < mMediaPlayers.length; i++) {
			if (mMediaPlayers[i] == mp) {
				return i;
			}
		}
		return -1;
	}

	private int indexOf(SurfaceHolder sh) {
		for (int i = 0; i < mSurfaceHolders.length; i++) {
			if (mSurfaceHolders[i] == sh) {
				return i;
			}
		}
		return -1;
	}
	private int indexOf(View view) {
		for (int i = 0; i < mSurfaceViews.length; i++)
			if (mSurfaceViews[i] == view) return i;
		return -1;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d(TAG, "MediaPlayer(" + indexOf(mp) + "): onPrepared called");
		/*
		 * Mark the player as ready; playback starts once the video size
		 * is known as well
		 */
		int index = indexOf(mp);
		// Only the second player's duration sets the initial seek bar maximum. A later tap resets
		// the maximum from the tapped player.
		mVideoReady[index] = true;
		if (index == 1)	// for seekbar initialization
			seekBar.setMax(mMediaPlayers[index].getDuration());
	}
	
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.v(TAG,"MediaPlayer(" + indexOf(mp) + "): onVideoSizeChanged called");
		// A zero width or height means the size is not known yet. It is ignored, and playback
		// waits for a later call with a real size.
		if (width == 0 || height == 0) {
			Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
			return;
		}
		int index = indexOf(mp);
		if (index != -1) {
			mSizeKnown[index] = true;

			/*
			 * only if the MediaPlayer is prepared and the video has been
			 * sized, start video playback
			 */
			if (mVideoReady[index] && mSizeKnown[index]) {

				// Playback starts only when this player is both prepared and sized.
				mp.start();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // The tapped surface becomes the target for the seek bar and all buttons.
        selectedSurface = v; 
        
        // get the index of the selected player view
        int index = indexOf(selectedSurface);
        
		selectedView.setVisibility(View.GONE);
        // to know whether the device is currently in portrait or landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        	// means currently in portrait mode 
        	// get the height of the selected SurfaceView 
        	int selectedSurfaceHeight = selectedSurface.getHeight();
        	// selectedView is overlaid on the tapped surface. In portrait it is full width with
        	// the surface's height, at the top for index 0 or above the footer for index 1. In
        	// landscape it takes the surface's width instead.
        	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);
			lp.height = selectedSurfaceHeight;
        	// check whether the left video (index == 0) or the right video has been clicked (index == 1)
        	if (index == 0) {
        		// top aligned
        		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        		selectedView.setLayoutParams(lp);
        		selectedView.setVisibility(View.VISIBLE);
        	} 
        	// for the right player
        	else 
        	{
        		// bottom aligned above the footer layout
        		lp.addRule(RelativeLayout.ABOVE, R.id.footer_layout);
        		selectedView.setLayoutParams(lp);
        		selectedView.setVisibility(View.VISIBLE);
        	}
        	
        } 

        else {
        	// landscape viewing 
        	// get the width of the selected SurfaceView
        	int selectedSurfaceWidth = selectedSurface.getWidth();
        	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.FILL_PARENT);
			lp.width = selectedSurfaceWidth;
        	// left video (index == 0) or right video (index == 1)
        	if (index == 0) {
        		// left aligned
        		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        		lp.addRule(RelativeLayout.ABOVE, R.id.footer_layout);
        		selectedView.setLayoutParams(lp);
        		selectedView.setVisibility(View.VISIBLE);
        	} 
        	// for right player
        	else {
        		// right aligned
        		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        		lp.addRule(RelativeLayout.ABOVE, R.id.footer_layout);
        		selectedView.setLayoutParams(lp);
        		selectedView.setVisibility(View.VISIBLE);
        	}
        }
        // set the seek bar position again
        seekBar.setMax(mMediaPlayers[index].getDuration());
        // restore the current seek bar position unless
        // no video has been started yet
        if (!playFirstTime)
        	seekBar.setProgressAndThumb(mMediaPlayers[index].getCurrentPosition());
        // pause the current player if touched for the first time
        // to not let the sound overlap!
        if (firstTappedStatus[index]) {
        	// The first tap on each surface pauses that player and ends joint control. From then
        	// on, play/pause acts only on the selected player.
        	if (mMediaPlayers[index].isPlaying())
        		mMediaPlayers[index].pause();
        	
            // now the play/pause button will show PLAY
        	playPause_btn.setBackgroundResource(R.drawable.play);
        	
        	firstTappedStatus[index] = false;
        	// there is already video running thus disable the verification phase in playPause_btn.OnClick()
        	playFirstTime = false;
        }
        
        // if the selected player is still playing, the play/pause button shows pause
        if (mMediaPlayers[index].isPlaying())
        	playPause_btn.setBackgroundResource(R.drawable.pause);
        else playPause_btn.setBackgroundResource(R.drawable.play);
        
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		
		// The selected index is read once and used by every button below.
		int index = indexOf(selectedSurface);
		
		switch (v.getId()) {
		case R.id.play_pause_btn:
			// which button is used first (index = 0) or (index = 1) does not matter as both must be played at the same time
			if (playFirstTime) {
				// In joint mode each player is toggled on its own (paused if playing, otherwise
				// started). The button image ends up matching the last player toggled.
				isFirstCompleted = false;
				for (MediaPlayer player: mMediaPlayers) {
					if (player.isPlaying()) {
						player.pause();
						playPause_btn.setBackgroundResource(R.drawable.play);
					} else {
						player.start();
						playPause_btn.setBackgroundResource(R.drawable.pause);
					}
				}
				findViewById(R.id.video_1_thumb).setVisibility(View.INVISIBLE);
				findViewById(R.id.video_2_thumb).setVisibility(View.INVISIBLE);
			} else {
				if (mMediaPlayers[index].isPlaying()) {
					mMediaPlayers[index].pause();
					playPause_btn.setBackgroundResource(R.drawable.play);
				} else {
					mMediaPlayers[index].start();
					playPause_btn.setBackgroundResource(R.drawable.pause);
				}
				if (index == 0)
					findViewById(R.id.video_1_thumb).setVisibility(View.INVISIBLE);
				else findViewById(R.id.video_2_thumb).setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.forward_btn:
			// get the current seek bar level for the selected video
			int currentPosition = mMediaPlayers[index].getCurrentPosition();
			// The step is 500 ms. For example, at 9800 ms of a 10000 ms video, 10300 is not below
			// the duration, so no seek happens.
			int newPosition = currentPosition + 500;
			if (newPosition < mMediaPlayers[index].getDuration())
				mMediaPlayers[index].seekTo(newPosition);
			else return;
			break;
		case R.id.backward_btn:
			currentPosition = mMediaPlayers[index].getCurrentPosition();
			newPosition = currentPosition - 500;
			// A seek happens only to a strictly positive position. At exactly 500 ms the new
			// position would be 0, so no seek happens.
			if (newPosition > 0)
				mMediaPlayers[index].seekTo(newPosition);
			else return;
			break;
		case R.id.done_text:
			releaseMediaPlayers();
			finish();
			break; 
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// This acts only when neither player is playing. The first such completion just sets
		// isFirstCompleted, and the second switches the button to play. The seek bar resets to 0
		// both times. isFirstCompleted is cleared only by joint play.
		if (!mMediaPlayers[0].isPlaying() && !mMediaPlayers[1].isPlaying()) {
			if (isFirstCompleted)
				playPause_btn.setBackgroundResource(R.drawable.play);
			else isFirstCompleted = true;
			seekBar.setProgressAndThumb(0);
		}
	}

}
