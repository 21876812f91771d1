/*
 * Keeps the mail screens' accounts, the fetched mail headers and the failed queue in one SQLite
 * database that is shared through a single instance. Accounts are keyed by login name, and mails
 * and failed entries carry that name in their account column. replaceFolder swaps one folder's
 * rows for the list that MailHelper.fetch builds. query, updateReadState and getTopSenders then
 * work on those rows. Each replace gives the rows fresh ids, so an id is only good until the next
 * refresh of its folder.
 */
package app.email.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.bean.Recipient;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;

import java.util.ArrayList;
import java.util.List;

/** The mail screens' local store: the accounts, the mails fetched from their servers, the failed queue. */
public class EmailDao extends SQLiteOpenHelper {

    /**
     * The one shared helper; it is replaced when a call brings a different application context.
     */
    private static EmailDao instance;

    /**
     * The application context this helper was built with, compared by identity in getInstance.
     */
    private final Context context;

    /**
     * Any context may be passed, since only its application context is kept. If the stored helper
     * was built with a different application context, it is closed before a new one takes its
     * place, so only one open helper exists at a time.
     */
    public static synchronized EmailDao getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                instance.close();
            }
            instance = new EmailDao(context.getApplicationContext());
        }
        return instance;
    }

    private EmailDao(Context context) {
        // Opens the database file email.db at schema version 1 with the default cursor factory.
        super(context, "email.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // login_name is the primary key, so an account has at most one row and saveAccount can
        // overwrite it.
        db.execSQL("CREATE TABLE account (login_name TEXT PRIMARY KEY, password TEXT, imap_host TEXT, imap_port INTEGER)");
        // The autoincrement id grows with each insert, which lets query order by id DESC to give
        // the newest rows first. read and star hold 0 or 1.
        db.execSQL("CREATE TABLE email (id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, folder TEXT, msg_uid TEXT,"
                + " message_num INTEGER, subject TEXT, sender TEXT, read INTEGER, star INTEGER)");
        // This table has no key, so the same failure can be queued any number of times.
        db.execSQL("CREATE TABLE failed_queue (account TEXT, msg_uid TEXT, message_num INTEGER, opt_type INTEGER,"
                + " opt_param1 TEXT, type INTEGER, fail_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * CONFLICT_REPLACE turns a second save under the same login name into an update of its
     * password, host and port.
     */
    public void saveAccount(ServerInfo info) {
        ContentValues values = new ContentValues();
        values.put("login_name", info.getLoginName());
        values.put("password", info.getPassword());
        values.put("imap_host", info.getImapHost());
        values.put("imap_port", info.getImapPort());
        getWritableDatabase().insertWithOnConflict("account", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Login names in ascending order, or an empty list when no account is stored.
     */
    public List<User> getUsers() {
        List<User> users = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("account", new String[]{"login_name"}, null, null, null, null, "login_name")) {
            while (c.moveToNext()) {
                users.add(new User(c.getString(0)));
            }
        }
        return users;
    }

    /**
     * Returns null when no row has that login name, and callers check for this.
     */
    public ServerInfo findServerInfo(String loginName) {
        try (Cursor c = getReadableDatabase().query("account", new String[]{"login_name", "password", "imap_host", "imap_port"},
                "login_name = ?", new String[]{loginName}, null, null, null)) {
            return c.moveToFirst() ? new ServerInfo(c.getString(0), c.getString(1), c.getString(2), c.getInt(3)) : null;
        }
    }

    /**
     * Removes the account row and every stored mail of that account in two separate deletes,
     * without a transaction.
     */
    public void deleteAccount(String loginName) {
        getWritableDatabase().delete("account", "login_name = ?", new String[]{loginName});
        getWritableDatabase().delete("email", "account = ?", new String[]{loginName});
    }

    /** Puts the folder's mails as the server has them in place of the stored ones. */
    public void replaceFolder(String account, String folder, List<Email> emails) {
        // The delete and all the inserts share one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so the old rows stay.
        // An empty list leaves the folder with no rows.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("email", "account = ? AND folder = ?", new String[]{account, folder});
            for (Email email : emails) {
                ContentValues values = new ContentValues();
                values.put("account", account);
                values.put("folder", folder);
                values.put("msg_uid", email.getMsgUID());
                values.put("message_num", email.getMessageNum());
                values.put("subject", email.getSubject());
                values.put("sender", email.getSender());
                values.put("read", email.getRead());
                values.put("star", email.getStar());
                // Writes the new row id back into the Email object, or -1 when the insert fails
                // without throwing.
                email.setId(db.insert("email", null, values));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The account's mails of one folder, or with folder null those of every folder, less those the filters leave out. */
    public List<Email> query(String account, String folder, boolean unreadOnly, boolean starOnly) {
        // Builds the WHERE clause and its arguments in step. For example, folder null with
        // unreadOnly gives "account = ? AND read = 0" with the single argument account.
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("account = ?");
        args.add(account);
        if (folder != null) {
            where.append(" AND folder = ?");
            args.add(folder);
        }
        if (unreadOnly) {
            where.append(" AND read = 0");
        }
        if (starOnly) {
            where.append(" AND star = 1");
        }
        List<Email> emails = new ArrayList<>();
        // With id DESC, and rows inserted in fetch order (ascending message number), the highest
        // message number of a folder comes first.
        try (Cursor c = getReadableDatabase().query("email", new String[]{"id", "folder", "msg_uid", "message_num", "subject", "sender", "read", "star"},
                where.toString(), args.toArray(new String[0]), null, null, "id DESC")) {
            while (c.moveToNext()) {
                Email email = new Email();
                email.setId(c.getLong(0));
                email.setAccount(account);
                email.setFolder(c.getString(1));
                email.setMsgUID(c.getString(2));
                email.setMessageNum(c.getInt(3));
                email.setSubject(c.getString(4));
                email.setSender(c.getString(5));
                email.setRead(c.getInt(6));
                email.setStar(c.getInt(7));
                emails.add(email);
            }
        }
        return emails;
    }

    /**
     * Matches on the row id, so the Email must come from query or replaceFolder since the last
     * refresh of its folder. The in-memory flag is set whatever the update matched.
     */
    public void updateReadState(Email email, int read) {
        ContentValues values = new ContentValues();
        values.put("read", read);
        getWritableDatabase().update("email", values, "id = ?", new String[]{String.valueOf(email.getId())});
        email.setRead(read);
    }

    /** The addresses the account got the most mail from, most first. */
    public List<Recipient> getTopSenders(String account, int limit) {
        // Groups the rows by sender, ranks the groups by their row count and breaks ties
        // alphabetically. For example, a three times, b three times and c once with limit 2 gives
        // a, b.
        List<Recipient> recipients = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("email", new String[]{"sender"}, "account = ? AND sender IS NOT NULL",
                new String[]{account}, "sender", null, "COUNT(*) DESC, sender", String.valueOf(limit))) {
            while (c.moveToNext()) {
                recipients.add(new Recipient(c.getString(0)));
            }
        }
        return recipients;
    }

    /**
     * Queues one failed operation with its time; nothing is merged or checked.
     */
    public void addFailed(FailedQueueInfo info) {
        ContentValues values = new ContentValues();
        values.put("account", info.getAccount());
        values.put("msg_uid", info.getMsgUID());
        values.put("message_num", info.getMessageNum());
        values.put("opt_type", info.getOptType());
        values.put("opt_param1", info.getOptParam1());
        values.put("type", info.getType());
        values.put("fail_time", info.getFailTime());
        getWritableDatabase().insert("failed_queue", null, values);
    }

    /**
     * COUNT(*) always yields one row, so the result is 0 when the account has no failed entries.
     */
    public int countFailed(String account) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM failed_queue WHERE account = ?", new String[]{account})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
