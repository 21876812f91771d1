/*
 * List adapter that shows contacts with name, unit, read time and avatar, plus an optional
 * checkbox for selection. getView reuses rows through a ViewHolder kept in each row's tag and
 * marks a contact checked when selectedContacts holds an entry with the same puid. It formats the
 * read time with formatTime and fills the avatar either from AsyncImageLoader's cache or by
 * starting a load that reports to CoverImageLoadListener. setSelectable and setSelectedContacts
 * only store values, so rows already on screen keep their old state until they are bound again.
 */
package app.misavio.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.common.cache.ImageCacheUtils;
import app.common.image.loader.AsyncImageLoader;
import app.common.util.StringUtils;

public class ContactAdapter extends BaseAdapter {

    public Context context;

    /**
     * May be null, which getCount reports as zero rows; getItem and getView index it directly.
     */
    public List<ContactPersonInfo> contacts;
    /**
     * Starts empty and can be replaced wholesale by setSelectedContacts. The getter returns this
     * same list, so changes a caller makes to it appear the next time a row is bound.
     */
    public ArrayList<ContactPersonInfo> selectedContacts = new ArrayList<ContactPersonInfo>();
    public AsyncImageLoader imageLoader = AsyncImageLoader.getInstance();

    public boolean selectable;//是否可选择

    public ContactAdapter(Context context, List<ContactPersonInfo> items) {
        this.context = context;
        contacts = items;
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int pos) {
        return contacts.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids shift when the list changes.
        return pos;
    }

    public ArrayList<ContactPersonInfo> getSelectedContacts() {
        return selectedContacts;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout_ attributes are dropped and the
            // list supplies the row's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_reader, null);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.cb_selected);
            holder.icon = (ImageView) convertView.findViewById(com.fanzhou.R.id.iv_icon);
            holder.name = convertView.findViewById(com.elnoren.email.R.id.tv_name);
            holder.deleteView = convertView.findViewById(R.id.tvDelete);
            holder.school = convertView.findViewById(R.id.tv_unit);
            holder.timeView = convertView.findViewById(R.id.tv_time);
            holder.arrowView = convertView.findViewById(R.id.ivRightArrow);
            holder.countView = convertView.findViewById(R.id.tvCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageView iconView = holder.icon;

        ContactPersonInfo contact = contacts.get(pos);
        // The checked state is recomputed on every bind because a recycled row may still show the
        // previous contact's check.
        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(isSelected(contact));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.name.setText(contact.getShowName());
        // An empty school name hides the unit line. The else branch makes it visible again because
        // a recycled row may have hidden it.
        if (StringUtils.isEmpty(contact.getSchoolname())) {
            holder.school.setVisibility(View.GONE);
        } else {
            holder.school.setVisibility(View.VISIBLE);
            holder.school.setText(contact.getSchoolname());
        }
        holder.timeView.setText(formatTime(contact.getReaderTime()));

        String icon = contact.getPic();
        // The url goes into the view's tag and the default portrait is set first, so a recycled
        // row never keeps the last contact's picture while a new one loads.
        iconView.setTag(icon);
        iconView.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
        if (!TextUtils.isEmpty(icon)) {
            // The cache is searched by the key from ImageCacheUtils.toCacheKey, while the load
            // itself uses the raw url; the key and the view are handed to CoverImageLoadListener.
            String url = ImageCacheUtils.toCacheKey(icon);
            Bitmap bitmap = imageLoader.getCachedBitmap(url);
            if (bitmap == null) {
                iconView.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
                imageLoader.loadImage(icon, new CoverImageLoadListener(this, url, iconView));
            } else {
                iconView.setImageBitmap(bitmap);
            }
        }

        return convertView;
    }

    public void setSelectedContacts(ArrayList<ContactPersonInfo> selectedContacts) {
        this.selectedContacts = selectedContacts;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Linear scan by puid, so two different objects with equal puids count as the same contact,
     * and the cost grows with the size of the selection.
     */
    private boolean isSelected(ContactPersonInfo contact) {
        for (ContactPersonInfo info : selectedContacts) {
            if (info.getPuid().equals(contact.getPuid())) {
                return true;
            }
        }
        return false;
    }

    public String formatTime(long time) {
        // Zero means no time is recorded and yields an empty string.
        if (time == 0L) {
            return "";
        }
        // time is in epoch milliseconds. The year test and both output formats use the default
        // time zone and locale, and the year is left out only when it matches the current one.
        String currentYear = new SimpleDateFormat("yyyy").format(new Date()).toString();
        String timeYear = new SimpleDateFormat("yyyy").format(new Date(time)).toString();
        if (currentYear.equals(timeYear)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time)).toString();
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)).toString();
        }
    }

    /**
     * Holds a row's child views so that findViewById runs only when the row is first inflated.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView school;
        public TextView timeView;
        public CheckBox checkBox;
        public TextView deleteView;
        public TextView countView;
        public ImageView arrowView;
    }
}
