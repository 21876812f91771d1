/*
 * Watches the loading of a course QR code and opens the QR dialog on the class home fragment once
 * the code arrives. It keeps the class it was created for, so the dialog shows that class together
 * with the fetched code.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassHomeFragment;
import app.misavio.mobile.course.listener.ClassHomeFragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.resource.CourseQrCode;

public class CourseQrCodeObserver implements Observer<Resource2<CourseQrCode>> {
    public final ClassHomeFragment owner;
    public final Clazz clazz;

    public CourseQrCodeObserver(ClassHomeFragment owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseQrCode> resource) {
        // The loading and error states do nothing here. Only a successful load leads to a visible
        // result.
        if (resource.isLoading()) {
        } else if (resource.isSuccess()) {
            ClassHomeFragment.showQrDialog(owner, resource.data, clazz);
        } else if (resource.isError()) {
        }
    }
}
