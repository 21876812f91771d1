/*
 * Operation that starts the subject screen from the activity hosting the given folder fragment. It
 * must run while the fragment is attached, because getActivity supplies the launching context.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.ResSubjectActivity;

import app.action.core.Operation;

public class OpenSubjectOperation implements Operation {
    public final FolderFragment subjectFragment;

    public OpenSubjectOperation(FolderFragment subjectFragment) {
        this.subjectFragment = subjectFragment;
    }

    @Override
    public void operate() {
        ResSubjectActivity.start(subjectFragment.getActivity());
    }
}
