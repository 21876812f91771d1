/*
 * Shows a list of market resources fetched from a URL carried in the fragment arguments.
 * newInstance stores the URL and title in the arguments bundle. onCreateView builds the views
 * through initView and then calls loadData, which runs an AppMarketTask whose AppMarketCallback
 * fills the resources list through getResourceList and getAdapter. Row taps go to a
 * MarketSelectListener, and the back button uses the activity's own back handling.
 */
package app.market;

import app.common.util.StringUtils;
import app.base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AppMarketFragment
        extends BaseFragment
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        MarketAdapter.DownloadListener {

    public Button backButton;
    public TextView titleView;
    public View loadingView;
    public ListView listView;
    public MarketSelectListener selectListener;

    public MarketAdapter adapter;
    public List<Resource> resources;

    /**
     * The keys "url" and "title" are the ones loadData and initView read back.
     */
    public static AppMarketFragment newInstance(String url, String title) {
        AppMarketFragment fragment = new AppMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a new task on every call, with a callback holding this fragment so the result lands
     * in resources and adapter. With no arguments or an empty URL the task is never executed, so
     * the list stays empty.
     */
    private void loadData() {
        AppMarketTask task = new AppMarketTask(getActivity());
        task.setCallback(new AppMarketCallback(this));
        String url = "";
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        if (!StringUtils.isEmpty(url)) {
            task.execute(url);
        }
    }

    /**
     * Must run before loadData, because the callback reads resources, adapter and loadingView as
     * soon as the task starts.
     */
    private void initView(View root) {
        titleView = root.findViewById(R.id.tvTitle);
        backButton = root.findViewById(R.id.btnBack);
        listView = root.findViewById(R.id.lvContent);
        loadingView = root.findViewById(R.id.pbContentWait);
        // The shared layout has a done button that this screen does not use.
        root.findViewById(R.id.btnDone).setVisibility(View.GONE);

        // The adapter and the callback share this one list object; replacing the field instead of
        // refilling it would leave the adapter showing the old list.
        resources = new ArrayList<>();
        adapter = new MarketAdapter(getActivity(), resources);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Falls back to the app_market_title string when there are no arguments or the title is
        // empty.
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("title"))) {
            titleView.setText(getArguments().getString("title"));
        } else {
            titleView.setText(R.string.app_market_title);
        }
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // The listener gets the raw title argument, which may be null or empty, not the fallback
        // title shown above.
        selectListener = new MarketSelectListener(getActivity(), getArguments() != null ? getArguments().getString("title") : null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler body, so any new handling
        // belongs between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == backButton) {
            getActivity().onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, and its fields are set up before loading starts.
        View root = inflater.inflate(R.layout.fragment_app_market, null);
        initView(root);
        loadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDownloadStart(String taskId, IResourceInfo resource) {

    }

    @Override
    public void onDownloadProgress(String taskId, IResourceInfo resource, long total) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (selectListener != null) {
            // The row position indexes straight into resources, which is the list the adapter
            // displays.
            selectListener.onResourceSelected(resources.get(position));
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * These getters are the hooks AppMarketCallback uses to update the list, adapter and loading
     * view.
     */
    public List<Resource> getResourceList() {
        return resources;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public MarketAdapter getAdapter() {
        return adapter;
    }
}
