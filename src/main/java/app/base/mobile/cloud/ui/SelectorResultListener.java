package app.base.mobile.cloud.ui;

import app.fennobex.DataSelector;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * Once the picked files are handed to the caller, the picker screen closes.
 */
public class SelectorResultListener implements DataSelector.SelectionListener {
    public final CloudFragment fragment;

    public SelectorResultListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
