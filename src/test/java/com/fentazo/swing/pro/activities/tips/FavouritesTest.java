/*
 * Robolectric tests of adding a tip page to favourites. They check the confirmation and duplicate
 * messages, the favourite's appearance in the category list and the all-favourites list, and
 * reopening it at the saved page. A second test covers a favourite saved while a matching record
 * already exists, and a category whose favourites stay empty.
 */
package com.fentazo.swing.pro.activities.tips;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/** Putting drills, row 1, second page: add it to favourites, then it shows in both favourites lists and reopens. */
	@Test
	public void favouriteIsListedAndReopens() throws Exception {
		// Row 0 of Short Game is the putting sub-list. Its row-1 tip is advanced one page, so the
		// favourite is taken on page index 1.
		Activity shortGame = Robolectric.buildActivity(ShortGame.class).setup().get();
		Activity putting = open(tapRow(shortGame, R.id.drills_listview, 0));
		Activity page = open(tapRow(putting, R.id.drills_listview, 1));
		tap(page, R.id.next_btn_preshot);
		assertEquals("PUTTING LADDER DRILL", text(page, R.id.top_text));
		tap(page, R.id.make_favoritesLL);
		// The expected text has two spaces between "Lesson" and "added", and is compared exactly.
		assertEquals("Lesson  added as a favorite.", dialogMessage());
		// A second tap on the same page is reported as a duplicate rather than adding another
		// entry.
		tap(page, R.id.make_favoritesLL);
		assertEquals("Lesson already added as a favorite.", dialogMessage());

		// Row 4 of Short Game is its favourites screen, which must list just the one entry.
		Activity mine = open(tapRow(shortGame, R.id.drills_listview, 4));
		assertEquals(1, ((ListView) mine.findViewById(R.id.swingfavouriteList)).getAdapter().getCount());
		Activity all = Robolectric.buildActivity(ViewAllFavouriteActivity.class).setup().get();
		ListView list = (ListView) all.findViewById(R.id.swingfavouriteList);
		assertEquals("PUTTING LADDER DRILL", list.getAdapter().getItem(0));
		Intent reopen = tapRow(all, R.id.swingfavouriteList, 0);
		// CounterValue 1 is the page index saved with the favourite, matching the single next tap
		// above. The default of -1 makes a missing extra fail.
		assertEquals(1, reopen.getIntExtra("CounterValue", -1));
		Activity again = open(reopen);
		assertEquals("PUTTING LADDER DRILL", text(again, R.id.top_text));
		// The back button text names the category the tip came from.
		assertEquals("Putting", text(again, R.id.basics_t2green_bckbtn));
	}

	/** Code 3 (a row the page already has, here a download record) also reads "added"; other categories stay empty. */
	@Test
	public void favouriteOnExistingRowAndOtherCategories() throws Exception {
		// Opens the short game sub-list directly with CLICKED_POSITION 3.
		Activity pitching = open(new Intent().setClassName("com.fentazo.swing.pro", ShortGameSubActivity.class.getName()).putExtra("CLICKED_POSITION", 3));
		Activity page = open(tapRow(pitching, R.id.drills_listview, 0));
		// Inserts a common video record titled like the page before the favourite tap. The
		// favourite is therefore saved while such a row already exists, and the message still
		// reads "added".
		GogiApplication.gogiDBAdapter.insertCommomVideoRecord("PITCHING EXTENDED CLUB DRILL", "PITCHING EXTENDED CLUB DRILL", "/x", "", 0, 0);
		tap(page, R.id.make_favoritesLL);
		assertEquals("Lesson  added as a favorite.", dialogMessage());
		// Row 6 of the Full Swing menu is its favourites screen. It must show zero entries and the
		// empty text, because the favourite above belongs to another category.
		Activity fullSwingFavs = open(tapRow(Robolectric.buildActivity(FullSwing.class).setup().get(), R.id.drills_listview, 6));
		assertEquals(0, ((ListView) fullSwingFavs.findViewById(R.id.swingfavouriteList)).getAdapter().getCount());
		assertEquals("You have not added any favorite drills", text(fullSwingFavs, R.id.no_fav_text));
	}
}
