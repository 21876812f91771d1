/*
 * Turns a login deep link into a parameter map: it extracts the query through UriLoginParser and
 * parses it with QueryParamParser. It returns null when no non-empty query is found.
 */
package app.account.login;

import android.net.Uri;

import app.protect.net.url.QueryParamParser;
import app.common.util.StringUtils;
import app.protect.util.ThrowingSupplier;

import java.util.Map;

public final class ParseUriParamsTask implements ThrowingSupplier<Map<String, String>> {
    public final Uri uri;

    public ParseUriParamsTask(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Map<String, String> run() throws Throwable {
        String query = UriLoginParser.extractLoginQuery(uri);
        if (StringUtils.isNotEmpty(query)) {
            return QueryParamParser.parse(query);
        }
        return null;
    }
}
