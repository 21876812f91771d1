/*
 * Holds the signed-in account for the mail code: one javax.mail Session set to IMAP, the account's
 * ServerInfo and a lazily connected Store. setServerInfo switches accounts and drops the old
 * store, and getStore reconnects on the next use with the new login. MailHelper and FolderHelper
 * reach folders through getFolder. The methods that touch these fields are synchronized on the
 * single instance.
 */
package app.email.data;

import android.content.Context;

import com.elnoren.email.bean.Recipient;
import com.elnoren.email.bean.ServerInfo;

import java.util.List;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

import app.core.AppContext;

/** The signed-in mail account: its javax.mail session and the store connected to its IMAP server. */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    /**
     * One session serves every account; only the store is tied to the current ServerInfo.
     */
    private Session session;
    private ServerInfo serverInfo;
    private Store store;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Built on the first call with mail.store.protocol set to imap, so session.getStore() returns
     * an IMAP store.
     */
    public synchronized Session getSession(Context context) {
        if (session == null) {
            Properties props = new Properties();
            props.put("mail.store.protocol", "imap");
            session = Session.getInstance(props);
        }
        return session;
    }

    public synchronized ServerInfo getServerInfo() {
        return serverInfo;
    }

    /**
     * Closes the previous store and ignores close errors. Passing null signs out, after which
     * getStore throws.
     */
    public synchronized void setServerInfo(ServerInfo info) {
        if (store != null) {
            try {
                store.close();
            } catch (MessagingException ignored) {
            }
        }
        store = null;
        serverInfo = info;
    }

    /**
     * Connects a new store when there is none or the old one has lost its connection, using the
     * current account's host, port and login.
     */
    public synchronized Store getStore() throws MessagingException {
        if (serverInfo == null) {
            throw new MessagingException("no account");
        }
        if (store == null || !store.isConnected()) {
            store = getSession(AppContext.get()).getStore();
            store.connect(serverInfo.getImapHost(), serverInfo.getImapPort(), serverInfo.getLoginName(), serverInfo.getPassword());
        }
        return store;
    }

    /**
     * Each call asks the store afresh, so callers get folder objects that are not shared.
     */
    public Folder getFolder(String name) throws MessagingException {
        return getStore().getFolder(name);
    }

    /** The addresses the account hears from most, for the recipient list. */
    public List<Recipient> getTopContacts() {
        // The 20 most frequent senders of the signed-in login in the local store; this needs an
        // account to be set.
        return EmailDao.getInstance(AppContext.get()).getTopSenders(serverInfo.getLoginName(), 20);
    }
}
