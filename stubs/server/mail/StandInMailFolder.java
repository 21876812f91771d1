// Stand-in for an IMAP folder (see StandInMailStore): its mails are JSON objects in the stand-in
// server's state, each with a uid, flags and either its raw MIME text or from/subject/text.
package server.mail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.FolderNotFoundException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.UIDFolder;
import javax.mail.internet.MimeMessage;

public class StandInMailFolder extends Folder implements UIDFolder {

    private final StandInMailStore store;
    private final String name;
    private boolean open;

    StandInMailFolder(StandInMailStore store, String name) {
        super(store);
        this.store = store;
        this.name = name;
    }

    /** A mail of the folder; its flags are written back to the state. */
    class StandInMessage extends MimeMessage {
        final JsonObject json;

        StandInMessage(JsonObject json, int number) throws MessagingException {
            super(StandInMailFolder.this, new ByteArrayInputStream(raw(json).getBytes(StandardCharsets.UTF_8)), number);
            this.json = json;
            if (json.has("seen") && json.get("seen").getAsBoolean()) {
                flags.add(Flags.Flag.SEEN);
            }
            if (json.has("flagged") && json.get("flagged").getAsBoolean()) {
                flags.add(Flags.Flag.FLAGGED);
            }
        }

        @Override
        public synchronized void setFlags(Flags flag, boolean set) throws MessagingException {
            super.setFlags(flag, set);
            json.addProperty("seen", flags.contains(Flags.Flag.SEEN));
            json.addProperty("flagged", flags.contains(Flags.Flag.FLAGGED));
            json.addProperty("deleted", flags.contains(Flags.Flag.DELETED));
        }
    }

    private static String raw(JsonObject json) {
        if (json.has("raw")) {
            return json.get("raw").getAsString();
        }
        return "From: " + json.get("from").getAsString() + "\r\nSubject: " + json.get("subject").getAsString()
                + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + json.get("text").getAsString();
    }

    private JsonArray mails() throws MessagingException {
        JsonObject folders = store.folders();
        if (!folders.has(name)) {
            throw new FolderNotFoundException(this);
        }
        return folders.getAsJsonArray(name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFullName() {
        return name;
    }

    @Override
    public Folder getParent() {
        return name.isEmpty() ? null : store.getDefaultFolder();
    }

    @Override
    public boolean exists() {
        return name.isEmpty() || store.folders().has(name);
    }

    @Override
    public Folder[] list(String pattern) {
        List<Folder> list = new ArrayList<>();
        if (name.isEmpty()) {
            for (Map.Entry<String, JsonElement> entry : store.folders().entrySet()) {
                list.add(new StandInMailFolder(store, entry.getKey()));
            }
        }
        return list.toArray(new Folder[0]);
    }

    @Override
    public char getSeparator() {
        return '/';
    }

    @Override
    public int getType() {
        return name.isEmpty() ? HOLDS_FOLDERS : HOLDS_MESSAGES;
    }

    @Override
    public boolean create(int type) {
        if (!exists()) {
            store.folders().add(name, new JsonArray());
        }
        return true;
    }

    @Override
    public boolean hasNewMessages() {
        return false;
    }

    @Override
    public Folder getFolder(String child) {
        return store.getFolder(child);
    }

    @Override
    public boolean delete(boolean recurse) {
        if (open) {
            throw new IllegalStateException("folder is open");
        }
        return !name.isEmpty() && store.folders().remove(name) != null;
    }

    @Override
    public boolean renameTo(Folder folder) {
        JsonElement mails = store.folders().remove(name);
        if (mails == null) {
            return false;
        }
        store.folders().add(folder.getName(), mails);
        return true;
    }

    @Override
    public void open(int mode) throws MessagingException {
        mails();
        this.mode = mode;
        open = true;
    }

    @Override
    public void close(boolean expunge) throws MessagingException {
        if (expunge) {
            expunge();
        }
        open = false;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public Flags getPermanentFlags() {
        Flags flags = new Flags(Flags.Flag.SEEN);
        flags.add(Flags.Flag.FLAGGED);
        flags.add(Flags.Flag.DELETED);
        return flags;
    }

    @Override
    public int getMessageCount() throws MessagingException {
        return mails().size();
    }

    @Override
    public Message getMessage(int msgnum) throws MessagingException {
        JsonArray mails = mails();
        if (msgnum < 1 || msgnum > mails.size()) {
            throw new IndexOutOfBoundsException("message " + msgnum);
        }
        return new StandInMessage(mails.get(msgnum - 1).getAsJsonObject(), msgnum);
    }

    @Override
    public void appendMessages(Message[] msgs) throws MessagingException {
        JsonArray mails = mails();
        for (Message msg : msgs) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                msg.writeTo(out);
            } catch (IOException e) {
                throw new MessagingException("append", e);
            }
            JsonObject json = new JsonObject();
            json.addProperty("uid", getUIDNext());
            json.addProperty("raw", out.toString(StandardCharsets.UTF_8));
            // Only the seen flag is kept, whereas an IMAP append stores every flag set on the
            // message.
            json.addProperty("seen", msg.isSet(Flags.Flag.SEEN));
            mails.add(json);
        }
    }

    @Override
    public Message[] expunge() throws MessagingException {
        JsonArray mails = mails();
        List<Message> removed = new ArrayList<>();
        for (int i = mails.size() - 1; i >= 0; i--) {
            JsonObject json = mails.get(i).getAsJsonObject();
            if (json.has("deleted") && json.get("deleted").getAsBoolean()) {
                removed.add(new StandInMessage(json, i + 1));
                mails.remove(i);
            }
        }
        return removed.toArray(new Message[0]);
    }

    @Override
    public long getUIDValidity() {
        return 1;
    }

    @Override
    public Message getMessageByUID(long uid) throws MessagingException {
        JsonArray mails = mails();
        for (int i = 0; i < mails.size(); i++) {
            if (mails.get(i).getAsJsonObject().get("uid").getAsLong() == uid) {
                return new StandInMessage(mails.get(i).getAsJsonObject(), i + 1);
            }
        }
        return null;
    }

    @Override
    public Message[] getMessagesByUID(long start, long end) throws MessagingException {
        List<Message> list = new ArrayList<>();
        for (Message message : getMessages()) {
            long uid = getUID(message);
            if (uid >= start && (end == LASTUID || uid <= end)) {
                list.add(message);
            }
        }
        return list.toArray(new Message[0]);
    }

    @Override
    public Message[] getMessagesByUID(long[] uids) throws MessagingException {
        Message[] messages = new Message[uids.length];
        for (int i = 0; i < uids.length; i++) {
            messages[i] = getMessageByUID(uids[i]);
        }
        return messages;
    }

    @Override
    public long getUID(Message message) {
        return ((StandInMessage) message).json.get("uid").getAsLong();
    }

    @Override
    public long getUIDNext() throws MessagingException {
        long next = 1;
        for (JsonElement mail : mails()) {
            next = Math.max(next, mail.getAsJsonObject().get("uid").getAsLong() + 1);
        }
        return next;
    }
}
