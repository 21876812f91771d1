package app.login.account;

import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.main.branch.model.ResponseResult;

import java.util.HashMap;
import java.util.Map;

import app.profile.api.ProfileApi;
import app.protect.network.ApiClient;

/**
 * The account tools' host: its profile service saves a user's profile to the user service.
 * ProfileUploadTask runs through a Holder of it, off the main thread.
 */
public class ToolsHost {
    private final ProfileService profileService = new ProfileService();

    public static ProfileService getProfileService(ToolsHost host) {
        return host.profileService;
    }

    public static class Holder {
        public final ToolsHost host;

        public Holder(ToolsHost host) {
            this.host = host;
        }
    }

    /** Sends the profile's name for its puid (the user service's update, as the name editor sends it) and waits. */
    public static class ProfileService {
        public boolean saveProfile(UserProfile profile) {
            Map<String, String> options = new HashMap<>();
            options.put("puid", profile.getPuid());
            options.put("name", profile.getName());
            try {
                ResponseResult result = ApiClient.defaultClient().baseUrl(ProfileApi.learnUrl)
                        .create(ProfileApi.class).updateUser(options).execute().body();
                return result != null && result.getResult() == 1;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
