/*
 * Starts PersonProfileActivity from the given activity, handing it the profile.
 */
package app.client.modules.main;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.login.ui.PersonProfileActivity;

/**
 * Opens the signed-in user's QR code card.
 */
public class QrCodeLauncher {

    public static void openQrCode(Activity activity, UserProfile profile) {
        // The launched screen receives the profile as the intent extra qrcodeinfo.
        activity.startActivity(new Intent(activity, PersonProfileActivity.class).putExtra("qrcodeinfo", profile));
    }
}
