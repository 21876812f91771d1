/*
 * Saves the given profile through the profile service that ToolsHost gets for the holder's host,
 * on whatever thread runs this task.
 */
package app.login.account;

import com.elnoren.mobile.group.UserProfile;

public class ProfileUploadTask implements Runnable {
    public final ToolsHost.Holder holder;
    public final UserProfile profile;

    public ProfileUploadTask(ToolsHost.Holder holder, final UserProfile profile) {
        this.holder = holder;
        this.profile = profile;
    }

    @Override
    public void run() {
        ToolsHost.getProfileService(holder.host).saveProfile(profile);
    }
}
