/*
 * Hosts a web page in a WebPageFragment under a bar, with a copy-link and share menu and a 摘录
 * button that reads the selected text out of the page with JavaScript. Most state comes from the
 * intent extras, read on demand by static getters, and the WebView and progress bar are looked up
 * through the fragment each time. Popups and dialogs are created fresh on each request and kept in
 * fields so their listeners can dismiss them. shareNote builds a share through the Umeng social
 * library from a link, a title, a description and an optional picture.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.Arrays;

import a.f.n.base.BaseProtectionActivity;
import app.constants.AppConstants;
import app.garvotor.listener.QQShareListener;
import app.garvotor.listener.QuoteNoteClickListener;
import app.garvotor.listener.ShareWebNoteClickListener;
import app.garvotor.listener.WebPageDismissClickListener;
import app.garvotor.listener.WebPageTouchListener;
import app.garvotor.listener.WebQuoteCallback;
import app.garvotor.listener.WebPageCloseListener;
import app.garvotor.listener.WebPageDismissListener;
import app.garvotor.listener.WebPageMenuItemListener;
import app.garvotor.listener.WebPageShareListener;
import app.garvotor.listener.WeixinCircleShareListener;
import app.garvotor.listener.WeixinShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import app.web.WebPageFragment;
import me.kareluo.ui.OptionMenuView;
import menu.option.item.MenuItem2;

/**
 * A web page on its own screen (extras url, title) under a bar: 关闭, the title, 更多 (copy the
 * page's link, share it to QQ, WeChat or Moments; WebPageMenuItemListener). A web note's page
 * (noteType "3", from its note page: editType 1, noteInfo; from the editor: editType 2) offers 摘录
 * once text is selected: the selection goes back to the editor (insertContent), or becomes a new
 * note, plain or with the page's link.
 */
import app.garvotor.listener.WebPageReloadListener;
import app.garvotor.util.PageCallbacks;

public class WebPageActivity extends BaseProtectionActivity {
    private PopupWindow menuPopup;
    private Dialog sharePopup;
    private Dialog quoteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ((TextView) findViewById(R.id.note_web_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.note_web_close).setOnClickListener(new WebPageCloseListener(this));
        // evaluateJavascript hands its callback the result encoded as JSON, so the selection
        // arrives quoted, and "" when nothing is selected.
        findViewById(R.id.note_web_quote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWebView(WebPageActivity.this).evaluateJavascript(
                        "(function(){return window.getSelection().toString()})()", new WebQuoteCallback(WebPageActivity.this));
            }
        });
        // Each tap builds a new menu and popup, replacing menuPopup, so showSharePopup dismisses
        // only the latest one.
        findViewById(R.id.note_web_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionMenuView menuView = new OptionMenuView(WebPageActivity.this);
                // Ids and labels pair by index: copy link first, share second.
                menuView.setOptionMenus(Arrays.asList(new MenuItem2(R.id.menu_copy_link), new MenuItem2(R.id.menu_share)),
                        Arrays.asList(getString(R.string.note_detail_copy_link), getString(R.string.play_share)));
                menuView.setOnOptionMenuClickListener(new WebPageMenuItemListener(WebPageActivity.this));
                menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                menuPopup.showAsDropDown(v);
            }
        });
        // The keyboard watcher notifies WebPageReloadListener when the keyboard changes.
        PageCallbacks.watchKeyboard(this, new WebPageReloadListener(this));
        // The fragment is added only on first creation; after a recreation the FragmentManager
        // restores it, and replacing again would load the page twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.note_web_content, WebPageFragment.newInstance(getIntent().getStringExtra("url")))
                    .commit();
        }
    }

    /** A touch's end may have selected text: the page is asked for it. */
    @Override
    public void onResume() {
        super.onResume();
        // Set here, not in onCreate, because the committed transaction runs later, so the fragment
        // and its WebView do not exist yet in onCreate; each resume replaces the previous
        // listener.
        getWebView(this).setOnTouchListener(new WebPageTouchListener(this));
    }

    public static WebView getWebView(WebPageActivity activity) {
        // Expects the fragment to be attached; before the transaction has run, findFragmentById
        // gives null and this call fails.
        return ((WebPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.note_web_content)).getWebView();
    }

    public static android.widget.ProgressBar getProgressBar(WebPageActivity activity) {
        return ((WebPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.note_web_content)).getProgressBar();
    }

    public static android.content.SharedPreferences getUserPrefs(WebPageActivity activity) {
        return activity.getSharedPreferences(AppConstants.UserPrefKeys.USERINFO_PREF_NAME, Context.MODE_PRIVATE);
    }

    /** 摘录, shown while text of a web note is selected. */
    public static View getSelectionView(WebPageActivity activity) {
        return activity.findViewById(R.id.note_web_quote);
    }

    /**
     * May return null, unlike getNoteType, which turns a missing extra into "".
     */
    public static String getDisplayType(WebPageActivity activity) {
        return activity.getIntent().getStringExtra("noteType");
    }

    public static String getNoteType(WebPageActivity activity) {
        return activity.getIntent().getStringExtra("noteType") == null ? "" : activity.getIntent().getStringExtra("noteType");
    }

    public static String getPageTitle(WebPageActivity activity) {
        return activity.getIntent().getStringExtra("title");
    }

    public static int getEditType(WebPageActivity activity) {
        // 0 when the extra is absent, which is neither of the two edit types 1 and 2.
        return activity.getIntent().getIntExtra("editType", 0);
    }

    public static NoteInfo getNoteInfo(WebPageActivity activity) {
        return activity.getIntent().getParcelableExtra("noteInfo");
    }

    /** The selection as a new note, plain or with the page's link. */
    public static void showQuoteDialog(WebPageActivity activity, String selection) {
        // A new dialog on each call replaces the field, so getQuoteDialog returns the latest one.
        activity.quoteDialog = new Dialog(activity);
        activity.quoteDialog.setContentView(R.layout.dialog_web_quote);
        // Both choices capture the selection now, so a later selection change does not affect this
        // dialog.
        activity.quoteDialog.findViewById(R.id.quote_note).setOnClickListener(new QuoteNoteClickListener(activity, selection));
        activity.quoteDialog.findViewById(R.id.note_quote_with_link).setOnClickListener(new ShareWebNoteClickListener(activity, selection));
        activity.quoteDialog.findViewById(R.id.note_quote_cancel).setOnClickListener(new WebPageDismissClickListener(activity));
        activity.quoteDialog.show();
    }

    public static Dialog getQuoteDialog(WebPageActivity activity) {
        return activity.quoteDialog;
    }

    /** The page's link. */
    public static String getPageUrl(WebPageActivity activity) {
        return activity.getIntent().getStringExtra("url");
    }

    /** The share popup: the page to QQ, WeChat or Moments. */
    public static void showSharePopup(WebPageActivity activity) {
        // Null until 更多 has been tapped once.
        if (activity.menuPopup != null) {
            activity.menuPopup.dismiss();
        }
        String title = activity.getIntent().getStringExtra("title");
        activity.sharePopup = new Dialog(activity);
        activity.sharePopup.setContentView(R.layout.dialog_note_share);
        // Each target gets the page title and link as they stand when the popup opens.
        activity.sharePopup.findViewById(R.id.note_share_qq).setOnClickListener(new QQShareListener(activity, title, getPageUrl(activity)));
        activity.sharePopup.findViewById(R.id.note_share_weixin).setOnClickListener(new WeixinShareListener(activity, title, getPageUrl(activity)));
        activity.sharePopup.findViewById(R.id.note_share_circle).setOnClickListener(new WeixinCircleShareListener(activity, title, getPageUrl(activity)));
        activity.sharePopup.findViewById(R.id.note_share_cancel).setOnClickListener(new WebPageDismissListener(activity));
        activity.sharePopup.show();
    }

    /** Shares the page (the user's, with its text and picture) to the platform. */
    public void shareNote(Activity activity, String uid, String noteId, String content, String title, String url,
                          SHARE_MEDIA platform, String image, String tip, UMShareListener callback) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // A null content falls back to tip; since getShareContent always returns null, a caller
        // passing it shares tip as the description.
        web.setDescription(content == null ? tip : content);
        // No thumbnail is set when image is null, which is what getShareImage gives.
        if (image != null) {
            web.setThumb(new UMImage(activity, image));
        }
        // The share runs with the library's own screens; its outcome reaches callback.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(callback).share();
    }

    public static Dialog getPopup(WebPageActivity activity) {
        return activity.sharePopup;
    }

    public static String getShareUid(WebPageActivity activity) {
        // "" when no user id is stored.
        return activity.getSharedPreferences(AppConstants.UserPrefKeys.USERINFO_PREF_NAME, Context.MODE_PRIVATE)
                .getString(AppConstants.UserPrefKeys.LOGIN_USER_ID, "");
    }

    public static String getShareNoteId(WebPageActivity activity) {
        return activity.getIntent().getStringExtra("noteId");
    }

    /** The page says nothing more than its title. */
    public static String getShareContent(WebPageActivity activity) {
        return null;
    }

    public static String getShareImage(WebPageActivity activity) {
        return null;
    }

    public static UMShareListener getShareCallback(WebPageActivity activity) {
        // A new listener on each call.
        return new WebPageShareListener(activity);
    }

    /** The keyboard came or went: the page is laid out again in the room left. */
    public static void refreshView(WebPageActivity activity) {
        // Relayout recomputes the content's size for the space left by the keyboard; invalidate
        // redraws it.
        View content = activity.findViewById(R.id.note_web_content);
        content.requestLayout();
        content.invalidate();
    }
}
