package com.pribevan.mvp;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /** The fragment whose view holds view, or null when it sits directly in an activity. */
    public static Fragment findAttachFragmentByView(View view) {
        // findFragment throws IllegalStateException when no fragment holds the view; that case
        // returns null.
        try {
            return FragmentManager.findFragment(view);
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
