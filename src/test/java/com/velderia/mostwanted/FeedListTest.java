/*
 * Robolectric tests of the feed list against a local feed server, which FeedSite starts once for
 * the class over src/test/resources/feeds and destroys afterwards. One test waits for the top-ten
 * list and its photos, then checks each row. The other picks a feed the folder lacks and expects
 * no rows.
 */
package com.velderia.mostwanted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velderia.mostwanted.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest {

    private static Process feedSite;

    @BeforeClass
    public static void startFeedSite() throws Exception {
        feedSite = FeedSite.start("src/test/resources/feeds");
    }

    @AfterClass
    public static void stopFeedSite() {
        feedSite.destroy();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void topTenShowsItsPeopleWithTheirPhotos() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = FeedSite.loadedList(activity);
        // Waits until no row shows the loading drawable and every item has a laid-out row, so
        // getChildAt(i) matches position i.
        FeedSite.waitUntil(() -> FeedSite.photosShown(list));

        String[] names = {"John Doe", "Jane Roe", "Richard Miles"};
        String[] descriptions = {"Crime Category: Murder", "", "Crime Category: Bank Robbery"};
        assertEquals(3, list.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(list.getChildAt(i), R.id.name));
            assertEquals(descriptions[i], text(list.getChildAt(i), R.id.desc));
        }
        assertNotEquals(R.drawable.missing, FeedSite.photo(list.getChildAt(0)));
        // The second subject's photo ends on R.drawable.missing instead of a downloaded image.
        assertEquals(R.drawable.missing, FeedSite.photo(list.getChildAt(1)));
    }

    @Test
    public void aFeedTheSiteLacksGivesAnEmptyList() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.terrorist, 0);
        // loadedList waits for the parser's thread pool and the main looper, so 0 is the finished
        // result rather than the adapter's initial empty list.
        assertEquals(0, FeedSite.loadedList(activity).getCount());
    }
}
