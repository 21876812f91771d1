/*
 * Orders ImageItems by token time in descending order, so larger values sort ahead.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.AlbumPreviewActivity;
import com.fanzhou.common.ImageItem;

import java.util.Comparator;

public class ImageTokenTimeComparator implements Comparator<ImageItem> {
    public final AlbumPreviewActivity activity;

    public ImageTokenTimeComparator(AlbumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ImageItem o1, ImageItem o2) {
        if (o2.getTokenTime() == o1.getTokenTime()) {
            return 0;
        } else if (o2.getTokenTime() > o1.getTokenTime()) {
            // For example, with o1 at 3 and o2 at 5 this returns 1, so o1 goes after o2. Equal
            // times return 0.
            return 1;
        }
        return -1;
    }
}
