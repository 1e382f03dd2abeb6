/*
 * Shows the home menu built from three parallel arrays and opens the screen for the tapped row. A
 * receiver registered for the LOG_OUT action in onCreate closes this screen when that broadcast
 * arrives, and it is unregistered in onDestroy.
 */
package com.fentazo.swing.pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.tips.PracticeDrills;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

/**
 * The home screen: one row for each part of the app. It closes when Settings logs the user out.
 */
public class Dashboard extends RoboActivity {

	/**
	 * HOME_ITEMS, HOME_IMAGES and HOME_SCREENS are read at the same position, so they must keep
	 * equal length and matching order; row 2, for example, is the golf fitness text, its image and
	 * the GolfFitness screen.
	 */
	final int[] HOME_ITEMS = { R.string.swing_analyzer, R.string.practice_drills, R.string.golf_fitness, R.string.settings };
	final int[] HOME_IMAGES = { R.drawable.swing_analyzer, R.drawable.practice_drills, R.drawable.golf_fitness, R.drawable.setting };
	final Class<?>[] HOME_SCREENS = { SwingAnalyzer.class, PracticeDrills.class, GolfFitness.class, Settings.class };

	@InjectView(R.id.home_listview) ListView home_listview;

	private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registered here and removed in onDestroy, so the pair spans one activity lifetime;
		// unregistering a receiver that was never registered throws.
		registerReceiver(logoutReceiver, new IntentFilter("com.fentazo.swing.pro.LOG_OUT"));

		home_listview.setAdapter(new HomeAdapter());
		home_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(Dashboard.this, HOME_SCREENS[position]));
			}
		});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	class HomeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count comes from HOME_ITEMS alone, so a shorter image or screen array would
			// fail on its last rows.
			return HOME_ITEMS.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when the list offers one, and only refreshes its icon and
			// label.
			if (convertView == null)
				convertView = LayoutInflater.from(Dashboard.this).inflate(R.layout.list_mobile, parent, false);
			((ImageView) convertView.findViewById(R.id.logo)).setImageResource(HOME_IMAGES[position]);
			((TextView) convertView.findViewById(R.id.label)).setText(HOME_ITEMS[position]);
			return convertView;
		}
	}
}
