/*
 * Topics tab that inflates a layout whose root is a TextView and sets it to "专题" (topics).
 */
package com.allenex.app.baxt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.app.baxt.R;

public class SubjectFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires app_fragment_page's root view to be a TextView.
        TextView title = (TextView) inflater.inflate(R.layout.app_fragment_page, container, false);
        title.setText("专题");
        return title;
    }
}
