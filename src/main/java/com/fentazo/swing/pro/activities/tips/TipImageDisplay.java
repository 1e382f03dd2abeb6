/*
 * Shows one tip image at a time from an image array passed in the launching intent, with header
 * text, note, favorite and video controls for the index held in lastImagePosition. The next and
 * previous arrows move that index, and updateTextInfo redraws the image, title, note label and
 * video button; onResume also calls it, so the screen is filled when it first appears. The nested
 * AsyncTask downloads the current tip's video to external storage, shows progress on the video
 * button, and records the result in the database and in mHashMap. While a download is pending or
 * running, the back, home and arrow buttons show a warning instead of acting. The task is handed
 * to the next instance across configuration changes and reattached there.
 */
package com.fentazo.swing.pro.activities.tips;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.CommonVideoViewActivity;
import com.fentazo.swing.pro.activities.Dashboard;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.customviews.AlignedProgressButton;
import com.fentazo.swing.pro.customviews.ProgressButton;
import com.fentazo.swing.pro.utils.CommonTipsRecord;
import com.fentazo.swing.pro.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class TipImageDisplay extends RoboActivity {
	/**
	 * Drawable resource ids for the tips, matched by index with HeaderText, VideoTittleName and
	 * videoUrl; all of them are read with lastImagePosition.
	 */
	int []imageArray;
	String[] HeaderText;
	String ImageArrayIdString,HeadertextArrayString,ImageVideoUrlIdString;
	TextView top_text;
	/**
	 * lastImagePosition is the index of the tip on screen; it starts from the "CounterValue" extra
	 * and moveToNext and moveToPrevious keep it between 0 and imageArrayLength-1.
	 */
	int imageArrayLength,lastImagePosition=0;
	Button next_btn_preshot,prev_btn_preshot,basics_t2green_bckbtn;
	ImageView basics_t2green_homebtn,image_Preshot;
	String BackBtnText,CategoryName;
	@InjectView(R.id.make_favorites)
	AlignedProgressButton make_favorites;
	@InjectView(R.id.addnote)
	AlignedProgressButton addnote;
	@InjectView(R.id.make_favoritesLL)
	LinearLayout make_favoritesLL;
	@InjectView(R.id.addnoteLL)
	LinearLayout addnoteLL;
	/**
	 * The running or retained download task; it is null until a download starts or one is handed
	 * over from the previous instance.
	 */
	RotationTipVideoDownloader mTipVideoDownloader;
	@InjectView(R.id.seevideo)
	ProgressButton mdownloadPlay;
	@InjectView(R.id.seevideoLL)
	LinearLayout mdownloadPlayLL;
	String[] VideoTittleName;
	String[] videoUrl;
	@InjectView(R.id.button1trtv)
	TextView noteTextView;
	String VideoTittleNameString = "";
	@InjectView(R.id.button1tv)
	TextView videoText;
    /**
     * Download records keyed by the trimmed header text of the tip being downloaded; the task
     * receives this map and updates the entry when it finishes.
     */
    HashMap<String, CommonTipsRecord> mHashMap = new HashMap<String, CommonTipsRecord>();
	/**
	 * Set when the screen opens on an index above 0, so the first updateTextInfo call can draw
	 * both arrow backgrounds for that index.
	 */
	boolean isLastFirstcheck = false;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preshot_routine1);
        _init();
           
    }
	private void _init()
	{
	     // The launching intent must supply these extras; ImageArray is needed at once because its
	     // length is read below.
	     Bundle extras=	getIntent().getExtras();
	     imageArray=extras.getIntArray("ImageArray");
	     HeaderText=extras.getStringArray("TopBarString");
	     BackBtnText=extras.getString("BackBtnText");
	     CategoryName=extras.getString("FAVTYPE");
	     VideoTittleName=extras.getStringArray("VideoTittleName");
	     videoUrl=extras.getStringArray("ImageVideoUrlId");
	     // Defaults to 0, the first tip, when no counter is passed.
	     lastImagePosition=extras.getInt("CounterValue", 0);
	     Log.println(Log.ASSERT, "Counter Value",String.valueOf(lastImagePosition));
		 imageArrayLength=imageArray.length;
		 if(lastImagePosition>0)
		 {
			isLastFirstcheck = true;
		 }
		
	     next_btn_preshot=(Button) findViewById(R.id.next_btn_preshot);
	     prev_btn_preshot=(Button) findViewById(R.id.prev_btn_preshot);
	     basics_t2green_bckbtn=(Button) findViewById(R.id.basics_t2green_bckbtn);
	     image_Preshot=(ImageView)findViewById(R.id.image_Preshot);
	     basics_t2green_homebtn=(ImageView)findViewById(R.id.basics_t2green_homebtn);
	     top_text=(TextView)findViewById(R.id.top_text);
	     basics_t2green_bckbtn.setOnClickListener(onBackClicked);
	     basics_t2green_homebtn.setOnClickListener(homeButtonClicked);
		 basics_t2green_bckbtn.setText(BackBtnText);
	     make_favoritesLL.setOnClickListener(favoriteButtonClicked);
	     addnoteLL.setOnClickListener(addnoteClicked);
	     mdownloadPlayLL.setOnClickListener(mprogressButtonListener);
	     // After a rotation the previous instance returns its task from
	     // onRetainNonConfigurationInstance; attaching points the task at this instance's views
	     // and restores its progress from the static counters.
	     mTipVideoDownloader=(RotationTipVideoDownloader) getLastNonConfigurationInstance();
         if (mTipVideoDownloader != null) {
        	 mTipVideoDownloader.attach(this);
         }
	     // Attaches the arrow listeners and shows the image and title for the starting index; the
	     // note and video labels are set later by updateTextInfo from onResume.
	     setCounterImage();
	     
	     IntentFilter intentFilter = new IntentFilter();
	     intentFilter.addAction(
	               ConnectivityManager.CONNECTIVITY_ACTION);
	     // Connectivity broadcasts reach this receiver until onDestroy unregisters it.
	     super.registerReceiver(receiver, intentFilter);
     	 
	     
	}
	/**
	 * Returns true only while the task is pending or running. When no task exists, the status
	 * lookup on null throws, the exception is caught, and the result is false, the same as after a
	 * download has finished.
	 */
	private boolean getdownloadingStatus() {
		try
		{
            AsyncTask<String, Integer, Long> mAsyncTask = mTipVideoDownloader;
            return mAsyncTask.getStatus() == AsyncTask.Status.RUNNING ||
                   mAsyncTask.getStatus() == AsyncTask.Status.PENDING;
		}
		catch(Exception e)
		{
			return false;
		}       
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	 @Override
	 public void onBackPressed() {
		boolean status = getdownloadingStatus();
		if(status)
		{
			showDialog("Current download is in progress. Please wait until download finished.", "Warning");
		 }
		else
		{
		 super.onBackPressed();
		 // The progress counters are static and shared by every task instance, so they are cleared
		 // here so that a later screen does not start from this one's values.
		 RotationTipVideoDownloader.max = 0;
		 RotationTipVideoDownloader.barProgress = 0;
		}
	   }
	   /**
	    * Builds a dialog with a single OK button; the button dismisses whatever dialog is stored
	    * in alert, which is the one created just below.
	    */
	   private void showDialog(String message,String tittle)
	   {
		   AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message);
			builder.setTitle(tittle);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
								alert.dismiss();
						}
					});
			alert = builder.create();
			alert.show();
	   }
	   View.OnClickListener homeButtonClicked = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean status = getdownloadingStatus();
			    if(status)
				{
					showDialog("Current download is in progress.Please wait until download finished.", "Warning");
				}
				else
				{
				Intent intent=new Intent(getApplicationContext(), Dashboard.class);
				// CLEAR_TOP reuses an existing Dashboard in the task and closes the activities
				// above it, including this one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				}
				
			
			}
		};
		public AlertDialog alert;
	    /**
	     * Opens the note screen with all the arrays and the current index, so that screen can
	     * reopen this one at the same tip.
	     */
	    View.OnClickListener addnoteClicked=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(TipImageDisplay.this, CommonNoteAddDeleteViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("headerText",HeaderText[lastImagePosition]);
				bundle.putString("FAVTYPE",CategoryName);
				bundle.putStringArray("headerTextArray", HeaderText);
				bundle.putIntArray("ImageArray", imageArray);
				bundle.putString("BackBtnText", BackBtnText);
				bundle.putInt("CounterValue", lastImagePosition);
				bundle.putStringArray("ImageVideoUrlId", videoUrl);
				bundle.putStringArray("VideoTittleName", VideoTittleName);
				boolean AddOrViewNotes = GogiApplication.gogiDBAdapter.hasNotesByFileName(HeaderText[lastImagePosition]);
				if(AddOrViewNotes) // is true
				{
				  bundle.putInt("AddOrView", 5); // pass 5 if notes already exist.
				}
				intent.putExtras(bundle);
				intent.putExtra("name", 0);
				startActivity(intent);
				
			}
	    };
	    
		View.OnClickListener onBackClicked = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
		/**
		 * Advances only when no download is active; updateTextInfo is skipped when moveToNext
		 * reports no move, for example when the last tip is already shown.
		 */
		View.OnClickListener onnextbuttonClicked = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean status = getdownloadingStatus();
			    if(status)
				{
					showDialog("Current download is in progress. Please wait until download finished.", "Warning");
				}
				else
				{
				if(moveToNext())
				{
					updateTextInfo();
				}
				}
				
			}
			
		};
		/**
		 * Mirrors the next button: at index 0 moveToPrevious returns false and the screen is not
		 * redrawn.
		 */
		View.OnClickListener onprevbuttonClicked = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean status = getdownloadingStatus();
			    if(status)
				{
					showDialog("Current download is in progress. Please wait until download finished.", "Warning");
				}
				else
				{
				if(moveToPrevious())
				{
					updateTextInfo();
				}
			}
			}
		};
		/**
		 * Saves the whole lesson set, not only the current tip: each array is flattened into one
		 * '?'-separated string and stored together with the current index.
		 */
		View.OnClickListener favoriteButtonClicked=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageArrayIdString=	getImageIDString(imageArray);
				HeadertextArrayString=getHearderString(HeaderText);
				ImageVideoUrlIdString=getVideoUrlString(videoUrl); 
				VideoTittleNameString = getVideoUrlString(VideoTittleName); 
				int favouriteStatus = GogiApplication.gogiDBAdapter.MakeFavorite(
						HeaderText[lastImagePosition], VideoTittleName[lastImagePosition],BackBtnText,
						CategoryName, lastImagePosition
						, HeadertextArrayString,
						ImageArrayIdString,
						ImageVideoUrlIdString,
						VideoTittleNameString);
				// The adapter returns a status code. Codes 1 and 3 show the same message, 2 means
				// the lesson is already a favorite, and any other value shows nothing.
				switch (favouriteStatus) {
				case 1:
					showDialog("Lesson  added as a favorite.", "");
					break;
				case 2:
					showDialog("Lesson already added as a favorite.", "");
					break;
				case 3:
					showDialog("Lesson  added as a favorite.", "");
					break;
				}
				
				
			}
			};
		
			/**
			 * Plays the current tip's video if it is already recorded as downloaded, and otherwise
			 * starts a download; taps do nothing while a download is pending or running.
			 */
			View.OnClickListener mprogressButtonListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                 String FileName= HeaderText[lastImagePosition].trim();
                 String FileTittle= VideoTittleName[lastImagePosition];
                 boolean downloadingstatus = getdownloadingStatus();
                 if(!downloadingstatus)
                 {
                 // The lookup is by the trimmed video title; if the stored path is empty, only a
                 // toast is shown and nothing plays.
                 boolean status = GogiApplication.gogiDBAdapter.CheckIfVideoTittleNameOfDownloadedExistsOfAnyUser(FileTittle.trim());
                 if(status)
                 {
                 String File_Path = GogiApplication.gogiDBAdapter.getPathOfDownloadedByVideoTittleName(FileTittle.trim());
                 String originalFileName = GogiApplication.gogiDBAdapter.getOriginalFileNameOfDownloadedByVideoTittleName(FileTittle.trim());
                  if(File_Path.length()>0)
                  {
                   Intent videoIntent= new Intent(TipImageDisplay.this, CommonVideoViewActivity.class);
                   videoIntent.putExtra("file_name", originalFileName);
                   videoIntent.putExtra("file_path", File_Path);
                   startActivity(videoIntent);
                   }
                  else 
                  {
                   Toast.makeText(TipImageDisplay.this, "problem in file", Toast.LENGTH_SHORT).show();
                  }
                 }
                 else
                 {
                  // Case 0 starts the download, cases 1 and 2 show the Wi-Fi and no-connection
                  // messages, and any other value does nothing.
                  switch(Utility.chkStatus(TipImageDisplay.this))
                  {
                  case 0:
                            String BASE_URL = Utility.SERVER_URL + "/fileservicenew/uploadedfile/LearningCenter/";
                            mTipVideoDownloader =new RotationTipVideoDownloader(TipImageDisplay.this,mdownloadPlay,prev_btn_preshot,next_btn_preshot,videoText,
                                    FileName,CategoryName,
                                    VideoTittleName[lastImagePosition],mHashMap);
                            // Only the first element is read by doInBackground; the URL is the
                            // server base plus the trimmed file part for this tip.
                            String [] link={BASE_URL+videoUrl[lastImagePosition].trim(),""};
                            AsyncTask<String, Integer, Long> mAsyncTask = mTipVideoDownloader.execute(link);
                            // attach runs after execute, so the button is redrawn from the static
                            // max and progress values and disabled while downloading.
                            mTipVideoDownloader.attach(TipImageDisplay.this);
                            CommonTipsRecord mCommonTipsRecord= new CommonTipsRecord();
                            mCommonTipsRecord.setFile_Name(FileName);
                            mCommonTipsRecord.setmDownloader(mAsyncTask);
                            // The record is stored on the main thread before onPostExecute can run
                            // there, so the task finds it under FileName when it finishes.
                            mHashMap.put(FileName,mCommonTipsRecord);
                          break;
                    case 1:
                          new Utility().showDialog(TipImageDisplay.this,alert, "Wi-Fi is not available. Please check your Wi-Fi connection or go to \"settings\" and turn \"Download Videos (Wi-Fi Only)\" to \"Off\"");
                          break;
                    case 2: 
                          new Utility().showDialog(TipImageDisplay.this,alert, "Internet Connection is not available. Please check network settings");
                          break;
                  }
                 }
                 }
                }
            };
		
		/**
		 * With exactly one image, both arrows get disabled backgrounds and no listeners; with
		 * more, both arrows get their listeners. Backgrounds for the starting index are set later
		 * by updateTextInfo.
		 */
		private void setCounterImage()
		{
			if(imageArrayLength-1==0)
			{
				next_btn_preshot.setBackgroundResource(R.drawable.arrowrightdisable);
				prev_btn_preshot.setBackgroundResource(R.drawable.arowleftdisable);
			}
			else if(imageArrayLength-1>0)
			{
				next_btn_preshot.setOnClickListener(onnextbuttonClicked);
				prev_btn_preshot.setOnClickListener(onprevbuttonClicked);
			}
			try
			{
			 // If the image is too large to decode, the OutOfMemoryError is caught and the
			 // activity finishes instead of crashing.
			 image_Preshot.setImageResource(imageArray[lastImagePosition]);
			}
			catch(OutOfMemoryError  e)
			{
				e.printStackTrace();
				finish();
			}
			// An '@' in the stored header text is shown as an apostrophe; for example "Don@t"
			// becomes "Don't".
			String ReplacedName=HeaderText[lastImagePosition].replace("@", "'");
			top_text.setText(ReplacedName);
		}
		
		/**
		 * Moves one step forward and sets the arrow backgrounds to match the new index; at the
		 * last index it returns false without moving. Example with 3 images: from 1 it moves to 2,
		 * which is the last, so the right arrow is drawn disabled.
		 */
		public boolean moveToNext()
		{
			boolean moved=false;	
			if(lastImagePosition==imageArrayLength -1)
				{
					next_btn_preshot.setBackgroundResource(R.drawable.arrowrightdisable);
					prev_btn_preshot.setBackgroundResource(R.drawable.arrow_left_selector);
				}
			else if(lastImagePosition<imageArrayLength-1)
			{
				lastImagePosition++;
				    next_btn_preshot.setBackgroundResource(R.drawable.arrow_right_selector);
				    prev_btn_preshot.setBackgroundResource(R.drawable.arrow_left_selector);
				
				if(lastImagePosition==imageArrayLength-1)
				{
					next_btn_preshot.setBackgroundResource(R.drawable.arrowrightdisable);
					prev_btn_preshot.setBackgroundResource(R.drawable.arrow_left_selector);
				
				}
				else if(lastImagePosition==0)
				{
					prev_btn_preshot.setBackgroundResource(R.drawable.arowleftdisable);
				}
				moved=true;
				    
			}
			return moved;
		}
		/**
		 * Moves one step back; at index 0 it only redraws the arrows and returns false. Example:
		 * from 1 it moves to 0, and the left arrow is drawn disabled.
		 */
		public boolean moveToPrevious()
		{
			boolean moved=false;
			if(lastImagePosition==0)
			{
				prev_btn_preshot.setBackgroundResource(R.drawable.arowleftdisable);
				next_btn_preshot.setBackgroundResource(R.drawable.arrow_right_selector);
			} 
			else if(lastImagePosition>0)
			{
				 prev_btn_preshot.setBackgroundResource(R.drawable.arrow_left_selector);
				 next_btn_preshot.setBackgroundResource(R.drawable.arrow_right_selector);
                  lastImagePosition--;
                  if(lastImagePosition==0)
                  {
                      prev_btn_preshot.setBackgroundResource(R.drawable.arowleftdisable);
                      next_btn_preshot.setBackgroundResource(R.drawable.arrow_right_selector);
                      
                  }
                  moved=true;
					  
			}
			return moved;
		}
		
		/**
		 * Redraws everything that depends on lastImagePosition; it runs from onResume and after
		 * each successful arrow move.
		 */
		public void updateTextInfo()
		{
			// On the first call after opening at an index above 0, a step back followed by a step
			// forward leaves the index unchanged but draws both arrows for it. For example,
			// starting at 4 of 5 tips goes 4, 3, 4 and leaves the right arrow disabled.
			if(isLastFirstcheck)
			{
				isLastFirstcheck = false;
				moveToPrevious();
				moveToNext();
		    }
            else if(lastImagePosition==0 && !isLastFirstcheck && imageArrayLength>1)
            {
					moveToPrevious();
            }
			
			Log.println(Log.ASSERT, "Counter Value Update Text Info",String.valueOf(lastImagePosition));
          	basics_t2green_bckbtn.setText(BackBtnText);
			String ReplacedName=HeaderText[lastImagePosition].replace("@", "'");
			top_text.setText(ReplacedName);
																	
			try
			{
			 image_Preshot.setImageResource(imageArray[lastImagePosition]);
			}
			catch(OutOfMemoryError  e)
			{
				e.printStackTrace();
				finish();
			}
            // The label shows whether notes exist for the current header text.
            boolean notesStatus = GogiApplication.gogiDBAdapter.hasNotesByFileName(HeaderText[lastImagePosition]);
            if(notesStatus) // is true
            {
             noteTextView.setText("VIEW NOTE");
            }
            else
            {
             noteTextView.setText("ADD NOTE");
            }
            
            // A URL of one character or less after trimming means the tip has no video.
            if(videoUrl[lastImagePosition].trim().length() > 1)
            {
             Log.println(Log.ASSERT, "VideoTittleName",String.valueOf(VideoTittleName[lastImagePosition]));
             boolean videoStatus = GogiApplication.gogiDBAdapter.CheckIfVideoTittleNameOfDownloadedExistsOfAnyUser(VideoTittleName[lastImagePosition].trim());
             
             Log.e("Video Status", ">>"+videoStatus);
             if(videoStatus)
             {
              videoText.setText("SEE VIDEO");
              mdownloadPlay.setIconImage(R.drawable.playtip);
              mdownloadPlayLL.setEnabled(true);
              mdownloadPlay.setBackgroundColor(Color.TRANSPARENT);
              Log.println(Log.ASSERT, "See Video Called",String.valueOf(HeaderText[lastImagePosition]));
             } 
             else
             {
              
              videoText.setText("DOWNLOAD VIDEO");
              // While another download is active, the button stays disabled with the downloading
              // icon, so a second download cannot start from this tip.
              boolean downloadingstatus = getdownloadingStatus();
              if(!downloadingstatus)
              {
               mdownloadPlay.setBackgroundColor(Color.WHITE);
               Log.println(Log.ASSERT, "DOWNLOADING VIDEO IS NOT IN PROGRESS",String.valueOf(HeaderText[lastImagePosition]));
                   mdownloadPlayLL.setEnabled(true);
                   mdownloadPlay.setIconImage(R.drawable.downlload);
              }
              else
              {
               Log.e("", "Enabling Click false");
                   mdownloadPlay.setBackgroundColor(Color.WHITE);
                   mdownloadPlay.setIconImage(R.drawable.downlload_video);
                   mdownloadPlayLL.setEnabled(false);
              }
              
             }
            }
            else 
            {
             videoText.setText("NO VIDEO");
             mdownloadPlay.setBackgroundColor(Color.TRANSPARENT);
             mdownloadPlay.setIconImage(R.drawable.tip_no_video);
             mdownloadPlayLL.setEnabled(false);
            }

		}
		@Override
		protected void onPause() {
			super.onPause();
			
		}
		 @Override
		    protected void onResume() {
			 // updateTextInfo runs on every resume, so the note and video labels catch up with
			 // changes made on the note or video screens.
			 updateTextInfo();
			 super.onResume();
		 	  Log.d("Onresume Called", "Actiivity Resumed ");
		   }
		 @Override
	     protected void onDestroy() {
	          // Matches the registerReceiver call in _init.
	          unregisterReceiver(receiver);
	        
	         super.onDestroy();
	     }
		 BroadcastReceiver receiver =  new BroadcastReceiver(){

				@Override
				public void onReceive(Context context, Intent intent) {
					getdownloadingStatus();
				}
			};
		 /**
		  * Joins the ids with '?' between them and nothing after the last; for example {10, 20,
		  * 30} gives "10?20?30", and an empty array gives "".
		  */
		 private static String getImageIDString(int[] myImageList)
			{
				String temp="";
				for(int i=0;i<myImageList.length;i++)
				{
					if(i==myImageList.length-1)
					{
						temp=temp+myImageList[i];
					break;
					}
						temp=temp+myImageList[i]+"?";
				}	
				return temp;
			}	
			/**
			 * Joins strings the same way as getImageIDString; for example {"A", "B"} gives "A?B".
			 */
			private String getHearderString(String[] headerTexts)
			{
				String temp="";
				for(int i=0;i<headerTexts.length;i++)
				{
					if(i==headerTexts.length-1)
					{
						temp=temp+headerTexts[i];
					break;
					}
						temp=temp+headerTexts[i]+"?";
				}
					return temp;
			}
			/**
			 * Joins like the other helpers but adds a space after the last element; for example
			 * {"a.mp4", "b.mp4"} gives "a.mp4?b.mp4 ". It is used for both the URL array and the
			 * title array.
			 */
			private String getVideoUrlString(String[] videoUrl)
			{
				String temp="";
				for(int i=0;i<videoUrl.length;i++)
				{
					if(i==videoUrl.length-1)
					{
						temp=temp+videoUrl[i]+" ";
					break;
					}
						temp=temp+videoUrl[i]+"?";
				}
					return temp;
						
						
			}
			/**
			 * Downloads one video URL to a file named after the tip and returns 1 on success or 0
			 * on any failure. It holds the activity, buttons and text view it updates, and attach
			 * swaps these for a new activity instance after a rotation.
			 */
			public static class RotationTipVideoDownloader extends AsyncTask<String, Integer, Long> {
				/**
				 * max and barProgress are static so the values survive the task moving to a new
				 * activity; attach reads them, while onPostExecute and onBackPressed clear them.
				 */
				private static long max;
			    private  static long barProgress;
			    TipImageDisplay mActivity;
			    String tableName;
			    /**
			     * An offset added to each progress value, so the bar shows a small start before
			     * any bytes arrive.
			     */
			    int initial_progress = 2;
			    /**
			     * Return codes of doInBackground, passed to onPostExecute and stored in the
			     * database.
			     */
			    int downloadingsuccessful = 1;
			    int downloadingerror = 0;
			    File mDownloadDir;
			    String FileName;
			    HashMap<String, CommonTipsRecord> mHashMap;
			    Button mButtonLeft,mButtonRight;
			    String CategoryName;
			    String VideoID;
			    TextView videoText;
				 public RotationTipVideoDownloader(TipImageDisplay mActivity,
						 View progressBar, Button mButtonLeft,Button mButtonRight, 
						 TextView videoText,String FileName,String CategoryName,String VideoID,HashMap<String, CommonTipsRecord> mHashMap) {
					 this.mActivity = mActivity;
					 this.FileName = FileName;
					 this.mHashMap = mHashMap;
					 this.mButtonLeft = mButtonLeft;
					 this.CategoryName = CategoryName;
					 this.mButtonRight = mButtonRight;
					 this.videoText = videoText;
					 this.VideoID = VideoID;
				            
				        }

				@Override
				protected Long doInBackground(String... params) {
					InputStream InStream = null;
					 try {
						try {
						 HttpClient httpclient = new DefaultHttpClient();
						 /* Make a request for the given Video. */
						 HttpGet getRequest  = new HttpGet();
						 // Spaces in the URL become %20 so URI parsing accepts names that contain
						 // spaces.
						 getRequest.setURI(new URI(params[0].replace(" ", "%20")));
						 /* Get a response from the web. */
						 HttpResponse response = httpclient.execute(getRequest);
						 // Any status other than 200 is raised as an IOException, which the outer
						 // catch turns into the error code.
						 if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
							 throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
						 /* Get the content length of the file to display progress. */
						 max = response.getEntity().getContentLength();
						 InStream = response.getEntity().getContent();
						 mActivity.mdownloadPlay.setMax((int)max);      
						 mActivity.mdownloadPlay.setProgress(initial_progress);
						}
						catch (URISyntaxException e) {
							Log.e("Downloading error", e.getMessage().toString());
							mActivity.mdownloadPlay.setProgress(downloadingerror);
							return Long.valueOf(downloadingerror);
						}
						mDownloadDir = new File(getExtenalStoragePath() + "/download");
				        if(!mDownloadDir.exists())
				        {
				         mDownloadDir.mkdir();
				        }

				        // Colons are removed from the header text and ".mp4" is appended; for
				        // example "Grip: Basics" gives "Grip Basics.mp4".
				        File file = new File(mDownloadDir,
				                FileName.replace(":", "") + ".mp4");

						OutputStream output = new FileOutputStream(file);
				        byte data[] = new byte[512];
				        int count;
				        long total = 0;
		                // Copies in 512-byte chunks and publishes the running byte total after
		                // each chunk.
		                while ((count = InStream.read(data, 0, data.length)) != -1) {
				             total += count;
				             output.write(data, 0, count);
				             publishProgress((int) total);

				        }      

				        output.flush();
				        output.close();
				        InStream.close();

				    } catch (IOException e) {
				    		Log.e("Downloading error ", e.getMessage().toString());
				             return Long.valueOf(downloadingerror);

				         }
					 return Long.valueOf(downloadingsuccessful);
					
				}

				protected void onProgressUpdate(Integer... progress) {
					// For example, after 1024 bytes the bar is set to 1026 because of the offset
					// of 2.
					barProgress = initial_progress+progress[0];
					mActivity.mdownloadPlay.setProgress((int)barProgress);          
				}

				/**
				 * Runs on the main thread after every outcome. It records the result and the
				 * current progress in the database, re-enables the arrows and the video button,
				 * and sets the icon and label to play on success or to download on failure.
				 */
				protected void onPostExecute(Long downloadingstatus) {
					// The folder is unset when the download failed before it was created
					String filePath = mDownloadDir != null ? mDownloadDir.getAbsolutePath() : "";
					GogiApplication.gogiDBAdapter.insertCommomVideoRecord(FileName,
							VideoID,filePath,CategoryName, 
		                       downloadingstatus.longValue(),mActivity.mdownloadPlay.getProgress());
					mButtonLeft.setEnabled(true);
	                mButtonRight.setEnabled(true);
	                if (downloadingstatus > 0) {
	                	mActivity.mdownloadPlay.setIconImage(R.drawable.playtip);
	                	mActivity.mdownloadPlay.setBackgroundColor(Color.TRANSPARENT);
	                } else {
	                	mActivity.mdownloadPlay.setIconImage(R.drawable.downlload);
	                }
	                // The entry was stored by the click handler under the same FileName; its
	                // status and path are updated, and it is put back under that key.
	                CommonTipsRecord mCommonTipsRecord = mHashMap.get(FileName);
	                mCommonTipsRecord.setFile_Status(downloadingstatus);
	                mCommonTipsRecord.setFile_Path(filePath);
	                mHashMap.remove(FileName);
	                mHashMap.put(FileName,mCommonTipsRecord);
	                mActivity.mdownloadPlay.setEnabled(true);
	                mActivity.mdownloadPlayLL.setEnabled(true);
	                videoText.setText(downloadingstatus > 0 ? "SEE VIDEO" : "DOWNLOAD VIDEO");
	                // Clears the shared counters so the next download starts from zero.
	                barProgress = 0;
	                max = 0;


				}
				@Override
				 protected void onPreExecute() {
					// Before the background work starts, the video button is made visible with the
					// downloading icon on white.
					mActivity.mdownloadPlay.setVisibility(View.VISIBLE);
					mActivity.mdownloadPlay.setBackgroundColor(Color.WHITE);
			        mActivity.mdownloadPlay.setIconImage(R.drawable.downlload_video);
			        super.onPreExecute();
			    }

				/**
				 * Rebinds the task to a new activity instance; the button is disabled and redrawn
				 * from the shared max and progress values.
				 */
				void attach(TipImageDisplay activity) {
					mActivity = activity;
					videoText = activity.videoText;
					mButtonLeft = activity.prev_btn_preshot;
					mButtonRight = activity.next_btn_preshot;
					mActivity.mdownloadPlay.setMax((int)max);
			        mActivity.mdownloadPlay.setBackgroundColor(Color.WHITE);
			        mActivity.mdownloadPlay.setProgress((int)barProgress);
			        mActivity.mdownloadPlay.setEnabled(false);
			        Log.println(Log.ASSERT, "Downloading",getStatus()+"");


			    }
				
			}

	    @Override
	    public Object onRetainNonConfigurationInstance() {
	        return mTipVideoDownloader;
	    }
	    /**
	     * Returns the absolute path of the external storage directory; the downloader creates its
	     * "download" folder under it.
	     */
	    public static String getExtenalStoragePath()
	    {
	      String sdState = android.os.Environment.getExternalStorageState();
	      if(sdState.equals(android.os.Environment.MEDIA_MOUNTED) || sdState.equals(android.os.Environment.MEDIA_MOUNTED_READ_ONLY))
	      {
	      }
	      return android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
	    }

}
