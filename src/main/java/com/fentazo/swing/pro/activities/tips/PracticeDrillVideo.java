/*
 * Lists the practice drill videos of one type and either plays a drill recorded as downloaded or
 * starts its download. initViews reads parallel arrays of display names, URL suffixes and title
 * names from the intent, seeds mHashMap with a status-1 record for each title the database reports
 * as downloaded, and wraps each drill in a one-row FitnessExercisesAdapter joined in a
 * ProgressSectionAdapter. A click maps the row back to its index, opens CommonVideoViewActivity
 * for a record with status above zero, and otherwise calls checkandDownload unless that drill's
 * task is running or pending. mHashMap is shared by the row adapters, each downloader, the exit
 * checks and onDestroy, which cancels active tasks. A connectivity receiver is registered in
 * initViews and unregistered in onDestroy.
 */
package com.fentazo.swing.pro.activities.tips;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.CommonVideoViewActivity;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.customviews.FitnessExercisesListView;
import com.fentazo.swing.pro.utils.DrillVideoRecord;
import com.fentazo.swing.pro.utils.PracticeDrillsFileDownloader;
import com.fentazo.swing.pro.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public class PracticeDrillVideo extends Activity implements View.OnClickListener {
	Button back_btn;
	ListView practiceDrillListView;
	TextView practiceDrillTextType;
	/**
	 * PRACTICE_DRILLS, PRACTICE_DRILLS_URL and PRACTICE_DRILLS_TITTLE_NAME are parallel: index i
	 * in each refers to the same drill.
	 */
	String[] PRACTICE_DRILLS;
	String[] PRACTICE_DRILLS_URL;
	String BASE_URL=Utility.SERVER_URL + "/fileservicenew/uploadedfile/LearningCenter/";
	String[] PRACTICE_DRILLS_TITTLE_NAME={};
	/**
	 * Keyed by drill title; holds either a record seeded from the database with a path and status
	 * 1, or one created when a download starts, holding its task.
	 */
	HashMap<String, DrillVideoRecord> mHashMap = new HashMap<String, DrillVideoRecord>();
	Utility util;
	/**
	 * Holds the most recent dialog from showDialog, whose OK button dismisses whatever this field
	 * refers to at that moment.
	 */
	public AlertDialog alert;
	String videoType;
	/**
	 * File_Path and filestatus are scratch values for the initViews loop and are reset after each
	 * record is stored.
	 */
	String File_Path = "";
	long filestatus = 0;
	String table_Name;
	ProgressSectionAdapter sectionAdapter;
	/**
	 * One single-row adapter per drill, in the order of the intent arrays.
	 */
	ArrayList<Adapter> listItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fitness_exercises);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * this overriding method is used for display common tip type title on the tip list layout.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// videoType comes from the "videoType" extra and must be present, since it is upper-cased
		// here without a check.
		practiceDrillTextType.setText(videoType.toUpperCase());
	}

	@Override
	public void onClick(View v) {
		// Leaving is blocked while any task is running or pending, because finishing leads to
		// onDestroy, which cancels those tasks.
		boolean status = getdownloadingStatus();
		if (status) {
			showDialog("Current download is in progress.Please wait until download finished. ","Warining");
		} else {
			finish();	
		}
	}
	@Override
	public void onBackPressed() {
		boolean status = getdownloadingStatus();
		if (status) {
			showDialog("Current download is in progress.Please wait until download finished. ","Warning");
		} else {
			super.onBackPressed();	
		}
	}
	
	/**
	 * Single-row adapter for one drill; getItem returns the display name, which the click listener
	 * uses to find the drill's index.
	 */
	class FitnessExercisesAdapter extends BaseAdapter{
		Context context;
		LayoutInflater inflater;
		String fileName,videoTittlName;

		public FitnessExercisesAdapter(Context context,String fileName,String videoTittleName) {
			this.fileName=fileName;
			this.context = context;
			this.videoTittlName=videoTittleName;
			inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Always one row, so each section of the section adapter holds exactly one drill.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return fileName;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			View view=convertView;
			if (convertView == null) {
				view = inflater.inflate(R.layout.downloadlist, null);
				mViewHolder = new ViewHolder();
				mViewHolder.mItemView = (FitnessExercisesListView) view.findViewById(R.id.progressBarWithText);
				view.setTag(mViewHolder);
			}else {
				mViewHolder = (ViewHolder) view.getTag();
			}
			mViewHolder.mItemView.setText(fileName);
			// A record that exists with status zero, such as one whose download has started,
			// leaves the row image as it was.
			if(mHashMap.containsKey(videoTittlName)){
				if((mHashMap.get(videoTittlName).getFile_Status())>0){
					mViewHolder.mItemView.setDownLoadimage(R.drawable.icon20);
				}
			}else{
				mViewHolder.mItemView.setDownLoadimage(R.drawable.download_icon1);
			}
			return view;
		}
	}
	
	public class ViewHolder {
		FitnessExercisesListView mItemView;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void checkandDownload(View view, int postion) {
		// 0 starts the download, 1 shows the Wi-Fi message and 2 the connection message; any other
		// value does nothing.
		switch (Utility.chkStatus(PracticeDrillVideo.this)) {
		case 0:
			// view must be a row built by FitnessExercisesAdapter, because its tag is cast to this
			// ViewHolder.
			ViewHolder mViewHolder = (ViewHolder) view.getTag();
			PracticeDrillsFileDownloader downloader = new PracticeDrillsFileDownloader(PracticeDrillVideo.this, mViewHolder.mItemView,PRACTICE_DRILLS[postion], PRACTICE_DRILLS_TITTLE_NAME[postion], postion, "", table_Name, mHashMap, back_btn);
			AsyncTask<String, Integer, Long> mAsyncTask;
			// Full address is BASE_URL plus the drill's suffix, e.g. suffix "grip.mp4" gives
			// BASE_URL + "grip.mp4"; the second element is an empty string.
			String[] link = new String[] {BASE_URL+PRACTICE_DRILLS_URL[postion],""};
			// From Honeycomb on, plain execute runs tasks one after another, so the thread pool
			// executor is used to let several drill downloads run at once.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				mAsyncTask=downloader.execute(link);
			}else {
				mAsyncTask=downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, link);
			}
			DrillVideoRecord mDrillVideoRecord=new DrillVideoRecord();
			mDrillVideoRecord.setFile_Name(PRACTICE_DRILLS[postion]);
			mDrillVideoRecord.setmDownloader(mAsyncTask);
			// The new record holding the task replaces any earlier record for this title, so the
			// exit checks and the click listener now see this download as running or pending.
			mHashMap.put(PRACTICE_DRILLS_TITTLE_NAME[postion], mDrillVideoRecord);
			break;
		case 1:
			util.showDialog(PracticeDrillVideo.this, alert,"Wi-Fi is not available. Please check your Wi-Fi connection or go to \"settings\" and turn \"Download Videos (Wi-Fi Only)\" to \"Off\"");
			break;
		case 2:
			util.showMesageDialog(PracticeDrillVideo.this, "Warning","Please check your connection.");
			break;
		}
	}
	/**
	 * this method is used for show the message dialog to the user.
	 * @param message
	 * @param tittle
	 */
	private void showDialog(String message,String tittle) {
		AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
		mbuilder.setMessage(message);
		mbuilder.setTitle(tittle);
		mbuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								alert.dismiss();
							}
						});
		// Each call replaces alert, so only the latest dialog is referenced.
		alert = mbuilder.create();
		alert.show();
	}
	
	/**
	 *this method is used for track the downloading status
	 * @return true if any download is running or pending
	 */
	private boolean getdownloadingStatus() {
		Set<String> set;
		boolean mFlgReturnStatus = false;
		if (mHashMap.size() > 0) {
			set = mHashMap.keySet();
			for (String key : set) {
				DrillVideoRecord mDrillVideoRecord = mHashMap.get(key);
				try {
					AsyncTask<String, Integer, Long> downloader = mDrillVideoRecord.getmDownloader();
					if (downloader.getStatus() == Status.RUNNING
							|| downloader.getStatus() == Status.PENDING) {
						mFlgReturnStatus = true;
						break;
					}
				} catch (Exception e) {}
			}
		}
		return mFlgReturnStatus;
	}
	
	@Override
	protected void onDestroy() {
		// Active tasks are cancelled with interruption before the receiver registered in initViews
		// is removed.
		if (mHashMap.size() > 0) {
			Set<String> set = mHashMap.keySet();
			for (String key : set) {
				DrillVideoRecord drillVideoRecord=mHashMap.get(key);
				try {
					AsyncTask<String, Integer, Long> downloader = drillVideoRecord.getmDownloader();
					if (downloader.getStatus() == Status.RUNNING
							|| downloader.getStatus() == Status.PENDING) {
						downloader.cancel(true);
					}
				}catch (Exception e) {}
			}
		}
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	/**
	 * Registered for connectivity changes in initViews; each broadcast runs getdownloadingStatus
	 * and leaves its returned flag unused.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			getdownloadingStatus();
		}
	};
	
	public class MyListItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    		// The cast expects the section adapter to return the drill's display name; indexOf
    		// maps it back to the first matching index in the parallel arrays, e.g. "Stance" in
    		// {"Grip","Stance"} gives 1.
    		String itemName=(String) sectionAdapter.getItem(position);
        	int postion=Arrays.asList(PRACTICE_DRILLS).indexOf(itemName);
        		//For videos we need to check the running status...
    			if(mHashMap.containsKey(PRACTICE_DRILLS_TITTLE_NAME[postion])){
    				// Status above zero is what initViews sets (1) for titles the database lists
    				// as downloaded.
    				if((mHashMap.get(PRACTICE_DRILLS_TITTLE_NAME[postion]).getFile_Status())>0){
    					String file_path=mHashMap.get(PRACTICE_DRILLS_TITTLE_NAME[postion]).getFile_Path();
    					// The database supplies the original file name, passed along with the
    					// stored path to the player.
    					String OriginalFileName=GogiApplication.gogiDBAdapter.getOriginalFileNameOfDownloadedByVideoTittleName(PRACTICE_DRILLS_TITTLE_NAME[postion]);
    					Intent videoIntent=new Intent(PracticeDrillVideo.this,CommonVideoViewActivity.class);
    					videoIntent.putExtra("file_name",OriginalFileName);
    					videoIntent.putExtra("file_path",file_path);
    					startActivity(videoIntent);
    				}else{
    					// A running or pending task makes the click do nothing, so a second
    					// download of the same title is not started.
    					if(mHashMap.get(PRACTICE_DRILLS_TITTLE_NAME[postion]).getmDownloader().getStatus()==Status.RUNNING||mHashMap.get(PRACTICE_DRILLS_TITTLE_NAME[postion]).getmDownloader().getStatus()==Status.PENDING){
    						//download already in progress, nothing to do
    					}else{
	    					//For downloading Videos....
	    					checkandDownload(view, postion);
    					}
    				}
    			}else{
					//For downloading Videos....
					checkandDownload(view, postion);
    				}
    		}
        }
	
	private void initViews(){
		back_btn=(Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		practiceDrillListView=(ListView) findViewById(R.id.fitness_exercises_listview);
		practiceDrillTextType=(TextView) findViewById(R.id.fitness_exercises_text);
		practiceDrillListView.setOnItemClickListener(new MyListItemClickListener());
		util=new Utility();
		listItems = new ArrayList<Adapter>();
		//init title name and videos url name...
		PRACTICE_DRILLS=getIntent().getStringArrayExtra("practice_drill_item_name");
		PRACTICE_DRILLS_URL=getIntent().getStringArrayExtra("practice_drill_item_name_url");
		PRACTICE_DRILLS_TITTLE_NAME=getIntent().getStringArrayExtra("practice_drill_tittle_name");
		videoType=getIntent().getStringExtra("videoType");
		
		// The loop runs over the title array and also indexes PRACTICE_DRILLS, so that array must
		// be at least as long.
		try{
			for (int i = 0; i < PRACTICE_DRILLS_TITTLE_NAME.length; i++) {
				if(GogiApplication.gogiDBAdapter.CheckIfVideoTittleNameOfDownloadedExistsOfAnyUser(PRACTICE_DRILLS_TITTLE_NAME[i])){
					File_Path=GogiApplication.gogiDBAdapter.getPathOfDownloadedByVideoTittleName(PRACTICE_DRILLS_TITTLE_NAME[i]);
					filestatus=1;
					DrillVideoRecord drillVideoRecord=new DrillVideoRecord();
					drillVideoRecord.setFile_Name(PRACTICE_DRILLS_TITTLE_NAME[i]);
					drillVideoRecord.setFile_Path(File_Path);
					drillVideoRecord.setFile_Status(filestatus);
					mHashMap.put(PRACTICE_DRILLS_TITTLE_NAME[i],drillVideoRecord);
					filestatus=0;
					File_Path="";
				}
				// A row adapter is created for every drill, downloaded or not, keeping list order
				// equal to array order.
				createListAdapters(PRACTICE_DRILLS[i],PRACTICE_DRILLS_TITTLE_NAME[i]);
			}
			//the section adapter should be set up before rendering the listview...
			sectionAdapter = new ProgressSectionAdapter(this);
			for (int i=0; i< listItems.size(); i++) {
				// Sections are named by their index as text: "0", "1" and so on.
				sectionAdapter.addSection(""+i, listItems.get(i));
			}
		}catch (Exception e) {
		}
		//setting tittle name and file url name to the "listviewAdapter"...
		practiceDrillListView.setAdapter(sectionAdapter);

		//Listening for any change in network status
	    IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	    // Paired with unregisterReceiver in onDestroy.
	    super.registerReceiver(receiver, intentFilter);
	}
	/**
	 * create list adapters and pass to the customer adapter;
	 * @param fileName option name
	 * @param videoTittle tittle name
	 */
	private void createListAdapters(String fileName,String videoTittle){
		//basically we are setting adapters to List item on the init time.
		FitnessExercisesAdapter itemAdapter = new FitnessExercisesAdapter(this, fileName,videoTittle);
		listItems.add(itemAdapter);
	}
	
	/**
	 * Cancels every running or pending task like onDestroy, and also clears each cancelled
	 * record's task so getdownloadingStatus no longer counts it.
	 */
	public void cancelAllAsynTask(){
		if (mHashMap.size() > 0) {
			Set<String> set = mHashMap.keySet();
			for (String key : set) {
				DrillVideoRecord drillVideoRecord=mHashMap.get(key);
				try {
					AsyncTask<String, Integer, Long> downloader = drillVideoRecord.getmDownloader();
					if (downloader.getStatus() == Status.RUNNING
							|| downloader.getStatus() == Status.PENDING) {
						downloader.cancel(true);
						mHashMap.get(key).setmDownloader(null);
					} 
				}catch (Exception e) {}

			}
		}
	}
}
