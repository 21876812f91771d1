package com.elnoren.mobile.chat.widget;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.chat.core.MessageStatusManager;
import app.chat.ui.PhoneMenuPopup;

/** The messages of a chat: images being sent in an ImageMessageView, the others in a ChatRecordItemView. */
public class ChatMessageAdapter extends BaseAdapter {

    private static final Pattern PHONE = Pattern.compile("\\+?\\d[\\d-]{5,}\\d");

    private final Context context;
    private final List<EMMessage> messages;

    public ChatMessageAdapter(Context context, List<EMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSending(getItem(position)) ? 1 : 0;
    }

    private static boolean isSending(EMMessage message) {
        return message.getBody() instanceof EMImageMessageBody && ((EMImageMessageBody) message.getBody()).getLocalUrl() != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        if (isSending(message)) {
            ImageMessageView view = convertView != null ? (ImageMessageView) convertView
                    : (ImageMessageView) LayoutInflater.from(context).inflate(R.layout.chat_image_message, parent, false);
            view.bind(this, message);
            return view;
        }
        ChatRecordItemView view = convertView != null ? (ChatRecordItemView) convertView
                : (ChatRecordItemView) LayoutInflater.from(context).inflate(R.layout.chat_record_item, parent, false);
        view.bind(this, message);
        return view;
    }

    /** Stops showing the message as being sent; with remove, it leaves the chat. */
    public void cancel(EMMessage message, boolean remove) {
        message.setStatus(EMMessage.Status.FAIL);
        MessageStatusManager.getInstance().updateStatus(message.getMsgId(), EMMessage.Status.FAIL.ordinal());
        if (remove) {
            messages.remove(message);
        }
        notifyDataSetChanged();
    }

    /** The menu of a pressed message or attachment: copy its text or name, or delete the message. */
    public void onMessageLongClick(View view, final EMMessage message, final Attachment attachment) {
        final String text = attachment != null ? attachment.getName()
                : message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : null;
        String[] items = text != null ? new String[]{context.getString(R.string.chat_copy), context.getString(R.string.chat_delete)}
                : new String[]{context.getString(R.string.chat_delete)};
        new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
            if (text != null && which == 0) {
                copy(text);
            } else {
                messages.remove(message);
                notifyDataSetChanged();
            }
        }).show();
    }

    /** A pressed text with a phone number offers to call, copy or keep it; other text offers the message menu. */
    public void onTextLongClick(View anchor, EMMessage message, String text) {
        Matcher matcher = PHONE.matcher(text == null ? "" : text);
        if (!matcher.find()) {
            onMessageLongClick(anchor, message, null);
            return;
        }
        final String phone = matcher.group();
        PhoneMenuPopup menu = new PhoneMenuPopup();
        menu.setCallback(new PhoneMenuPopup.PhoneMenuCallback() {
            @Override
            public void onAddToContact() {
                context.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                        .putExtra(ContactsContract.Intents.Insert.PHONE, phone));
            }

            @Override
            public void onCall() {
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }

            @Override
            public void onCopy() {
                copy(phone);
            }
        });
        menu.createPopup(context, phone).showAsDropDown(anchor);
    }

    private void copy(String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
