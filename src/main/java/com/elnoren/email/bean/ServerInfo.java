/*
 * Holds one account's login name, password, and IMAP host and port, all fixed at construction and
 * exposed only through getters; SettingActivity and EmailPullFragment read it from SessionManager
 * and treat a null there as no signed-in account.
 */
package com.elnoren.email.bean;

/** A mail account's login and its IMAP server. */
public class ServerInfo {

    private String loginName;
    private String password;
    private String imapHost;
    private int imapPort;

    public ServerInfo(String loginName, String password, String imapHost, int imapPort) {
        this.loginName = loginName;
        this.password = password;
        this.imapHost = imapHost;
        this.imapPort = imapPort;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public String getImapHost() {
        return imapHost;
    }

    public int getImapPort() {
        return imapPort;
    }
}
