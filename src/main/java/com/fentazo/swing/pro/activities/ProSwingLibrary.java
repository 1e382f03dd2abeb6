/*
 * Shows a sectioned list of pro swing clips, one section per club or shot type, where each row
 * shows an item name, a thumbnail and an icon for its download state. On create it loads saved
 * download records from the database into mHashMap, keyed by item name, and then builds one
 * ItemAdapter per section and joins them in a SectionedAdapter. Tapping a row either opens the
 * downloaded file or starts a ProSwingFileDownloader, whose task is then stored in mHashMap. While
 * any task runs, the back key is blocked, and a connectivity broadcast raises a flag that shows a
 * warning dialog on resume or on regaining focus.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.SectionedAdapter;
import com.fentazo.swing.pro.customviews.ProSwingListView;
import com.fentazo.swing.pro.utils.ProSwingFileDownloader;
import com.fentazo.swing.pro.utils.ProSwingRecord;
import com.fentazo.swing.pro.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class ProSwingLibrary extends Activity implements View.OnClickListener{

	Button back_btn,save_btn;
	TextView header_text;
	/**
	 * The file name built in checkandDownload is appended to this, giving the download URL.
	 */
	String BASE_URL = Utility.SERVER_URL + "/fileservicenew/uploadedfile/SWING_PRO/";
	/**
	 * Section titles: HEADERS[i] labels the i-th adapter added in Init_Adapter, so this order must
	 * match the order of the createListAdapters calls.
	 */
	private final String[] HEADERS = new String[] { "DRIVER", "3 WOOD", "HYBRID", "7 IRON", "PITCHING WEDGE", "BUNKER SHOT", "PITCH SHOT", "CHIP SHOT", "PUTTING", "ADVANCED SHOTS" };

	/**
	 * Thumbnail arrays: entry i goes with entry i of the matching string array. getView indexes
	 * IMAGES by item position, so an array shorter than its name array makes that row throw.
	 */
	int[] DRIVER = {
			R.drawable.driver_down_line,
			R.drawable.driver_face_on
	};	
	int[] WOOD = {
			R.drawable.three_wood_down_line,
			R.drawable.three_wood_face_on
	};
	int[] HYBRID = {
			R.drawable.hybrid_down_line,
			R.drawable.hybrid_face_on
	};

	int[] IRON = {
			R.drawable.seven_iron_down_line,
			R.drawable.seven_iron_face_on
	};
	int[] PITCHING_WEDGE = {
			R.drawable.pitching_wedge_down_line,
			R.drawable.pitching_wedge_face_on
	};
	int[] BUNKER = {
			R.drawable.fairway_bunker,
			R.drawable.green_bunker_full,
			R.drawable.green_bunker_lower
	};

	int[] PITCH_SHOT = {
			R.drawable.sixty_yard_down_line,
			R.drawable.sixty_yard_face_on,
			R.drawable.thirty_yard_down_line,
			R.drawable.thirty_yard_face_on
	};
	int[] CHIP_SHOT = {
			R.drawable.chip_shot_full,
			R.drawable.chip_shot_lower
	};
	int[] PUTTING = {
			R.drawable.six_foot_putt,
			R.drawable.breaking_putt
	};

	int[] ADVANCED_SHOTS = {
			R.drawable.uphill_lie,
			R.drawable.downhill_lie,
			R.drawable.draw_shot,
			R.drawable.fade_shot,
			R.drawable.lob_shot,
			R.drawable.hitting_out_rough
	};

	ArrayList<Adapter> listItems;
	ListView proLibraryListView;	
	SectionedAdapter sectionAdapter;

	/**
	 * The key is the item name as shown in the list. A file status above zero marks a downloaded
	 * file, and records added by checkandDownload carry the running download task.
	 */
	HashMap<String,ProSwingRecord> mHashMap=new HashMap<String, ProSwingRecord>();
	Utility util;
	public AlertDialog alert;

	int[] randomArray={1,2,3,4};
	BroadcastReceiver receiver;

	/**
	 * Set by the connectivity receiver and cleared only by the OK button of showDialog.
	 */
	boolean iS_Download_Status_Dialog;
	private boolean isCompare;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_swing_library);

		// Once the flag is true it stays true on later broadcasts, even after downloads end, until
		// the dialog's OK clears it.
		receiver=new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if(getdownloadingStatus() || iS_Download_Status_Dialog){
					iS_Download_Status_Dialog=true;
				}else
					iS_Download_Status_Dialog=false;

			}
		};
		IntentFilter lfilter = new IntentFilter();
		lfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, lfilter);
		listItems = new ArrayList<Adapter>();
		initView();	
		isCompare=getIntent().getBooleanExtra("isCompare", false);
		// Columns read: 0 is the name (also the map key), 1 the path, 3 the status and 4 the
		// progress. Column 2 is not read.
		Cursor mRecordCursor=GogiApplication.gogiDBAdapter.fetchProSwingRecord("PRO_SWING_LIBRARY");
		if(mRecordCursor.getCount()>0){
			if(mRecordCursor.moveToFirst()){
				mHashMap.clear();
				while(!mRecordCursor.isAfterLast()){
					ProSwingRecord proSwingRecord=new ProSwingRecord();
					proSwingRecord.setFile_Name(mRecordCursor.getString(0));
					proSwingRecord.setFile_Path(mRecordCursor.getString(1));
					proSwingRecord.setFile_Status(mRecordCursor.getLong(3));
					proSwingRecord.setFile_Progress(mRecordCursor.getInt(4));
					mHashMap.put(mRecordCursor.getString(0), proSwingRecord);
					mRecordCursor.moveToNext();
				}
			}
		}

		util= new Utility();
		mRecordCursor.close();
		// This runs after mHashMap is filled, so the first rows drawn already show the saved
		// download state.
		Init_Adapter();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("onPaused called","on Paused");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Utility.USERID = GogiApplication.getStringValue(getString(R.string.prefs_user_id));
		Log.i("OnResumed claeed","OnResume");
		if(iS_Download_Status_Dialog)
			showDialog("Connection Problem try again later.", "Warning");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.i("hasFocus",hasFocus+"");
		if(iS_Download_Status_Dialog && hasFocus){
			showDialog("Connection Problem try again later.", "Warning");
		}

		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}


	/**
	 * Each call appends one adapter, so the call order decides the section order.
	 */
	private void createListAdapters(String[] items,int[] images,String[] URL) {
		ItemAdapter itemAdapter = new ItemAdapter(this,items,images);
		listItems.add(itemAdapter);

	}


	private void initView() {
		back_btn = (Button) findViewById(R.id.cancel_btn);	
		back_btn.setText("Back");
		back_btn.setOnClickListener(this);

		save_btn = (Button) findViewById(R.id.save_btn);
		save_btn.setVisibility(View.GONE);


		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("  PRO SWING LIBRARY");

		proLibraryListView = (ListView) findViewById(R.id.pro_libraray_listview);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered to this listener, and it finishes without the
		// download check that onBackPressed makes.
		finish();
		SaveVideo.mySwingCompare=false;
	}
	

	@Override
	public void onBackPressed() {
		boolean status=getdownloadingStatus();

		if(status){
			showDialog("Current download is in progress.Please wait until download finished.", "Warning");
		}else
			super.onBackPressed();
		// This is reset even when the back press is refused because a download is running.
		SaveVideo.mySwingCompare=false;
	}
	
	public void Init_Adapter() {

		proLibraryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// The position counts across all sections, and SectionedAdapter resolves it to the
				// item name string.
				String item_name = (String) sectionAdapter.getItem(position);
				if(mHashMap.containsKey(item_name)){					
					// A status above zero means the file is on disk, so it is opened instead of
					// downloaded.
					if(mHashMap.get(item_name).getFile_Status()>0L){
						String file_path = mHashMap.get(item_name).getFile_Path();
						
						Log.d("is Compare", isCompare+"");
						if(isCompare){
							
							String file1_path = getIntent().getExtras().getString("file1_path");
							
							getIntent().getExtras().getBoolean("isMySwingSelected");
							 
							// Colons and slashes are stripped to form the file name. For example,
							// item "X: Y/Z" becomes "X YZ", so the path is file_path + "/X
							// YZ.mp4".
							String file_name = item_name.replace(":", "");
							String videoName =file_name.replace("/", "") ;
							 
							String pathofvideo = file_path+"/"+videoName+".mp4";
							Intent intent = new Intent(ProSwingLibrary.this, VideoCompareImage.class);
							intent.putExtra("file1_path", file1_path);
							intent.putExtra("file2_path", pathofvideo);
							startActivity(intent);
							
						}else{
							
							Intent newIntent = new Intent(ProSwingLibrary.this, PlayLibVideoImage.class);
							newIntent.putExtra("is_player",false);
							newIntent.putExtra("file_name", item_name);
							newIntent.putExtra("file_path", file_path);
							startActivity(newIntent);
						}
					}else{
						// A new download starts only if the stored task is neither running nor
						// pending, so a task that finished with status zero is retried.
						if(mHashMap.get(item_name).getmDownloader().getStatus() !=AsyncTask.Status.RUNNING &&
								mHashMap.get(item_name).getmDownloader().getStatus() !=AsyncTask.Status.PENDING){
							checkandDownload(v, item_name);						
						}
					}
				}else{
					// No record yet: start the first download for this item.
					checkandDownload(v, item_name);
				}							
			}
		});

		createListAdapters(getResources().getStringArray(R.array.driver),DRIVER,getResources().getStringArray(R.array.driver_url));
		createListAdapters(getResources().getStringArray(R.array.three_wood),WOOD,getResources().getStringArray(R.array.three_wood_url));
		createListAdapters(getResources().getStringArray(R.array.hybrid),HYBRID,getResources().getStringArray(R.array.hybrid_url));
		createListAdapters(getResources().getStringArray(R.array.seven_iron),IRON,getResources().getStringArray(R.array.seven_iron_url));
		createListAdapters(getResources().getStringArray(R.array.pitching_wedge),PITCHING_WEDGE,getResources().getStringArray(R.array.pitching_wedge_url));
		createListAdapters(getResources().getStringArray(R.array.bunker_shot),BUNKER,getResources().getStringArray(R.array.bunker_shot_url));
		createListAdapters(getResources().getStringArray(R.array.pitch_shot),PITCH_SHOT,getResources().getStringArray(R.array.pitch_shot_url));
		createListAdapters(getResources().getStringArray(R.array.chip_shot),CHIP_SHOT,getResources().getStringArray(R.array.chip_shot_url));
		createListAdapters(getResources().getStringArray(R.array.putting),PUTTING,getResources().getStringArray(R.array.putting_url));
		createListAdapters(getResources().getStringArray(R.array.advanced_shots),ADVANCED_SHOTS,getResources().getStringArray(R.array.advanced_shots_url));

		sectionAdapter = new SectionedAdapter(this); 

		// There are ten adapters and ten headers, so the index pairs them one to one.
		for (int i = 0 ;i < listItems.size();i ++){
			sectionAdapter.addSection(HEADERS[i], listItems.get(i));
		}

		proLibraryListView.setAdapter(sectionAdapter);
	}

	/**
	 * Adapts one section: item names and thumbnails indexed by the same position, with the
	 * download icon taken from mHashMap.
	 */
	class ItemAdapter extends BaseAdapter{

		Context context;
		String[] ITEMS;
		int[] IMAGES;
		LayoutInflater inflater;

		public ItemAdapter(Context context,String[] items,int[] images) {
			this.context = context;			
			ITEMS = items;
			IMAGES = images;
			inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return ITEMS.length;
		}

		@Override
		public Object getItem(int position) {
			return ITEMS[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// A recycled row reuses the holder stored in its tag, so no findViewById call is
			// needed.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.proswingdownload, null);	            
				viewHolder = new ViewHolder();
				viewHolder.mItemView= (ProSwingListView) convertView.findViewById(R.id.progressBarWithTextnThumnails);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.mItemView.setThumbnailimage(IMAGES[position]);
			viewHolder.mItemView.setText(ITEMS[position]);

			// A record with status zero shows the downloading icon while its task has not finished.
			if(mHashMap.containsKey(ITEMS[position])){	
				// A downloaded file shows icon20, while an item with no record at all falls to
				// download_icon1 below.
				if(mHashMap.get(ITEMS[position]).getFile_Status()>0l){
					viewHolder.mItemView.setDownLoadimage(R.drawable.icon20);
				}else
					viewHolder.mItemView.setDownLoadimage(mHashMap.get(ITEMS[position]).getmDownloader().getStatus()==AsyncTask.Status.FINISHED ? R.drawable.download_icon1 : R.drawable.downlload1);
			}
			else{
				viewHolder.mItemView.setDownLoadimage(R.drawable.download_icon1);
			}

			return convertView;

		} 

	}

	public class ViewHolder{
		ProSwingListView mItemView;
	}


	/**
	 * Each space-separated part is proper-cased and prefixed with a space, so the result starts
	 * with a space that the caller trims. For example, "FULL PITCHING WEDGE" gives " Full Pitching
	 * Wedge". An empty part, from two adjacent spaces, makes substring(0,1) throw.
	 */
	String toCamelCase(String s) {
		String[] parts = s.split(" ");
		String camelCaseString = "";
		for (String part : parts){
			camelCaseString = camelCaseString + " " + toProperCase(part);
		}
		return camelCaseString;
	}

	String toProperCase(String s) {
		return s.substring(0,1).toUpperCase() +
				s.substring(1).toLowerCase();
	}

	
	/**
	 * The dialog is kept in alert so the OK handler can dismiss it. OK also clears the connection
	 * flag, which stops it from reappearing.
	 */
	private void showDialog(String message, String tittle) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(tittle);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alert.dismiss();
				iS_Download_Status_Dialog = false;
			}
		});
		alert = builder.create();
		alert.show();
	}


	/**
	 * Returns true as soon as any record's task is running or pending. An exception while reading
	 * a record's task is swallowed, and that record counts as not downloading.
	 */
	private boolean getdownloadingStatus(){

		if(mHashMap.size()>0){
			for(String key: mHashMap.keySet()){
				ProSwingRecord proSwingRecord=mHashMap.get(key);
				try{
					AsyncTask<String,Integer,Long> mdownloader=proSwingRecord.getmDownloader();
					if(mdownloader.getStatus()==AsyncTask.Status.RUNNING ||
							mdownloader.getStatus()==AsyncTask.Status.PENDING){
						return true;
					}
				}catch(Exception e){

				}
			}
		}
		return false;
	}

	/**
	 * Method will be used for download the file from selected url.
	 * @param v
	 * @param item_name
	 */
	private void checkandDownload(View v,String item_name){
		
		// Code 0 starts the download, codes 1 and 2 each show a message, and any other code does
		// nothing.
		switch (Utility.chkStatus(this)) {
		case 0:		
			try{
				// Any failure here, including a failed cast, the camel-casing or execute, is
				// caught and printed, so the tap simply starts nothing.
				ProSwingListView mListItemView=(ProSwingListView)v;
				ProSwingFileDownloader downloader=new ProSwingFileDownloader(this, mListItemView,item_name,"PRO_SWING_LIBRARY", mHashMap, back_btn);

				// URL example: "PITCHING WEDGE" becomes "FULL PITCHING WEDGE", then " Full
				// Pitching Wedge", then after trim BASE_URL + "Full Pitching Wedge.mp4". Spaces
				// are not encoded.
				String temp = item_name.replace("PITCHING WEDGE", "FULL PITCHING WEDGE");
				String url = BASE_URL + (toCamelCase(temp.replace(":", "")).trim())+".mp4";
				String link[]={url};

				Log.i("Link", link[0]);
				AsyncTask<String,Integer,Long> mAsyncTask =downloader.execute(link);
				// This new record replaces any loaded from the database for this name. It holds
				// only the name and task, so its file status starts unset.
				ProSwingRecord fileRecordObj=new ProSwingRecord();
				fileRecordObj.setFile_Name(item_name);
				fileRecordObj.setmDownloader(mAsyncTask);
				mHashMap.put(item_name, fileRecordObj);
			}catch(Exception e){
				e.printStackTrace();
			}

			break;
		case 1:			
			util.showDialog(this,alert,	"Wi-Fi is not available. Please check your Wi-Fi connection or go to \"settings\" and turn \"Download Videos (Wi-Fi Only)\" to \"Off\"");
			break;
		case 2:	
			util.showMesageDialog(this, "Warning", "Please check your connection.");
			break;
		default:						                	
			break;
		}

	}
}
