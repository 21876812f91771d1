/*
 * Robolectric tests that sign in through the login screen, then drive profile and user
 * repositories, the freeze request screen and the account menu against StandInServer. They check
 * toasts, screen text, the clipboard and the server's JSON state to confirm that each write took
 * effect. Repository calls return LiveData, and the value helper turns each one into a plain
 * result by observing it until a non-null value arrives. The tests pass puid 200001 for student01
 * and read that account at index 0 of the server's accounts array; teacher01's settings are read
 * at index 1.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.login.account.AccountMenuHelper;
import app.profile.api.ProfileRepository;
import app.user.remote.UserRepository;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.login.personalInfo.PhoneEditResult;
import com.elnoren.mobile.login.personalInfo.ReponseResult;
import com.elnoren.mobile.login.ui.FreezePersonActivity;
import com.elnoren.mobile.main.branch.model.Integral;
import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.mobile.main.branch.model.WXNoticeResult;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TMsg;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import server.AccountHandler;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import server.StandInServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Profile data, user settings, the freeze request, the account menu. */
public class AccountMoreTest extends AccountTestSupport {

    /**
     * Registers an observer that never leaves and waits through waitFor until it has stored a
     * non-null value, then returns that value; if waitFor gives up, the assertTrue fails the test,
     * so a LiveData that emits only null cannot pass here.
     */
    private static <T> T value(LiveData<T> data) throws Exception {
        AtomicReference<T> seen = new AtomicReference<T>();
        data.observeForever(seen::set);
        assertTrue(waitFor(() -> seen.get() != null));
        return seen.get();
    }

    @Test
    public void profileDataComesFromTheSignedInAccount() throws Exception {
        signIn("student01", "study2024");
        ProfileRepository repository = new ProfileRepository();
        // Each read runs as the signed-in account; the expected totals, balance, face flag and
        // invite code are the values the server holds for account 200001.
        ResponseResult<Integral> points = value(repository.getIntegral());
        assertEquals(128, points.getData().getTotalPoints());
        assertEquals("12.50", value(repository.getWalletBalance("200001")).getData());
        assertTrue(value(repository.isOpenFace()).getRawData().contains("\"isOpenFace\":1"));
        TMsg<UserProfile> user = value(repository.getUserProfile("200001", "200001", "100001"));
        assertEquals("INV100001", user.getMsg().getInviteCode());
        // The profile uploaded whole (ProfileUploadTask, off the main thread) renames the user.
        UserProfile renamed = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(user.getMsg())
                .replace("\"name\":\"" + user.getMsg().getName() + "\"", "\"name\":\"林同学\""), UserProfile.class);
        // The upload runs on its own thread, so the next check polls the server state instead of
        // reading it at once; the renamed copy comes from serialising the profile with Gson,
        // replacing the name field in the JSON text and parsing it back.
        new Thread(new app.login.account.ProfileUploadTask(new app.login.account.ToolsHost.Holder(new app.login.account.ToolsHost()), renamed)).start();
        // Reads accounts[0].account.name, which changes only once the upload task has reached the
        // server.
        assertTrue(waitFor(() -> "林同学".equals(StandInServer.state().getAsJsonArray("accounts").get(0)
                .getAsJsonObject().getAsJsonObject("account").get("name").getAsString())));
        // A partial update that sends only puid and nick; result 1 is the success answer.
        Map<String, String> options = new HashMap<String, String>();
        options.put("puid", "200001");
        options.put("nick", "小林");
        assertEquals(1, value(repository.updateUser(options)).getResult());
        Context context = RuntimeEnvironment.getApplication();
        // The send-code address carries the phone number and change=1; result 1 means a code was
        // issued for it.
        ReponseResult sent = value(repository.getPhoneCode(context,
                "https://passport2-api.service.example/api/send-code?phone=13900000009&change=1"));
        assertEquals(1, sent.getResult());
        // A code that does not match gives result 0, and the phone stays as it was.
        PhoneEditResult wrong = value(repository.changePhone(context, "86", "13900000009", "000000x"));
        assertEquals(0, wrong.getResult());
        // AccountHandler.codeSentTo gives the code the server holds for that number, so this
        // change returns 1 and the stored phone is updated.
        PhoneEditResult changed = value(repository.changePhone(context, "86", "13900000009",
                AccountHandler.codeSentTo("13900000009")));
        assertEquals(1, changed.getResult());
        assertEquals("13900000009", StandInServer.state().getAsJsonArray("accounts").get(0)
                .getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void userSettingsAreReadAndChanged() throws Exception {
        signIn("teacher01", "teach2024");
        UserRepository repository = new UserRepository();
        // All reads and writes in this test use puid 200002, and the server state for it is read
        // at accounts index 1.
        ResponseResult<WXNoticeResult> remind = value(repository.getUserRemind("200002"));
        assertEquals(1, remind.getResult());
        // The result is not checked, but value still waits for an answer, so the write has
        // finished before remindState is read.
        value(repository.updateUserRemind("200002", 1));
        assertEquals(1, StandInServer.state().getAsJsonArray("accounts").get(1).getAsJsonObject()
                .get("remindState").getAsInt());
        // The notification style is checked in the raw JSON: 1 before the change, then 0 in the
        // answer to setNotification.
        assertTrue(value(repository.getImUserInfo("200002")).getRawData().contains("\"notification_display_style\":1"));
        assertTrue(value(repository.setNotification("200002", 0)).getRawData().contains("\"notification_display_style\":0"));
        // Asking for apk info with "1" succeeds with result 1, while "9" gets result 0.
        assertEquals(1, value(repository.getApkInfos("1")).getResult());
        assertEquals(0, value(repository.getApkInfos("9")).getResult());
    }

    /** Row `index` of the freeze request's image list, laid out as the screen shows it. */
    private static View imageRow(Activity screen, int index) {
        // A pass at 720×2400 is measured and laid out by hand after idle(0); without it the
        // RecyclerView holds no child views, and getChildAt returns null.
        idle(0);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        return ((RecyclerView) screen.findViewById(R.id.rv_images)).getChildAt(index);
    }

    /**
     * Works in three steps: the image list (add, then remove), an empty reason that is refused,
     * and a filled reason that is sent with the freeze length chosen in the dialog.
     */
    @Test
    public void freezeRequestCountsTextTakesImagesAndIsSentWithTheChosenWay() throws Exception {
        signIn("student01", "study2024");
        FreezePersonActivity screen = Robolectric.buildActivity(FreezePersonActivity.class).setup().get();
        RecyclerView images = screen.findViewById(R.id.rv_images);
        // the "+" row picks an image, the row's cross removes it
        imageRow(screen, 0).performClick();
        // Tapping the "+" row asks for content with ACTION_GET_CONTENT, and the screen waits for a
        // result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning one content Uri adds an image row ahead of the "+" row, so the count goes from
        // 1 to 2.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(2, images.getAdapter().getItemCount());
        // After the add, row 0 is the image, so its cross removes it and the count returns to 1.
        imageRow(screen, 0).findViewById(R.id.iv_delete).performClick();
        idle(100);
        assertEquals(1, images.getAdapter().getItemCount());

        // an empty reason is not sent
        tap(screen, R.id.btn_submit);
        // Submitting opens the freeze-length choice first; picking item 1 with no reason typed
        // gives the reason toast, and the screen stays open.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(waitFor(() -> "请说明冻结账号的原因".equals(toast())));
        assertTrue(!screen.isFinishing());

        type(screen, R.id.etInputText, "账号被盗");
        // "账号被盗" is four characters, so the counter shows 4 of its 500 limit.
        assertEquals("4/500", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
        tap(screen, R.id.btn_submit);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Item 0 sets the length label to "冻结30天", and the request is then sent and the screen
        // closes.
        dialog.clickOnItem(0);
        assertEquals("冻结30天", ((TextView) screen.findViewById(R.id.tv_freeze_type)).getText().toString());
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("冻结申请已提交", toast());
        JsonArray feedback = StandInServer.state().getAsJsonArray("feedback");
        // The latest feedback entry holds the request: the account's puid and the length label
        // joined to the reason by a full-width colon.
        JsonObject sent = feedback.get(feedback.size() - 1).getAsJsonObject();
        assertEquals("200001", sent.get("puid").getAsString());
        assertEquals("冻结30天：账号被盗", sent.get("content").getAsString());
    }

    @Test
    public void accountMenuCopiesTheInvitationCode() throws Exception {
        signIn("student01", "study2024");
        MainTabActivity host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The menu is bound to the profile the server returns for 200001, whose invite code is
        // INV100001.
        UserProfile profile = value(new ProfileRepository().getUserProfile("200001", "200001", "100001")).getMsg();
        AccountMenuHelper menu = new AccountMenuHelper(host);
        menu.bind(profile);
        menu.show();
        assertTrue(menu.isShowing());
        // The fourth menu entry closes the popup, copies the invite code to the clipboard and
        // shows a toast.
        AccountMenuHelper.getPopupWindow(menu).getContentView().findViewById(R.id.tv_menu_four).performClick();
        assertTrue(!menu.isShowing());
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INV100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制", toast());
        // Copying leaves the signed-in account's name unchanged.
        assertEquals("林晓", AccountManager.getInstance().getAccount().getName());
    }
}
