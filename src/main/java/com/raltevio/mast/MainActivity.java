/*
 * Hosts the app's screens: onCreate puts HomeFragment into the activity's content view, and the
 * options menu swaps in HomeFragment or GalleryFragment through show, or starts Booking as a
 * separate activity. show replaces whatever fragment holds android.R.id.content, so only one of
 * these fragments is shown at a time.
 */
package com.raltevio.mast;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.raltevio.mast.ui.gallery.GalleryFragment;
import com.raltevio.mast.ui.home.HomeFragment;

/**
 * Launcher activity. It opens on the registration form; its menu shows the form or the gallery
 * here, and starts the Booking activity for My Bookings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            show(new HomeFragment());
        } else if (id == R.id.nav_gallery) {
            show(new GalleryFragment());
        } else if (id == R.id.nav_booking) {
            // Booking is an activity, not a fragment, so it opens on top and the fragment shown
            // here stays as it was.
            startActivity(new Intent(this, Booking.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * commitNow runs the transaction before returning, so the new fragment's views exist as soon
     * as show returns; such a transaction can't go on the back stack, so Back never returns to an
     * earlier fragment.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitNow();
    }
}
