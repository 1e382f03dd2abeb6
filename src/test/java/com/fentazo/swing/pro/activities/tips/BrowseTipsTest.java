/*
 * Robolectric tests of drill tip navigation. One walks every menu from the dashboard down to each
 * tip intent, checking target classes and extras and totalling the pages. The other steps one
 * tip's pages forward and back, checking the shown image and the arrow drawables at each end.
 */
package com.fentazo.swing.pro.activities.tips;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTipsTest {

	/** Dashboard -> Practice Drills -> each category -> each sub-list row opens TipImageDisplay; the last row opens its favourites. */
	@Test
	public void everyRowOpensItsPages() throws Exception {
		// setup() takes the activity through create, start and resume, so its list is populated
		// before rows are tapped.
		Activity home = Robolectric.buildActivity(Dashboard.class).setup().get();
		Activity drills = open(tapRow(home, R.id.home_listview, 1));
		// The order must match the practice drills list, since row m is expected to launch
		// menus[m].
		Class<?>[] menus = { FullSwing.class, ShortGame.class, SwingFaults.class, Routines.class };
		int pages = 0;
		for (int m = 0; m < menus.length; m++) {
			Intent menuIntent = tapRow(drills, R.id.drills_listview, m);
			assertEquals(menus[m].getName(), menuIntent.getComponent().getClassName());
			Activity menu = open(menuIntent);
			// In each category menu the final row opens favourites, so only rows 0 to rows - 2 are
			// sub-lists walked below.
			int rows = ((ListView) menu.findViewById(R.id.drills_listview)).getAdapter().getCount();
			assertEquals(MyFavourite.class.getName(), tapRow(menu, R.id.drills_listview, rows - 1).getComponent().getClassName());
			for (int r = 0; r < rows - 1; r++) {
				Activity sub = open(tapRow(menu, R.id.drills_listview, r));
				int n = ((ListView) sub.findViewById(R.id.drills_listview)).getAdapter().getCount();
				for (int i = 0; i < n; i++) {
					Intent tip = tapRow(sub, R.id.drills_listview, i);
					assertEquals(TipImageDisplay.class.getName(), tip.getComponent().getClassName());
					// Each tip carries parallel arrays with one image and one top-bar title per
					// page, so their lengths must agree.
					int[] images = tip.getIntArrayExtra("ImageArray");
					assertEquals(images.length, tip.getStringArrayExtra("TopBarString").length);
					pages += images.length;
				}
			}
		}
		// This is the sum of page counts across every tip in all four categories, so adding or
		// removing any tip page changes it.
		assertEquals(88, pages);
	}

	/** Next and previous step through a tip's pages; at either end that arrow shows disabled. */
	@Test
	public void arrowsStepThroughPages() throws Exception {
		// Opens the checkpoints list directly with CLICKED_POSITION 1 instead of navigating the
		// menus. Its first row is the three-page tip used below.
		Activity checkpoints = open(new Intent().setClassName("com.fentazo.swing.pro", FullSwingCheckPoints.class.getName()).putExtra("CLICKED_POSITION", 1));
		Intent tip = tapRow(checkpoints, R.id.drills_listview, 0);
		int[] images = tip.getIntArrayExtra("ImageArray");
		Activity pages = open(tip);
		assertEquals(3, images.length);
		// On the first page the previous arrow uses the disabled drawable.
		assertEquals(R.drawable.arowleftdisable, background(pages, R.id.prev_btn_preshot));
		// Starts at 1 because page 0 is already showing. With 3 images this taps next twice,
		// checking images[1] and then images[2] by the drawable's resource id.
		for (int i = 1; i < images.length; i++) {
			tap(pages, R.id.next_btn_preshot);
			assertEquals(images[i], shadowOf(((ImageView) pages.findViewById(R.id.image_Preshot)).getDrawable()).getCreatedFromResId());
		}
		assertEquals(R.drawable.arrowrightdisable, background(pages, R.id.next_btn_preshot));
		assertEquals(R.drawable.arrow_left_selector, background(pages, R.id.prev_btn_preshot));
		assertEquals("GRIP BASICS", text(pages, R.id.top_text));
		// One more next on the last page stays on images[2] rather than wrapping.
		tap(pages, R.id.next_btn_preshot);
		assertEquals(images[2], shadowOf(((ImageView) pages.findViewById(R.id.image_Preshot)).getDrawable()).getCreatedFromResId());
		// Walks back from index 1 to 0 (images.length - 2 down to 0) with two prev taps. This ends
		// on the first page, where previous is disabled again and next reverts to its enabled
		// selector.
		for (int i = images.length - 2; i >= 0; i--) {
			tap(pages, R.id.prev_btn_preshot);
			assertEquals(images[i], shadowOf(((ImageView) pages.findViewById(R.id.image_Preshot)).getDrawable()).getCreatedFromResId());
		}
		assertEquals(R.drawable.arowleftdisable, background(pages, R.id.prev_btn_preshot));
		assertEquals(R.drawable.arrow_right_selector, background(pages, R.id.next_btn_preshot));
	}
}
