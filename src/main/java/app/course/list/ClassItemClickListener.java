/*
 * Handles taps on the student class grid in MyClassFragment. A tap that is not a rapid repeat
 * looks up the Clazz at the tapped position in the fragment's adapter. It then hands that Clazz,
 * with an Intent aimed at StudentCourseActivity, to MyClassFragment.launchClass, which starts the
 * background course load.
 */
package app.course.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassItemClickListener implements AdapterView.OnItemClickListener {

    public final MyClassFragment owner;

    public ClassItemClickListener(MyClassFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every return path below calls onItemClickExit, so enter and exit stay paired for the
        // instrumentation agent.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // The adapter item is cast to Clazz, so the adapter must hold Clazz entries; a null entry
        // ends the tap below without launching anything.
        Clazz clazz = (Clazz) MyClassFragment.getAdapter(owner).getItem(position);
        if (clazz == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        Intent intent = new Intent(owner.getActivity(), StudentCourseActivity.class);
        intent.putExtra("from", 1);
        MyClassFragment.launchClass(owner, clazz, intent);
        NBSActionInstrumentation.onItemClickExit();
    }
}
