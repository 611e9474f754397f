/*
 * Holds one fixed text in LiveData; the constructor sets it once and getText returns it typed as
 * read-only LiveData.
 */
package com.raltevio.mast.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public GalleryViewModel() {
        mText = new MutableLiveData<>();
        // An observer that attaches later receives this stored value once it becomes active.
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
