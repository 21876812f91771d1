package app.filepicker.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;

import java.util.List;

/**
 * The menu of a dynamics row held long: the writer may open it, or delete it (after a confirm,
 * DynamicDialogClickListener), or close it ("取消"). The list's pages come through here: a loaded
 * page (LoadListCallback), the next one (LoadMoreListener2, LoadMoreRunnable), a failed one
 * (LoadFinishRunnable).
 */
public class DynamicPopupHelper {
    private final DynamicListFragment host;
    private PopupWindow popup;
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    /** The menu's forward target (ForwardGroupLoader: recent targets, the server's, the first group). */
    private com.elnoren.mobile.group.Group selectedGroup;
    private TextView forwardView;
    /** The list's loading mark, shown until its first page comes. */
    public View loadingBar;

    /** The list's paged load, as the load-more and load-end steps see it. */
    public static class SearchOwner {
        public final DynamicPopupHelper helper;

        public SearchOwner(DynamicPopupHelper helper) {
            this.helper = helper;
        }
    }

    public DynamicPopupHelper(DynamicListFragment host) {
        this.host = host;
    }

    /** "查看" opens the dynamic (DynamicInfoClickListener), "删除" asks first (PopupActionClickListener). */
    public void show(final DynamicDataInfo info, View anchor) {
        dismiss();
        View menu = LayoutInflater.from(anchor.getContext()).inflate(R.layout.note_reply_menu, null);
        popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) menu.findViewById(R.id.btn0)).setText(R.string.dynamic_view);
        menu.findViewById(R.id.btn0).setOnClickListener(new DynamicInfoClickListener(this, popup, info));
        menu.findViewById(R.id.btn1).setOnClickListener(new PopupActionClickListener(this, info, popup));
        forwardView = new TextView(anchor.getContext());
        ((ViewGroup) menu).addView(forwardView);
        setLoading(this, true);
        new Thread(new ForwardGroupLoader(this)).start();
        Button cancel = new Button(anchor.getContext());
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new PopupDismissClickListener3(this, popup));
        ((ViewGroup) menu).addView(cancel);
        popup.showAsDropDown(anchor);
    }

    public void performAction(DynamicDataInfo info) {
        DynamicListFragment.openDynamicInfo(host, info, 0);
    }

    public static void onActionClick(DynamicPopupHelper helper, DynamicDataInfo info) {
        new AlertDialog.Builder(helper.host.getActivity())
                .setMessage(R.string.dynamic_delete_notice)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.note_delete, new DynamicDialogClickListener(helper.host, 1, info))
                .show();
    }

    public android.app.Activity getActivity() {
        return host.getActivity();
    }

    /** A loaded page of dynamics (LoadListCallback) becomes the list's rows. */
    public static void setItems(DynamicPopupHelper helper, List list) {
        DynamicListFragment.setItems(helper.host, list);
    }

    /** A fresh first page, or the next one (LoadMoreListener2, through LoadMoreRunnable). */
    public static void loadData(DynamicPopupHelper helper, boolean refresh) {
        if (refresh) {
            getLoader(helper).refresh();
        } else {
            helper.loadingBar.post(new LoadMoreRunnable(new SearchOwner(helper)));
        }
    }

    public static DynamicListFragment.DynamicController getLoader(DynamicPopupHelper helper) {
        return DynamicListFragment.getController(helper.host);
    }

    public static BaseAdapter getAdapter(DynamicPopupHelper helper) {
        return DynamicListFragment.getAdapter(helper.host);
    }

    public static View getEmptyView(DynamicPopupHelper helper) {
        return DynamicListFragment.getEmptyView(helper.host);
    }

    public static View getLoadingView(DynamicPopupHelper helper) {
        return helper.loadingBar;
    }

    public static boolean isRefreshing(DynamicPopupHelper helper) {
        return getLoader(helper).isRefreshing();
    }

    public static List getItems(DynamicPopupHelper helper) {
        return DynamicListFragment.getItems(helper.host);
    }

    public static Context getContext(DynamicPopupHelper helper) {
        return helper.host.getContext();
    }

    public static void refreshDynamicList(DynamicPopupHelper helper) {
        DynamicListFragment.refreshList(helper.host);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    public boolean isFinishing() {
        return host.getActivity() == null || host.getActivity().isFinishing();
    }

    public static android.os.Handler getHandler(DynamicPopupHelper helper) {
        return helper.handler;
    }

    public static com.elnoren.mobile.group.Group getSelectedGroup(DynamicPopupHelper helper) {
        return helper.selectedGroup;
    }

    public static void setSelectedGroup(DynamicPopupHelper helper, com.elnoren.mobile.group.Group group) {
        helper.selectedGroup = group;
    }

    /** The menu's line tells the forward target ("转发到：" and the group's name). */
    public static void bindSelectedGroup(final DynamicPopupHelper helper, final com.elnoren.mobile.group.Group group) {
        helper.handler.post(() -> {
            if (helper.forwardView != null && group != null) {
                helper.forwardView.setText(helper.forwardView.getContext().getString(R.string.dynamic_forward_to, group.getName()));
            }
        });
    }

    public static void setLoading(final DynamicPopupHelper helper, final boolean loading) {
        helper.handler.post(() -> {
            if (helper.forwardView != null && loading) {
                helper.forwardView.setText(R.string.dynamic_forward_loading);
            }
        });
    }
}
