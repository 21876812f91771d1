package app.image;

/**
 * Addresses of the photo service's images.
 */
public class PhotoUrlUtils {
    /**
     * The full-size image: the address without its size query.
     */
    public static String getOriginalUrl(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
