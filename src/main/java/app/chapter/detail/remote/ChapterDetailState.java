/*
 * Holds the course, the current knowledge entry and the ids and role for one chapter screen, and
 * walks the course's chapter list. selectChapter and findChapterIndex keep chapterIndex and
 * knowledgeId in step, one from each side, and the previous/next lookups skip locked layer-1
 * entries. The id getters return empty strings instead of null, so CourseUrlBuilder, which reads
 * this state, never appends the text null. buildAttachments packs the current course and knowledge
 * into a one-element attachment list.
 */
package app.chapter.detail.remote;

import app.common.util.StringUtils;
import app.config.ApiConfig;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.misavio.common.model.AttCourse;
import com.elnoren.misavio.common.model.CourseList;
import com.elnoren.misavio.common.model.ForwardCourse;
import com.elnoren.misavio.common.model.ForwardSetting;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课时内页面持有的数据
 */
public class ChapterDetailState {

    /**
     * Current knowledge entry; buildAttachments reads its id, label, name and cards.
     */
    public Knowledge2 knowledge;
    /**
     * Assign through setCourse so that courseId follows the course's id.
     */
    public Course2 course;
    public String courseId;
    public String clazzId;
    public String role;
    public String knowledgeId;
    public int pageIndex = 0;
    public boolean finished;
    public int layer;
    /** 1 when the teacher may edit the chapters. */
    public int editChapter;
    /**
     * -1 means no chapter has been picked yet; selectChapter sets it together with knowledgeId.
     */
    public int chapterIndex = -1;// 未指定

    public Knowledge2 getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(Knowledge2 knowledge) {
        this.knowledge = knowledge;
    }

    public Course2 getCourse() {
        return course;
    }

    public void setCourse(final Course2 course) {
        this.course = course;
        // A null course leaves the previous courseId in place, so an id set earlier through
        // setCourseId survives.
        if (this.course != null) {
            this.courseId = this.course.id;
        }
    }

    public String getCourseId() {
        // Null becomes "" so string building in the URL builders gives an empty parameter rather
        // than the word null.
        return courseId != null ? courseId : "";
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * 获取指定位置的下一个章
     *
     * @param index 位置
     * @return -1 不存在
     */
    public int getNextChapterIndex(int index) {
        // Layer-1 entries whose showStatus is LOCK are skipped by recursing from them; entries at
        // other layers are returned even when locked. Example: with five chapters, index 1, entry
        // 2 a locked layer-1 chapter and entry 3 at layer 2, the call recurses from 2 and returns
        // 3. Running past the end gives -1, including when every later entry is a locked layer-1
        // chapter.
        if (hasChapterList()) {
            int next = index + 1;
            if (next < course.getChapterList().size()) {
                Knowledge2 knowledge = course.getChapterList().get(next);
                if (knowledge.layer == 1) {
                    if (knowledge.showStatus == KnowledgeShowStatus.LOCK) {
                        return getNextChapterIndex(next);
                    }
                }
                return next;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /**
     * 当前章节位置
     */
    public int getChapterIndex() {
        return chapterIndex;
    }

    public Knowledge2 getChapterAt(int position) {
        // Returns null without a course or chapter list; the position is not range-checked here,
        // so callers must pass one inside the list, unlike getChapterLabel, which guards its
        // index.
        return hasChapterList() ? course.chapterList.get(position) : null;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getEditableText() {
        // Roles accepted by isTeacherMode give "false"; every other role, including null, gives
        // "true".
        return isTeacherMode() ? "false" : "true";
    }

    public String getClazzId() {
        return clazzId != null ? clazzId : "";
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    /**
     * 教师
     */
    public boolean isTeacherMode() {
        // review is accepted here and also by isStudentMode, so both checks can be true for the
        // same role.
        return "teacher".equals(role) || "watch".equals(role) || "review".equals(role);
    }

    public boolean hasChapterList() {
        return course == null ? false : course.isChapterListExist();
    }

    public void selectChapter(int index) {
        if (hasChapterList()) {
            // Index and knowledgeId change together, and index must lie within the list; without a
            // list nothing changes.
            this.chapterIndex = index;
            this.knowledgeId = course.getChapterList().get(index).id;
        }
    }

    public String getChapterLabel() {
        // The range check makes the default -1 or a stale index give an empty label instead of
        // throwing.
        if (hasChapterList() && chapterIndex >= 0 && chapterIndex < course.getChapterList().size()) {
            Knowledge2 knowledge = course.getChapterList().get(chapterIndex);
            if (knowledge != null) {
                return knowledge.label;
            }
        }
        return "";
    }

    public int findChapterIndex() {
        // Inverse of selectChapter: gives the position of the first chapter whose id equals
        // knowledgeId, or -1 when the id is empty, there is no list or nothing matches.
        if (StringUtils.isEmpty(knowledgeId)) return -1;
        if (hasChapterList()) {
            List<Knowledge2> chapters = course.getChapterList();
            for (int i = 0; i < chapters.size(); i++) {
                Knowledge2 chapter = chapters.get(i);
                if (knowledgeId.equals(chapter.id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获取前一个章节位置
     */
    public int getPrevChapterIndex(int current) {
        // Mirror of getNextChapterIndex going backwards: locked layer-1 entries are skipped by
        // recursion, and stepping below 0 gives -1. Example: current 3, entry 2 a locked layer-1
        // chapter, entry 1 unlocked, gives 1.
        if (hasChapterList()) {
            int index = current - 1;
            if (index >= 0) {
                Knowledge2 knowledge = course.getChapterList().get(index);
                if (knowledge.layer == 1) {
                    if (knowledge.showStatus == KnowledgeShowStatus.LOCK) {
                        return getPrevChapterIndex(index);
                    }
                }
                return index;
            }
        }
        return -1;
    }

    public boolean isStudentMode() {
        return "student".equals(role) || "review".equals(role);
    }

    public List<Attachment> buildAttachments() {
        // Without a course there is nothing to forward, so the result is null rather than an empty
        // list.
        if (course == null) {
            return null;
        }
        List<Attachment> attachments = new ArrayList<>();

        // build Attachment
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(17);

        // build ForwardSetting
        ForwardCourse forwardCourse = new ForwardCourse();
        // The course goes in as a one-element list, wrapped in CourseList inside ForwardSetting,
        // which also carries the current knowledge id; from here on knowledge must be set.
        forwardCourse.setId(course.getCourseId());
        forwardCourse.setName(course.name);
        forwardCourse.setImageurl(course.imageurl);
        forwardCourse.setTeacherfactor(course.teacherfactor);
        List<ForwardCourse> forwardCourseList = new ArrayList<>();
        forwardCourseList.add(forwardCourse);
        CourseList courseList = new CourseList();
        courseList.setData(forwardCourseList);
        ForwardSetting forwardSetting = new ForwardSetting();
        forwardSetting.setCourse(courseList);
        forwardSetting.setChapterid(knowledge.id);

        // build AttCourse
        AttCourse attCourse = new AttCourse();
        attCourse.setforwardCourse(forwardSetting);
        attCourse.setKnowledgeId(knowledge.id);
        attCourse.setKnowledgeLogo(course.imageurl);
        // Label and name are joined with no separator, e.g. label "1.2" and name "Intro" give
        // "1.2Intro".
        attCourse.setKnowledgeLabel(knowledge.label + knowledge.name);
        // Only the first card's id is kept, and only when the knowledge has at least one card.
        if (knowledge.cardList != null && !knowledge.cardList.isEmpty()) {
            attCourse.setCardId(knowledge.cardList.get(0).id);
        }
        // This link always uses secondaryHost, whatever ApiSwitches says, and fills courseId then
        // knowledgeId into the two %s slots.
        attCourse.setKnowledgeUrl(String.format(ApiConfig.secondaryHost + "phone/nodedetailcontroller/visitnodedetail?courseId=%s&knowledgeId=%s", course.getCourseId(), knowledge.id));
        attCourse.setCourseName(course.name);

        attachment.setAtt_course(attCourse);
        attachments.add(attachment);
        return attachments;
    }

    public int getEditChapter() {
        return editChapter;
    }

    public void setEditChapter(int editChapter) {
        this.editChapter = editChapter;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
