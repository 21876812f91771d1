/*
 * Refreshes the local store from the server for the signed-in account. For each mailbox entry that
 * names a folder, it fetches the folder's mails through MailHelper and puts them in place of the
 * stored ones with EmailDao.replaceFolder. It then reports to the home screen with the error
 * message or null.
 */
package app.email.manager;

import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.enums.EmailEntry;

import javax.mail.MessagingException;

import app.email.data.EmailDao;
import app.email.data.MailHelper;
import app.email.data.SessionManager;
import app.email.util.AppLog;

/** Fetches the signed-in account's boxes from its server into the local store. */
public class ServerManager {

    private static final ServerManager INSTANCE = new ServerManager();

    public static ServerManager getInstance() {
        return INSTANCE;
    }

    public void load(EmailPullHomeActivity activity) {
        ServerInfo info = SessionManager.getInstance().getServerInfo();
        String error = null;
        // With no signed-in account it returns without calling onLoaded.
        if (info == null) {
            return;
        }
        try {
            MailHelper helper = new MailHelper();
            EmailDao dao = EmailDao.getInstance(activity);
            for (EmailEntry entry : EmailEntry.values()) {
                // Entries without a folder are skipped.
                if (entry.getFolder() != null) {
                    // Each folder is replaced as soon as it is fetched. A failure stops the loop,
                    // so the folders already done keep their new rows and the rest keep the old
                    // ones.
                    dao.replaceFolder(info.getLoginName(), entry.getFolder(), helper.fetch(entry.getFolder()));
                }
            }
        } catch (MessagingException e) {
            AppLog.error("ServerManager", String.valueOf(e));
            error = e.getMessage();
        }
        // Called once per load that has an account: with null after every folder succeeded, else
        // with the exception's message.
        EmailPullHomeActivity.onLoaded(activity, error);
    }
}
