package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.misavio.ui.ClassMissionActivity;

import java.util.List;

public class DalneTiaObserver implements Observer<List<DalneTiaFile1>> {
    public final ClassMissionActivity activity;

    public DalneTiaObserver(ClassMissionActivity classMissionActivity) {
        this.activity = classMissionActivity;
    }

    @Override
    public void onChanged(@Nullable List<DalneTiaFile1> dalneTiaFile1s) {
        // A null list is ignored. An empty list is still passed to the activity.
        if (dalneTiaFile1s != null) {
            ClassMissionActivity.addCloudFiles(activity, dalneTiaFile1s);
        }
    }
}
