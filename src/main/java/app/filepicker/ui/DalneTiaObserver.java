/*
 * Stores a changed list of cloud file beans in the ChoiceState and then refreshes its view, with
 * the store done before the refresh.
 */
package app.filepicker.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.List;

public class DalneTiaObserver implements Observer<List<DalneTiaFile1>> {
    public final ChoiceState host;

    public DalneTiaObserver(ChoiceState host) {
        this.host = host;
    }

    @Override
    public void onChanged(@Nullable List<DalneTiaFile1> dalneTiaFile1List) {
        // Null updates are dropped, so earlier files and the view stay as they were.
        if (dalneTiaFile1List != null) {
            ChoiceState.setCloudFiles(host, dalneTiaFile1List);
            ChoiceState.refreshView(host);
        }
    }
}
