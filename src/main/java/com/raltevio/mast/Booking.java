/*
 * Hosts the booking screen. On creation it inflates the activity layout, sends a getBookings
 * request for the stored user name, and places a BookingFragment into the container. The reply
 * body is not read here; a failed request shows a toast.
 */
package com.raltevio.mast;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raltevio.mast.ui.booking.BookingFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Booking extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("tag", "alex rivera 1");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_activity);
        Log.d("tag", "alex rivera 2");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        SharedPreferences prefs = getSharedPreferences("preferences", MODE_PRIVATE);
        // When no user name is stored, the query is sent with the text "false", which is what
        // String.valueOf(false) yields.
        String userName = prefs.getString("username", String.valueOf(false));
        Api api = retrofit.create(Api.class);
        Log.d("tag", "alex rivera 3");
        Call<MyBookingResponse.Example> call = api.getBookings(userName);
        Log.d("tag", "alex rivera 4");
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the toast can be shown directly.
        call.enqueue(new Callback<MyBookingResponse.Example>() {
            @Override
            public void onResponse(Call<MyBookingResponse.Example> call, Response<MyBookingResponse.Example> response) {
                Log.d("tag", "alex rivera 5");
            }

            @Override
            public void onFailure(Call<MyBookingResponse.Example> call, Throwable t) {
                Log.d("tag", "alex rivera 6");
                Toast.makeText(getApplicationContext(), "Oops. Something went wrong, please try again later..!!", Toast.LENGTH_SHORT).show();
            }
        });
        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a second one. commitNow attaches the fragment before onCreate
        // returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, BookingFragment.newInstance())
                    .commitNow();
        }
    }

}
