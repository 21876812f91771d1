/*
 * Handles data-loader completion for AppSettingActivity. In onCompleteInBackground, only loader id
 * 60929 has its result parsed into UnitAccountData through DataParser; other ids are ignored.
 */
package app.group.ui;

import android.content.Context;

import com.elnoren.mobile.login.personalInfo.UnitAccountData;
import com.elnoren.mobile.main.branch.AppSettingActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class SettingsLoadListener implements DataLoader.OnCompleteListener {

    public final AppSettingActivity activity;

    public SettingsLoadListener(AppSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context ctx, int id, Result result) {
        if (id == 60929) {
            DataParser.parseObject(ctx, result, UnitAccountData.class);
        }
    }
}
