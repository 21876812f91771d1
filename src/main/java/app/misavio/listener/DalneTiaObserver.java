package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.List;

public class DalneTiaObserver implements Observer<List<DalneTiaFile1>> {
    public final ClassPPTFragment activity;

    public DalneTiaObserver(ClassPPTFragment classMissionActivity) {
        this.activity = classMissionActivity;
    }

    @Override
    public void onChanged(@Nullable List<DalneTiaFile1> dalneTiaFile1s) {
        // A null list is ignored. An empty list is still passed to the activity.
        if (dalneTiaFile1s != null) {
            ClassPPTFragment.setDalneTiaFiles(activity, dalneTiaFile1s);
        }
    }
}
