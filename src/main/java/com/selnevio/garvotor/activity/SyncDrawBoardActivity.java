package com.selnevio.garvotor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevio.core.views.handWriting.DrawPenView;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import java.util.Arrays;

import app.core.util.StringCodec;
import app.drawnote.presenter.DrawNotePresenter;
import app.garvotor.listener.BrushSizeSeekListener;
import app.garvotor.listener.DrawNoteBitmapTask;
import app.garvotor.listener.DrawNoteCallback;
import app.garvotor.listener.DrawNoteLayoutSwitchMap;
import app.garvotor.listener.DrawPenCallback;
import app.garvotor.listener.MenuItemClickListener;
import app.garvotor.listener.SyncDrawBoardMenuListener;
import app.garvotor.listener.QqShareClickListener;
import app.garvotor.listener.SyncBoardConfirmClickListener;
import app.garvotor.listener.SyncBoardDismissClickListener;
import app.garvotor.listener.SyncBoardFinishListener;
import app.garvotor.listener.SyncBoardSaveClickListener;
import app.garvotor.listener.SyncDrawBoardDismissListener;
import app.garvotor.listener.SyncBoardShareClickListener;
import app.garvotor.listener.WeixinShareClickListener;
import app.note.view.DrawNoteView;
import me.kareluo.ui.OptionMenuView;
import menu.option.item.MenuItem2;

/**
 * The synchronised draw board, a drawing note (type "7") kept through DrawNotePresenter over
 * DrawNoteModelImpl. A new board (the type picker's, IS_DEBUG) makes the note on the device and
 * records while it is drawn; a kept one (extra noteId, the note page's 编辑) is loaded and its
 * pages open (SyncDrawBoardManageActivity). 完成 asks to save the drawing as a page of the note,
 * 更多 offers 管理 (the pages) and 同步 (a sync code from the note server: the board's actions go to
 * that class until 退出同步; while synced 分享 shares the note's page: QQ, 微信, 朋友圈). 手写 opens the handwriting
 * pad: a word written there is scaled to a line and written on the board, the brush's size is a
 * drawing action of the note.
 */
public class SyncDrawBoardActivity extends DrawNoteActivity implements DrawNoteView {
    /** The presenter under the name the share and sync listeners use. */
    public DrawNotePresenter drawNoteView;
    private TextView title;
    private Dialog saveDialog;
    private Dialog shareDialog;
    private LinearLayout handWritingPanel;
    /** The handwriting pad: a word written there goes onto the board. */
    public DrawPenView handWritingPad;
    private String boardTitle;
    private String syncCode;
    private PopupWindow menuPopup;
    /** The code of the class the board was last synced with: 同步 joins it again. */
    private String syncData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = new TextView(this);
        String given = getIntent().getStringExtra("title");
        boardTitle = given != null ? given : getString(R.string.sync_draw_note);
        title.setText(boardTitle);
        bar.addView(title, 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView more = barButton(R.id.board_more, R.string.board_more);
        more.setOnClickListener(v -> showMenu(v));
        bar.addView(more);
        TextView sync = barButton(R.id.top_menu_to_sync, R.string.board_sync);
        sync.setOnClickListener(v -> {
            v.setClickable(false);
            new SyncBoardFinishListener(this).onFinish();
        });
        bar.addView(sync);
        TextView handWriting = barButton(R.id.board_handwriting, R.string.board_handwriting);
        handWriting.setOnClickListener(v -> presenter.openHandWritingSetting());
        bar.addView(handWriting);
        handWritingPanel = new LinearLayout(this);
        handWritingPanel.setOrientation(LinearLayout.VERTICAL);
        handWritingPanel.setVisibility(View.GONE);
        SeekBar brushSize = new SeekBar(this);
        brushSize.setId(R.id.board_brush_size);
        brushSize.setMax(20);
        brushSize.setOnSeekBarChangeListener(new BrushSizeSeekListener(this));
        handWritingPanel.addView(brushSize);
        handWritingPad = new DrawPenView(this);
        handWritingPad.setId(R.id.board_pad);
        handWritingPad.setOnDrawFinishListener(new DrawPenCallback(this));
        handWritingPanel.addView(handWritingPad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
        content.addView(handWritingPanel);

        model = new DrawNoteModelImpl();
        model.audioActionListener = new DrawNoteCallback(this);
        presenter = drawNoteView = new DrawNotePresenter(this, model);
        String noteId = getIntent().getStringExtra("noteId");
        if (noteId != null) {
            presenter.checkShareCondition(this, noteId, null);
        } else {
            presenter.shareNote(this, null);
        }
    }

    /** 完成: save the drawing as a page of the note, or finish the board (the note kept, closed)? */
    @Override
    protected void onDone() {
        LinearLayout choices = choices(R.string.board_save_tip);
        addChoice(choices, R.string.board_save, new SyncBoardSaveClickListener(this));
        addChoice(choices, R.string.board_finish, new SyncBoardConfirmClickListener(this));
        addChoice(choices, R.string.board_cancel, new SyncDrawBoardDismissListener(this));
        saveDialog = show(choices);
    }

    /** 更多: 管理 and 同步; while the board is synced with a class 分享, 退出同步 and 管理. */
    private void showMenu(View anchor) {
        OptionMenuView menu = new OptionMenuView(this);
        if (syncCode == null) {
            menu.setOptionMenus(Arrays.asList(new MenuItem2(R.id.menu_manage), new MenuItem2(R.id.menu_sync)),
                    Arrays.asList(getString(R.string.board_manage), getString(R.string.board_sync)));
            menu.setOnOptionMenuClickListener(new MenuItemClickListener(this));
        } else {
            menu.setOptionMenus(Arrays.asList(new MenuItem2(R.id.menu_share), new MenuItem2(R.id.menu_exit_sync_drawboard),
                    new MenuItem2(R.id.menu_manage)), Arrays.asList(getString(R.string.board_share),
                    getString(R.string.board_exit_sync), getString(R.string.board_manage)));
            menu.setOnOptionMenuClickListener(new SyncDrawBoardMenuListener(this));
        }
        menuPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.showAsDropDown(anchor);
    }

    public static String getSyncData(SyncDrawBoardActivity activity) {
        return activity.syncData;
    }

    public static PopupWindow getMenuPopup(SyncDrawBoardActivity activity) {
        return activity.menuPopup;
    }

    /** The board's pages (SyncDrawBoardManageActivity), from the menu's 管理. */
    public void showManage(int from) {
        presenter.openSyncList(this);
    }

    public static void share(SyncDrawBoardActivity activity) {
        activity.showShareDialog();
    }

    private void showShareDialog() {
        // The note's page, as the note page's own link names it.
        String url = "http://notes.example/viewnote/"
                + StringCodec.encode(Base64.encodeToString(model.getNoteId().getBytes(), Base64.DEFAULT));
        String text = title.getText().toString();
        LinearLayout choices = choices(R.string.board_share);
        addChoice(choices, R.string.board_share_qq, new QqShareClickListener(this, text, text, url));
        addChoice(choices, R.string.board_share_weixin, new WeixinShareClickListener(this, text, text, url));
        addChoice(choices, R.string.board_share_circle, new SyncBoardShareClickListener(this, text, text, url));
        addChoice(choices, R.string.board_cancel, new SyncBoardDismissClickListener(this));
        shareDialog = show(choices);
    }

    private LinearLayout choices(int tip) {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        TextView text = new TextView(this);
        text.setText(tip);
        content.addView(text);
        return content;
    }

    private void addChoice(LinearLayout choices, int text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setPadding(0, 24, 0, 0);
        button.setOnClickListener(listener);
        choices.addView(button);
    }

    private Dialog show(LinearLayout content) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(content);
        dialog.show();
        return dialog;
    }

    public static Dialog getSaveDialog(SyncDrawBoardActivity activity) {
        return activity.saveDialog;
    }

    public static Dialog getDialog(SyncDrawBoardActivity activity) {
        return activity.saveDialog;
    }

    public static Dialog getShareDialog(SyncDrawBoardActivity activity) {
        return activity.shareDialog;
    }

    /** The pages' RESULT_CREATE starts a new page on a blank sheet. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SyncDrawBoardManageActivity.REQUEST_CODE && resultCode == SyncDrawBoardManageActivity.RESULT_CREATE) {
            // The page's recording is kept first; DrawNoteCallback then clears the sheet (state 3).
            presenter.setState(DrawNotePresenter.STATE_NEW_PAGE);
            model.resumeRecording();
        }
    }

    // The presenter's view.

    /** The pens' colours are not on this board: the pen draws red. */
    @Override
    public void setColor(int color) {
    }

    /**
     * The handwriting pad opens and closes; syncing with a class shows its code, which ends with
     * 退出同步. The other pens' panels are not on this board.
     */
    @Override
    public void applyLayout(DrawNoteModelImpl.DrawNoteLayoutType type, Intent intent) {
        if (type == DrawNoteModelImpl.DrawNoteLayoutType.IS_SYNCING) {
            syncCode = intent.getStringExtra("syncCode");
            syncData = syncCode;
            title.setText(getString(R.string.board_sync_code, syncCode));
            return;
        }
        if (type == DrawNoteModelImpl.DrawNoteLayoutType.STOP_SYNCING) {
            syncCode = null;
            title.setText(boardTitle);
            return;
        }
        switch (DrawNoteLayoutSwitchMap.$SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[type.ordinal()]) {
            case 12:
                handWritingPanel.setVisibility(View.VISIBLE);
                break;
            case 13:
                handWritingPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void launchIntentForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** A picture taken or chosen becomes the sheet drawn on. */
    @Override
    public void saveBitmap(Bitmap bitmap) {
        drawBoard.setBitmap(bitmap);
    }

    /** A handwritten word, scaled to a line, goes through the model and presenter onto the board. */
    @Override
    public void showBitmap(Bitmap bitmap) {
        new DrawNoteBitmapTask(this, bitmap).run();
    }

    @Override
    public void showTitle(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFileTip(String text, boolean showCancel, int resourceType) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** 保存中: shown while the drawing is kept. */
    @Override
    public void showSaveDialog() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.board_saving));
    }

    /** Ends the saving's wait. */
    @Override
    public void hideActionBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        done.setEnabled(enabled);
        if (enabled) {
            Toast.makeText(this, R.string.board_saved, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
