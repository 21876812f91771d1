/*
 * Maps a server Result resource to a Boolean resource for a course status request and shows toasts
 * on failure. A loading input maps to loading with null data. A success with status 1 maps to
 * success(true). Any other success maps to success(false) after toasting the server message, or a
 * generic message when data is null. A non-success input toasts and maps to error carrying the
 * input's message.
 */
package app.course.observers;

import reader.epub.ui.Resource2;
import app.chapter.config.ApiSwitches;
import a.f.n.base.ProtectionManager;
import app.base.util.ToastUtils;

import android.arch.core.util.Function;
import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.mobile.course.viewmodel.StudentCourseViewModel;
import com.fanzhou.loader.Result;

public class CourseStatusMapper implements Function<Resource2<Result>, Resource2<Boolean>> {
    public final StudentCourseViewModel viewModel;

    public CourseStatusMapper(StudentCourseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Resource2<Boolean> apply(Resource2<Result> input) {
        if (input.isLoading()) {
            return Resource2.loading((Boolean) null);
        }
        if (input.isSuccess()) {
            if (input.data != null) {
                if (input.data.getStatus() == 1) {
                    // The cookie update time is stored only once
                    if (!ApiSwitches.cookieVerified) {
                        ApiSwitches.cookieVerified = true;
                        SharedPreferences sp = ProtectionManager.getInstance().getApplication().getSharedPreferences("course", Context.MODE_PRIVATE);
                        // commit writes the timestamp synchronously, in milliseconds since the
                        // epoch.
                        sp.edit().putLong("last_update_cookie", System.currentTimeMillis()).commit();
                    }
                    return Resource2.success(true);
                } else {
                    ToastUtils.show(viewModel.getApplication(), input.data.getMessage());
                }
            } else {
                ToastUtils.show(viewModel.getApplication(), "连接服务器失败，请稍后重试!");
            }
            return Resource2.success(false);
        } else {
            ToastUtils.show(viewModel.getApplication(), "连接服务器失败，请稍后重试!");
        }
        return Resource2.error(input.message, false);
    }
}
