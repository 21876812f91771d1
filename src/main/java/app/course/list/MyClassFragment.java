/*
 * Shows the signed-in user's classes in a grid and opens one when tapped. onResume triggers
 * load(); its background step, doInBackground, fetches the class list for the account's puid, and
 * loadSuccess fills CourseRecommendAdapter. A tap goes through ClassItemClickListener to
 * enterClass, which sets the loading flag, shows the spinner and starts CourseLoadThread.
 * OpenCourseRunnable later clears both through the static accessors, and ResponseCallback posts
 * API results onto this fragment's Handler.
 */
package app.course.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.common.BaseHttpLoadFragment;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import app.core.course.api.data.FolderApi;
import app.chapter.config.ApiSwitches;
import app.course.listener.CourseRecommendAdapter;

@NBSInstrumented
public class MyClassFragment extends BaseHttpLoadFragment<Void, ArrayList<Clazz>> implements View.OnClickListener {

    /**
     * Filled by loadSuccess; ClassItemClickListener reads items from it by grid position.
     */
    public CourseRecommendAdapter adapter;

    /**
     * Blocks a second course load while one runs; enterClass sets it and OpenCourseRunnable clears
     * it through setLoading on the UI thread.
     */
    public boolean loading;

    /**
     * Bound to the looper of the thread that constructs the fragment; ResponseCallback posts
     * result handling here.
     */
    public Handler handler = new Handler();
    public FolderApi.ResultCallback callback = new ResponseCallback(this);

    public View loadingView;

    public TextView noDataTip;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                getActivity().overridePendingTransition(R.anim.scale_in_left, R.anim.slide_out_right);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myclass_activity, null);
        GridView gridView = view.findViewById(R.id.gv_course);
        loadingView = view.findViewById(R.id.pgWait);
        loadingView.setVisibility(View.GONE);
        noDataTip = view.findViewById(R.id.tvNoDataTip);
        Button btnLeft = view.findViewById(R.id.btnBack);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText("");
        btnLeft.setOnClickListener(this);
        adapter = new CourseRecommendAdapter(getActivity());

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ClassItemClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a class screen refreshes the list.
        load();
    }

    public static void launchClass(MyClassFragment owner, Clazz clazz, Intent intent) {
        owner.enterClass(clazz, intent);
    }

    @Override
    public void loadSuccess(ArrayList<Clazz> result) {
        // Only an empty list shows the no-data tip; a null result hides it like a non-empty one
        // and is still handed to the adapter.
        if (result != null && result.size() == 0)
            noDataTip.setVisibility(View.VISIBLE);
        else
            noDataTip.setVisibility(View.GONE);
        // The global flag is set after each successful load, whatever the list size.
        ApiSwitches.clazzListLoaded = true;
        adapter.setClazzes(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public ArrayList<Clazz> doInBackground() {
        return FolderApi.getClazzList(getActivity(), AccountManager.getInstance().getAccount().getPuid(), callback);
    }

    private void enterClass(Clazz clazz, Intent intent) {
        // A second tap while a load is running is ignored until OpenCourseRunnable resets the
        // flag.
        if (loading) {
            return;
        }
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        new CourseLoadThread(this, clazz).start();
    }

    public static CourseRecommendAdapter getAdapter(MyClassFragment owner) {
        return owner.adapter;
    }

    public static FolderApi.ResultCallback getCallback(MyClassFragment owner) {
        return owner.callback;
    }

    public static View getLoadingView(MyClassFragment owner) {
        return owner.loadingView;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setLoading(MyClassFragment owner, boolean loading) {
        owner.loading = loading;
        return loading;
    }

    public static Handler getHandler(MyClassFragment owner) {
        return owner.handler;
    }
}
