package com.elnoren.mobile.group;

import java.io.Serializable;

/**
 * A group: status_join 1 when the user is a member, isCheck 1 when joining needs approval; its
 * avatar (logo_img), QR code image (qrcode_img) and invite code.
 */
public class Group implements Serializable {
    private String id;
    private String name;
    private int status_join;
    private int isCheck;
    private GroupAuth groupAuth;
    private String logo_img;
    private String qrcode_img;
    private String inviteCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus_join() {
        return status_join;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public GroupAuth getGroupAuth() {
        return groupAuth;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }

    public String getQrcode_img() {
        return qrcode_img;
    }

    public void setQrcode_img(String qrcode_img) {
        this.qrcode_img = qrcode_img;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public String toString() {
        return name;
    }
}
