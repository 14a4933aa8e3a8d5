/*
 * Starts the main activity under Robolectric and checks its first screen in one pass: the toolbar
 * title, that the toolbar acts as the action bar, the ten ringtone rows in order, the loaded ad
 * banner, and the options menu.
 */
package com.lordelor.ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ScrollingActivityTest {

    static final String[] TITLES = {"Apple Original Ringtone", "Apple remix", "Apple remix 2",
            "Iphone 6S Original Ringtone", "Apple Iphone 6 Night Owl", "Apple Iphone 6 Remix",
            "Iphone 5 Ringtone", "Slow and Musical", "Iphone 6 Club Mix Ringtone",
            "Iphone 6 Melody Ringtone"};

    @Test
    public void startsWithToolbarTenRingtonesAndAd() {
        ScrollingActivity activity = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        // Runs tasks posted to the main looper so the list has bound its rows before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("رنات ايفون", toolbar.getTitle().toString());
        // Setting the title through the support action bar must change the toolbar, which shows
        // the toolbar was installed as the action bar.
        activity.getSupportActionBar().setTitle("x");
        assertEquals("x", toolbar.getTitle().toString());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_ringTones_ViewHolder);
        assertEquals(TITLES.length, list.getAdapter().getItemCount());
        for (int i = 0; i < TITLES.length; i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView_tone_title);
            assertEquals(TITLES[i], title.getText().toString());
        }

        // AdView.loadAd gives the banner a plain colour background, so a ColorDrawable here shows
        // an ad request was loaded.
        assertTrue(activity.findViewById(R.id.adView_home).getBackground() instanceof ColorDrawable);

        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // An item id the activity does not handle is expected to return false.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(1)));
    }
}
