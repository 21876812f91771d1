package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.group.widget.UserForwordInfo;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.main.branch.ViewAttachmentUserInfo;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J12: the card of a forwarded user (the topic and message parts show it). */
public class ForwardedUserCardTest extends AccountTestSupport {

    static ViewAttachmentUserInfo card(Activity activity, String json) {
        ViewAttachmentUserInfo card = new ViewAttachmentUserInfo(activity, null);
        card.bind(new Gson().fromJson(json, UserForwordInfo.class));
        return card;
    }

    @Test
    public void tapOpensTheUsersPageAndWithoutIdsSaysSo() {
        Activity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        card(activity, "{\"uid\":\"101\",\"name\":\"张老师\"}").performClick();
        Intent page = nextStarted(activity);
        assertEquals(LoginInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("101", page.getStringExtra("uid"));

        card(activity, "{\"name\":\"无名\"}").performClick();
        assertNull(nextStarted(activity));
        assertEquals("用户ID不存在", toast());
    }
}
