/*
 * Backs a list of contact persons that is filled only through filtering. ContactFilter searches
 * the local DataManager for the typed key, caches and trims the hits, and publishResults swaps
 * them into persons and refreshes the list. getView draws each person through a reused
 * PersonViewHolder showing avatar and display name. An optional CountListener receives the hit
 * count after each publish, or zero when the key is empty or no results arrive.
 */
package app.notice.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.base.util.ImageLoader;
import app.mobile.data.store.db.DataManager;
import app.mobile.feature.contact.cache.ContactCache;
import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactPersonAdapter extends BaseAdapter implements Filterable {
    /**
     * Rows shown by the list; starts empty and is replaced wholesale on each non-empty publish, so
     * getCount is 0 until the first search.
     */
    public List<ContactPersonInfo> persons = new ArrayList<>();

    public Context context;
    public DataManager dbManager;
    public Filter filter;
    public CountListener countListener;


    public ContactPersonAdapter(Context context) {
        this.context = context;
        dbManager = DataManager.getInstance(context);
        filter = new ContactFilter();
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same person can get a different id after a new
        // search.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getPersonView(persons.get(position), convertView);
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    private View getPersonView(ContactPersonInfo personInfo, View convertView) {
        PersonViewHolder personViewHolder;
        // First use of a recycled slot: inflate the row and keep the looked-up child views in the
        // tag so later reuse skips findViewById.
        if (convertView == null) {
            personViewHolder = new PersonViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_person, null);
            personViewHolder.avatar = convertView.findViewById(R.id.ivPhoto);
            personViewHolder.nameView = convertView.findViewById(com.elnoren.email.R.id.tv_name);
            convertView.setTag(personViewHolder);
        } else {
            personViewHolder = (PersonViewHolder) convertView.getTag();
        }
        // The head-portrait drawable is passed as the default image for persons whose picture
        // cannot be shown.
        ImageLoader.load(context, personInfo.getPic(), personViewHolder.avatar, com.fanzhou.R.drawable.icon_user_head_portrait);
        personViewHolder.nameView.setText(personInfo.getShowName(context));
        return convertView;
    }

    static class PersonViewHolder {
        public CircleImageView avatar;
        public TextView nameView;
    }

    private class ContactFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence key) {
            // A null key is searched as the empty string; Filter runs this method off the UI
            // thread, so the database query does not block the list.
            List<ContactPersonInfo> searchResults = dbManager.searchPersons(key == null ? "" : key.toString());
            // The hits go to the shared ContactCache first; the loop then clears school name and
            // department and sets type to 0 on each hit before it is shown.
            ContactCache.getInstance(context).cache(searchResults);
            for (ContactPersonInfo s : searchResults) {
                s.setSchoolname(null);
                s.setDept(null);
                s.setType(0);
            }
            FilterResults results = new FilterResults();
            results.count = searchResults.size();
            results.values = searchResults;
            return results;
        }

        @Override
        public void publishResults(CharSequence key, FilterResults results) {
            // An empty or null key leaves persons as they were, so the previous hits stay on
            // screen, but the listener is still told 0.
            if (results != null && !TextUtils.isEmpty(key)) {
                persons.clear();
                List<ContactPersonInfo> searchResults = (List<ContactPersonInfo>) results.values;
                persons.addAll(searchResults);
                notifyDataSetChanged();
                if (countListener != null)
                    countListener.onCountChanged(searchResults.size());
            } else {
                if (countListener != null)
                    countListener.onCountChanged(0);
            }
        }
        @Override
        public CharSequence convertResultToString(Object personInfo) {
            // Every chosen result converts to the empty string, so a text field completing through
            // this filter gets no name put in.
            return "";
        }
    }

    /**
     * Called on the UI thread after each publish with the number of hits shown.
     */
    public interface CountListener {
        void onCountChanged(int count);
    }

    interface PersonSelectListener {
        void onPersonSelected(ContactPersonInfo person);
    }
}
