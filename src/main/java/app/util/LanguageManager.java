package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import app.constants.AppConstants;
import app.core.AppContext;

/**
 * The app language of the settings (language_setting: a language tag such as "en", empty for the
 * system's), applied to the app's resources and to a screen's base context.
 */
public class LanguageManager {
    private static final LanguageManager INSTANCE = new LanguageManager();

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    private static Locale chosenLocale(Context context) {
        String tag = context.getSharedPreferences(AppConstants.SettingPrefKeys.PREF_NAME, Context.MODE_PRIVATE)
                .getString(AppConstants.SettingPrefKeys.LANGUAGE_SETTING, "");
        return TextUtils.isEmpty(tag) ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    /** Puts the chosen language on the app's resources. */
    public void updateLanguage() {
        Context app = AppContext.get();
        Resources resources = app.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(chosenLocale(app));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** A context whose resources speak the chosen language. */
    public static Context wrapContext(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(chosenLocale(base));
        return base.createConfigurationContext(configuration);
    }
}
