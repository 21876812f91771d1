/*
 * Fragment that shows the join-group layout and keeps the activity it is attached to; newInstance
 * builds it with an arguments bundle.
 */
package app.group.listener;

import app.core.common.CommonFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;

public class JoinGroupFragment extends CommonFragment {
    public Activity activity;

    public static JoinGroupFragment newInstance(Bundle args) {
        JoinGroupFragment fragment = new JoinGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_join_group, container, false);
    }
}
