/*
 * Pulls the query out of a login deep link: for a URI with scheme cxstudy whose full text starts
 * with the fixed login prefix, it returns everything after that prefix. Any other input yields
 * null.
 */
package app.account.login;

import android.net.Uri;

import app.common.util.StringUtils;
import app.protect.util.ThrowingSupplier;

public final class ExtractLoginQueryTask implements ThrowingSupplier<String> {
    public final Uri uri;

    public ExtractLoginQueryTask(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String run() throws Throwable {
        if (uri != null) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (StringUtils.isNotEmpty(scheme)) {
                // The local is final, which makes it a compile-time constant, as a switch case
                // label requires.
                final String cxstudy = "cxstudy";
                switch (scheme) {
                    case cxstudy: {
                        String cxLogin = "cxstudy://cxstudy/login?";
                        if (url.startsWith(cxLogin)) {
                            return url.substring(cxLogin.length());
                        }
                    }
                    default:
                        break;
                }
            }
        }
        return null;
    }
}
