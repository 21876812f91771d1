/*
 * Holds the log tag and two storage paths: an rk_file folder under the storage root, and an
 * rkdownload folder built from the data directory and the application id.
 */
package app.valsazo.store;

import android.os.Environment;

import com.elnoren.mobile.StudyBuildConfig;

import app.core.config.StorageConfig;

public class RkConstants {
    public static final String TAG = "rk";
    public static final String RK_FILE_DIR = StorageConfig.ROOT_DIR + "/rk_file";
    public static final String RK_DOWNLOAD_DIR = Environment.getDataDirectory() + "/data/" + StudyBuildConfig.APPLICATION_ID + "/files/rkdownload";
}
