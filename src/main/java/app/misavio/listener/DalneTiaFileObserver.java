/*
 * LiveData observer that stores each non-null list of DalneTiaFile1 in its ClassPPTFragment
 * through setDalneTiaFiles. A null emission is skipped, so the fragment keeps its previous list.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.List;

public class DalneTiaFileObserver implements Observer<List<DalneTiaFile1>> {

    public final ClassPPTFragment owner;

    public DalneTiaFileObserver(ClassPPTFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable List<DalneTiaFile1> files) {
        if (files != null) {
            ClassPPTFragment.setDalneTiaFiles(owner, files);
        }
    }
}
