/*
 * Each test opens MainActivity, fills the form with fill and goes through submitAndConfirm, which
 * taps Submit, checks the Confirm Alert dialog and presses its positive button. Results are read
 * from what the AdServer stored, from Toasts, from the Submission Details dialog and from field
 * errors. The AdServer lives for the whole run and keeps its records, so tests count the
 * advertisements before acting and look at the new ones by that offset.
 */
package com.raltevio.mast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering a vehicle on the form that MainActivity opens on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Kept so a test can drive the activity to destroyed while a request is still outstanding.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openTheForm() {
        StandIn.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void yesSendsTheFormShowsTheRepliesAndClearsIt() throws Exception {
        // Earlier tests and the records file already fill the shared list, so the new
        // advertisement is expected at index before.
        int before = StandIn.server().advertisements().size();
        fill(R.id.radio_taxi, "Anil Jadhav", "MH14CD5678", "Nigdi - Akurdi", "9822012345", "9822054321");
        submitAndConfirm();
        StandIn.await(() -> ShadowToast.shownToastCount() > 0);

        List<Map<String, String>> advertisements = StandIn.server().advertisements();
        assertEquals(before + 1, advertisements.size());
        Map<String, String> sent = advertisements.get(before);
        // The test expects Taxi to be sent as vehicle_type 2, and Auto as 1 in the second
        // submission below; both radio fields are sent as 1 here.
        assertEquals("2", sent.get("vehicle_type"));
        assertEquals("1", sent.get("radio_auto"));
        assertEquals("1", sent.get("radio_taxi"));
        assertEquals("Anil Jadhav", sent.get("owner_name"));
        assertEquals("MH14CD5678", sent.get("motor_no"));
        assertEquals("Nigdi - Akurdi", sent.get("location_root"));
        assertEquals("9822012345", sent.get("whatsapp_no"));
        assertEquals("9822054321", sent.get("google_pay_no"));

        // The server's reply message names the motor number, so the Toast text containing it shows
        // the reply reached the screen.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("MH14CD5678"));
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Submission Details", text(details, androidx.appcompat.R.id.alertTitle));
        String message = text(details, android.R.id.message);
        assertTrue(message, message.contains("Vehicle Type: Taxi") && message.contains("Vehicle Owner Name: Anil Jadhav")
                && message.contains("Vehicle Google Pay NO.: 9822054321"));
        // After a success the form is cleared and Submit enabled again, so another vehicle can be
        // registered at once.
        assertEquals("", field(R.id.owner_name).getText().toString());
        assertEquals("", field(R.id.google_pay_no).getText().toString());
        assertTrue(activity.findViewById(R.id.submit_btn).isEnabled());

        // A second submission in the same activity shows the cleared form and re-enabled button
        // really accept another request.
        fill(R.id.radio_auto, "Ravi Kale", "MH12EF9012", "Kothrud", "9890011223", "9890011223");
        submitAndConfirm();
        // One Toast per successful submission, so 2 after the second.
        StandIn.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("1", StandIn.server().advertisements().get(before + 1).get("vehicle_type"));
    }

    @Test
    public void theFirstInvalidFieldGetsItsErrorAndNothingIsSent() throws Exception {
        int before = StandIn.server().advertisements().size();
        // Motor number empty and WhatsApp number only 5 digits: only the first failing field gets
        // an error and focus, so the WhatsApp error shows only after the motor number is filled
        // in.
        fill(R.id.radio_auto, "Ravi Kale", "", "Kothrud", "98900", "9890011223");
        submitAndConfirm();
        assertEquals("Motor No is Required", field(R.id.motor_no).getError().toString());
        assertTrue(field(R.id.motor_no).hasFocus());
        assertTrue(activity.findViewById(R.id.submit_btn).isEnabled());

        field(R.id.motor_no).setText("MH12EF9012");
        submitAndConfirm();
        assertEquals("Please put 10 digit WhatsApp number", field(R.id.whatsapp_no).getError().toString());
        assertTrue(field(R.id.whatsapp_no).hasFocus());

        // Gives any wrongly started request time to reach the server before the count is compared.
        Thread.sleep(200);
        assertEquals(before, StandIn.server().advertisements().size());
    }

    @Test
    public void anErrorStatusSaysOopsAndEnablesSubmitAgain() throws Exception {
        // Every request gets 500; the Toast is awaited inside because down puts the AdServer back
        // as soon as the steps return.
        StandIn.down(500, () -> {
            fill(R.id.radio_auto, "Ravi Kale", "MH12EF9012", "Kothrud", "9890011223", "9890011223");
            submitAndConfirm();
            StandIn.await(() -> ShadowToast.shownToastCount() > 0);
        });
        assertEquals("Oops. Something went wrong, please try again later..!!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.submit_btn).isEnabled());
    }

    @Test
    public void leavingBeforeTheReplyShowsNothing() throws Exception {
        StandIn.held(true, () -> {
            fill(R.id.radio_auto, "Ravi Kale", "MH12EF9012", "Kothrud", "9890011223", "9890011223");
            submitAndConfirm();
            // The activity is destroyed while held keeps the request waiting; held then forwards
            // it and runs the looper, so a callback that still touched the screen would show a
            // Toast.
            controller.pause().stop().destroy();
        });
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private void fill(int vehicleType, String owner, String motor, String location, String whatsApp, String googlePay) {
        ((RadioButton) activity.findViewById(vehicleType)).setChecked(true);
        field(R.id.owner_name).setText(owner);
        field(R.id.motor_no).setText(motor);
        field(R.id.location_root).setText(location);
        field(R.id.whatsapp_no).setText(whatsApp);
        field(R.id.google_pay_no).setText(googlePay);
    }

    private void submitAndConfirm() {
        ((Button) activity.findViewById(R.id.submit_btn)).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirm Alert", text(confirm, androidx.appcompat.R.id.alertTitle));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so validation and any request have started before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
