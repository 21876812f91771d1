/*
 * Handles clicks in the search screen. Only a click on the stub view does anything: it hands the
 * current selection to setStub. Instrumentation enter and exit calls wrap the whole handler.
 */
package dalnetia.callbacks;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchClickListener implements View.OnClickListener {

    public final CloudSearchActivity activity;
    public SearchClickListener(CloudSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.equals(CloudSearchActivity.getStub(activity))) {
            List<DalneTiaFile1> files = CloudSearchActivity.getSelector(activity).getSelected();
            // dirs collects the selected entries that are folders.
            ArrayList<DalneTiaFile1> dirs = new ArrayList<>();
            for (DalneTiaFile1 file: files) {
                if (!file.isIsfile()) {
                    dirs.add(file);
                }
            }
            // Either way setStub gets every selected file. It receives a new ArrayList copy when
            // none is a folder, and the list returned by getSelected when at least one is.
            if (dirs.isEmpty()) {
                dirs.addAll(files);
                CloudSearchActivity.setStub(activity, dirs);
            } else {
                CloudSearchActivity.setStub(activity, files);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
