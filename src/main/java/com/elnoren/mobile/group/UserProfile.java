/*
 * Holds a user's ids, name, picture, phone, email, school name and invite code, all as strings,
 * behind getters only. Being Serializable, the whole profile can be put into an Intent or Bundle.
 */
package com.elnoren.mobile.group;

/**
 * A user's public profile as the user service returns it.
 */
public class UserProfile implements java.io.Serializable {
    private String uid;
    private String puid;
    private String name;
    private String pic;
    private String phone;
    private String email;
    private String schoolname;
    private String inviteCode;

    public String getUid() {
        return uid;
    }

    public String getPuid() {
        return puid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
