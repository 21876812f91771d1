/*
 * Static entry points for login deep links; each runs one task through AsyncExecutor.execute and
 * returns what that call gives back.
 */
package app.account.login;

import android.net.Uri;

import app.core.lib.task.AsyncExecutor;

import java.util.Map;

public class UriLoginParser {

    public static boolean isCxstudyLink(Uri uri) {
        // True whenever extraction gives back any non-null string, including an empty query.
        return extractLoginQuery(uri) != null;
    }

    public static String extractLoginQuery(Uri uri) {
        return AsyncExecutor.execute(null, new ExtractLoginQueryTask(uri));
    }

    public static Map<String, String> parseLoginParams(Uri uri) {
        return AsyncExecutor.execute(null, new ParseUriParamsTask(uri));
    }
}
