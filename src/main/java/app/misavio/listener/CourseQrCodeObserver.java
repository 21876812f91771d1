package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.resource.CourseQrCode;

public class CourseQrCodeObserver implements Observer<Resource2<CourseQrCode>> {
    public final TeacherClazzListFragment owner;
    public final Clazz clazz;

    public CourseQrCodeObserver(TeacherClazzListFragment owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseQrCode> resource) {
        // Loading and error states are ignored; only success opens the QR dialog, for the class
        // captured at construction.
        if (resource.isLoading()) {
        } else if (resource.isSuccess()) {
            TeacherClazzListFragment.showQrDialog(owner, resource.data, clazz);
        } else if (resource.isError()) {
        }
    }
}
