/*
 * A grid adapter over a list of ImageItem entries that mixes an add tile with image tiles. getView
 * reuses cached views and picks a layout by select type. Add tiles get an AddImageClickListener;
 * image tiles load through Glide and get a delete button bound to an ImageDeleteClickListener.
 * That listener reaches the callback set by setCallback through the static getCallback, so add and
 * delete events both leave the adapter through one callback.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.util.List;

import com.bumptech.glide.Glide;
import app.common.util.StringUtils;

public class TopicImageAdapter implements TopicGridView.GridAdapter {

    public LayoutInflater inflater;
    public Context context;
    public List<ImageItem> items;
    /**
     * Set by setCallback and read at click time through getCallback; it may stay null.
     */
    public ItemCallback callback;

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    public TopicImageAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public interface ItemCallback {
        void onAddClick();

        void onDeleteClick(int position);
    }

    public class ViewHolder {
        public ImageView imageView;
        public View deleteButton;
    }

    /**
     * Static accessor that lets ImageDeleteClickListener reach the current callback when a delete
     * is clicked.
     */
    public static ItemCallback getCallback(TopicImageAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(View view, int position) {
        ViewHolder holder;
        // The layout is inflated only for a new view, and the child views are cached in a
        // ViewHolder stored as its tag, so recycled views skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_activity_select_img, null);
            holder.imageView = ((ImageView) view.findViewById(R.id.item_grid_image));
            holder.deleteButton = view.findViewById(R.id.ivDelete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ImageItem imageItem = items.get(position);
        // An item is the add tile when its select type equals the ADD ordinal; that tile hides the
        // delete button and shows the add icon.
        if (imageItem.getSelectType() == ImageItem.SELECT_TYPE.SELECT_TYPE_ADD.ordinal()) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.topic_img_add);
            holder.imageView.setOnClickListener(new AddImageClickListener(this));
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // Removes any add listener left on a recycled view that last showed the add tile, so
            // tapping an image does not trigger an add.
            holder.imageView.setOnClickListener(null);
            bindImage(imageItem, holder, position);
        }
        return view;
    }

    private void bindImage(ImageItem item, ViewHolder holder, int position) {
        String sourcePath;
        if (item.isFromServer()) {
            sourcePath = item.getImgUrl();
        } else {
            // Local images fall back to the full image when the thumbnail is missing
            String thumbnailPath = item.getThumbnailPath();
            if (StringUtils.isBlank(thumbnailPath)) {
                thumbnailPath = item.getImagePath();
            } else {
                File file = new File(thumbnailPath);
                if (!file.exists()) {
                    thumbnailPath = item.getImagePath();
                }
            }
            sourcePath = "file://" + thumbnailPath;
        }
        Glide.with(context).load(sourcePath).into(holder.imageView);
        holder.imageView.setBackgroundResource(R.drawable.ic_topic_image_border);
        // A new delete listener is created on each bind, so it carries this row's current
        // position.
        holder.deleteButton.setOnClickListener(new ImageDeleteClickListener(this, position));
    }
}
