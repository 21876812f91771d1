/*
 * Builds a PptPage from an image-handler URL. It needs the z, usid and Rid query parameters, takes
 * Rid as the page id, and hashes the URL rebuilt without those three as the pptId. A URL missing
 * any of the three yields null.
 */
package app.ppt;

import app.protect.net.url.QueryParamParser;
import app.protect.util.HashUtils;
import app.protect.util.ThrowingSupplier;

import com.elnoren.webview.ppt.PptPage;

import java.net.URL;
import java.util.Map;

public final class PptPageParser implements ThrowingSupplier<PptPage> {
    public final URL url;

    public PptPageParser(URL url) {
        this.url = url;
    }

    @Override
    public PptPage run() throws Throwable {
        Map<String, String> map = QueryParamParser.parseQuery(url);
        PptPage page = null;

        if (map.containsKey(PptImageHandler.PARAM_Z)
                && map.containsKey(PptImageHandler.PARAM_USID)
                && map.containsKey(PptImageHandler.PARAM_RID)) {
            page = new PptPage();
            page.setId(map.get(PptImageHandler.PARAM_RID));
            // 移除id，用于计算图片ID
            map.remove(PptImageHandler.PARAM_Z);
            map.remove(PptImageHandler.PARAM_USID);
            map.remove(PptImageHandler.PARAM_RID);
            // 组装URL
            StringBuilder sb = new StringBuilder();
            sb.append(url.getProtocol());
            sb.append("://");
            sb.append(url.getHost());
            sb.append(url.getPort() == url.getDefaultPort() ? "" : ":" + url.getPort());
            sb.append(url.getPath());
            sb.append("?");

            // The remaining parameters follow in the map's iteration order, so that order feeds
            // the hash. For example, a=1 and a b with a null value give ...?a=1&b=, and no
            // remaining parameters leave a trailing '?'.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (sb.charAt(sb.length() - 1) != '?') {
                    sb.append("&");
                }
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue() == null ? "" : entry.getValue());
            }
            page.setPptId(HashUtils.hash(sb.toString()));
        }

        return page;
    }
}
