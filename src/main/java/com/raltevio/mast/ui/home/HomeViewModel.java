package com.raltevio.mast.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel scoped to HomeFragment. The form keeps its state in its views, so this holds nothing.
 */
public class HomeViewModel extends ViewModel {
}
