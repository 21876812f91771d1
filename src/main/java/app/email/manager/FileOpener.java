/*
 * Opens a local file in a viewer app. It guesses the MIME type from the extension, shares the file
 * through the app's FileProvider and shows a toast when no app can take it.
 */
package app.email.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

import app.base.util.ToastUtils;

/** Opens a local file in the app the system picks for its type. */
public class FileOpener {

    private static final FileOpener INSTANCE = new FileOpener();

    public static FileOpener getInstance() {
        return INSTANCE;
    }

    public void openFile(Context context, String path) {
        String name = new File(path).getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared for the app. A path outside that provider's configured roots makes
        // getUriForFile throw IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)),
                type == null ? "*/*" : type);
        // NEW_TASK lets a non-activity context start the viewer, and the read grant lets the
        // viewer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app for the type, only a toast with the file name is shown.
            ToastUtils.show(context, name);
        }
    }
}
