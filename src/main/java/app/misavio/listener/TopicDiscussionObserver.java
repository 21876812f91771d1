/*
 * Observes a request for ClassTopicDiscussionActivity. While loading it disables the action view
 * and shows the loading view. On success it hides loading and passes the Result to handleResult.
 * On error it hides loading and re-enables the action view so the user can try again.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class TopicDiscussionObserver implements Observer<Resource2<Result>> {

    /**
     * 外部类实例
     */
    public final ClassTopicDiscussionActivity activity;

    /**
     * 构造器
     *
     * @param activity 外部类实例
     */
    public TopicDiscussionObserver(ClassTopicDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> response) {
        if (response.isLoading()) {
            ClassTopicDiscussionActivity.getActionView(activity).setEnabled(false);
            ClassTopicDiscussionActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            // The action view is not re-enabled in this branch.
            ClassTopicDiscussionActivity.getLoadingView(activity).setVisibility(View.GONE);
            ClassTopicDiscussionActivity.handleResult(activity, response.data);
        } else if (response.isError()) {
            ClassTopicDiscussionActivity.getActionView(activity).setEnabled(true);
            ClassTopicDiscussionActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
