/*
 * Shows a fixed placeholder layout; it is inflated with no parent, so the container's layout
 * params are not applied to it.
 */
package app.chapter.detail.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;

import com.elnoren.mobile.R;

public class BlankCardFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_blank_card, null);
    }
}
