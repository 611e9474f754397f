/*
 * Launches MainActivity as the launcher would and checks that it starts on HomeFragment, that the
 * menu reaches GalleryFragment and Booking, and that Submit disables itself while its Confirm
 * Alert is up and is enabled again on No or Back. Menu clicks go through the shadow's
 * clickMenuItem, so onOptionsItemSelected runs as after a tap.
 */
package com.raltevio.mast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevio.mast.ui.gallery.GalleryFragment;
import com.raltevio.mast.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: MainActivity as the launcher opens it, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() {
        // Sets the base URL property before any activity sends a request.
        StandIn.server();
    }

    @Test
    public void opensOnTheFormAndItsMenuReachesGalleryAndBookings() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // show puts every fragment in android.R.id.content, so that is where the current one is
        // found.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment);
        assertNotNull(activity.findViewById(R.id.submit_btn));

        shadowOf(activity).clickMenuItem(R.id.nav_gallery);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof GalleryFragment);

        // The number must be stored before Booking is built; the AdServer selects the
        // advertisement and bookings by it.
        StandIn.signIn("9876543210");
        shadowOf(activity).clickMenuItem(R.id.nav_booking);
        // Robolectric only records the started Intent, so the test builds Booking from that same
        // Intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Booking.class.getName(), started.getComponent().getClassName());
        Booking booking = Robolectric.buildActivity(Booking.class, started).setup().get();
        RecyclerView list = booking.findViewById(R.id.rvbookinglist);
        StandIn.await(() -> list.getAdapter() != null);
        // The records file holds two bookings for this number.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void submitAsksForConfirmationAndNoOrBackEnablesSubmitAgain() {
        // Only some fields are filled: the Confirm Alert comes before any validation, so it shows
        // whatever was typed.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((RadioButton) activity.findViewById(R.id.radio_taxi)).setChecked(true);
        ((EditText) activity.findViewById(R.id.owner_name)).setText("Ravi Kale");
        ((EditText) activity.findViewById(R.id.whatsapp_no)).setText("9876543210");
        Button submit = activity.findViewById(R.id.submit_btn);

        submit.performClick();
        // Submit stays disabled while the dialog is open, so a second tap can't open another
        // dialog.
        assertFalse(submit.isEnabled());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirm Alert", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Vehicle Type: Taxi") && message.contains("Vehicle Owner Name: Ravi Kale")
                && message.contains("Owner WhatsApp No.: 9876543210"));

        // No closes the dialog; idle runs the dismissal work that enables Submit again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Back cancels the dialog, which must enable Submit again as No does.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(submit.isEnabled());
    }
}
