/*
 * LiveData observer that runs four steps in order on each non-null list. It stores the files in
 * the activity, adds them as attachments, redraws the attachment list and re-evaluates the submit
 * state. A null emission is ignored.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.List;

public class DalneTiaFilesObserver implements Observer<List<DalneTiaFile1>> {

    public final CreateNoticeActivity2 activity;

    public DalneTiaFilesObserver(CreateNoticeActivity2 activity) {

        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<DalneTiaFile1> dalneTiaFiles) {

        if (dalneTiaFiles != null) {
            CreateNoticeActivity2.setDalneTiaFiles(activity, dalneTiaFiles);
            CreateNoticeActivity2.addDalneTiaAttachments(activity);
            CreateNoticeActivity2.refreshAttachmentList(activity);
            // Submit state is checked last, after the attachment list has been rebuilt with the
            // new files.
            CreateNoticeActivity2.updateSubmitState(activity);
        }
    }
}
