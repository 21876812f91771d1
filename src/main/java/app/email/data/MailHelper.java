/*
 * Runs the IMAP steps on the signed-in account's mails. Each method gets its folder through
 * SessionManager, which connects the store when needed. It opens the folder read-only, or
 * read-write when flags change, and closes it in finally even when the step throws. find locates a
 * mail by its UID when the Email has one, else by its message number. fetch builds the Email list
 * that EmailDao.replaceFolder stores.
 */
package app.email.data;

import com.elnoren.email.bean.Email;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;

/** The server steps on one account's mails. */
public class MailHelper {

    /** The folder's mails, newest last, as the store will keep them. */
    public List<Email> fetch(String folderName) throws MessagingException {
        // A missing folder yields an empty list, which makes replaceFolder empty that folder's
        // stored rows.
        Folder folder = SessionManager.getInstance().getFolder(folderName);
        List<Email> emails = new ArrayList<>();
        if (!folder.exists()) {
            return emails;
        }
        // Read-only, and closed with expunge false, so fetching never changes the server.
        folder.open(Folder.READ_ONLY);
        try {
            for (Message message : folder.getMessages()) {
                Email email = new Email();
                email.setFolder(folderName);
                email.setMessageNum(message.getMessageNumber());
                // A UID is kept only when the folder implements UIDFolder; otherwise find falls
                // back to the message number.
                if (folder instanceof UIDFolder) {
                    email.setMsgUID(String.valueOf(((UIDFolder) folder).getUID(message)));
                }
                email.setSubject(message.getSubject());
                Address[] from = message.getFrom();
                // Only the first From address is kept, as its full string with any display name; a
                // mail with no From gets null and is left out of getTopSenders.
                email.setSender(from == null || from.length == 0 ? null : from[0].toString());
                email.setRead(message.isSet(Flags.Flag.SEEN) ? 1 : 0);
                email.setStar(message.isSet(Flags.Flag.FLAGGED) ? 1 : 0);
                emails.add(email);
            }
        } finally {
            folder.close(false);
        }
        return emails;
    }

    /**
     * Sets the flag by message number and never clears it. The number refers to the folder's state
     * at the last fetch and moves when mails before it are expunged.
     */
    public void setFlag(String folderName, int messageNum, Flags.Flag flag) throws MessagingException {
        Folder folder = SessionManager.getInstance().getFolder(folderName);
        folder.open(Folder.READ_WRITE);
        try {
            folder.getMessage(messageNum).setFlag(flag, true);
        } finally {
            folder.close(false);
        }
    }

    /**
     * Same as the number overload but looks the mail up by UID. A UID the server no longer has
     * raises MessagingException.
     */
    public void setFlag(String folderName, long uid, Flags.Flag flag) throws MessagingException {
        Folder folder = SessionManager.getInstance().getFolder(folderName);
        folder.open(Folder.READ_WRITE);
        try {
            Message message = ((UIDFolder) folder).getMessageByUID(uid);
            if (message == null) {
                throw new MessagingException("no message " + uid);
            }
            message.setFlag(flag, true);
        } finally {
            folder.close(false);
        }
    }

    /** The mail's text: its plain body, or the first plain part of a multipart one. */
    public String getText(String folderName, Email email) throws Exception {
        Folder folder = SessionManager.getInstance().getFolder(folderName);
        folder.open(Folder.READ_ONLY);
        try {
            return textOf(find(folder, email));
        } finally {
            folder.close(false);
        }
    }

    /** The mail's addresses of that kind (To, Cc or Bcc). */
    public List<String> getRecipients(String folderName, Email email, Message.RecipientType type) throws Exception {
        // A mail with no addresses of that type gives an empty list. Each address is reduced to
        // its bare address without the display name.
        List<String> addresses = new ArrayList<>();
        Folder folder = SessionManager.getInstance().getFolder(folderName);
        folder.open(Folder.READ_ONLY);
        try {
            Address[] recipients = find(folder, email).getRecipients(type);
            for (Address address : recipients == null ? new Address[0] : recipients) {
                addresses.add(((InternetAddress) address).getAddress());
            }
        } finally {
            folder.close(false);
        }
        return addresses;
    }

    /** The file names of the mail's attachments. */
    public List<String> listAttachments(String folderName, Email email) throws Exception {
        // Only top-level parts with a file name count, and a mail that is not multipart gives an
        // empty list.
        List<String> names = new ArrayList<>();
        Folder folder = SessionManager.getInstance().getFolder(folderName);
        folder.open(Folder.READ_ONLY);
        try {
            Object content = find(folder, email).getContent();
            if (content instanceof Multipart) {
                Multipart multipart = (Multipart) content;
                for (int i = 0; i < multipart.getCount(); i++) {
                    if (multipart.getBodyPart(i).getFileName() != null) {
                        names.add(multipart.getBodyPart(i).getFileName());
                    }
                }
            }
        } finally {
            folder.close(false);
        }
        return names;
    }

    /** Saves the attachment of that name of the mail to the path. */
    public void saveAttachment(String folderName, Email email, String fileName, String path) throws Exception {
        // Saves the first top-level part whose file name equals fileName exactly, after creating
        // the target's parent directories. When no part matches, MessagingException is thrown, and
        // the folder is closed on both paths.
        Folder folder = SessionManager.getInstance().getFolder(folderName);
        folder.open(Folder.READ_ONLY);
        try {
            Object content = find(folder, email).getContent();
            if (content instanceof Multipart) {
                Multipart multipart = (Multipart) content;
                for (int i = 0; i < multipart.getCount(); i++) {
                    MimeBodyPart part = (MimeBodyPart) multipart.getBodyPart(i);
                    if (fileName.equals(part.getFileName())) {
                        new File(path).getParentFile().mkdirs();
                        part.saveFile(path);
                        return;
                    }
                }
            }
            throw new MessagingException("no attachment " + fileName);
        } finally {
            folder.close(false);
        }
    }

    /** Puts the mail in the folder and removes it from the server. */
    public void delete(String folderName, Email email) throws MessagingException {
        // Marks the mail deleted, then closes with expunge true, which removes it from the server
        // folder. The message numbers of later mails in that folder shift down by one.
        Folder folder = SessionManager.getInstance().getFolder(folderName);
        folder.open(Folder.READ_WRITE);
        try {
            find(folder, email).setFlag(Flags.Flag.DELETED, true);
        } finally {
            folder.close(true);
        }
    }

    /**
     * Creates the folder first if needed and appends the message without opening the folder.
     */
    public void append(String folderName, Message message) throws MessagingException {
        Folder folder = SessionManager.getInstance().getFolder(folderName);
        if (!folder.exists()) {
            folder.create(Folder.HOLDS_MESSAGES);
        }
        folder.appendMessages(new Message[]{message});
    }

    /**
     * A non-null UID string is parsed as a long, so it must be the decimal form that fetch stores.
     */
    private static Message find(Folder folder, Email email) throws MessagingException {
        Message message = email.getMsgUID() == null ? folder.getMessage(email.getMessageNum())
                : ((UIDFolder) folder).getMessageByUID(Long.parseLong(email.getMsgUID()));
        if (message == null) {
            throw new MessagingException("no message " + email.getMsgUID());
        }
        return message;
    }

    /**
     * A non-multipart part returns its content as a string; see getText for how multiparts are
     * handled.
     */
    private static String textOf(Part part) throws Exception {
        Object content = part.getContent();
        if (content instanceof Multipart) {
            Multipart multipart = (Multipart) content;
            for (int i = 0; i < multipart.getCount(); i++) {
                if (multipart.getBodyPart(i).isMimeType("text/*")) {
                    return textOf(multipart.getBodyPart(i));
                }
            }
            return "";
        }
        return String.valueOf(content);
    }
}
