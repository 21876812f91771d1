/*
 * Fragment that shows a fixed empty-state layout: newInstance attaches the given bundle as
 * arguments, onAttach keeps the host activity, and onCreateView inflates the layout.
 */
package app.misavio.listener;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;

import app.base.BaseFragment;

public class EmptyViewFragment extends BaseFragment{

    /**
     * Null until onAttach stores the host activity.
     */
    public Activity activity;

    public static EmptyViewFragment newInstance(Bundle bundle) {
        EmptyViewFragment fragment = new EmptyViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root view receives no layout params from
        // the container.
        return inflater.inflate(R.layout.fragment_student_emptyview, null);
    }
}
