/*
 * Binds notebook rows in a list. Each row shows the name, a folder icon, a line saying who the
 * notebook is shared with, and a next button when the notebook has sub-notebooks. getView derives
 * the icon and the description from the opened state. For state 2 it may first parse the book's
 * group info into the shared circleGroups list and then resolve group names from it. Book names
 * are drawn dark or gray depending on currentCid and operability. Next-button taps go through
 * NoteBookClickListener to the listener set with setListener.
 */
package app.filepicker.ui;

import app.common.adapter.BaseListAdapter;
import app.contact.ContactNameResolver;
import app.richtext.TextViewUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NoteBookAdapter2 extends BaseListAdapter<NoteBook> {

    public Context context;
    /**
     * Compared with each book's cid in getView, and stays "-1" until setCurrentCid is called.
     */
    public String currentCid = "-1";

    public ContactNameResolver shareHelper;

    /**
     * Scratch list that parseCircleGroups refills for each row that needs it. It holds only the
     * last parsed book's groups, so it is read right after parsing.
     */
    public List<Group> circleGroups = new ArrayList<Group>();

    /**
     * Only stored and returned by this adapter; row binding never reads it.
     */
    public int selectedPosition;

    public OnBookSelectedListener listener;

    public NoteBookAdapter2(Context context, List<NoteBook> bookList) {
        super(context, bookList);

        this.context = context;

        shareHelper = ContactNameResolver.getInstance(context);
    }

    public void setCurrentCid(String currentCid) {
        this.currentCid = currentCid;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // View-holder recycling: a new row is inflated once and its child views are cached in the
        // tag. Recycled rows reuse the cached holder.
        if (view == null) {
            view = inflater.inflate(R.layout.note_book_selector_item_layout, null);

            holder = new ViewHolder();
            holder.icon = view.findViewById(com.fanzhou.R.id.ivIcon);
            holder.name = view.findViewById(R.id.tvName);
            holder.nextButton = view.findViewById(com.fanzhou.R.id.btnNext);
            holder.introduction = view.findViewById(R.id.tvIntroduction);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        NoteBook book = items.get(position);

        // 0 means no icon, and any positive resource id shows that icon.
        int drawable = 0;
        TextViewUtils.setText(holder.name, book.getName());
        // Default text for states that none of the branches below match, such as 0. In that case
        // the final else keeps this text and picks the private folder icon.
        String introduceStr = context.getString(R.string.note_private);
        if (book.getOpenedState() == 1) {//开放给好友
            introduceStr = context.getString(R.string.note_SharewithFriends);
            drawable = R.drawable.ic_cloud_share_folder;
        } else if (book.getOpenedState() == 3) {//公开
            introduceStr = context.getString(R.string.note_SharewithPublic);
            drawable = R.drawable.ic_cloud_share_folder;
        } else if (book.getOpenedState() == 2) {//指定好友
            String introduceStr1 = context.getString(R.string.note_SharewithsomeFriends);
            String introduce = book.getIntroduce();
            // An explicit introduce text wins. Otherwise names come from the comma-separated
            // friend group ids matched against the parsed groups. When no names come back, the
            // generic some-friends text is used instead.
            if (TextUtils.isEmpty(introduce)) {
                String groupIds = book.getFriendsGroupIds();
                parseCircleGroups(book.getGroupInfos());
                // A null or empty id string gives a null array, not an array holding one empty id.
                // For example, "12,34" gives the two ids "12" and "34".
                String[] circleGroupIds = groupIds != null && !TextUtils.isEmpty(groupIds) ? groupIds.split(",") : null;
                String friendsName = shareHelper.getGroupNames(circleGroupIds, circleGroups);
                if (!TextUtils.isEmpty(friendsName)) {
                    introduceStr = context.getString(R.string.note_Share_to) + friendsName;
                } else {
                    introduceStr = introduceStr1;
                }
            } else {
                introduceStr = context.getString(R.string.note_Share_to) + introduce;
            }
            drawable = R.drawable.ic_cloud_share_folder;
        } else if (book.getOpenedState() < 0) {
            introduceStr = "";
            drawable = 0;
        } else {
            drawable = R.drawable.ic_folder_private;
        }
        // When isShowIcon is false, the icon is hidden here and the description is hidden below,
        // whatever the state.
        if (!book.isShowIcon()) {
            drawable = 0;
        }
        // The next button appears only for operable books that have sub-notebooks. A fresh
        // listener is bound on every bind because rows are recycled across books.
        if (book.getSubNoteBookCount() > 0 && book.getOperable() != 0) {
            holder.nextButton.setVisibility(View.VISIBLE);
            holder.nextButton.setOnClickListener(new NoteBookClickListener(this, book));
        } else {
            holder.nextButton.setVisibility(View.GONE);
        }
        if (drawable > 0) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(drawable);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(introduceStr) && book.isShowIcon()) {
            holder.introduction.setVisibility(View.VISIBLE);
            holder.introduction.setText(introduceStr);
        } else {
            holder.introduction.setVisibility(View.GONE);
        }

        // The name is dark only when the book is operable and is not the current cid. The current
        // book, and any book that is not operable, is drawn gray.
        if (!isSameCid(currentCid, book.getCid()) && book.getOperable() != 0) {
            holder.name.setTextColor(context.getResources().getColor(com.fanzhou.R.color.color_333333));
        } else {
            holder.name.setTextColor(context.getResources().getColor(com.fanzhou.R.color.gray_999999));
        }

        return view;
    }

    /**
     * Clears the list first, so a book without group info leaves it empty instead of keeping the
     * previous row's groups. Malformed JSON is printed and keeps any groups added before the
     * error. Entries missing a field get an empty string from optString.
     */
    public void parseCircleGroups(String groupInfo) {
        circleGroups.clear();
        if (TextUtils.isEmpty(groupInfo)) return;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(groupInfo);
            JSONArray circleArrays = jsonObject.optJSONArray("circleGroup");
            if (circleArrays != null) {
                for (int i = 0; i < circleArrays.length(); i++) {
                    JSONObject json = circleArrays.getJSONObject(i);
                    if (json != null) {
                        Group group = new Group();
                        String groupId = json.optString("groupId");
                        String groupName = json.optString("groupName");
                        group.setId(groupId);
                        group.setName(groupName);
                        circleGroups.add(group);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two empty or null cids count as equal, so null matches "". Otherwise the cids must be equal
     * strings.
     */
    private boolean isSameCid(String cid1, String cid2) {
        if (TextUtils.isEmpty(cid1) && TextUtils.isEmpty(cid2)) {
            return true;
        }
        if (TextUtils.equals(cid1, cid2)) {
            return true;
        }
        return false;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setListener(OnBookSelectedListener listener) {
        this.listener = listener;
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView name;
        public Button nextButton;
        public TextView introduction;
    }

    /**
     * Static accessor used by NoteBookClickListener. It returns null when no listener has been
     * set.
     */
    public static OnBookSelectedListener getListener(NoteBookAdapter2 adapter) {
        return adapter.listener;
    }

    public interface OnBookSelectedListener {
        void onBookSelected(NoteBook book);
    }

}
