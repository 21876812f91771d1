/*
 * Reacts to a request result for the course that ClassHomeFragment.onItemClickListener(owner)
 * returns. Only a successful Result with status 1 acts, and its data chooses the screen. A value
 * of 0 opens the course through WebViewLauncher. Any other value launches NoticeListFragment with
 * the course's id, name, mirror flag and the list from CourseHelper.cloneClazzList. Loading, error
 * and other statuses change nothing.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassHomeFragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fanzhou.loader.Result;

import app.course.ui.CourseHelper;
import app.course.ui.WebViewLauncher;
import app.notice.ui.NoticeListFragment;
import a.f.n.base.ActivityLauncher;
import reader.epub.ui.Resource2;

public class CourseOpenObserver implements Observer<Resource2<Result>> {

    public final ClassHomeFragment owner;

    public CourseOpenObserver(ClassHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> response) {
        if (response.isLoading()) {
            // no-op
        } else if (response.isSuccess()) {
            Result result = response.data;
            if (result != null && result.getStatus() == 1) {
                // getData() is cast to int, so it must hold an Integer to unbox. For example, 0
                // takes the web view branch and 2 takes the notice list branch.
                int status = (int) response.data.getData();
                if (status == 0) {
                    WebViewLauncher.getInstance().open(owner.getContext(), ClassHomeFragment.onItemClickListener(owner).id
                            , ClassHomeFragment.onItemClickListener(owner).name
                            , ClassHomeFragment.onItemClickListener(owner).isMirror
                            , CourseHelper.cloneClazzList(ClassHomeFragment.onItemClickListener(owner)));
                } else {
                    // The keys that NoticeListFragment reads; the keyword is passed as an empty string.
                    Bundle args = new Bundle();
                    args.putString("kw", "");
                    args.putString("courseId", ClassHomeFragment.onItemClickListener(owner).id);
                    args.putString("courseName", ClassHomeFragment.onItemClickListener(owner).name);
                    args.putSerializable("isMirror", ClassHomeFragment.onItemClickListener(owner).isMirror);
                    args.putParcelableArrayList("clazzList", CourseHelper.cloneClazzList(ClassHomeFragment.onItemClickListener(owner)));

                    ActivityLauncher.launch(owner.getContext(), NoticeListFragment.class, args);
                }
            }
        } else if (response.isError()) {
            // no-op
        }
    }

}
