/*
 * Builds the recipient selection for replying to a notice and opens the create screen with request
 * code 16. It acts only on a successful resource whose TData result is 1; any other code shows the
 * server's error as a toast, and missing TData is ignored. When the notice's send_sign is 0, the
 * reply goes to the notice creator alone. Otherwise the fetched personnel is stored on
 * NoticeDetailActivity and split into fixed members and copy recipients, with the current account
 * removed from the users and copy lists. isRtf decides which create activity opens.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.bean.NoticeDetailsPersonnel;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.to.TData;

import java.util.ArrayList;
import java.util.List;

import app.contact.ContactNameResolver;
import reader.epub.ui.Resource2;
import app.note.NoteArgs;
import app.base.util.ToastUtils;

public class ReplyNoticeObserver implements Observer<Resource2<TData<NoticeDetailsPersonnel>>> {
    public final NoticeDetailActivity owner;

    public ReplyNoticeObserver(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<NoticeDetailsPersonnel>> resource) {
        if (resource.isSuccess()) {
            TData<NoticeDetailsPersonnel> result = resource.data;
            // A successful resource without TData stops here with no toast and no navigation.
            if (result == null) {
                return;
            }
            if (result.getResult() == 1) {
                SelPersonInfo selPersonInfo = new SelPersonInfo();
                SelPersonInfo selPersonInfoCs = new SelPersonInfo();
                // With send_sign 0 the fetched personnel is neither stored nor read. The only
                // recipient is the notice creator, and no copy recipients are passed on.
                if (NoticeDetailActivity.getNotice(owner).getSend_sign() == 0) {
                    ContactPersonInfo p = new ContactPersonInfo();
                    List<ContactPersonInfo> list = new ArrayList<ContactPersonInfo>();
                    // The display name comes from ContactNameResolver, which is given the creator
                    // puid as text and getCreaterName as the second argument.
                    p.setName(ContactNameResolver.getInstance(NoticeDetailActivity.getHostActivity(owner)).resolveName("" + NoticeDetailActivity.getNotice(owner).getCreaterPuid(), NoticeDetailActivity.getNotice(owner).getCreaterName()));
                    // The puid is converted to text the same way as in the resolveName call, so
                    // the prefilled person and the resolved name refer to the same id.
                    p.setPuid("" + NoticeDetailActivity.getNotice(owner).getCreaterPuid());
                    list.add(p);
                    selPersonInfo.list_person.addAll(list);
                    Intent intent = null;
                    // isRtf 1 opens the rich-text CreateNoticeEditorActivity; any other value
                    // opens CreateNoticeActivity2.
                    if (NoticeDetailActivity.getNotice(owner).getIsRtf() == 1) {
                        intent = new Intent(NoticeDetailActivity.getHostActivity(owner), CreateNoticeEditorActivity.class);
                    } else {
                        intent = new Intent(NoticeDetailActivity.getHostActivity(owner), CreateNoticeActivity2.class);
                    }
                    Bundle bundle = new Bundle();
                    // TYPE_REPLY puts the create screen in reply mode. This bundle has no
                    // "selPersonInfo2", so only the creator is prefilled, and canChangeReceiver
                    // still lets the user edit the recipients.
                    bundle.putInt(NoteArgs.KEY_TYPE, NoteArgs.TYPE_REPLY);
                    bundle.putInt("sourceType", NoticeDetailActivity.getNotice(owner).getSourceType());
                    bundle.putBoolean("canChangeReceiver", true);
                    bundle.putParcelable("selPersonInfo", selPersonInfo);
                    bundle.putString("title", NoticeDetailActivity.getNotice(owner).getTitle());
                    bundle.putParcelable("replyNotice", NoticeDetailActivity.getNotice(owner));
                    intent.putExtras(bundle);
                    // Request code 16 marks a reply. ForwardNoticeObserver starts the same screens
                    // with 17.
                    owner.startActivityForResult(intent, 16);
                } else {
                    // Otherwise the reply is addressed to everyone the notice went to. Fixed
                    // members go into selPersonInfo and copy recipients go into selPersonInfoCs.
                    // The personnel is stored on the activity first because every read below goes
                    // back through it.
                    NoticeDetailActivity.setDetailsPersonnel(owner, result.getData());

                    //固定成员
                        if (NoticeDetailActivity.getDetailsPersonnel(owner) != null) {
                            // Buckets for fixed members. They are copied into selPersonInfo only
                            // after both source lists are read, so selPersonInfo stays empty when
                            // the personnel is null.
                            List<ContactPersonInfo> persons = new ArrayList<ContactPersonInfo>();
                            List<Group> groups = new ArrayList<Group>();
                            List<ContactsDepartmentInfo> depts = new ArrayList<ContactsDepartmentInfo>();
                            List<Clazz> clazzes = new ArrayList<Clazz>();

                            // Skipping getDatas when it is null still lets the users below be
                            // collected.
                            if (NoticeDetailActivity.getDetailsPersonnel(owner).getDatas() != null) {

                                for (int i = 0; i < NoticeDetailActivity.getDetailsPersonnel(owner).getDatas().size(); i++) {
                                    NoticePersonnelInfo info = NoticeDetailActivity.getDetailsPersonnel(owner).getDatas().get(i);
                                    String name = info.getName();
                                    int type = info.getType();
                                    String circleId = info.getCircleId();
                                    String deptId = info.getDeptId();
                                    String clazzId = info.getClazzId();
                                    // From getDatas only type 2 (group, id from circleId), 3
                                    // (department, id from deptId) and 4 (class, id from clazzId)
                                    // are kept. Type 1 and any other value are skipped, because
                                    // people come from getUsers.
                                    if (type > 0) {
                                        if (type == 2) {
                                            Group group = new Group();
                                            group.setName(name);
                                            group.setId(circleId);
                                            groups.add(group);
                                        } else if (type == 3) {
                                            ContactsDepartmentInfo dp = new ContactsDepartmentInfo();
                                            dp.setName(name);
                                            dp.setId(deptId);
                                            depts.add(dp);
                                        } else if (type == 4) {
                                            Clazz clazz = new Clazz();
                                            clazz.name = name;
                                            clazz.id = clazzId;
                                            clazzes.add(clazz);
                                        }
                                    }
                                }
                            }

                            // Each user is copied into a new ContactPersonInfo with name, puid,
                            // email, fid and phone, so the selection does not hold the stored
                            // objects.
                            if (NoticeDetailActivity.getDetailsPersonnel(owner).getUsers() != null) {
                                for (int i = 0; i < NoticeDetailActivity.getDetailsPersonnel(owner).getUsers().size(); i++) {
                                    ContactPersonInfo c = NoticeDetailActivity.getDetailsPersonnel(owner).getUsers().get(i);
                                    String name = c.getName();
                                    String puid = c.getPuid();
                                    String email = c.getEmail();
                                    String fid = c.getFid();
                                    String phone = c.getPhone();
                                    ContactPersonInfo contact = new ContactPersonInfo();
                                    contact.setName(name);
                                    contact.setPuid(puid);
                                    contact.setEmail(email);
                                    contact.setFid(fid);
                                    contact.setPhone(phone);
                                    // The current account is removed from the stored users list,
                                    // and i is decremented so no entry is skipped. For example,
                                    // with users [me, A], index 0 is removed, A moves to index 0,
                                    // i returns to -1 and then to 0, and A is read next. Every
                                    // user must have a non-null puid here.
                                    if (puid.equals(AccountManager.getInstance().getAccount().getPuid())) {
                                        NoticeDetailActivity.getDetailsPersonnel(owner).getUsers().remove(i);
                                        i--;
                                    } else {
                                        persons.add(contact);
                                    }
                                }
                            }
                            // Fixed members land in selPersonInfo, passed as "selPersonInfo" in
                            // the bundle below.
                            selPersonInfo.list_person.addAll(persons);
                            selPersonInfo.list_group.addAll(groups);
                            selPersonInfo.list_dept.addAll(depts);
                            selPersonInfo.list_clazz.addAll(clazzes);
                        }

                        //抄送人
                        if (NoticeDetailActivity.getDetailsPersonnel(owner) != null && NoticeDetailActivity.getDetailsPersonnel(owner).getTocc() != null) {
                            // Buckets for copy recipients, filled only when the stored personnel
                            // has a getTocc list and copied into selPersonInfoCs afterwards.
                            List<ContactPersonInfo> persons = new ArrayList<ContactPersonInfo>();
                            List<Group> groups = new ArrayList<Group>();
                            List<ContactsDepartmentInfo> depts = new ArrayList<ContactsDepartmentInfo>();
                            List<Clazz> clazzes = new ArrayList<Clazz>();
                            for (int i = 0; i < NoticeDetailActivity.getDetailsPersonnel(owner).getTocc().size(); i++) {
                                NoticePersonnelInfo info = NoticeDetailActivity.getDetailsPersonnel(owner).getTocc().get(i);
                                String name = info.getName();
                                String puid = info.getPuid();
                                int type = info.getType();
                                String circleId = info.getCircleId();
                                String deptId = info.getDeptId();
                                String clazzId = info.getClazzId();
                                if (type > 0) {
                                    // In the copy list, type 1 entries are people and keep only
                                    // name and puid. Types 2 to 4 map to groups, departments and
                                    // classes just as in getDatas.
                                    if (type == 1) {
                                        ContactPersonInfo c = new ContactPersonInfo();
                                        c.setName(name);
                                        c.setPuid(puid);
                                        // The current account is dropped from the stored copy
                                        // list, with i stepping back so the entry that shifts into
                                        // index i is still read.
                                        if (puid.equals(AccountManager.getInstance().getAccount().getPuid())) {
                                            NoticeDetailActivity.getDetailsPersonnel(owner).getTocc().remove(i);
                                            i--;
                                        } else {
                                            persons.add(c);
                                        }
                                    } else if (type == 2) {
                                        Group group = new Group();
                                        group.setName(name);
                                        group.setId(circleId);
                                        groups.add(group);
                                    } else if (type == 3) {
                                        ContactsDepartmentInfo dp = new ContactsDepartmentInfo();
                                        dp.setName(name);
                                        dp.setId(deptId);
                                        depts.add(dp);
                                    } else if (type == 4) {
                                        Clazz clazz = new Clazz();
                                        clazz.name = name;
                                        clazz.id = clazzId;
                                        clazzes.add(clazz);
                                    }
                                }
                            }
                            // Copy recipients stay separate from fixed members and go into the
                            // bundle as "selPersonInfo2".
                            selPersonInfoCs.list_person.addAll(persons);
                            selPersonInfoCs.list_group.addAll(groups);
                            selPersonInfoCs.list_dept.addAll(depts);
                            selPersonInfoCs.list_clazz.addAll(clazzes);
                        }

                    // Chooses the same screen as the creator-only branch, but this bundle also
                    // carries selPersonInfoCs.
                    Intent intent = null;
                    if (NoticeDetailActivity.getNotice(owner).getIsRtf() == 1) {
                        intent = new Intent(NoticeDetailActivity.getHostActivity(owner), CreateNoticeEditorActivity.class);
                    } else {
                        intent = new Intent(NoticeDetailActivity.getHostActivity(owner), CreateNoticeActivity2.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt(NoteArgs.KEY_TYPE, NoteArgs.TYPE_REPLY);
                    bundle.putInt("sourceType", NoticeDetailActivity.getNotice(owner).getSourceType());
                    bundle.putBoolean("canChangeReceiver", true);
                    bundle.putParcelable("selPersonInfo", selPersonInfo);
                    // This branch sends both selections, so the reply screen opens with fixed
                    // members and copy recipients prefilled.
                    bundle.putParcelable("selPersonInfo2", selPersonInfoCs);
                    bundle.putString("title", NoticeDetailActivity.getNotice(owner).getTitle());
                    bundle.putParcelable("replyNotice", NoticeDetailActivity.getNotice(owner));
                    intent.putExtras(bundle);
                    // Request code 16 is used here too, so both reply paths return through the
                    // same result handling.
                    owner.startActivityForResult(intent, 16);
                }
            } else {
                // Any result code other than 1 shows the server's error message and does not
                // navigate.
                ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), result.getErrorMsg());
            }
        }
    }

}
