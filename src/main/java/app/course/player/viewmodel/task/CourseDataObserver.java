/*
 * LiveData observer that forwards every Result, including null or failed ones, to the view model's
 * result data. When the status is 1 and the data list is non-null, it replaces the view model's
 * test item list with that data.
 */
package app.course.player.viewmodel.task;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;
import com.fanzhou.loader.Result;

import java.util.List;

public class CourseDataObserver implements Observer<Result> {
    public final CourseViewModel viewModel;

    public CourseDataObserver(CourseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Result result) {
        CourseViewModel.getResultData(viewModel).setValue(result);
        if (result != null && result.getStatus() == 1) {
            List data = (List) result.getData();
            if (data != null) {
                // Clearing before addAll replaces the contents, so a repeated delivery does not
                // duplicate items.
                CourseViewModel.getTestItemList(viewModel).clear();
                CourseViewModel.getTestItemList(viewModel).addAll(data);
            }
        }
    }
}
