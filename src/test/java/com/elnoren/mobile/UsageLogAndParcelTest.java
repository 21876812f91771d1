package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import app.analytics.log.DataLogSender;
import app.analytics.log.DataLogService;
import com.elnoren.mobile.activity.CurUserConfig;
import com.elnoren.mobile.activity.DoodleCurUserConfig;
import com.elnoren.mobile.activity.DoodleIndustry;
import com.elnoren.mobile.activity.Industry;
import com.elnoren.mobile.activity.Rights;
import com.elnoren.mobile.activity.UnitConfig;
import com.elnoren.mobile.main.Model.ClearCacheData;
import com.elnoren.mobile.main.Model.ClearCacheItem;
import com.elnoren.mobile.main.Model.CurrentUserAuth;
import com.elnoren.mobile.main.Model.FriendCount;
import com.elnoren.mobile.main.Model.PersonalPrivacy;
import com.elnoren.mobile.main.Model.SplashAdvertisement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnevio.garvotor.activity.syncClass.entity.PptItem;
import org.junit.Test;
import server.StandInServer;

/** J8 usage log, J9 parcel creators. */
public class UsageLogAndParcelTest extends AppTestBase {

    @Test
    public void usageLogReachesServer() throws Exception {
        new DataLogSender().send(String.format(DataLogService.LOG_URL_FORMAT, "u1", "splash", "course", "open", 1700000000, 42, "abc"));
        final JsonArray log = StandInServer.state().getAsJsonArray("datalog");
        assertTrue(waitFor(() -> log.size() == 1));
        JsonObject entry = log.get(0).getAsJsonObject();
        assertEquals("u1", entry.get("u").getAsString());
        assertEquals("open", entry.get("o").getAsString());
        assertEquals("0", entry.get("m").getAsString());
        assertEquals("42", entry.get("d").getAsString());
    }

    @Test
    public void everyBeanComesBackFromParcelThroughItsCreator() {
        Parcelable[] beans = {new ClearCacheData(), new ClearCacheItem(), new CurrentUserAuth(), new FriendCount(), new PersonalPrivacy(),
                new SplashAdvertisement(), new CurUserConfig(), new DoodleCurUserConfig(), new DoodleIndustry(), new Industry(),
                new Rights(), new UnitConfig(), new PptItem(),
                // P05 J17: the class administration's beans
                new com.elnoren.mobile.misavio.model.HeaderItem("课件", 1), fromJson(com.elnoren.mobile.misavio.model.CourseSync.class, "{status:1,inviteCode:'A1'}"),
                fromJson(com.elnoren.mobile.misavio.model.TeacherCourseManageResponse.class, "{result:1,data:{}}"),
                fromJson(com.elnoren.mobile.misavio.flower.model.MoocParam.class, "{}")};
        for (Parcelable bean : beans) {
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(bean, 0);
            parcel.setDataPosition(0);
            Parcelable back = parcel.readParcelable(bean.getClass().getClassLoader());
            assertEquals(bean.getClass(), back.getClass());
            parcel.recycle();
        }
    }

    private static <T> T fromJson(Class<T> type, String json) {
        return new com.google.gson.Gson().fromJson(json, type);
    }
}
