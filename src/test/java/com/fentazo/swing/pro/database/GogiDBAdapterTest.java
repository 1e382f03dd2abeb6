/*
 * Exercises GogiDBAdapter through the instance GogiApplication holds, with the current user read
 * from the preference that login writes. Download records are upserted per name, and only the rows
 * marked done count. Favourites and notes share rows, return codes and '?'-joined lists. Recorded
 * swings keep their drawn shapes and upload ids. Switching users shows which rows belong to one
 * user and which don't.
 */
package com.fentazo.swing.pro.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.database.Cursor;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.utils.FetchRecordForTip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GogiDBAdapterTest {

	private GogiDBAdapter db;

	/**
	 * The adapter scopes rows to the user id stored under prefs_user_id, as the later user
	 * switches show.
	 */
	private void login(String userId) {
		GogiApplication.putStringValue(RuntimeEnvironment.getApplication().getString(R.string.prefs_user_id), userId);
	}

	@Before
	public void setUp() {
		db = GogiApplication.gogiDBAdapter;
		login("7");
	}

	@Test
	public void downloadsAreUpsertedAndOnlySuccessesCount() {
		// The second insert of the same name and category replaces the first, so the status read
		// back is 1.
		db.insertGolfFitnessRecord("Squat", "/dl", "", 0L, 10, "CORE_BODY");
		db.insertGolfFitnessRecord("Squat", "/dl", "", 1L, 100, "CORE_BODY");
		assertEquals(1, db.fetchGolfFitnessRecordOfThisFile("CORE_BODY", "Squat").getFile_Status());
		// A name never inserted reads as status 0.
		assertEquals(0, db.fetchGolfFitnessRecordOfThisFile("CORE_BODY", "Lunge").getFile_Status());

		db.insertProSwingRecord("Driver A", "/dl", "", 1L, 100, "PRO_SWING_LIBRARY");
		db.insertProSwingRecord("Driver B", "/dl", "", 0L, 5, "PRO_SWING_LIBRARY");
		// Only status-1 rows come back, so Driver B is left out. Column 0 holds the name and
		// column 3 the status.
		Cursor c = db.fetchProSwingRecord("PRO_SWING_LIBRARY");
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Driver A", c.getString(0));
		assertEquals(1, c.getLong(3));
		c.close();

		db.insertCommomVideoRecord("Grip:", "Grip Video", "/dl", "Full_Swing", 0L, 3);
		// A status-0 row doesn't count as downloaded, and its path reads as the empty string.
		assertFalse(db.CheckIfVideoTittleNameOfDownloadedExistsOfAnyUser("Grip Video"));
		assertEquals("", db.getPathOfDownloadedByVideoTittleName("Grip Video"));
		db.insertCommomVideoRecord("Grip:", "Grip Video", "/dl", "Full_Swing", 1L, 100);
		login("8");
		// After user 8 logs in, the title still matches, so this check spans users. The query's
		// trailing space doesn't stop the match.
		assertTrue(db.CheckIfVideoTittleNameOfDownloadedExistsOfAnyUser("Grip Video "));
		assertEquals("/dl", db.getPathOfDownloadedByVideoTittleName("Grip Video"));
		assertEquals("Grip:", db.getOriginalFileNameOfDownloadedByVideoTittleName("Grip Video"));
	}

	// Joined as TipImageDisplay joins them: the last URL and title carry a trailing space.
	private int fav(String tip, String category) {
		return db.MakeFavorite(tip, "Video", "Back", category, 1, "Tip A?Tip B?Tip C", "11?12?13", "a.mp4??c.mp4 ",
				"Video A??Video C ");
	}

	private int note(String tip, String category, String text) {
		return db.insertNotes(tip, "Video", "Back", category, text, 1, "Tip A?Tip B?Tip C", "11?12?13",
				"a.mp4??c.mp4 ", "Video A??Video C ");
	}

	@Test
	public void favouritesAndNotesReturnCodes() {
		// The codes trace as follows. A new row gives 1. The same kind again gives 2. Adding the
		// other kind to an existing row gives 3: a note on Tip B's favourite, or a favourite on
		// Tip C's note.
		assertEquals(1, fav("Tip B", "Full_Swing"));
		assertEquals(2, fav("Tip B", "Full_Swing"));
		assertEquals(3, note("Tip B", "Full_Swing", "first"));
		assertEquals(2, note("Tip B", "Full_Swing", "second"));
		assertEquals(1, note("Tip C", "Routine", "third"));
		assertEquals(3, fav("Tip C", "Routine"));

		// The second note replaced the first.
		assertEquals("second", db.fetchNotesByFileName("Tip B"));
		assertEquals(1, db.fetchCommomFavouriteRecord("Full_Swing").size());
		// Only Tip B is in Full_Swing; across all categories, Tip B and Tip C each have a
		// favourite and a note.
		assertEquals(2, db.fetchCommomFavouriteRecord().size());
		assertEquals(2, db.fetchCommomNotesRecord().size());

		FetchRecordForTip record = db.fetchFavouriteRecordByFileName("Tip B");
		// Splitting on '?' keeps the empty middle entries as "", drops the last entries' trailing
		// space and parses the image ids as ints.
		assertArrayEquals(new String[] { "Tip A", "Tip B", "Tip C" }, record.getHeaderText());
		assertArrayEquals(new int[] { 11, 12, 13 }, record.getImageArray());
		assertArrayEquals(new String[] { "a.mp4", "", "c.mp4" }, record.getVideoUrlArray());
		assertArrayEquals(new String[] { "Video A", "", "Video C" }, record.getVideoTittleName());

		// A note on a favourite is cleared and the favourite stays; a row with only a note goes.
		note("Tip A", "Routine", "x");
		assertTrue(db.DeletethisNotes("Tip B"));
		assertTrue(db.DeletethisNotes("Tip A"));
		assertFalse(db.hasNotesByFileName("Tip B"));
		assertEquals("", db.fetchNotesByFileName("Tip B"));
		assertEquals(2, db.fetchCommomFavouriteRecord().size());
		// For a row that is gone, the fetch gives an empty record rather than null.
		assertEquals(null, db.fetchNotesRecordByFileName("Tip A").getFileName());

		// Another user has rows of his own.
		login("8");
		assertEquals(0, db.fetchCommomFavouriteRecord().size());
		// The same tip is a new row for this user, so the code is 1 again.
		assertEquals(1, fav("Tip B", "Full_Swing"));
	}

	@Test
	public void swingVideosOneRowPerVideoAndUploadId() {
		db.insertVideo("Swing1--1", "2013-03-05", "/sd/1.mp4", "Ann", "Driver", "Front", "n", "line",
				Arrays.asList(1f, 2f, 3f, 4f), 5, 1000d);
		db.insertVideo("Swing1--1", "2013-03-05", "/sd/1.mp4", "Ann", "Driver", "Front", "n", "circle",
				Arrays.asList(6f, 7f, 8f), 9, 1000d);
		db.insertVideoDefault("Swing2--2", "2013-03-06", "/sd/2.mp4", "Ann", "Hybrid", "Side", "", "", 2000d);
		db.insertLibVideo("lib.mp4", "line", Arrays.asList(1f, 1f, 2f, 2f), 3);

		Cursor c = db.fetchVideos();
		// Two videos, not three: both shapes belong to Swing1--1, and the library shape isn't
		// listed here.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		// The last argument, 1000, comes back as text in column 7.
		assertEquals(1000d, Double.parseDouble(c.getString(7)), 0);
		c.close();

		c = db.fetchVideoShapes("Ann", "Swing1--1");
		// One row per shape. The fourth line value sits in column 4 and the int 5 in column 7; the
		// second row holds the third circle value in column 8.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("line", c.getString(0));
		assertEquals(4f, c.getFloat(4), 0);
		assertEquals(5, c.getInt(7));
		c.moveToNext();
		assertEquals(8f, c.getFloat(8), 0);
		c.close();
		c = db.fetchVideoShapes("Ann", "Swing2--2");
		c.moveToFirst();
		// A default insert still gives one shape row, with an empty type.
		assertEquals("", c.getString(0));
		c.close();
		assertEquals(1, db.fetchLibVideoShape("lib.mp4").getCount());

		db.insertUploadedVideo("/sd/1.mp4", "42");
		c = db.fetchUploadedVideo("/sd/1.mp4");
		c.moveToFirst();
		// The upload id is kept as text against the file path.
		assertEquals("42", c.getString(1));
		c.close();

		db.deleteUploadedVideo("/sd/1.mp4");
		db.deleteVideo("/sd/1.mp4");
		assertEquals(0, db.fetchUploadedVideo("/sd/1.mp4").getCount());
		// Deleting by path removes Swing1--1 only; Swing2--2 stays.
		assertEquals(1, db.fetchVideos().getCount());
		login("8");
		assertEquals(0, db.fetchVideos().getCount());
	}
}
