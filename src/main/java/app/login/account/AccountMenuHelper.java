/*
 * Shows a full-screen bottom popup for the bound profile, titled with its name, and wires each of
 * its four items to a listener object built with this helper. The static helpers let those objects
 * reach the popup and menu listener and dismiss the menu. bind should come before show, since show
 * reads the profile when it fills in the title. onFourthItemClick copies the profile's invite code
 * to the clipboard.
 */
package app.login.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.util.ToastUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;

/**
 * The account's share menu at the bottom of the screen: share, copy the invitation code, cancel.
 */
public class AccountMenuHelper {
    /**
     * Hook set through setMenuListener and read back through getMenuListener.
     */
    public interface MenuListener {
        void onFirstItemClick();
    }

    private final Activity activity;
    private PopupWindow popupWindow;
    private MenuListener menuListener;
    /**
     * May be null; the title then shows empty and copying reports that there is no code.
     */
    private UserProfile profile;

    public AccountMenuHelper(Activity activity) {
        this.activity = activity;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void bind(UserProfile profile) {
        this.profile = profile;
    }

    public boolean isShowing() {
        // False before the first show.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        // The layout is inflated anew on each call with no parent, since the popup supplies its
        // own window.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_account_menu, null);
        ((TextView) view.findViewById(R.id.tv_menu_title)).setText(profile == null ? "" : profile.getName());
        view.findViewById(R.id.tv_menu_one).setOnClickListener(new MenuItemOneClickListener(this));
        view.findViewById(R.id.tv_menu_two).setOnClickListener(new MenuItemTwoClickListener(this));
        view.findViewById(R.id.v_menu_three).setOnClickListener(new MenuItemThreeClickListener(this));
        view.findViewById(R.id.tv_menu_four).setOnClickListener(new MenuItemFourClickListener(this));
        // Full-screen and focusable (last argument true), so the popup takes key and touch input
        // while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // ColorDrawable(0) is fully transparent, so only the layout's own drawing shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The decor view serves only as the anchor; Gravity.BOTTOM with zero offsets places the
        // popup at the bottom of the screen.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static void dismissMenu(AccountMenuHelper helper) {
        // Does nothing before the first show.
        if (helper.popupWindow != null) {
            helper.popupWindow.dismiss();
        }
    }

    public static MenuListener getMenuListener(AccountMenuHelper helper) {
        return helper.menuListener;
    }

    public static PopupWindow getPopupWindow(AccountMenuHelper helper) {
        return helper.popupWindow;
    }

    /**
     * Copies the invitation code of the bound profile.
     */
    public static void onFourthItemClick(AccountMenuHelper helper) {
        // The menu closes before the outcome toast, whether or not a code exists.
        dismissMenu(helper);
        String code = helper.profile == null ? null : helper.profile.getInviteCode();
        // A null profile or a null or empty code shows the no-code toast and copies nothing.
        if (code == null || code.isEmpty()) {
            ToastUtils.show(helper.activity, helper.activity.getString(R.string.account_menu_no_code));
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) helper.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copied as plain text under the label "inviteCode", replacing the current clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("inviteCode", code));
        ToastUtils.show(helper.activity, helper.activity.getString(R.string.account_menu_copied));
    }
}
