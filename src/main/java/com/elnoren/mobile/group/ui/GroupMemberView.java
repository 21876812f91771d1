package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.base.util.ImageLoader;
import app.group.listener.ImageLoadListener;

import com.elnoren.study.contacts.widget.FriendItemView;

import java.io.File;

/**
 * A member's row whose avatar is kept on the device: shown from there when it was loaded
 * before, else loaded (ImageLoadListener shows it if the row still shows that member, and keeps it).
 */
public class GroupMemberView extends FriendItemView {

    public GroupMemberView(Context context) {
        super(context);
    }

    public void setAvatar(String url) {
        avatarView.setTag("" + url);
        avatarView.setImageDrawable(null);
        if (url == null || url.isEmpty()) {
            return;
        }
        File cached = new File(getContext().getCacheDir(), "member_avatars" + File.separator + Integer.toHexString(url.hashCode()) + ".jpg");
        if (cached.exists()) {
            avatarView.setImageBitmap(BitmapFactory.decodeFile(cached.getPath()));
            return;
        }
        ImageLoader.load(getContext(), url, avatarView, new ImageLoadListener(this, url, avatarView, cached.getPath()));
    }
}
