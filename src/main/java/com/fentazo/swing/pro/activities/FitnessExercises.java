/*
 * Shows the fitness exercise files for one category whose title, table name, item names and item
 * URLs arrive as intent extras. Each item becomes a one-row adapter inside a
 * ProgressSectionAdapter, and its icon shows whether the database already holds it as downloaded.
 * Tapping a row plays the downloaded video, or starts a background download when none is running
 * for it. mHashMap is the state shared by the rows, the click listener, the downloads and the
 * back-button guard. onDestroy cancels running or pending tasks and unregisters the connectivity
 * receiver that initViews registered.
 */
package com.fentazo.swing.pro.activities;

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
import com.fentazo.swing.pro.activities.tips.ProgressSectionAdapter;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.customviews.FitnessExercisesListView;
import com.fentazo.swing.pro.utils.FitnessFileDownloader;
import com.fentazo.swing.pro.utils.FitnessRecord;
import com.fentazo.swing.pro.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FitnessExercises extends Activity implements View.OnClickListener {

	/**
	 * Prefix joined with FITNESS_ITEMS_URL[i] in checkandDownload to form each download link.
	 */
	String BASE_URL = Utility.SERVER_URL + "/fileservicenew/uploadedfile/LearningCenter/";

	String[] FITNESS_ITEMS;
	/**
	 * Replaced in onCreate, and indexed in parallel with FITNESS_ITEMS: name i and URL i must
	 * describe the same item.
	 */
	String[] FITNESS_ITEMS_URL = {};
	ListView fitnessExercisesListView;
	TextView fitnessTextType;
	Button back_btn;
	String fitnessType;
	/**
	 * Keyed by item name. A value is either a database record with status > 0, or a record made
	 * when a download starts, holding only the name and its task.
	 */
	HashMap<String, FitnessRecord> mHashMap = new HashMap<String, FitnessRecord>();
	String table_Name;
	AlertDialog alert;

	/**
	 * One single-row adapter per item, in FITNESS_ITEMS order, later added as sections.
	 */
	ArrayList<Adapter> listItems;
	ProgressSectionAdapter sectionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fitness_exercises);
		// Must run before the loop below, because it creates listItems and sectionAdapter, which
		// creatListAdapter and addSection use.
		initViews();

		// The caller must supply the fitnessType extra, since toUpperCase is called on it
		// directly.
		fitnessType = getIntent().getStringExtra("fitnessType").toUpperCase();
		FITNESS_ITEMS = getIntent().getStringArrayExtra("fitness_items");
		FITNESS_ITEMS_URL = getIntent().getStringArrayExtra(
				"fitness_items_url");

		table_Name = getIntent().getStringExtra("tableName");

		for (int i = 0; i < FITNESS_ITEMS.length; i++) {
			FitnessRecord mFitnessRecord = GogiApplication.gogiDBAdapter
					.fetchGolfFitnessRecordOfThisFile(table_Name,
							FITNESS_ITEMS[i]);
			// Only records with status > 0 enter the map, so every other item starts with the
			// download icon and no task.
			if (mFitnessRecord.getFile_Status() > 0) {
				mHashMap.put(FITNESS_ITEMS[i], mFitnessRecord);
			}
			creatListAdapter(FITNESS_ITEMS[i]);
		}

		// Sections are keyed "0", "1", … by index, so each one matches the item at the same
		// position in FITNESS_ITEMS.
		for (int i = 0; i < listItems.size(); i++) {
			sectionAdapter.addSection("" + i, listItems.get(i));
		}
		fitnessExercisesListView.setAdapter(sectionAdapter);
		fitnessExercisesListView.requestLayout();

	}

	/**
	 * Adds one adapter for the named item to listItems; the application context is passed, so the
	 * adapter inflates with it.
	 */
	private void creatListAdapter(String name) {

		FitnessExercisesAdapter adapter = new FitnessExercisesAdapter(
				getApplicationContext(), name);
		listItems.add(adapter);

	}

	private void initViews() {
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

		fitnessExercisesListView = (ListView) findViewById(R.id.fitness_exercises_listview);

		fitnessTextType = (TextView) findViewById(R.id.fitness_exercises_text);

		fitnessExercisesListView
				.setOnItemClickListener(new MyListItemClickListener());

		listItems = new ArrayList<Adapter>();

		sectionAdapter = new ProgressSectionAdapter(this);

		IntentFilter lfilter = new IntentFilter();
		lfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		super.registerReceiver(receiver, lfilter);

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

		fitnessTextType.setText(fitnessType);

	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Leaving is refused while any tracked download task is RUNNING or PENDING; a warning
		// dialog appears instead.
		boolean downloading = getdownloadingStatus();
		if (downloading) {
			showDialog(
					"Current download is in progress.Please wait until download finished.",
					"Warning");
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Adapter for exactly one row: getCount is 1 and getItem returns the file name. The click
	 * listener receives that name back through sectionAdapter.getItem.
	 */
	class FitnessExercisesAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		String fileName;

		public FitnessExercisesAdapter(Context context, String name) {
			fileName = name;

			this.context = context;

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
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
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder;
			// Inflates only when no recycled view is given; otherwise it reuses the holder stored
			// in the tag.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.downloadlist, null);
				holder = new ViewHolder();
				holder.mItemView = (FitnessExercisesListView) vi
						.findViewById(R.id.progressBarWithText);

				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			holder.mItemView.setText(fileName);
			// A record with status > 0 shows icon20, and an item with no record shows
			// download_icon1. A record with status 0, made when a download starts, sets no image
			// here, so the row keeps whatever image it already had.
			if (mHashMap.containsKey(fileName)) {
				if (mHashMap.get(fileName).getFile_Status() > 0) {
					holder.mItemView.setDownLoadimage(R.drawable.icon20);
				}

			} else {
				holder.mItemView.setDownLoadimage(R.drawable.download_icon1);

			}

			return vi;
		}

	}

	/**
	 * Turns the tapped position into an index of FITNESS_ITEMS. For example, with items {"Warm
	 * Up", "Squat"} a tap on "Squat" gives ITEM_NUM 1. A repeated name always resolves to its
	 * first occurrence.
	 */
	public class MyListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			String item_name = (String) sectionAdapter.getItem(position);
			int ITEM_NUM = Arrays.asList(FITNESS_ITEMS).indexOf(item_name);

			// There are three outcomes: downloaded (status > 0) starts CommonVideoViewActivity
			// with its name and path; a record whose task is RUNNING or PENDING is ignored;
			// anything else starts a download.
			if (mHashMap.containsKey(FITNESS_ITEMS[ITEM_NUM])) {
				if (mHashMap.get(FITNESS_ITEMS[ITEM_NUM]).getFile_Status() > 0) {
					String file_path = mHashMap.get(FITNESS_ITEMS[ITEM_NUM])
							.getFile_Path();
					String file_name = mHashMap.get(FITNESS_ITEMS[ITEM_NUM])
							.getFile_Name();
					Intent i = new Intent(FitnessExercises.this,
							CommonVideoViewActivity.class);
					i.putExtra("file_name", file_name);
					i.putExtra("file_path", file_path);
					startActivity(i);
				} else {
					if (mHashMap.get(FITNESS_ITEMS[ITEM_NUM]).getmDownloader()
							.getStatus() == AsyncTask.Status.RUNNING
							|| mHashMap.get(FITNESS_ITEMS[ITEM_NUM])
									.getmDownloader().getStatus() == AsyncTask.Status.PENDING) {
						// Download already in progress; nothing to do.
					} else {
						checkandDownload(view, ITEM_NUM);
					}
				}
			} else {

				checkandDownload(view, ITEM_NUM);

			}
		}
	}

	/**
	 * Utility.chkStatus decides the action: 0 starts the download, 1 shows the Wi-Fi dialog, 2
	 * shows a connection warning, and any other value does nothing. The tapped view must be a
	 * FitnessExercisesListView, because it is cast and handed to the downloader.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void checkandDownload(View view, int i) {

		int status = Utility.chkStatus(FitnessExercises.this);
		switch (status) {
		case 0:
			FitnessExercisesListView mListItemView = (FitnessExercisesListView) view;
			FitnessFileDownloader mFitnessFileDownloader = new FitnessFileDownloader(
					getApplicationContext(), mListItemView,
					FITNESS_ITEMS[i], table_Name, mHashMap, back_btn);

			AsyncTask<String, Integer, Long> mAsyncTask;
			String[] LinkName = { BASE_URL + FITNESS_ITEMS_URL[i], "" };
			// Up to API 10 plain execute is used. Later releases run execute serially, so
			// executeOnExecutor with THREAD_POOL_EXECUTOR lets several item downloads run at the
			// same time.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				mAsyncTask = mFitnessFileDownloader.execute(LinkName);
			} else {
				mAsyncTask = mFitnessFileDownloader.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, LinkName);
			}
			// The new record holds only the name and the task, so getdownloadingStatus and
			// cancellAlltask can find the download. It replaces any status-0 record for the item.
			FitnessRecord mFitnessRecord = new FitnessRecord();
			mFitnessRecord.setFile_Name(FITNESS_ITEMS[i]);
			mFitnessRecord.setmDownloader(mAsyncTask);
			mHashMap.put(FITNESS_ITEMS[i], mFitnessRecord);
			break;

		case 1:
			new Utility()
					.showDialog(
							FitnessExercises.this,
							alert,
							"Wi-Fi is not available. Please check your Wi-Fi connection or go to \"settings\" and turn \"Download Videos (Wi-Fi Only)\" to \"Off\"");
			break;
		case 2:
			new Utility().showMesageDialog(FitnessExercises.this, "Warning",
					"Please check your connection.");
			break;

		}
	}

	public class ViewHolder {
		FitnessExercisesListView mItemView;
	}

	/**
	 * The built dialog is kept in alert so that the OK handler can dismiss that same dialog.
	 */
	private void showDialog(String message, String tittle) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				FitnessExercises.this);
		builder.setMessage(message);
		builder.setTitle(tittle);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				alert.dismiss();
			}
		});

		alert = builder.create();
		alert.show();

	}

	/**
	 * Returns true on the first record whose task is RUNNING or PENDING. Any exception while
	 * reading a record's task, such as a database record with no task, is swallowed and that
	 * record is skipped.
	 */
	private boolean getdownloadingStatus() {

		if (mHashMap.size() > 0) {
			for (String key : mHashMap.keySet()) {
				FitnessRecord mFitnessRecord = mHashMap.get(key);
				try {
					AsyncTask<String, Integer, Long> mAsyncTask = mFitnessRecord
							.getmDownloader();
					if (mAsyncTask.getStatus() == AsyncTask.Status.RUNNING
							|| mAsyncTask.getStatus() == AsyncTask.Status.PENDING) {
						return true;
					}

				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Tasks are cancelled before the receiver registered in initViews is unregistered; then
		// the activity finishes being destroyed.
		cancellAlltask();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Calls cancel(true) on each RUNNING or PENDING task in mHashMap and skips any record whose
	 * task cannot be read.
	 */
	public void cancellAlltask() {
		if (mHashMap.size() > 0) {
			for (String key : mHashMap.keySet()) {
				FitnessRecord mFitnessRecord = mHashMap.get(key);
				try {
					AsyncTask<String, Integer, Long> mAsyncTask = mFitnessRecord
							.getmDownloader();
					if (mAsyncTask.getStatus() == AsyncTask.Status.RUNNING
							|| mAsyncTask.getStatus() == AsyncTask.Status.PENDING) {
						mAsyncTask.cancel(true);

					}

				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Runs on each connectivity change; it calls getdownloadingStatus but discards the result.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			getdownloadingStatus();
		}
	};

}
