/*
 * Operation that starts the resource subject screen through ResSubjectActivity.start, using the
 * fragment's activity at the moment operate runs.
 */
package app.group.ui;

import com.elnoren.mobile.resource.ResSubjectActivity;

import app.action.core.Operation;

// Open the resource subject page
public class ResourceSubjectOperation implements Operation {
    public final MineFragment fragment;

    public ResourceSubjectOperation(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        ResSubjectActivity.start(fragment.getActivity());
    }
}
