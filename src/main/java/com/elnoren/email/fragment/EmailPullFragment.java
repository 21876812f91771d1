/*
 * Lists the mails of one box for the signed-in account, read from EmailDao into the emails list
 * that backs the ArrayAdapter. reload clears and refills that list for the current EmailEntry and
 * redraws it. setEntry only switches the box and leaves batch mode, so a reload has to follow it.
 * Batch mode is the ListView's multiple-choice mode plus the visible batch bar, and while it is on
 * a tap opens nothing. markAllRead marks mails read in the local store first, then sets their SEEN
 * flag on the server on a TaskExecutor task.
 */
package com.elnoren.email.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.enums.EmailEntry;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;
import javax.mail.MessagingException;

import app.email.data.EmailDao;
import app.email.data.MailHelper;
import app.email.data.SessionManager;
import app.email.util.AppLog;
import app.email.util.TaskExecutor;

/** The mails of one box of the signed-in account, from the local store. */
public class EmailPullFragment extends Fragment {

    /**
     * The adapter wraps this very list object, so reload and markAllRead change it in place and
     * then notify the adapter; getEmails hands out the same live list.
     */
    private final List<Email> emails = new ArrayList<>();
    private ListView listView;
    private TextView batchBar;
    private ArrayAdapter<Email> adapter;
    private EmailEntry entry = EmailEntry.INBOX;
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_pull, container, false);
        listView = view.findViewById(R.id.email_list);
        batchBar = view.findViewById(R.id.email_batch_bar);
        listView.setEmptyView(view.findViewById(R.id.email_empty));
        // Uses the platform's two-line row: getView lets the base class build or recycle the row,
        // then puts the subject on the first line and the sender on the second.
        adapter = new ArrayAdapter<Email>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, emails) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Email email = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(email.getSubject());
                ((TextView) row.findViewById(android.R.id.text2)).setText(email.getSender());
                // A mail with read == 1 is drawn at 60% opacity; any other value draws it fully
                // opaque.
                row.setAlpha(email.getRead() == 1 ? 0.6f : 1f);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> openEmail(emails.get(position)));
        reload();
        return view;
    }

    public void setEntry(EmailEntry entry) {
        this.entry = entry;
        setBatchEdit(false);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List<Email> getEmails() {
        return emails;
    }

    /**
     * With no signed-in account or a detached fragment the list is still cleared, so the empty
     * view shows. For STAR and UNREAD the folder is null and the matching flag is true: UNREAD
     * queries (login, null, true, false).
     */
    public void reload() {
        ServerInfo info = SessionManager.getInstance().getServerInfo();
        emails.clear();
        if (info != null && getContext() != null) {
            emails.addAll(EmailDao.getInstance(getContext()).query(info.getLoginName(), entry.getFolder(),
                    entry == EmailEntry.UNREAD, entry == EmailEntry.STAR));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setBatchEdit(boolean batchEdit) {
        // Before onCreateView there is no list yet and the call does nothing; batchBar is set
        // together with listView, so this one check covers both.
        if (listView != null) {
            listView.setChoiceMode(batchEdit ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_NONE);
            batchBar.setVisibility(batchEdit ? View.VISIBLE : View.GONE);
        }
    }

    /** Marks the box's unread mails read here, then on their server. */
    public void markAllRead() {
        // Needs the view to exist, because the adapter is used below without a null check.
        EmailDao dao = EmailDao.getInstance(getContext());
        final List<Email> unread = new ArrayList<>();
        for (Email email : emails) {
            if (email.getRead() == 0) {
                // The store is updated on the calling thread first, so the redraw below already
                // shows these mails as read; only the mails collected here go to the server.
                dao.updateReadState(email, 1);
                unread.add(email);
            }
        }
        adapter.notifyDataSetChanged();
        // The task works on its own unread list, so a later reload of emails does not change which
        // mails get flagged.
        TaskExecutor.execute(() -> {
            MailHelper helper = new MailHelper();
            try {
                for (Email email : unread) {
                    helper.setFlag(email.getFolder(), Long.parseLong(email.getMsgUID()), Flags.Flag.SEEN);
                }
            } catch (MessagingException e) {
                AppLog.error("EmailPullFragment", String.valueOf(e));
            }
        });
    }

    private void openEmail(Email email) {
        if (listView.getChoiceMode() == AbsListView.CHOICE_MODE_MULTIPLE) {
            return;
        }
        // Drafts open in EditEmailActivity under the "draft" extra and every other box opens in
        // EmailDetailActivity under "email"; the Email travels as a Serializable.
        Intent intent = new Intent(getContext(), entry == EmailEntry.DRAFT ? EditEmailActivity.class : EmailDetailActivity.class);
        intent.putExtra(entry == EmailEntry.DRAFT ? "draft" : "email", email);
        startActivity(intent);
    }
}
