/*
 * Reacts to the chapter-setting request's state by toggling the activity's loading view and
 * passing a successful result on. Loading shows the view; success hides it and hands the data to
 * onSettingResult; error only hides it.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseChapterSettingActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class ChapterSettingObserver implements Observer<Resource2<Result>> {
    public final CourseChapterSettingActivity activity;

    public ChapterSettingObserver(CourseChapterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> result) {
        // A state that is none of loading, success or error leaves the loading view unchanged.
        if (result.isLoading()) {
            CourseChapterSettingActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (result.isSuccess()) {
            CourseChapterSettingActivity.getLoadingView(activity).setVisibility(View.GONE);
            CourseChapterSettingActivity.onSettingResult(activity, result.data);
        } else if (result.isError()) {
            CourseChapterSettingActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
