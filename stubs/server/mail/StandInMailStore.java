// Stand-in for the mail accounts' IMAP servers, which can't be had: a javax.mail store provider,
// in process, that keeps each account's folders and mails in the stand-in server's state (the
// "mail" part of stubs/seed.json). The tests' META-INF/javamail.providers names it for "imap".
package server.mail;

import com.google.gson.JsonObject;

import javax.mail.AuthenticationFailedException;
import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;

import server.StandInServer;

public class StandInMailStore extends Store {

    String user;

    public StandInMailStore(Session session, URLName url) {
        super(session, url);
    }

    @Override
    protected boolean protocolConnect(String host, int port, String user, String password) throws MessagingException {
        JsonObject accounts = mail().getAsJsonObject("accounts");
        if (user == null || !accounts.has(user) || !accounts.get(user).getAsString().equals(password)) {
            throw new AuthenticationFailedException("登录被拒绝：" + user);
        }
        this.user = user;
        return true;
    }

    static JsonObject mail() {
        return StandInServer.state().getAsJsonObject("mail");
    }

    /** The account's folders: name to the array of its mails. */
    JsonObject folders() {
        return mail().getAsJsonObject("folders").getAsJsonObject(user);
    }

    @Override
    public Folder getDefaultFolder() {
        return new StandInMailFolder(this, "");
    }

    @Override
    public Folder getFolder(String name) {
        return new StandInMailFolder(this, name);
    }

    @Override
    public Folder getFolder(URLName url) {
        return getFolder(url.getFile());
    }
}
