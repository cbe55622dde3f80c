/*
 * Shows an about screen. onCreate sets the layout and, on first creation only, adds
 * AboutNICIncFragment into about_nic_view. A button then opens a web page in an outside app
 * through linkHandler.
 */
package com.velderia.mostwanted.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.velderia.mostwanted.R;

public class AboutNICIncActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_nic_inc);

        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.about_nic_view, new AboutNICIncFragment())
                    .commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        // finish closes this screen and returns to the activity beneath it.
        finish();
    }

    /**
     * Has the public void (View) shape that Android requires for an android:onClick handler in a
     * layout. Ids without a case do nothing.
     */
    public void linkHandler(View v) {

        switch(v.getId()) {
            case R.id.about_nic_button: {
                goToUrl(getString(R.string.url_about_nic));
                break;
            }
            default:
                break;
        }
    }

    private void goToUrl (String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK starts the viewer in its own task rather than on top of this one.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(browserIntent);
    }

}
