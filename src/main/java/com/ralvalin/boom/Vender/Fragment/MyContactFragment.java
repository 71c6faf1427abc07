/*
 * Shows the contact tab's layout as it is; the fragment has no data loading or click handling of
 * its own.
 */
package com.ralvalin.boom.Vender.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalin.boom.R;

public class MyContactFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_contact, container, false);
    }
}
