/*
 * Binds a list of resources, either folders or apps, to rows of a RecyclerView, and highlights the
 * search keyword when search mode is on. Each bind first hides the optional views of the recycled
 * row. It then unwraps the resource and fills the row through the folder or the app path. Matches
 * are found case-insensitively by findMatchIndices and coloured by highlightKeyword. The folder
 * label of an app row, shown in search mode only, forwards taps to the registered
 * OnResourceClickListener through ResourceItemClickListener4.
 */
package app.resource.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.util.ImageLoader;
import app.common.util.StringUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_APP = 1;

    /**
     * The inflater context and the list being shown. The list is read directly on every bind, so
     * changes to it appear after the adapter is notified.
     */
    public Context context;
    public List<Resource> resources;
    public OnResourceClickListener listener;

    /**
     * Both flags are read only during binding, so after a setter call the rows change only when
     * they are bound again.
     */
    public boolean searchMode;
    public String keyword;

    public ResourceAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    /**
     * Static accessor that click listeners use to reach the current listener; the result may be
     * null if none was set.
     */
    public static OnResourceClickListener getListener(ResourceAdapter adapter) {
        return adapter.listener;
    }

    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving 0 rows.
        return resources == null ? 0 : resources.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_res_suject_new, parent, false);
        return new ResourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResourceViewHolder viewHolder = (ResourceViewHolder) holder;
        Resource resource = (Resource) getItem(position);
        // Rows are recycled, so every optional view is hidden here and then shown again only by
        // the branch that needs it. Without this a folder row could keep an app's author text or a
        // stale tag.
        viewHolder.title.setVisibility(View.GONE);
        viewHolder.content.setVisibility(View.GONE);
        viewHolder.folder.setVisibility(View.GONE);
        viewHolder.tag.setVisibility(View.GONE);
        viewHolder.arrow.setVisibility(View.GONE);
        // Data of any type other than FolderInfo or AppInfo leaves the row with every reset view
        // hidden and the cover as it was.
        Object data = ResourceUnwrapper.unwrap(resource);
        if (data instanceof FolderInfo) {
            bindFolder(viewHolder, resource, (FolderInfo) data);
        } else if (data instanceof AppInfo) {
            bindApp(viewHolder, resource, (AppInfo) data);
        }
    }

    private void bindFolder(ResourceViewHolder viewHolder, Resource resource, FolderInfo folder) {
        viewHolder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
        viewHolder.cover.setImageResource(R.drawable.ic_folder_private);
        // A folder whose cfid is -1 is shown with no cover.
        if (folder.getCfid() == -1) {
            viewHolder.cover.setVisibility(View.GONE);
        } else {
            viewHolder.cover.setVisibility(View.VISIBLE);
        }
        viewHolder.title.setText(folder.getFolderName());
        viewHolder.title.setVisibility(View.VISIBLE);
        if (resource.getTopsign() == 1) {
            viewHolder.tag.setText(R.string.common_stick);
            viewHolder.tag.setVisibility(View.VISIBLE);
        }
        viewHolder.arrow.setVisibility(View.VISIBLE);
        // Highlighting needs a non-empty keyword and a name that contains it exactly, case
        // included. The spans themselves go at case-insensitive match positions, so with keyword
        // "ab" the name "Abab" is not highlighted at all, while "abAB" gets spans at 0 and 2.
        if (searchMode && !StringUtils.isEmpty(keyword)) {
            SpannableString titleSpannable = new SpannableString(folder.getFolderName());
            if (folder.getFolderName().contains(keyword)) {
                highlightKeyword(folder.getFolderName(), keyword, titleSpannable);
                viewHolder.title.setText(titleSpannable);
            }
        }
    }

    private void bindApp(ResourceViewHolder viewHolder, Resource resource, AppInfo app) {
        viewHolder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(context, ImageLoader.buildUrl(app.getLogoUrl(), 100, 100, 1), viewHolder.cover, R.drawable.ic_resource_default);
        // A recycled folder row may have hidden the cover.
        viewHolder.cover.setVisibility(View.VISIBLE);
        viewHolder.title.setText(app.getName());
        viewHolder.title.setVisibility(View.VISIBLE);
        String appAuthor = app.getAuthor();
        if (!StringUtils.isBlank(appAuthor)) {
            viewHolder.content.setText(appAuthor);
            viewHolder.content.setVisibility(View.VISIBLE);
        }
        if (resource.getTopsign() == 1) {
            viewHolder.tag.setText(R.string.common_stick);
            viewHolder.tag.setVisibility(View.VISIBLE);
        }
        // In search mode an app row also shows the folder it belongs to, if it has a parent.
        if (searchMode) {
            Resource folder = resource.getParent();
            if (folder != null) {
                FolderInfo folderInfo = FolderHelper.getFolderInfo(folder);
                // The old listener is cleared first so a recycled row never keeps a click target
                // from another folder.
                viewHolder.folder.setOnClickListener(null);
                // A folder with cfid -1 gets a grey, non-clickable label. Any other folder gets a
                // blue label that reports the folder through ResourceItemClickListener4.
                if (folderInfo.getCfid() == -1) {
                    viewHolder.folder.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    viewHolder.folder.setTextColor(Color.parseColor("#FF0099FF"));
                    viewHolder.folder.setOnClickListener(new ResourceItemClickListener4(this, folder));
                }
                viewHolder.folder.setText(folderInfo.getFolderName());
                viewHolder.folder.setVisibility(View.VISIBLE);
            }
            SpannableString titleSpannable = new SpannableString(app.getName());
            SpannableString contentSpannable = new SpannableString(appAuthor == null ? "" : appAuthor);
            // The title takes precedence, so only one of title and author is highlighted. With
            // keyword "lee", an app named "Lee Notes" by "Ann Lee" has only its title coloured.
            if (!StringUtils.isEmpty(keyword)) {
                if (app.getName().contains(keyword)) {
                    highlightKeyword(app.getName(), keyword, titleSpannable);
                    viewHolder.title.setText(titleSpannable);
                } else if (appAuthor != null && appAuthor.contains(keyword)) {
                    highlightKeyword(appAuthor, keyword, contentSpannable);
                    viewHolder.content.setText(contentSpannable);
                }
            }
        }
    }

    /**
     * Colours every case-insensitive match of keyword in str and returns the same SpannableString
     * that was passed in. An empty keyword leaves it unchanged.
     */
    private SpannableString highlightKeyword(String str, String keyword, SpannableString spannableString) {
        if (str == null) {
            str = "";
        }
        if (StringUtils.isEmpty(keyword)) {
            return spannableString;
        }
        // Matches are found with the spaces removed from keyword, so the span uses that length.
        int matchLength = keyword.replaceAll(" ", "").length();
        List<Integer> indexList = new ArrayList<>();
        findMatchIndices(str, keyword, 0, indexList);
        for (Integer index : indexList) {
            // Each match gets its own span object, since a span instance can be attached only
            // once.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), index, index + matchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Recursively collects the start index of every match of keyword in str, ignoring case and the
     * spaces inside keyword, appending to list and returning it. For "abab" and "ab" the first
     * call finds 0, the next search from 1 finds 2, the search from 3 finds nothing, and the
     * result is [0, 2].
     */
    public static List<Integer> findMatchIndices(String str, String keyword, int fromIndex, List<Integer> list) {
        keyword = keyword.replaceAll(" ", "").toUpperCase();
        String upperStr = str.toUpperCase();
        int index = upperStr.indexOf(keyword, fromIndex);
        if (index >= 0) {
            list.add(index);
        }
        // The search resumes one past the last match, so overlapping matches are found too: "aaa"
        // with "aa" gives [0, 1]. The recursive call passes the upper-cased string, which has the
        // same length as str.
        if (index >= 0 && index != str.length() - 1) {
            return findMatchIndices(upperStr, keyword, index + 1, list);
        }
        return list;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnResourceClickListener(OnResourceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the cover, title, author line, folder label, tag and arrow views looked up once from
     * the inflated row.
     */
    static class ResourceViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView cover;
        public TextView title;
        public TextView content;
        public TextView folder;
        public TextView tag;
        public TextView arrow;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ga_icon);
            title = itemView.findViewById(com.fanzhou.R.id.tv_title);
            tag = itemView.findViewById(R.id.tv_tag);
            content = itemView.findViewById(R.id.tv_content);
            folder = itemView.findViewById(R.id.tv_folder);
            arrow = itemView.findViewById(R.id.tvRightArrow);
        }
    }

    public interface OnResourceClickListener {

        /**
         * ResourceItemClickListener4 calls this with the parent folder resource when the folder
         * label of an app row is tapped in search mode.
         */
        void onResourceClick(Resource resource);

        /** A long press on a row; a listener that has no action for it ignores it. */
        default void onItemLongClick(Resource resource) {
        }
    }
}
