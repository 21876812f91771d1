/*
 * Passes a click on the folder label on to the listener stored in CourseFolderLabel, doing nothing
 * when none is set. Only that listener's no-argument onClick is called; the clicked view is not
 * passed on.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseFolderLabel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 收藏文件夹点击
 */
@NBSInstrumented
public class FolderLabelClickListener implements View.OnClickListener {
    public final CourseFolderLabel label;

    public FolderLabelClickListener(CourseFolderLabel label) {
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CourseFolderLabel.getClickListener(label) != null) {
            CourseFolderLabel.getClickListener(label).onClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
