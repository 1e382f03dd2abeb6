/*
 * Follows a fitness exercise from the category list through its download to playback, against
 * served content. Every category row must start a screen whose item and address arrays have the
 * same length, and the sixth row opens POWER_SPEED. That category's first exercise downloads while
 * back is refused, then plays exactly the served bytes, and taps on the video toggle the top bar.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GolfFitnessTest {
	static final String NAME = "Med Ball: Split Stance Rotation";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void categoryDownloadsAnExerciseThenPlaysIt() throws Exception {
		// The served file name is the exercise title with the colon dropped and the spaces turned
		// into underscores.
		File clip = serve(tmp.getRoot(), "LearningCenter", "Med_Ball_Split_Stance_Rotation.mp4");
		GolfFitness fitness = Robolectric.buildActivity(GolfFitness.class).setup().get();
		ListView categories = (ListView) fitness.findViewById(R.id.golf_fitness_listview);
		assertEquals(7, categories.getAdapter().getCount());
		Intent[] opened = new Intent[7];
		for (int i = 0; i < 7; i++) {
			categories.performItemClick(categories.getAdapter().getView(i, null, categories), i, i);
			opened[i] = shadowOf(fitness).getNextStartedActivity();
			assertEquals(opened[i].getStringArrayExtra("fitness_items").length,
					opened[i].getStringArrayExtra("fitness_items_url").length);
		}
		// Index 5 is the sixth category, the one whose table is POWER_SPEED.
		Intent category = opened[5];
		assertEquals("POWER_SPEED", category.getStringExtra("tableName"));

		FitnessExercises exercises = Robolectric.buildActivity(FitnessExercises.class, category).setup().get();
		ListView list = (ListView) exercises.findViewById(R.id.fitness_exercises_listview);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		// Back during a download keeps the screen open and shows the wait message instead.
		exercises.onBackPressed();
		assertFalse(exercises.isFinishing());
		assertEquals("Current download is in progress.Please wait until download finished.",
				dialogMessage());
		// Waits for this row's own downloader, then checks that the table records the file as
		// done, with status 1.
		await(exercises.mHashMap.get(NAME).getmDownloader());
		assertEquals(1L, GogiApplication.gogiDBAdapter.fetchGolfFitnessRecordOfThisFile("POWER_SPEED", NAME)
				.getFile_Status());

		// With the file now stored, the same row starts the player instead of a download.
		list.performItemClick(row, 0, 0);
		Intent play = shadowOf(exercises).getNextStartedActivity();
		assertEquals(CommonVideoViewActivity.class.getName(), play.getComponent().getClassName());
		CommonVideoViewActivity player = Robolectric.buildActivity(CommonVideoViewActivity.class, play).setup().get();
		String path = shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath();
		// The player's path must hold exactly the served bytes, which shows the download was
		// written in full.
		assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(path).toPath()));

		// A tap on the video hides the top bar; the next shows it.
		View video = player.findViewById(R.id.video_view), bar = player.findViewById(R.id.topbar);
		for (int shown : new int[] { View.INVISIBLE, View.VISIBLE }) {
			touch(video, MotionEvent.ACTION_DOWN, 5, 5);
			touch(video, MotionEvent.ACTION_UP, 5, 5);
			assertEquals(shown, bar.getVisibility());
		}
	}
}
