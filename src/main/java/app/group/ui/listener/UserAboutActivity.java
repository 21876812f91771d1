/*
 * Shows the user-about screen and listens for taps on its three rows (activities, managed groups,
 * joined groups), dispatching each click in one handler by comparing the clicked view against the
 * stored row references.
 */
package app.group.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import a.f.n.base.BaseProtectionActivity;

@NBSInstrumented
public class UserAboutActivity extends BaseProtectionActivity implements View.OnClickListener {
    public View activitiesView;
    public View manageGroupView;
    public View addedGroupView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_about_new);
        // initViews must follow setContentView, since findViewById searches the layout it
        // installs.
        initViews();
    }

    private void initViews() {
        activitiesView = findViewById(R.id.rlHisActives);
        manageGroupView = findViewById(R.id.rlHisManageGroup);
        addedGroupView = findViewById(R.id.rlHisAddedGroup);
        // The activity itself is the listener for all three rows, so every row click arrives in
        // onClick below.
        activitiesView.setOnClickListener(this);
        manageGroupView.setOnClickListener(this);
        addedGroupView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == activitiesView) {

        } else if (v == manageGroupView) {

        } else if (v == addedGroupView) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
