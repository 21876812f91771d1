/*
 * Callback holder for a list of strings, tied to the notice list fragment it was created for.
 */
package app.notice.ui;

import app.callback.AbstractCallback;

import java.util.ArrayList;

public class StringListHolder extends AbstractCallback<ArrayList<String>> {

    public final NoticeListFragment2 host;

    public StringListHolder(NoticeListFragment2 fragment) {
        host = fragment;
    }
}
