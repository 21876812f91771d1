/*
 * Callback typed for an ArrayList of strings that only keeps a reference to a NoticeDetailFragment
 * loader and overrides nothing.
 */
package app.notice.ui;

import app.callback.AbstractCallback;

import java.util.ArrayList;

public class StringListCallback2 extends AbstractCallback<ArrayList<String>> {
    public final NoticeDetailFragment.Loader loader;

    public StringListCallback2(NoticeDetailFragment.Loader loader) {
        this.loader = loader;
    }
}
