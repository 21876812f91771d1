/*
 * Lists the pages of a synchronised draw board in a RecyclerView under a bar built in code, with a
 * hidden typesetting tip between them. The page list is copied from the intent and shared, as one
 * list object, with the adapter and with the static getters. Outside listeners are each given this
 * activity and reach its state only through those getters, so the static accessors are how they
 * read the list, adapter, popup, dialog and tip. The 管理 popup is built once in onCreate and
 * reused, while the back dialog is rebuilt on every back press.
 */
package com.selnevio.garvotor.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnevio.garvotor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.garvotor.listener.SyncDrawBoardFirstClickListener;
import app.garvotor.listener.SyncDrawBoardHideListener;
import app.garvotor.listener.BaseRecorderActivity;
import app.garvotor.listener.ManageClickListener;
import app.garvotor.listener.SyncCloseClickListener;
import app.garvotor.listener.SyncDismissClickListener;
import app.garvotor.listener.SwipeCloseListener;
import app.garvotor.listener.SyncDrawBoardDeleteListener;
import app.garvotor.listener.SyncDrawBoardExitListener;
import app.garvotor.listener.SyncDrawBoardImageClickListener;
import app.garvotor.listener.SyncMenuItemListener;
import app.garvotor.listener.VoiceSelectListener;
import app.note.adapter.SyncDrawBoardAdapter;
import me.kareluo.ui.OptionMenuView;
import menu.option.item.MenuItem2;

/**
 * The pages of a synchronised draw board (extras allList: the pages, noteId, gpsInfo,
 * addressInfo; opened for REQUEST_CODE by DrawNotePresenter.openSyncList). A page's tap hands it
 * back (voiceMap, editPosition), its picture opens in ViewImageActivity; 管理 offers 新建画板
 * (RESULT_CREATE) and 排版 (each page offers 删除); back asks whether to keep the pages.
 */
public class SyncDrawBoardManageActivity extends BaseRecorderActivity {
    /**
     * Request code for starting this screen; callers match it in their result handling.
     */
    public static final int REQUEST_CODE = 3010;
    /**
     * Result code meaning a new board was asked for rather than a page chosen.
     */
    public static final int RESULT_CREATE = 2;

    /**
     * A copy of the intent's list, so removing pages never changes the list that was passed in;
     * the maps inside are the same objects.
     */
    private List<Map> pages;
    private SyncDrawBoardAdapter adapter;
    private RecyclerView recyclerView;
    private TextView typesettingLayout;
    private MenuPopup menuPopup;
    private Dialog dialog;

    /** The 管理 menu: shown under its button, dismissed once an entry is chosen. */
    public static class MenuPopup extends PopupWindow {
        /**
         * Focusable, so the popup takes key focus and a back press closes it before reaching
         * onBackPressed.
         */
        MenuPopup(View content) {
            super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        public void show(View anchor) {
            // Placed below the anchor, aligned with its left edge.
            showAsDropDown(anchor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which becomes an empty list so the adapter and getters never
        // see null.
        List<Map> given = (List<Map>) getIntent().getSerializableExtra("allList");
        pages = given != null ? new ArrayList<>(given) : new ArrayList<Map>();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = barButton(R.id.board_back, R.string.board_back);
        back.setOnClickListener(new SyncDrawBoardFirstClickListener(this));
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText(R.string.board_title);
        // Width 0 with weight 1 lets the title fill the space left by the two buttons, pushing 管理
        // to the right end.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView manage = barButton(R.id.board_manage, R.string.board_manage);
        manage.setOnClickListener(new ManageClickListener(this));
        bar.addView(manage);
        layout.addView(bar);

        // Starts GONE; only the listeners it hands itself to (through getTypesettingLayout or
        // getPanelView) show or hide it.
        typesettingLayout = new TextView(this);
        typesettingLayout.setText(R.string.board_typesetting_tip);
        typesettingLayout.setVisibility(View.GONE);
        typesettingLayout.setOnClickListener(new SyncDrawBoardHideListener(this));
        layout.addView(typesettingLayout);

        // The adapter gets the same list object as pages, so a listener that edits the list
        // through a getter must still notify the adapter for the screen to change.
        adapter = new SyncDrawBoardAdapter(pages);
        adapter.setOnItemClickListener(new VoiceSelectListener(this));
        adapter.setImageClickListener(new SyncDrawBoardImageClickListener(this));
        adapter.setRemoveListener(new SyncDrawBoardDeleteListener(this));
        adapter.setSwipeItemClickListener(new SwipeCloseListener(this));
        recyclerView = new RecyclerView(this);
        recyclerView.setId(R.id.board_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Height 0 with weight 1 gives the list all the height left under the bar and the tip.
        layout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        OptionMenuView menuView = new OptionMenuView(this);
        // Ids and labels pair by index: the first id gets the first label, so both lists must keep
        // the same order and length.
        menuView.setOptionMenus(Arrays.asList(new MenuItem2(R.id.menu_create), new MenuItem2(R.id.menu_typesetting)),
                Arrays.asList(getString(R.string.board_menu_create), getString(R.string.board_menu_typesetting)));
        menuView.setOnOptionMenuClickListener(new SyncMenuItemListener(this));
        menuPopup = new MenuPopup(menuView);
    }

    /**
     * Padding is in raw pixels, so the button's size varies with screen density.
     */
    private TextView barButton(int id, int text) {
        TextView button = new TextView(this);
        button.setId(id);
        button.setText(text);
        button.setPadding(32, 24, 32, 24);
        return button;
    }

    /**
     * super is not called, so back never closes the screen directly; leaving happens only through
     * the dialog's buttons.
     */
    @Override
    public void onBackPressed() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        TextView tip = new TextView(this);
        tip.setText(R.string.board_exit_tip);
        content.addView(tip);
        content.addView(dialogButton(R.string.board_exit_save, new SyncDrawBoardExitListener(this)));
        content.addView(dialogButton(R.string.board_exit_discard, new SyncCloseClickListener(this)));
        content.addView(dialogButton(R.string.board_cancel, new SyncDismissClickListener(this)));
        // A new dialog on each press replaces the field, so the dismiss and exit listeners act on
        // the latest one.
        dialog = new Dialog(this);
        dialog.setContentView(content);
        dialog.show();
    }

    private TextView dialogButton(int text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setPadding(0, 24, 0, 0);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * The dialog is null until back has been pressed once.
     */
    public static Dialog getDialog(SyncDrawBoardManageActivity activity) {
        return activity.dialog;
    }

    public static MenuPopup getPopupMenu(SyncDrawBoardManageActivity activity) {
        return activity.menuPopup;
    }

    /**
     * Returns the same popup as getPopupMenu.
     */
    public static MenuPopup getOptionMenu(SyncDrawBoardManageActivity activity) {
        return activity.menuPopup;
    }

    public static RecyclerView getRecyclerView(SyncDrawBoardManageActivity activity) {
        return activity.recyclerView;
    }

    public static List<Map> getDrawBoardImages(SyncDrawBoardManageActivity activity) {
        return activity.pages;
    }

    /**
     * Returns the same list as getDrawBoardImages.
     */
    public static List<Map> getVoiceMaps(SyncDrawBoardManageActivity activity) {
        return activity.pages;
    }

    public static SyncDrawBoardAdapter getImageAdapter(SyncDrawBoardManageActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the same adapter as getImageAdapter.
     */
    public static SyncDrawBoardAdapter getDrawBoardAdapter(SyncDrawBoardManageActivity activity) {
        return activity.adapter;
    }

    public static View getTypesettingLayout(SyncDrawBoardManageActivity activity) {
        return activity.typesettingLayout;
    }

    /** The bar's first button (返回) asks before leaving. */
    public static void onFirstButtonClick(SyncDrawBoardManageActivity activity) {
        // Routes through onBackPressed, so the bar's back button and the device back key show the
        // same dialog.
        activity.onBackPressed();
    }

    /** 排版's bar: a tap ends the typesetting. */
    public static View getPanelView(SyncDrawBoardManageActivity activity) {
        return activity.typesettingLayout;
    }
}
