package com.velderia.mostwanted;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velderia.mostwanted.objs.Subject;
import com.velderia.mostwanted.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test (its name keeps it out of the test run):
 * mvn -q test -Dtest=StartApp -Dfeeds=FOLDER serves FOLDER through the feed site's stand-in,
 * starts MainActivity as the launcher does, waits for the list and its photos, prints the title
 * and each row, and writes a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Process feedSite = FeedSite.start(System.getProperty("feeds"));
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            ListView list = FeedSite.loadedList(activity);
            FeedSite.waitUntil(() -> FeedSite.photosShown(list));

            System.out.println(activity.getTitle());
            for (int i = 0; i < list.getCount(); i++) {
                Subject subject = (Subject) list.getItemAtPosition(i);
                View row = list.getChildAt(i);
                System.out.println(((TextView) row.findViewById(R.id.name)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.desc)).getText() + " | " + subject.getImg());
            }

            View screen = activity.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            feedSite.destroy();
        }
    }
}
