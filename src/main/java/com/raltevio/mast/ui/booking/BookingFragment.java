/*
 * Shows the bookings for the stored user name. onCreateView inflates the layout, enqueues
 * getBookings and returns the view at once. When the reply arrives, it fills five header text
 * views from info_data and hands booking_list to a BookingListAdapter on a vertical RecyclerView.
 * The call is kept in a field so onDestroyView can cancel it. onFailure ignores cancelled calls
 * and shows a toast for any other failure, including an incomplete reply.
 */
package com.raltevio.mast.ui.booking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevio.mast.Api;
import com.raltevio.mast.MyBookingResponse;
import com.raltevio.mast.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BookingFragment extends Fragment {

    private BookingViewModel mViewModel;
    /**
     * Kept as a field so the callback, which runs after onCreateView has returned, can find views
     * inside it.
     */
    View root;
    ListView listView;
    /**
     * Assigned in onCreateView and cancelled in onDestroyView, so each request lives no longer
     * than the view that made it.
     */
    private Call<MyBookingResponse.Example> call;

    public static BookingFragment newInstance() {
        return new BookingFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(BookingViewModel.class);
         // attachToRoot is false because the fragment manager adds the returned view to the
         // container itself.
         root = inflater.inflate(R.layout.booking_fragment, container, false);


        Log.d("tag", "alex rivera 1");
        Log.d("tag", "alex rivera 2");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        SharedPreferences prefs = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A missing user name is sent as the text "false", as in the Booking activity.
        String userName = prefs.getString("username", String.valueOf(false));
        Api api = retrofit.create(Api.class);
        Log.d("tag", "alex rivera 3");
        call = api.getBookings(userName);
        Log.d("tag", "alex rivera 4");
        call.enqueue(new Callback<MyBookingResponse.Example>() {
            @Override
            public void onResponse(Call<MyBookingResponse.Example> call, Response<MyBookingResponse.Example> response) {

                // Retrofit's body() is null on a non-2xx reply, so the body is read a second time
                // only after the null test.
                MyBookingResponse.ResponseData dt= response.body() == null ? null : response.body().getResponseData();
                // An error status or a reply without the data is shown as a failed request.
                if (dt == null || dt.getInfoData() == null || dt.getBookingList() == null) {
                    // Calling onFailure directly reuses its toast. The call is not cancelled, so
                    // the isCanceled check there lets it through. For example, an HTTP 500 reply
                    // yields the message "No booking data, HTTP 500".
                    onFailure(call, new IOException("No booking data, HTTP " + response.code()));
                    return;
                }

                Log.d("tag", "alex rivera 5");
                Log.d("tag", "alex rivera heroinfo"+dt.getInfoData().toString());
                Log.d("tag", "alex rivera heroinfo"+dt.getInfoData());
                Log.d("tag", "alex rivera heroList"+dt.getBookingList().toString());

                // These lookups run on each reply rather than once. Each id must exist in
                // booking_fragment, or setText below throws on a null view.
                TextView tv_ownername  = root.findViewById(R.id.tvownername);
                TextView tvadvertstatus= root.findViewById(R.id.tvadvertstatus);
                TextView tvdatest  = root.findViewById(R.id.tvdatest);
                TextView tvdateed  = root.findViewById(R.id.tvdateed);
                TextView tvmotorno  = root.findViewById(R.id.tvmotorno);

                // A null field reaches setText, and TextView shows it as empty text.
                tv_ownername.setText(dt.getInfoData().getOwnerName());
                tvadvertstatus.setText(dt.getInfoData().getAdvertiseStatus());
                tvdatest.setText(dt.getInfoData().getDateSt());
                tvdateed.setText(dt.getInfoData().getDateEd());
                tvmotorno.setText(dt.getInfoData().getMotorNo());

                //setting adapter

                RecyclerView rvbookinglist = root.findViewById(R.id.rvbookinglist);
                rvbookinglist.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(),LinearLayoutManager.VERTICAL,false));
                // The parsed list is passed by reference, so the adapter reads these same entries.
                BookingListAdapter bookingListAdapter  = new BookingListAdapter(dt.getBookingList(),getActivity().getApplicationContext());
                rvbookinglist.setAdapter(bookingListAdapter);
            }

            @Override
            public void onFailure(Call<MyBookingResponse.Example> call, Throwable t) {
                // Cancelled in onDestroyView: the screen is gone.
                if (call.isCanceled()) return;
                Log.d("tag", "alex rivera 6");
                Log.d("tag", "alex rivera error"+t.getMessage());
                Toast.makeText(getContext(), "Oops. Something went wrong, please try again later..!!", Toast.LENGTH_SHORT).show();
            }
        });


        // Returned before the reply arrives, so the views show their layout defaults until
        // onResponse fills them.
        return root;
    }

    @Override
    public void onDestroyView() {
        // A reply that comes later would fill views that are gone, so Retrofit hands the cancelled
        // call to onFailure instead of onResponse.
        call.cancel();
        super.onDestroyView();
    }

}
