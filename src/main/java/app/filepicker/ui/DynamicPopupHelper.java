/*
 * Drives three pieces of a dynamics list: a row's long-press menu, the listed user's photo menu,
 * and the paging hooks that other listeners call. show drops any earlier row menu and builds one
 * with view, delete-confirm, forward-target and cancel entries. A background ForwardGroupLoader
 * fills the forward line through the main-looper handler. The photo's address is fetched and
 * deleted on worker threads, and the results are applied on that same handler. The PhotoWindow is
 * built on the first showPhotoMenu and refreshed on each later open. The static accessors take the
 * helper explicitly and mostly forward to the host fragment's list state.
 */
package app.filepicker.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonObject;

import java.util.List;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;

/**
 * The menu of a dynamics row held long: the writer may open it, or delete it (after a confirm,
 * DynamicDialogClickListener), or close it ("取消"). The list's pages come through here: a loaded
 * page (LoadListCallback), the next one (LoadMoreListener2, LoadMoreRunnable), a failed one
 * (LoadFinishRunnable).
 */
public class DynamicPopupHelper {
    /**
     * The fragment that the list, adapter, controller, empty-view, context and activity lookups
     * forward to.
     */
    private final DynamicListFragment host;
    /**
     * The row menu now held; show replaces it and dismiss sets it back to null, so at most one row
     * menu is kept.
     */
    private PopupWindow popup;
    /**
     * Bound to the main looper so the worker threads started here hand every view update to the UI
     * thread.
     */
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    /** The menu's forward target (ForwardGroupLoader: recent targets, the server's, the first group). */
    private com.elnoren.mobile.group.Group selectedGroup;
    /**
     * Assigned in show, so it is null until the first row menu. That is why setLoading and
     * bindSelectedGroup check it before writing.
     */
    private TextView forwardView;
    /** The list's loading mark, shown until its first page comes. */
    public View loadingBar;
    /** The listed user's photo at the page's top (PhotoClickListener opens its menu). */
    public ImageView photoView;
    /**
     * Address from the last photo lookup, null when none was found or after a deletion; the
     * copy-link item reads it at click time.
     */
    private String photo;
    /**
     * The id last passed to loadPhoto; it builds the delete address and decides whether the page
     * is the signed-in user's own.
     */
    private String photoPuid;
    /**
     * Created on the first showPhotoMenu with the own-page flag of that moment, then reused on
     * later opens.
     */
    private PhotoWindow photoWindow;
    /**
     * Assigned by the PhotoWindow constructor, so it stays null until the photo window exists.
     */
    private PopupMenu photoMenu;

    /**
     * The photo's menu: the photo, "删除" for the user's own (PhotoDeleteClickListener, at once),
     * and "…" (ShowPopupClickListener) with "复制链接". After a deletion it says so (PopupRefreshTask).
     */
    public static class PhotoWindow extends PopupWindow {
        private final TextView status;
        private final View delete;

        /**
         * Builds a white vertical column: a 480 by 480 placeholder picture, a status line, a
         * delete button visible only when own is true, and a "…" button that anchors the copy-link
         * menu.
         */
        PhotoWindow(DynamicPopupHelper helper, boolean own) {
            // The empty LinearLayout handed to super becomes the content view filled below; the
            // window is created focusable.
            super(new LinearLayout(helper.photoView.getContext()), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            Context context = helper.photoView.getContext();
            LinearLayout content = (LinearLayout) getContentView();
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            ImageView picture = new ImageView(context);
            picture.setImageResource(R.drawable.dynamic_photo_placeholder);
            content.addView(picture, new LinearLayout.LayoutParams(480, 480));
            status = new TextView(context);
            content.addView(status);
            Button deleteButton = new Button(context);
            deleteButton.setText(R.string.note_delete);
            deleteButton.setOnClickListener(new PhotoDeleteClickListener(helper));
            deleteButton.setVisibility(own ? View.VISIBLE : View.GONE);
            delete = deleteButton;
            content.addView(deleteButton);
            Button more = new Button(context);
            more.setText("…");
            more.setOnClickListener(new ShowPopupClickListener(helper));
            content.addView(more);
            // Stored on the helper so getPopupMenu can return it.
            helper.photoMenu = new PopupMenu(context, more);
            helper.photoMenu.getMenu().add(R.string.dynamic_photo_copy_link);
            // The copy item reads helper.photo when tapped, not when built, so it follows later
            // lookups and a deletion.
            helper.photoMenu.setOnMenuItemClickListener(item -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("photo", helper.photo));
                ToastUtils.show(context, R.string.dynamic_photo_link_copied);
                return true;
            });
        }

        /** The photo as it stands: deleted, or its address. */
        public void refresh(boolean deleted, String address) {
            // Deleted shows the deleted string and hides the delete button; otherwise the address
            // is shown as given. Nothing here shows the button again, so once hidden it stays
            // hidden for this window.
            status.setText(deleted ? getContentView().getContext().getString(R.string.dynamic_photo_deleted) : address);
            if (deleted) {
                delete.setVisibility(View.GONE);
            }
        }
    }

    /** The list's paged load, as the load-more and load-end steps see it. */
    public static class SearchOwner {
        /**
         * Only wraps the helper so LoadMoreRunnable can reach it.
         */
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
        // Closes any menu still open first, so a second long press does not leave two popups on
        // screen.
        dismiss();
        View menu = LayoutInflater.from(anchor.getContext()).inflate(R.layout.note_reply_menu, null);
        popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) menu.findViewById(R.id.btn0)).setText(R.string.dynamic_view);
        // btn0 is relabelled as view; btn1 keeps the layout's own label and leads only to the
        // confirm dialog.
        menu.findViewById(R.id.btn0).setOnClickListener(new DynamicInfoClickListener(this, popup, info));
        menu.findViewById(R.id.btn1).setOnClickListener(new PopupActionClickListener(this, info, popup));
        // The forward line is added under the layout's buttons and shows the loading text until a
        // target is bound.
        forwardView = new TextView(anchor.getContext());
        ((ViewGroup) menu).addView(forwardView);
        // setLoading posts to the main looper before the loader thread starts. Any bind the loader
        // posts afterwards therefore runs later and replaces the loading text.
        setLoading(this, true);
        new Thread(new ForwardGroupLoader(this)).start();
        Button cancel = new Button(anchor.getContext());
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new PopupDismissClickListener3(this, popup));
        ((ViewGroup) menu).addView(cancel);
        popup.showAsDropDown(anchor);
    }

    /**
     * Opens the dynamic through the host, with 0 as the last argument.
     */
    public void performAction(DynamicDataInfo info) {
        DynamicListFragment.openDynamicInfo(host, info, 0);
    }

    /**
     * Nothing is deleted here. Only the dialog's positive button hands the info to
     * DynamicDialogClickListener with code 1, and the negative button just closes it.
     */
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

    /**
     * Works with no popup or an already closed one; popup is null afterwards in every case.
     */
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    /**
     * True when the host has no activity at all or its activity is finishing.
     */
    public boolean isFinishing() {
        return host.getActivity() == null || host.getActivity().isFinishing();
    }

    /** The listed user's photo from the group service; none hides the photo. */
    public void loadPhoto(final String puid) {
        // The id is stored before the request starts, so ownership checks and deletion use it even
        // while the lookup is running.
        photoPuid = puid;
        final String url = ApiUrls.getDynamicPhotoUrl(puid);
        new Thread(() -> {
            // A null answer, a missing "data" key or a JSON null under it all give a null address,
            // and a null address hides the photo view.
            String answer = NetworkUtils2.get(url, false);
            JsonObject got = answer == null ? null : GsonHolder.get().fromJson(answer, JsonObject.class);
            final String address = got != null && got.has("data") && !got.get("data").isJsonNull() ? got.get("data").getAsString() : null;
            // Only the field write and the visibility change hop to the main thread, so photo is
            // written only on the UI thread.
            handler.post(() -> {
                photo = address;
                photoView.setVisibility(address == null ? View.GONE : View.VISIBLE);
            });
        }).start();
    }

    /**
     * False while no id has been loaded; otherwise compares it with the signed-in account's id.
     */
    private boolean isOwnPage() {
        return photoPuid != null && photoPuid.equals(AccountManager.getInstance().getAccount().getPuid());
    }

    public static void showPhotoMenu(DynamicPopupHelper helper) {
        // The own-page check runs only when the window is first built; later opens reuse that
        // window as it is.
        if (helper.photoWindow == null) {
            helper.photoWindow = new PhotoWindow(helper, helper.isOwnPage());
        }
        // Resets the status to the current address on every open.
        helper.photoWindow.refresh(false, helper.photo);
        helper.photoWindow.showAtLocation(helper.photoView, Gravity.CENTER, 0, 0);
    }

    /** Deletes the user's photo through the group service; the menu then says so. */
    public static void deletePhoto(final DynamicPopupHelper helper) {
        // The address is built from photoPuid at call time, so it uses the id of the last
        // loadPhoto.
        final String url = ApiUrls.getDeleteDynamicPhotoUrl(helper.photoPuid);
        new Thread(() -> {
            String answer = NetworkUtils2.get(url, false);
            // Success is read from the raw text rather than parsed JSON: an answer such as
            // {"result":1} passes, and a null answer counts as failure.
            final boolean done = answer != null && answer.contains("\"result\":1");
            helper.handler.post(() -> {
                if (done) {
                    helper.photo = null;
                    helper.photoView.setVisibility(View.GONE);
                    // Posted again rather than run inline, so the menu refresh happens in a later
                    // main-loop turn, after this one finishes.
                    helper.handler.post(new PopupRefreshTask(helper));
                } else if (getContext(helper) != null) {
                    ToastUtils.show(getContext(helper), R.string.dynamic_delete_failed);
                }
            });
        }).start();
    }

    public static PhotoWindow getPopupWindow(DynamicPopupHelper helper) {
        return helper.photoWindow;
    }

    public static PopupMenu getPopupMenu(DynamicPopupHelper helper) {
        return helper.photoMenu;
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
        // Posted so the loader thread may call it; a null group, or a menu never shown, leaves the
        // line unchanged.
        helper.handler.post(() -> {
            if (helper.forwardView != null && group != null) {
                helper.forwardView.setText(helper.forwardView.getContext().getString(R.string.dynamic_forward_to, group.getName()));
            }
        });
    }

    public static void setLoading(final DynamicPopupHelper helper, final boolean loading) {
        helper.handler.post(() -> {
            // Only loading true writes anything; false changes nothing, because the bound group's
            // text is what replaces the loading text.
            if (helper.forwardView != null && loading) {
                helper.forwardView.setText(R.string.dynamic_forward_loading);
            }
        });
    }
}
