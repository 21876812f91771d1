/*
 * Observes a stream of Resource2<Result> states and passes only successful results to the
 * TeacherClassManagerActivity to display.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class ClassManagerObserver implements Observer<Resource2<Result>>
{
    public final TeacherClassManagerActivity classManagerActivity;

    public ClassManagerObserver(TeacherClassManagerActivity activity)
    {
        this.classManagerActivity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource)
    {
        // Loading and error states change nothing here, so the activity gets no call until a
        // success arrives.
        if (resource.isLoading())
            return;

        // resource.data is passed on as it is, so showResult must cope with whatever data the
        // success state carries.
        if (resource.isSuccess())
            classManagerActivity.showResult(resource.data);
        else if (resource.isError())
            return;
    }
}
