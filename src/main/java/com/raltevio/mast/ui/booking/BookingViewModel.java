/*
 * Holds one LiveData string, set to a fixed text on construction and exposed read-only through
 * getText.
 */
package com.raltevio.mast.ui.booking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BookingViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public BookingViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is Booking fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
