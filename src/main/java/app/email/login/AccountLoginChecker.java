/*
 * Checks whether a stored login still works. It reads the ServerInfo from EmailDao, opens and
 * closes a store connection with it and maps the outcome to one of three codes.
 */
package app.email.login;

import com.elnoren.email.bean.ServerInfo;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

import app.email.data.EmailDao;

/** Tries an account's stored login on its IMAP server. */
public class AccountLoginChecker {

    public static final int LOGIN_OK = 0;
    public static final int LOGIN_REFUSED = 1;
    public static final int LOGIN_ERROR = 2;

    private final EmailDao dao;

    public AccountLoginChecker(EmailDao dao) {
        this.dao = dao;
    }

    public int checkLogin(Session session, String loginName) {
        ServerInfo info = dao.findServerInfo(loginName);
        // A login name with no stored account gives the same code as a network or server error.
        if (info == null) {
            return LOGIN_ERROR;
        }
        try {
            // The store's protocol comes from the session; with SessionManager's session this is
            // IMAP.
            Store store = session.getStore();
            store.connect(info.getImapHost(), info.getImapPort(), info.getLoginName(), info.getPassword());
            store.close();
            return LOGIN_OK;
        } catch (AuthenticationFailedException e) {
            return LOGIN_REFUSED;
        } catch (MessagingException e) {
            return LOGIN_ERROR;
        }
    }
}
