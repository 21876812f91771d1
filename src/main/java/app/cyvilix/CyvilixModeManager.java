/*
 * Tracks how long the app is in use while its activities are in front, and stops counting once a
 * daily limit is reached. Activity events arrive through ActivityStateListener. scheduleCheck runs
 * ModeCheckTask on a pool thread, and that task arms a delayed check message. Each check message
 * runs UsageTickTask, which adds the elapsed time and re-arms itself every ten seconds. The single
 * UsageState lives in the state field and is mirrored as JSON in preferences, so a reached limit
 * is still there after the process restarts. The static accessors let the tasks reach ensureState
 * and writeState, which are private.
 */
package app.cyvilix;

import app.core.AppContext;
import app.base.util.ToastUtils;
import a.f.n.base.ProtectionManager;
import app.protect.util.PreferenceHelper;
import app.main.mobile.common.ThreadPools;
import app.common.json.GsonHolder;

import app.mobile.feature.user.settings.WebViewHolder;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.concurrent.Executor;

@NBSInstrumented
public class CyvilixModeManager {

    /**
     * Delay between usage ticks, so each tick normally adds about 10,000 ms to usedMillis.
     */
    public static final int CHECK_INTERVAL_MS = 10000;
    public static final int MSG_CHECK = 0x01;
    public static final int MSG_LIMIT_REACHED = 0x02;

    /**
     * Created lazily by getInstance without any locking.
     */
    public static CyvilixModeManager instance = null;
    public static String PREF_CUR_TIME_KEY = "cyvilix_mode_cur_time";

    public Executor executor;
    public Handler handler;
    public UsageState state;
    /**
     * Limit read by UsageTickTask. ModeCheckTask copies it from getDailyLimitMillis each time a
     * check starts, and it is zero until then.
     */
    public long usageLimitMillis;

    public static CyvilixModeManager getInstance() {
        if(instance == null){
            instance = new CyvilixModeManager();
        }
        return instance;
    }

    /**
     * The handler is bound to the main looper, so check messages and the limit toast run on the
     * main thread while the counting tasks run on the executor.
     */
    public CyvilixModeManager(){
        executor = ThreadPools.getExecutor();
        handler  = new CyvilixHandler(this, Looper.getMainLooper());
        ProtectionManager.getInstance().addCallback(new ActivityStateListener(this));
    }

    /**
     * Loads state from preferences on first use. peekState below returns the field as it is, which
     * can be null.
     */
    public static UsageState getState(CyvilixModeManager manager) {
        return manager.ensureState();
    }

    public static Handler getHandler(CyvilixModeManager manager) {
        return manager.handler;
    }

    public static long getUsageLimitMillis(CyvilixModeManager manager) {
        return manager.usageLimitMillis;
    }

    public static UsageState peekState(CyvilixModeManager manager) {
        return manager.state;
    }

    public static long setUsageLimitMillis(CyvilixModeManager manager, long millis) {
        manager.usageLimitMillis = millis;
        return millis;
    }

    public static void saveState(CyvilixModeManager manager, UsageState state) {
        manager.writeState(state);
    }

    /**
     * Clearing first makes the next check start from an empty UsageState, discarding stored usage
     * and any reached limit.
     */
    public void start(){
        clearState();
        scheduleCheck();
    }

    /**
     * Removing the pending check first helps keep a single tick chain. A second chain would re-arm
     * itself too and count the same time twice.
     */
    public void scheduleCheck() {
        handler.removeMessages(MSG_CHECK);
        executor.execute(new ModeCheckTask(this));
    }

    public void tickUsage() {
        executor.execute(new UsageTickTask(this));
    }

    /**
     * Stops further ticks. While the mode is enabled the stored usage is kept so counting resumes
     * on the next activity; when it is disabled the usage is dropped.
     */
    public void onPaused(){
        handler.removeMessages(MSG_CHECK);
        if(!isEnabled()){
            clearState();
        }
    }

    /**
     * Today's time is used up: counting stops and the user is told.
     */
    public void onLimitReached() {
        // Removing the check message ends the tick chain until scheduleCheck runs again, and
        // ModeCheckTask then re-sends the limit message while status is 2.
        handler.removeMessages(MSG_CHECK);
        ToastUtils.show(AppContext.get(), "今日使用时长已达上限");
    }

    private UsageState ensureState(){
        if (state == null) {
            state = readStateFromPrefs();
        }
        return state;
    }

    /**
     * Missing or empty JSON yields a new UsageState with every field zero; otherwise the stored
     * JSON is parsed with the shared Gson.
     */
    private UsageState readStateFromPrefs(){
        String json = PreferenceHelper.getString(AppContext.get(), PREF_CUR_TIME_KEY, null);
        if(TextUtils.isEmpty(json)){
            return new UsageState();
        }
        Gson gson = GsonHolder.get();
        return !(gson instanceof Gson) ? gson.fromJson(json, UsageState.class) : NBSGsonInstrumentation.fromJson(gson, json, UsageState.class);
    }

    /**
     * Null removes the preference key; otherwise the whole state is written as JSON over the
     * previous value.
     */
    private void writeState(UsageState state){
        if(state == null){
            PreferenceHelper.remove(AppContext.get(), PREF_CUR_TIME_KEY);
        }else{
            Gson gson = GsonHolder.get();
            String json = !(gson instanceof Gson) ? gson.toJson(state) : NBSGsonInstrumentation.toJson(gson, state);
            PreferenceHelper.putString(AppContext.get(), PREF_CUR_TIME_KEY, json);
        }
    }

    /**
     * Resets both the field and the stored copy, so ensureState next returns a fresh state.
     */
    public void clearState(){
        state = null;
        writeState(null);
    }

    /**
     * Stored minutes times 60,000. With no stored value the default of 90 gives 5,400,000 ms.
     */
    public int getDailyLimitMillis(){
        return 60 * 1000 * WebViewHolder.getInt(AppContext.get(), WebViewHolder.KEY_CYVILIX_TIME_LIMIT, 90);
    }

    /**
     * Enabled only when the stored flag is exactly 1, the value CyvilixSettings.setEnabled writes
     * for true.
     */
    public boolean isEnabled(){
        return WebViewHolder.getInt(AppContext.get(), WebViewHolder.KEY_CYVILIX_ENABLED) == 1;
    }

    /**
     * status is 0 while counting, and UsageTickTask sets it to 2 once usedMillis reaches the
     * limit. lastUpdate holds the SystemClock.uptimeMillis reading of the last count.
     */
    static class UsageState {
        public long lastUpdate = 0;
        public long usedMillis = 0;
        public int status = 0;
    }
}
