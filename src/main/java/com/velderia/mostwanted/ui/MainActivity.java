/*
 * Hosts a navigation drawer and a content area that holds one fragment at a time. onCreate
 * configures the shared image loader, the toolbar and the drawer, and on first launch shows the
 * Top Ten list. Each drawer choice builds a SubjectListFragment for a MyListType, or an info or
 * more page, swaps it into the content area and retitles the screen. The settings menu item opens
 * AboutNICIncActivity, and linkHandler opens social links in a browser.
 */
package com.velderia.mostwanted.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.velderia.mostwanted.R;
import com.velderia.mostwanted.enums.MyListType;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    private static final String TAG = "Main Activity:  ";
    /**
     * Holds the fragment chosen by the last drawer tap. It starts as a blank Fragment, and a
     * drawer id that matches no branch below reuses whatever it currently holds.
     */
    Fragment myFragment = new Fragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Images are cached in memory and in an unlimited disk cache under the app's cache
        // directory. Views show the "more" drawable while an image loads, and "missing" when the
        // URL is empty or loading fails.
        File  cacheDir = StorageUtils.getCacheDirectory(this);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.more)
                .showImageForEmptyUri(R.drawable.missing)
                .showImageOnFail(R.drawable.missing)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .build();

        // ImageLoader is a process-wide singleton, configured here before any list fragment is
        // added.
        ImageLoader.getInstance().init(config);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's home button to the drawer. syncState sets its icon to
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Skipped on recreation, because the fragment manager then restores the fragment that was
        // showing.
        if (savedInstanceState == null) {
            // During initial setup, plug in the Top Ten list fragment.
            SubjectListFragment subjectListFragment = SubjectListFragment.newInstance(MyListType.TOP_TEN);
            getSupportFragmentManager().beginTransaction().add(R.id.contentView,
                    subjectListFragment).commit();

        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is closed does Back leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Any other id goes to the superclass unhandled.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(MainActivity.this, AboutNICIncActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch picks the fragment and the action bar title. The Top Ten entry restores the
        // app name as the title.
        if (id == R.id.most_wanted) {
            myFragment = SubjectListFragment.newInstance(MyListType.TOP_TEN);
            this.setTitle(getResources().getString(R.string.app_name));
        }
        else if (id == R.id.terrorist) {
            myFragment = SubjectListFragment.newInstance(MyListType.TERRORISTS);
            this.setTitle(getResources().getString(R.string.terrorists));
        }
        else if (id == R.id.missing) {
            myFragment = SubjectListFragment.newInstance(MyListType.KIDNAPPED);
            this.setTitle(getResources().getString(R.string.missing));
        }
        else if (id == R.id.homicides) {
            myFragment = SubjectListFragment.newInstance(MyListType.HOMICIDES);
            this.setTitle(getResources().getString(R.string.homicides));
        }
        else if (id == R.id.childalert) {
            myFragment = SubjectListFragment.newInstance(MyListType.CHILDALERT);
            this.setTitle(getResources().getString(R.string.endangered));
        }
        else if (id == R.id.missingpersons) {
            myFragment = SubjectListFragment.newInstance(MyListType.MISSINGPERSONS);
            this.setTitle(getResources().getString(R.string.missing_persons));
        }
        else if (id == R.id.parental) {
            myFragment = SubjectListFragment.newInstance(MyListType.PARENTAL);
            this.setTitle(getResources().getString(R.string.kidnappings));
        }
        else if (id == R.id.unidentified) {
            myFragment = SubjectListFragment.newInstance(MyListType.UNIDENTIFIED);
            this.setTitle(getResources().getString(R.string.unidentified_persons));
        }
        else if (id == R.id.info) {
            myFragment = new InfoFragment();
            this.setTitle(getResources().getString(R.string.info));
        }
        else if (id == R.id.more) {
            myFragment = new MoreFragment();
            this.setTitle(getResources().getString(R.string.more));
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever the content area holds and adds the new fragment. Nothing is
        // added to the back stack, so Back leaves the activity instead of returning to the
        // previous list.
        ft.replace(R.id.contentView, myFragment).commit();


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed after the swap so the new content is visible.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    /**
     * Logs the clicked view's id, then opens the page matching one of three link buttons. Any
     * other id is ignored.
     */
    public void linkHandler(View v) {

        Log.e(TAG, "Link Id: " + v.getId());

        switch(v.getId()) {
            case R.id.facebook_button: {
                goToUrl(getString(R.string.url_facebook));
                break;
            }
            case R.id.youtube_button: {
                goToUrl(getString(R.string.url_youtube));
                break;
            }
            case R.id.twitter_button: {
                goToUrl(getString(R.string.url_twitter));
                break;
            }
            default:
                break;
        }
    }

    private void goToUrl (String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK opens the viewer in its own task instead of stacking it on this activity.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(browserIntent);
    }

}
