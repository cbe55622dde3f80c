/*
 * Robolectric tests of MainActivity's navigation, where each test gets a fresh activity and its
 * drawer from start(). choose drives a drawer menu item, settle runs the drawer's close to its
 * end, and the caller then reads the fragment now in contentView. assertOpensBrowser checks the
 * intent that a link button starts. The tests cover the start state, each feed item, info, more,
 * the about screen and back handling.
 */
package com.velderia.mostwanted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.velderia.mostwanted.enums.MyListType;
import com.velderia.mostwanted.ui.AboutNICIncActivity;
import com.velderia.mostwanted.ui.InfoFragment;
import com.velderia.mostwanted.ui.MainActivity;
import com.velderia.mostwanted.ui.MoreFragment;
import com.velderia.mostwanted.ui.SubjectListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /**
     * Opens the drawer without animation first, so the later check shows that choosing the item
     * closes it.
     */
    private Fragment choose(int drawerItem) {
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when the menu handled the item.
        assertTrue(nav.getMenu().performIdentifierAction(drawerItem, 0));
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentView);
    }

    /** Runs the drawer's slide to its end: it moves on draw, which Robolectric does not do. */
    private void settle() {
        // Advances the clock so the drawer's timed steps have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Stands in for the draw that would move the drawer.
        drawer.computeScroll();
        // Runs the main-thread work left from the step above.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpensBrowser(Activity from, int buttonId, int urlId) {
        from.findViewById(buttonId).performClick();
        // Takes the intent the click started from the shadow activity's queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(from.getString(urlId), intent.getDataString());
        // assertEquals on the whole flag set means NEW_TASK must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void startShowsToolbarClosedDrawerAndTopTen() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_settings));
        assertNotNull(toolbar.getNavigationIcon());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(10, ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().size());
        SubjectListFragment list = (SubjectListFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.contentView);
        // The list shown before any choice is the top ten.
        assertSame(MyListType.TOP_TEN, list.mMyListType);
    }

    @Test
    public void eachFeedItemShowsItsListAndTitle() {
        // items, types and titles are parallel arrays whose index i belongs together, e.g. i = 3
        // pairs R.id.childalert with CHILDALERT and R.string.endangered, so all three must keep
        // one length and order.
        int[] items = {R.id.terrorist, R.id.missing, R.id.homicides, R.id.childalert,
                R.id.missingpersons, R.id.parental, R.id.unidentified, R.id.most_wanted};
        MyListType[] types = {MyListType.TERRORISTS, MyListType.KIDNAPPED, MyListType.HOMICIDES,
                MyListType.CHILDALERT, MyListType.MISSINGPERSONS, MyListType.PARENTAL,
                MyListType.UNIDENTIFIED, MyListType.TOP_TEN};
        int[] titles = {R.string.terrorists, R.string.missing, R.string.homicides,
                R.string.endangered, R.string.missing_persons, R.string.kidnappings,
                R.string.unidentified_persons, R.string.app_name};
        // most_wanted comes last, so the loop also checks going back from another feed to TOP_TEN,
        // whose title is app_name.
        for (int i = 0; i < items.length; i++) {
            SubjectListFragment list = (SubjectListFragment) choose(items[i]);
            assertSame(types[i], list.mMyListType);
            // Each choice must also retitle the activity.
            assertEquals(activity.getString(titles[i]), activity.getTitle());
        }
    }

    @Test
    public void infoShowsItsText() {
        InfoFragment info = (InfoFragment) choose(R.id.info);
        // The fragment's root view is itself the TextView.
        assertEquals(activity.getString(R.string.info_text),
                ((TextView) info.getView()).getText().toString());
    }

    @Test
    public void moreButtonsOpenTheirLinks() {
        // Only the more screen has these buttons, so its type is checked before clicking them.
        assertTrue(choose(R.id.more) instanceof MoreFragment);
        assertOpensBrowser(activity, R.id.facebook_button, R.string.url_facebook);
        assertOpensBrowser(activity, R.id.youtube_button, R.string.url_youtube);
        assertOpensBrowser(activity, R.id.twitter_button, R.string.url_twitter);
    }

    @Test
    public void aboutOpensFromTheMenuAndLinksOut() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The settings item starts the about activity rather than swapping a fragment.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutNICIncActivity.class.getName(), about.getComponent().getClassName());

        // Built from the captured intent so it starts the way the real launch would.
        AboutNICIncActivity aboutActivity = Robolectric.buildActivity(AboutNICIncActivity.class, about)
                .setup().get();
        assertNotNull(aboutActivity.getSupportActionBar());
        assertOpensBrowser(aboutActivity, R.id.about_nic_button, R.string.url_about_nic);
        aboutActivity.onBackPressed();
        assertTrue(aboutActivity.isFinishing());
    }

    @Test
    public void backClosesTheDrawerFirstThenFinishes() {
        // With the drawer open, the first back only closes it, and settle completes the slide
        // before the checks. Only the second back finishes the activity.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
