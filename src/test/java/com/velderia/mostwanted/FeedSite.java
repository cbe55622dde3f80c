package com.velderia.mostwanted;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Starts stubs/FeedServer.java over a folder in a process of its own, and waits on the lists. */
final class FeedSite {

    static Process start(String folder) throws Exception {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/FeedServer.java", folder, "target/feed.p12").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        for (String line = out.readLine(); !line.startsWith("serving"); line = out.readLine()) {
            System.out.println(line);
        }
        return server;
    }

    /** Runs the main looper until done, or for ten seconds at the most. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The resource a row's photo shows: R.drawable.more while loading, -1 for a downloaded one. */
    static int photo(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.photo)).getDrawable()).getCreatedFromResId();
    }

    /** Whether each row of the list on screen is done loading its photo. */
    static boolean photosShown(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (photo(list.getChildAt(i)) == R.drawable.more) {
                return false;
            }
        }
        return list.getChildCount() == list.getCount();
    }

    /** The list in contentView, once its download is over and handed to the main thread. */
    static ListView loadedList(FragmentActivity activity) throws InterruptedException {
        waitUntil(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        return ((ListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.contentView)).getListView();
    }
}
