/*
 * Binds parsed booking entries to rows of booking_list_item in a RecyclerView. onCreateViewHolder
 * inflates a row, and its holder looks up the text views once. onBindViewHolder copies the entry
 * at a position into those views, and getItemCount reports the list size. The list is held by
 * reference and is never modified here.
 */
package com.raltevio.mast.ui.booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevio.mast.MyBookingResponse;
import com.raltevio.mast.R;

import java.util.List;

public class BookingListAdapter extends RecyclerView.Adapter<BookingListAdapter.BookingViewHolder> {
    List<MyBookingResponse> myBookingList;
    Context context;
    public BookingListAdapter(List<MyBookingResponse> myBookingList,Context context) {
        this.myBookingList = myBookingList;
        this.context= context;
    }

    @NonNull
    @Override
    public BookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent's context and attachToRoot false lets the RecyclerView attach
        // and recycle the row itself.
        View view= LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.booking_list_item,parent,false);
        return new BookingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookingViewHolder holder, int position) {
            // position runs from 0 to getItemCount() minus one, so get stays in range as long as
            // the list does not change.
            MyBookingResponse bookingResponse = myBookingList.get(position);
            holder.tvbookingno.setText(bookingResponse.getBookingId());
            holder.tvbookingloc.setText(bookingResponse.getBookingLocation());
            holder.tvbookingNote.setText(bookingResponse.getBookingNote());
            holder.tvbookingTime.setText(bookingResponse.getBookingTime());
            holder.tvbookingDate.setText(bookingResponse.getBookingDt());
    }

    @Override
    public int getItemCount() {
        // A null list would throw here. BookingFragment builds the adapter only after checking
        // that the list is non-null.
        return myBookingList.size();
    }

    public class BookingViewHolder extends RecyclerView.ViewHolder{

        private TextView tvBookmobNo;
        private TextView tvbookingno;
        private TextView tvbookingloc;
        private TextView tvbookingNote;
        private TextView tvbookingTime;
        private TextView tvbookingDate;

        /**
         * Looking up the row's views once lets a recycled row be rebound on scroll without
         * searching again.
         */
        public BookingViewHolder(@NonNull View itemView) {
            super(itemView);
            tvbookingno= itemView.findViewById(R.id.tvbookingno);
            tvbookingloc = itemView.findViewById(R.id.tvbookingloc);
            tvbookingNote = itemView.findViewById(R.id.tvbookingNote);
            tvbookingTime = itemView.findViewById(R.id.tvbookingTime);
            tvbookingDate = itemView.findViewById(R.id.tvbookingDate);

        }
    }
}
