/*
 * Builds a popup that shows a phone number as its title above a list of call, copy and
 * add-to-contacts rows. createPopup inflates the content, sets an adapter over menuItems and adds
 * a listener that routes clicks to the callback. The listener reads the callback at click time, so
 * setCallback may come before or after createPopup. setBackgroundRes uses contentView, which only
 * createPopup sets, so it must come after.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import app.common.util.DensityUtils;

public class PhoneMenuPopup {
    public PhoneMenuCallback callback;
    public View contentView;
    /**
     * Each entry is a string resource id; the adapter shows it as row text and the click listener
     * compares against it, so this order is the row order.
     */
    public int[] menuItems =  {R.string.chat_phone_call, R.string.chat_phone_copy, R.string.chat_phone_add_to_contact};

    public static PhoneMenuCallback getCallback(PhoneMenuPopup popup) {
        return popup.callback;
    }

    public static int[] getMenuItems(PhoneMenuPopup popup) {
        return popup.menuItems;
    }

    /**
     * Each item is the resource id at that position, and each row id is simply its position.
     */
    private class PhoneMenuAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return menuItems.length;
        }

        @Override
        public Object getItem(int position) {
            return menuItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row passed back by the list is reused; a new one is inflated only when none is
            // given.
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(com.fanzhou.R.layout.note_popupwindow_item, null);
            }
            TextView textView = convertView.findViewById(com.fanzhou.R.id.tv_item);
            textView.setText(menuItems[position]);
            return convertView;
        }
    }

    public PopupWindow createPopup(Context context, String phone){
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_message_phone, null);
        // The width is fixed at 180 dp converted to pixels, and the height wraps the content.
        PopupWindow window = new PopupWindow(contentView, DensityUtils.dp2px(context, 180.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        tvTitle.setText(phone);

        ListView listView = contentView.findViewById(R.id.listView);
        listView.setAdapter(new PhoneMenuAdapter());
        listView.setOnItemClickListener(new PhoneMenuItemClickListener(this, window));
        // The background drawable, outside touchability and focus together let a touch outside the
        // popup, or the back key, dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        return window;
    }

    public void setCallback(PhoneMenuCallback callback) {
        this.callback = callback;
    }

    public void setBackgroundRes(int resid){
        contentView.setBackgroundResource(resid);
    }

    public interface PhoneMenuCallback {
        /** 添加至联系人*/
        void onAddToContact();
        /** 拨打电话*/
        void onCall();
        /** 复制*/
        void onCopy();
    }
}
