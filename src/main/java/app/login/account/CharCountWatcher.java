/*
 * Updates a character counter as the user types, writing the current text length over a fixed 500
 * into the activity's count view, for example "12/500" for twelve characters.
 */
package app.login.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnoren.mobile.login.ui.FreezePersonActivity;

public class CharCountWatcher implements TextWatcher {
    public final FreezePersonActivity activity;

    public CharCountWatcher(FreezePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so the counter follows insertions and deletions alike; nothing here
        // stops input past 500.
        int len = s.length();
        FreezePersonActivity.getCountView(activity).setText(len + "/500");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
