/*
 * Lists the user's saved swing videos grouped by club. Each onResume reloads the cursor from the
 * database adapter and collects distinct non-empty club names from column 4. It sorts them by the
 * fixed order built in onCreate and adds one VideoAdapter per club, newest timestamp first, as a
 * section of a SectionedAdapter. A tap sends the video's path and the incoming file1_path to
 * VideoCompareImage when isCompare is set; otherwise it stores the user name and opens
 * VideoDescription. createAdapter reads the shared cursor and hands back its result through the
 * videoAdapter field.
 */
package com.fentazo.swing.pro.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.SectionedAdapter;
import com.fentazo.swing.pro.components.VideoDetails;
import com.fentazo.swing.pro.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class MySwings extends RoboActivity implements View.OnClickListener{

	@InjectView(R.id.header_text)	TextView header_text;
	@InjectView(R.id.save_btn)		Button save_btn;
	@InjectView(R.id.cancel_btn)	Button back_btn;
	@InjectView(R.id.my_videos_listview)	ListView videos_list_view;
	ArrayList<String> clubHeaders;
	Cursor mySwingsCursor;
	/**
	 * Cursor column holding the club name, used both by the header scan and by createAdapter;
	 * onResume sets it back to 4.
	 */
	private int CLUB_INDEX=4;
	ProgressDialog progressDialog;
	@InjectResource(R.drawable.progress_spinner) Drawable progress_spinner;
	VideoAdapter videoAdapter;
	SectionedAdapter sectionAdapter;
	AlertDialog alert;

	/**
	 * Overwritten with the tapped item on every click, before the next activity is started.
	 */
	public static VideoDetails videoDetail;
	/**
	 * Position in this list is the sort key for club sections in SectionComparator.
	 */
	ArrayList<String> preDefinedList=new ArrayList<String>();
	String userName;
	private boolean isCompare;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_swings);
		createPredifendOrderedList();
		String firstName=GogiApplication.getStringValue(getString(R.string.prefs_first_name));
		String lastName=GogiApplication.getStringValue(getString(R.string.prefs_last_name));
		userName= firstName+" "+lastName;
		// False when the extra is missing, so a plain launch browses videos instead of picking one
		// to compare.
		isCompare=getIntent().getBooleanExtra("isCompare", false);
		initViews();
	}
	private void createPredifendOrderedList() {
		preDefinedList.add("Driver");
		preDefinedList.add("Fairway Wood");
		preDefinedList.add("Other Wood");
		preDefinedList.add("Hybrid");
		preDefinedList.add("Long Iron(1-5)");
		preDefinedList.add("Short Iron(6-9)");
		preDefinedList.add("Other Iron");
		preDefinedList.add("Pitching Wedge");
		preDefinedList.add("Others");
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		CLUB_INDEX=4;
		// Refreshes the shared user id from preferences each time the screen comes back.
		Utility.USERID = GogiApplication.getStringValue(getString(R.string.prefs_user_id));

		Handler handler=new Handler();
		// Querying, thumbnail creation and adapter building all run inside this one posted
		// Runnable on the main thread.
		handler.post(new Runnable() {

			public void run() {
				progressDialog= new ProgressDialog(MySwings.this);
				progressDialog.setCancelable(true);
				progressDialog.setMessage(getString(R.string.progress_dialog_msg));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminateDrawable(progress_spinner);
				progressDialog.show();

				clubHeaders=new ArrayList<String>();
				// onResume runs on every return to the screen, so the previous cursor is closed
				// before a new one replaces it.
				if(mySwingsCursor!=null)
					mySwingsCursor.close();
				mySwingsCursor=GogiApplication.gogiDBAdapter.fetchVideos();
				String clubName,header;
				// The do-while reads before its first moveToNext, so the count check and
				// moveToFirst keep an empty cursor out of the loop.
				if(mySwingsCursor.getCount()!=0){
					mySwingsCursor.moveToFirst();
					do{
						clubName=mySwingsCursor.getString(CLUB_INDEX);
						// Rows without a club name get no section; contains keeps each club once,
						// so rows Driver, Hybrid, Driver give [Driver, Hybrid].
						if(!clubName.equals("")&&!clubHeaders.contains(clubName))
							clubHeaders.add(clubName);
					}while(mySwingsCursor.moveToNext());
				}

				if(clubHeaders.size()!=0){
					SectionComparator comparator=new SectionComparator();
					Collections.sort(clubHeaders,comparator);
					sectionAdapter=new SectionedAdapter(MySwings.this);
					for(int i=0;i<clubHeaders.size();i++){
						header=clubHeaders.get(i);
						// createAdapter leaves its result in videoAdapter, which the next line
						// adds as this header's section.
						createAdapter(header);
						sectionAdapter.addSection(header,videoAdapter);
					}
					videos_list_view.setAdapter(sectionAdapter);
					progressDialog.dismiss();
				}
				else{
					// With no clubs the list is cleared and a "No record found." alert replaces
					// it.
					videos_list_view.setAdapter(null);
					progressDialog.dismiss();
					AlertDialog.Builder  builder=new AlertDialog.Builder(MySwings.this);
					builder.setMessage("No record found.");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();			
						}
					});
					alert=builder.create();
					alert.show();
					
				}
			}
		});

		videos_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) {
				// The row is resolved through the sectioned adapter, not through any single
				// VideoAdapter.
				videoDetail=(VideoDetails)sectionAdapter.getItem(position);
				Log.d("is COmpare", ""+isCompare);
				if(isCompare){
					// isCompare came from this intent's extras, so getExtras is not null on this
					// branch.
					String file1_path= getIntent().getExtras().getString("file1_path");
					getIntent().getExtras().getBoolean("isMySwingSelected");
					Intent intent=new Intent(MySwings.this,VideoCompareImage.class);
					intent.putExtra("file2_path", videoDetail.getFilePath());
					intent.putExtra("file1_path", file1_path);
					startActivity(intent);
				}
				else{
					Intent intent=new Intent(MySwings.this,VideoDescription.class);
					// VideoDescription gets no extras here; it is given the user name under the
					// literal key "userName" and the static videoDetail.
					GogiApplication.putStringValue("userName", videoDetail.getUserName());
					startActivity(intent);
					
				}
				
				
					
			}
		});
	}

	/**
	 * Walks the whole cursor once for each club, so n sections mean n passes, and builds a micro
	 * thumbnail for every matching row.
	 */
	private void createAdapter(String clubName) {
		ArrayList<VideoDetails> videoList=new ArrayList<VideoDetails>();
		mySwingsCursor.moveToFirst();
		do{
			if(mySwingsCursor.getString(CLUB_INDEX).equals(clubName)){
				VideoDetails videoDetails=new VideoDetails();
				videoDetails.setFileName(mySwingsCursor.getString(0));
				videoDetails.setFileDate(mySwingsCursor.getString(1));
				String path=mySwingsCursor.getString(2);
				videoDetails.setFilePath(path);
				videoDetails.setUserName(mySwingsCursor.getString(3));
				videoDetails.setClubName(mySwingsCursor.getString(4));
				videoDetails.setCamerAngle(mySwingsCursor.getString(5));
				videoDetails.setNotes(mySwingsCursor.getString(6));
				// Column 7 is parsed as a double; non-numeric text throws NumberFormatException.
				videoDetails.setTimestamp(Double.parseDouble(mySwingsCursor.getString(7)));
				// ThumbnailUtils returns null when the file can't be decoded, leaving that row's
				// image empty.
				Bitmap thumbImage=ThumbnailUtils.createVideoThumbnail(path,MediaStore.Images.Thumbnails.MICRO_KIND);
				videoDetails.setThumbImage(thumbImage);
					videoList.add(videoDetails);
			}
			
		}while(mySwingsCursor.moveToNext());
		// Compares rhs to lhs for descending order: timestamps 5.0 and 9.0 come out as 9.0, 5.0.
		Collections.sort(videoList,new Comparator<VideoDetails>() {

			public int compare(VideoDetails lhs, VideoDetails rhs) {
				return Double.valueOf(rhs.getTimestamp()).compareTo(Double.valueOf(lhs.getTimestamp()));
			}
		});
		videoAdapter=new VideoAdapter(this, videoList);

	}
	private void initViews() {
		back_btn.setText("Back");
		back_btn.setOnClickListener(this);
		save_btn.setVisibility(View.GONE);
		header_text.setText("My Swings");

	}

	/**
	 * back_btn is the only view registered with this listener, so any click here closes the
	 * screen.
	 */
	public void onClick(View view) {
		finish();
	}

	class SectionComparator implements Comparator<String>{
		public int compare(String lhs, String rhs) {
			// Clubs missing from the list get index -1 and sort first: "Putter" against "Driver"
			// gives -1 - 0 = -1.
			return preDefinedList.indexOf(lhs)-preDefinedList.indexOf(rhs);
		}
	}

	class VideoAdapter extends BaseAdapter{
		Context context;
		ArrayList<VideoDetails> videoList;
		LayoutInflater inflater;
		Bitmap videoThumbnail;

		public VideoAdapter(Context context,
				ArrayList<VideoDetails> videoList) {
			this.context=context;
			this.videoList=videoList;
			inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount() {
			return videoList.size();
		}
		public Object getItem(int position) {
			return videoList.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vHolder;
			View vView = convertView;
			// A new row is inflated only when there is no recycled view, and its holder is stored
			// in the row's tag.
			if(convertView==null) {	//row is being created for the first time
				vView = inflater.inflate(R.layout.my_swings_item_layout,null);
				vHolder = new ViewHolder();
				vHolder.video_image=(ImageView)vView.findViewById(R.id.video_image);
				vHolder.video_name_text=(TextView)vView.findViewById(R.id.video_name_text);
				vHolder.video_date_text=(TextView)vView.findViewById(R.id.video_date_text);
				vView.setTag(vHolder);
			//recycled row: reuse the holder stored in its tag
			} else {
				vHolder = (ViewHolder)vView.getTag();
			}
			vHolder.video_image.setImageBitmap(videoList.get(position).getThumbImage());
			// Shows the file name up to the first "--": "Drive--123" displays "Drive", and a name
			// without "--" is shown whole.
			vHolder.video_name_text.setText(videoList.get(position).getFileName().split("--")[0]);
			vHolder.video_date_text.setText(videoList.get(position).getFileDate());
			return vView;
		}

		public class ViewHolder {
			TextView video_date_text;
			TextView video_name_text;
			ImageView video_image;
		}

	}

}
