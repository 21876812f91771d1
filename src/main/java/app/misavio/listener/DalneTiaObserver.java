package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.List;

public class DalneTiaObserver implements Observer<List<DalneTiaFile1>> {
    public final ClassPPTFragment fragment;

    public DalneTiaObserver(ClassPPTFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable List<DalneTiaFile1> files) {
        // A null list is ignored. An empty list is still passed to the fragment.
        if (files != null) {
            ClassPPTFragment.setDalneTiaFiles(fragment, files);
        }
    }
}
