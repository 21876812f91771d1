/*
 * Reads and writes the usage-limit settings under the same WebViewHolder keys that
 * CyvilixModeManager reads, and offers a fixed list of limit choices in minutes. The option
 * helpers map between list positions and minute values, and fall back to the first option on bad
 * input. resetSettings removes the limit, disables the mode and has the manager drop its stored
 * usage.
 */
package app.cyvilix;

import app.core.AppContext;

import app.mobile.feature.user.settings.WebViewHolder;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class CyvilixSettings {

    public static CyvilixSettings instance = null;

    public Timer timer;
    /**
     * Holds 40, 50, up to 120: nine choices built in the constructor.
     */
    public List<Integer> durationOptions;

    public static CyvilixSettings getInstance(){
        if (instance == null) {
            instance = new CyvilixSettings();
        }
        return instance;
    }

    public CyvilixSettings(){
        timer = new Timer();
        durationOptions = new ArrayList<>();
        for(int i=4; i<=12; i++){
            durationOptions.add(i * 10);
        }

    }

    public void setEnabled(Context context, boolean value){
        WebViewHolder.putInt(context, WebViewHolder.KEY_CYVILIX_ENABLED, value ? 1 : 0);
    }

    public boolean isEnabled(Context context){
        return WebViewHolder.getInt(context, WebViewHolder.KEY_CYVILIX_ENABLED) == 1;
    }

    /**
     * Uses a default of 0, so it reports false when no limit is stored, whereas getLimitMinutes
     * falls back to 90 in that case.
     */
    public boolean hasLimit(Context context){
        return WebViewHolder.getInt(context, WebViewHolder.KEY_CYVILIX_TIME_LIMIT, 0) != 0;
    }

    public void setLimitMinutes(Context context, int value){
        WebViewHolder.putInt(context, WebViewHolder.KEY_CYVILIX_TIME_LIMIT, value);
    }

    public int getLimitMinutes(Context context){
        return WebViewHolder.getInt(context, WebViewHolder.KEY_CYVILIX_TIME_LIMIT, 90);
    }

    public void clearLimit(Context context){
        WebViewHolder.remove(context, WebViewHolder.KEY_CYVILIX_TIME_LIMIT);
    }

    public List<Integer> getDurationOptions(){
        return durationOptions;
    }

    /**
     * Out-of-range indexes such as -1 or 9 return the first option, 40.
     */
    public int getDurationOption(int index){
        if(index < 0 || index >= durationOptions.size()){
            return durationOptions.get(0);
        }
        return durationOptions.get(index);
    }

    /**
     * Returns 0 both for 40 and for a value not in the list, such as 45. The Integer from get is
     * unboxed against the int argument.
     */
    public int indexOfOption(int minutes){
        int index = 0;
        for(index=0; index<durationOptions.size(); index++){
            if(durationOptions.get(index) == minutes){
                return index;
            }
        }
        return 0;
    }

    public void resetSettings(){
        clearLimit(AppContext.get());
        // Disabling before onPaused matters, because onPaused clears the stored usage only when
        // isEnabled already reports false.
        setEnabled(AppContext.get(), false);
        CyvilixModeManager.getInstance().onPaused();
    }
}
