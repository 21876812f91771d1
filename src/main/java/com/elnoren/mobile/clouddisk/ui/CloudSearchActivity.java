/*
 * Rebuilds the parent's screen with a search bar above the fragment container and a confirm button
 * below it, shown only when picking. The search button passes the trimmed text to the
 * CloudFragment in the container. setStub collects the ids of picked folders. With none,
 * setSearchResult gives the files to the selector and dispatches it at once. Otherwise a share
 * request for those folders goes out first, with stubSource set to 1, and its parser and observer
 * carry on from the answer.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.mobile.cloud.api.CloudAuthInterceptor;
import app.fennobex.DataSelector;
import app.protect.network.ApiClient;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;
import com.elnoren.study.account.AccountManager;

import dalnetia.callbacks.SearchClickListener;
import dalnetia.callbacks.SearchShareObserver;
import dalnetia.callbacks.ShareResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the cloud disk: a search box over a cloud list in search mode (comeFrom 20497, from the
 * extras), which lists what the typed name matches. When picking (editMode 1) the list has no
 * toolbar, so a confirm button (the stub) hands the picked files over; picked folders are shared
 * first.
 */
public class CloudSearchActivity extends CloudFileListActivity {

    private EditText keywordView;
    private Button stub;
    private int stubSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container made by the parent is detached and reused in the new layout, keeping the
        // id the first fragment was added to.
        View container = findViewById(android.R.id.primary);
        ((ViewGroup) container.getParent()).removeView(container);
        LinearLayout bar = new LinearLayout(this);
        keywordView = new EditText(this);
        keywordView.setId(R.id.et_search);
        keywordView.setSingleLine(true);
        // Zero width with weight 1 lets the box take whatever space the button leaves.
        bar.addView(keywordView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button search = new Button(this);
        search.setId(R.id.btn_search);
        search.setText(android.R.string.search_go);
        search.setOnClickListener(v -> search());
        bar.addView(search);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        // Zero height with weight 1 lets the list fill what the bar and the button leave.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        stub = new Button(this);
        stub.setId(R.id.btn_search_ok);
        stub.setText(R.string.comment_ok);
        stub.setOnClickListener(new SearchClickListener(this));
        // The confirm button is visible only when "editMode" is 1.
        stub.setVisibility(getIntent().getIntExtra("editMode", 0) == 1 ? View.VISIBLE : View.GONE);
        root.addView(stub);
        setContentView(root);
    }

    private void search() {
        // Does nothing when the container holds no fragment yet.
        CloudFragment list = (CloudFragment) getSupportFragmentManager().findFragmentById(android.R.id.primary);
        if (list != null) {
            list.searchFiles(keywordView.getText().toString().trim());
        }
    }

    public static View getStub(CloudSearchActivity activity) {
        return activity.stub;
    }

    public static DataSelector<DalneTiaFile1> getSelector(CloudSearchActivity activity) {
        // Built from the intent on each call rather than stored in a field.
        return DataSelector.fromIntent(activity.getIntent(), DalneTiaFile1.class);
    }

    public static int getStubSource(CloudSearchActivity activity) {
        return activity.stubSource;
    }

    /** Picked folders are shared before the pick is handed over; files alone go at once. */
    public static void setStub(CloudSearchActivity activity, List<DalneTiaFile1> files) {
        // Example: picked folders with resids "12" and "40" give "12,40". Files add nothing.
        String folderIds = "";
        for (DalneTiaFile1 file : files) {
            if (!file.isIsfile()) {
                folderIds = folderIds.isEmpty() ? file.getResid() : folderIds + "," + file.getResid();
            }
        }
        // With no folders among the picks, the files go straight to the caller.
        if (folderIds.isEmpty()) {
            setSearchResult(activity, new ArrayList<>(files));
            return;
        }
        // Marks that this confirm went through the share path; it is read back through
        // getStubSource.
        activity.stubSource = 1;
        // One share request covers all picked folders, using the constant options shown. The
        // parser and observer receive the activity so they can continue from the answer.
        ApiClient.newBuilder().interceptors(new CloudAuthInterceptor()).parser(new ShareResponseParser(activity))
                .baseUrl("https://cloud-disk.example/").create(DalneTiaApi.class)
                .createShare(AccountManager.getInstance().getAccount().getPuid(), folderIds, "SHARE_APP", "VT_FOREVER", "USER_PAN")
                .observe(activity, new SearchShareObserver(activity));
    }

    /** Hands the picked files to the caller, which closes the pickers. */
    public static void setSearchResult(CloudSearchActivity activity, ArrayList<DalneTiaFile1> files) {
        DataSelector<DalneTiaFile1> selector = getSelector(activity);
        // Nothing is handed over when the intent yields no selector.
        if (selector != null) {
            selector.replaceAll(new ArrayList<>(files));
            DataSelector.dispatch(selector);
        }
    }
}
