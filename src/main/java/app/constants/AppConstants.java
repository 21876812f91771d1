/*
 * Holds the shared constants: base addresses for the web pages and the file service, and the key
 * names for two SharedPreferences stores, one for the logged-in user and one for settings.
 */
package app.constants;

public class AppConstants {

    public static final String HYSJ_BASE_URL = "http://hysj.example";
    /**
     * Built from HYSJ_BASE_URL when the class loads, so it follows any change to that base.
     */
    public static final String NOTE_EDITOR_URL = HYSJ_BASE_URL + "/mobileTextNote/#/";
    public static final String GSD_BASE_URL = "http://gsd.example";
    public static final String FILE_API_URL = "http://203.0.113.10/file-apis/";

    //存储用户信息的key值
    public final static class UserPrefKeys {

        public static final String USERINFO_PREF_NAME = "elnoren_userinfo_share_prefrence"; //用户信息的Preference对应的name
        public static final String LOGIN_USER_PERSONAL_NAME = "login_user_personal_name";
        /**
         * RecorderJsBridge writes LOGIN_USER_ID and LOGIN_USER_PERSONAL_NAME into the store named
         * by USERINFO_PREF_NAME.
         */
        public static final String LOGIN_USER_ID = "login_user_id";
        public static final String LOGIN_REMEMBER_ME = "login_remember_me";
        public static final String USER_CHOSEN_TEMPLATE = "user_choosed_template";

    }

    public final static class SettingPrefKeys {
        public static final String PREF_NAME = "elnoren_setting_prefrence"; //设置的Preference对应的name
        public static final String LANGUAGE_SETTING = "language_setting";
        public static final String RECORD_SETTING = "record_setting";
        public static final String ALBUM_SETTING = "album_setting";
        public static final String SYNC_SETTING = "sync_setting";
        public static final String LOG_FILE_SETTING = "log_file_setting";
    }
}
