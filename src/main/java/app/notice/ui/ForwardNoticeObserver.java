/*
 * Turns a notice's personnel lookup into the recipient selection for forwarding it, then opens the
 * create screen. It acts only on a successful resource whose TData result is 1: the personnel is
 * stored on NoticeDetailActivity, fixed members (getDatas and getUsers) go into one SelPersonInfo
 * and copy recipients (getTocc) into a second, and entries carrying the current account's puid are
 * removed from the users and copy lists as they are met. isRtf picks which create activity is
 * started, with request code 17. Any other result code shows the server's error message as a
 * toast.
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

import reader.epub.ui.Resource2;
import app.note.NoteArgs;
import app.base.util.ToastUtils;

public class ForwardNoticeObserver implements Observer<Resource2<TData<NoticeDetailsPersonnel>>> {
    public final NoticeDetailActivity owner;

    public ForwardNoticeObserver(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<NoticeDetailsPersonnel>> resource) {
        if (resource.isSuccess()) {
            TData<NoticeDetailsPersonnel> result = resource.data;
            // A successful resource with no TData ends here silently, with no toast and no
            // navigation.
            if (result == null) {
                return;
            }
            if (result.getResult() == 1) {
                // Stored on the activity before anything else, because every read below goes back
                // through getDetailsPersonnel rather than through result.getData().
                NoticeDetailActivity.setDetailsPersonnel(owner, result.getData());
                SelPersonInfo selPersonInfo = new SelPersonInfo();
                SelPersonInfo selPersonInfoCs = new SelPersonInfo();
                //固定成员
                if (NoticeDetailActivity.getDetailsPersonnel(owner) != null) {
                    // Buckets for the fixed members. They are copied into selPersonInfo only at
                    // the end of this block, so selPersonInfo stays empty when no personnel came
                    // back.
                    List<ContactPersonInfo> persons = new ArrayList<ContactPersonInfo>();
                    List<Group> groups = new ArrayList<Group>();
                    List<ContactsDepartmentInfo> depts = new ArrayList<ContactsDepartmentInfo>();
                    List<Clazz> clazzes = new ArrayList<Clazz>();
                    // Without getDatas, no groups, departments or classes are added, but people
                    // from getUsers are still collected below.
                    if (NoticeDetailActivity.getDetailsPersonnel(owner).getDatas() != null) {
                        for (int i = 0; i < NoticeDetailActivity.getDetailsPersonnel(owner).getDatas().size(); i++) {
                            NoticePersonnelInfo info = NoticeDetailActivity.getDetailsPersonnel(owner).getDatas().get(i);
                            String name = info.getName();
                            int type = info.getType();
                            String circleId = info.getCircleId();
                            String deptId = info.getDeptId();
                            String clazzId = info.getClazzId();
                            // From getDatas only type 2 (group, id taken from circleId), 3
                            // (department, id from deptId) and 4 (class, id from clazzId) are
                            // kept. Type 1 and all other values are skipped here, because people
                            // are read from getUsers instead.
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

                    // Each user is copied into a new ContactPersonInfo carrying name, puid, email,
                    // fid and phone, so the selection does not share objects with the stored list.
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
                            // The current account is removed from the stored users list, and i is
                            // decremented so the element that shifts down is not skipped. For
                            // example, with users [A, me, B], index 1 is removed, B moves to index
                            // 1, i goes back to 0 and then forward to 1, and B is read next. Every
                            // user's puid must be non-null for this comparison.
                            if (puid.equals(AccountManager.getInstance().getAccount().getPuid())) {
                                NoticeDetailActivity.getDetailsPersonnel(owner).getUsers().remove(i);
                                i--;
                            } else {
                                persons.add(contact);
                            }
                        }
                    }
                    // Fixed members end up split by kind across the four lists of selPersonInfo,
                    // which is passed as "selPersonInfo" below.
                    selPersonInfo.list_person.addAll(persons);
                    selPersonInfo.list_group.addAll(groups);
                    selPersonInfo.list_dept.addAll(depts);
                    selPersonInfo.list_clazz.addAll(clazzes);
                }


                //抄送人
                if (NoticeDetailActivity.getDetailsPersonnel(owner) != null && NoticeDetailActivity.getDetailsPersonnel(owner).getTocc() != null) {
                    // Copy recipients go into selPersonInfoCs. Here type 1 entries are people,
                    // again with the current account removed from the stored list.
                    List<ContactPersonInfo> persons = new ArrayList<ContactPersonInfo>();
                    List<Group> groups = new ArrayList<Group>();
                    List<ContactsDepartmentInfo> depts = new ArrayList<ContactsDepartmentInfo>();
                    List<Clazz> clazzes = new ArrayList<Clazz>();
                    // The enclosing check already guarantees getTocc is non-null, so the loop runs
                    // over whatever copy entries came back, including none.
                    for (int i = 0; i < NoticeDetailActivity.getDetailsPersonnel(owner).getTocc().size(); i++) {
                        NoticePersonnelInfo info = NoticeDetailActivity.getDetailsPersonnel(owner).getTocc().get(i);
                        String name = info.getName();
                        String puid = info.getPuid();
                        int type = info.getType();
                        String circleId = info.getCircleId();
                        String deptId = info.getDeptId();
                        String clazzId = info.getClazzId();
                        if (type > 0) {
                            // Copy-recipient people get only a name and puid, unlike fixed
                            // members, which also carry email, fid and phone.
                            if (type == 1) {
                                ContactPersonInfo c = new ContactPersonInfo();
                                c.setName(name);
                                c.setPuid(puid);
                                // Same removal as for users: the current account is dropped from
                                // the stored copy list, and i is decremented so the next entry,
                                // which now sits at index i, is still visited.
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
                    // Copy recipients are kept separate from fixed members and are passed as
                    // "selPersonInfo2".
                    selPersonInfoCs.list_person.addAll(persons);
                    selPersonInfoCs.list_group.addAll(groups);
                    selPersonInfoCs.list_dept.addAll(depts);
                    selPersonInfoCs.list_clazz.addAll(clazzes);
                }

                Intent intent = null;
                // isRtf 1 opens the rich-text CreateNoticeEditorActivity; any other value opens
                // CreateNoticeActivity2. Both receive the same extras.
                if (NoticeDetailActivity.getNotice(owner).getIsRtf() == 1) {
                    intent = new Intent(NoticeDetailActivity.getHostActivity(owner), CreateNoticeEditorActivity.class);
                } else {
                    intent = new Intent(NoticeDetailActivity.getHostActivity(owner), CreateNoticeActivity2.class);
                }
                Bundle bundle = new Bundle();
                // TYPE_FORWARD tells the create screen to forward the notice. The original notice
                // goes under "replyNotice", and canChangeReceiver lets the user edit the prefilled
                // recipients.
                bundle.putInt(NoteArgs.KEY_TYPE, NoteArgs.TYPE_FORWARD);
                bundle.putParcelable("replyNotice", NoticeDetailActivity.getNotice(owner));
                bundle.putBoolean("canChangeReceiver", true);
                bundle.putInt("sourceType", NoticeDetailActivity.getNotice(owner).getSourceType());
                bundle.putParcelable("selPersonInfo", selPersonInfo);
                bundle.putParcelable("selPersonInfo2", selPersonInfoCs);
                bundle.putString("title", NoticeDetailActivity.getNotice(owner).getTitle());
                intent.putExtras(bundle);
                // Request code 17 marks a forward. ReplyNoticeObserver starts the same screens
                // with 16.
                owner.startActivityForResult(intent, 17);
            } else {
                // Any result code other than 1 shows the server's error message and does not
                // navigate.
                ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), result.getErrorMsg());
            }
        }
    }

}
