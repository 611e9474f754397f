/*
 * Shows the gallery screen by getting a fragment-scoped GalleryViewModel and inflating the gallery
 * layout.
 */
package com.raltevio.mast.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.raltevio.mast.R;

public class GalleryFragment extends Fragment {

    private GalleryViewModel galleryViewModel;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        galleryViewModel =
                ViewModelProviders.of(this).get(GalleryViewModel.class);
        // Passing false leaves the inflated view unattached, because the fragment manager adds the
        // returned view to the container itself.
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }
}
