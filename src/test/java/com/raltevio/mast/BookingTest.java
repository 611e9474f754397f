/*
 * Each test signs in a number through StandIn, starts Booking, and pumps the main looper with
 * StandIn.await until Retrofit's callbacks have run. They check the advertisement header and the
 * booking rows that the AdServer's records hold for that number. They also check the Oops Toast
 * when the server is unreachable or answers 500, and that nothing more shows once the activity is
 * destroyed before its requests finish.
 */
package com.raltevio.mast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My Bookings: the Booking activity and its BookingFragment against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Before
    public void startServer() {
        // Called first so the base URL property is set before any activity sends a request.
        StandIn.server();
    }

    @Test
    public void showsTheAdvertisementAndEachBookingOfTheSignedInNumber() throws Exception {
        StandIn.signIn("9876543210");
        Booking booking = Robolectric.setupActivity(Booking.class);
        RecyclerView list = booking.findViewById(R.id.rvbookinglist);
        // The test takes a set adapter as the sign that the bookings reply has been shown.
        StandIn.await(() -> list.getAdapter() != null);

        View screen = booking.findViewById(android.R.id.content);
        assertEquals("Suresh Patil", text(screen, R.id.tvownername));
        assertEquals("Active", text(screen, R.id.tvadvertstatus));
        assertEquals("2026-12-01", text(screen, R.id.tvdatest));
        assertEquals("2026-12-31", text(screen, R.id.tvdateed));
        assertEquals("MH12AB1234", text(screen, R.id.tvmotorno));

        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // at a fixed size tall enough for both rows; without this, getChildCount would stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("102", text(second, R.id.tvbookingno));
        assertEquals("Hadapsar", text(second, R.id.tvbookingloc));
        assertEquals("Diwali sale poster", text(second, R.id.tvbookingNote));
        assertEquals("17:00", text(second, R.id.tvbookingTime));
        assertEquals("2026-12-18", text(second, R.id.tvbookingDate));
    }

    @Test
    public void saysOopsWhenTheServerCannotBeReachedOrAnswersAnError() throws Exception {
        StandIn.signIn("9876543210");
        // Status 0 only stops the server, so both requests meet a refused connection.
        StandIn.down(0, () -> {
            Robolectric.setupActivity(Booking.class);
            // The activity's own request and its fragment's each fail.
            StandIn.await(() -> ShadowToast.shownToastCount() == 2);
        });
        // shownToastCount is cumulative within a test, so 3 means exactly one more Toast after the
        // 2 from the refused connections.
        StandIn.down(500, () -> {
            Robolectric.setupActivity(Booking.class);
            // The activity's own request only logs the reply.
            StandIn.await(() -> ShadowToast.shownToastCount() == 3);
        });
        assertEquals("Oops. Something went wrong, please try again later..!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheReplyOrFailureArrivesShowsNothingMore() throws Exception {
        StandIn.signIn("9876543210");
        // With true the held request is answered only after the activity is destroyed; with false
        // it is dropped with no reply, so it fails after the activity is gone.
        StandIn.held(true, () -> Robolectric.buildActivity(Booking.class).setup().pause().stop().destroy());
        StandIn.held(false, () -> Robolectric.buildActivity(Booking.class).setup().pause().stop().destroy());
        // Only the activity's own Toast, which needs no screen.
        StandIn.await(() -> ShadowToast.shownToastCount() > 0);
        // Leaves time for late replies or failures, then runs their callbacks, so any second Toast
        // would be counted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
