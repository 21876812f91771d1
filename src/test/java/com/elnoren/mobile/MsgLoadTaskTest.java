package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fanzhou.to.TMsg;

import org.junit.Test;

import app.common.task.AsyncTaskBase;
import app.data.cache.MsgCache;
import app.notice.select.MsgLoadTask;

/** MsgLoadTask loads a message from the server, hands it parsed to its listener and keeps the body. */
public class MsgLoadTaskTest extends AppTestBase {

    @Test
    public void loadsMessageAndCachesIt() {
        Object[] result = new Object[1];
        MsgLoadTask task = new MsgLoadTask();
        task.setListener(new AsyncTaskBase() {
            @Override
            public void onPostExecute(Object msg) {
                result[0] = msg;
            }
        });
        task.executeOnExecutor(Runnable::run, System.getProperty("server.url") + "/api/send-code?phone=19900000000");
        shadowOf(Looper.getMainLooper()).idle();
        TMsg msg = (TMsg) result[0];
        assertEquals(0, msg.getResult());
        assertEquals("该手机号未注册", msg.getErrorMsg());
        assertTrue(MsgCache.get().contains("该手机号未注册"));
    }
}
