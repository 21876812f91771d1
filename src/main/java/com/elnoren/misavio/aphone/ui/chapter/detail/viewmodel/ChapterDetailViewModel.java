/*
 * Holds the state of a chapter detail screen and turns ChapterRepository requests into observable
 * results. Each load method builds a URL with requestFactory, calls a repository method, and adds
 * the returned LiveData as a source of one of the MediatorLiveData fields, with a forwarder object
 * as that source's observer. All of this goes through one ChapterDetailState instance, which
 * requestFactory also receives at construction. Static helpers expose the fields and the private
 * loaders to code outside the class. navigateCard moves through the course's chapter list
 * according to role and chapter status, and ends by raising refreshTrigger, changing the card
 * index or posting a toast.
 */
package com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel;

import app.chapter.data.ChapterRepository;
import app.chapter.detail.observer.BooleanResultForwarder;
import app.chapter.detail.observer.OwnerLoadAction;
import app.chapter.detail.observer.BooleanResultForwarderB;
import app.chapter.detail.observer.OwnerRefreshAction;
import app.chapter.detail.observer.StringResultForwarder;
import app.chapter.detail.observer.CourseResultForwarder;
import app.chapter.detail.observer.AuthorityResultForwarder;
import app.chapter.detail.observer.ListOwnerAction;
import app.chapter.detail.observer.KnowledgeListForwarder;
import app.chapter.detail.observer.OwnerRefreshActionB;
import app.chapter.detail.observer.KnowledgeResultForwarder;
import app.chapter.detail.observer.OwnerBindAction;
import app.chapter.detail.observer.SimpleDataResultForwarder;
import app.chapter.detail.remote.ChapterDetailState;
import app.chapter.detail.remote.CourseUrlBuilder;
import app.common.callback.ActionCallback;
import reader.epub.ui.Resource2;
import app.common.util.StringUtils;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.android.common.utils.DateUtils;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Clazz2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.KnowledgeCard;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.SimpleData;

import java.util.List;

public class ChapterDetailViewModel extends AndroidViewModel {

    public ChapterRepository repository;
    public CourseUrlBuilder requestFactory;
    /**
     * Single state object for this model; the constructor hands this same instance to
     * requestFactory, so selections made here through selectChapter or setKnowledge are seen by
     * both.
     */
    public ChapterDetailState state;

    public MediatorLiveData<String> puidData = new MediatorLiveData();
    /**
     * Set to true by loadKnowledge before its request; setLoading is the only other writer in this
     * class.
     */
    public boolean loading;


    /**
     * Declared as MutableLiveData but created as a MediatorLiveData in the constructor.
     * requestRefresh, navigateCard and openCard only ever set it to true.
     */
    public MutableLiveData<Boolean> refreshTrigger;
    /**
     * Only 0 and 1 are written in this class: 0 when a knowledge or card load starts, 1 when
     * navigateCard cannot move to a chapter.
     */
    public MutableLiveData<Integer> cardIndexData;
    /**
     * Carries the role and status messages from navigateCard; the no-neighbour case there shows a
     * Toast directly instead.
     */
    public MutableLiveData<String> toastMessage;


    public LiveData<String> getPuidLiveData() {
        return puidData;
    }

    public boolean isLoading() {
        return loading;
    }

    public ChapterRepository getRepository() {
        return repository;
    }

    public ChapterDetailState getChapterState() {
        return state;
    }

    /**
     * These mediators gain values only through the sources added by the load methods, except
     * courseData, which showCourse also sets directly.
     */
    public MediatorLiveData<Course2> courseData = new MediatorLiveData<>();
    public MediatorLiveData<Knowledge2> knowledgeData = new MediatorLiveData<>();
    public MediatorLiveData<Boolean> cardData = new MediatorLiveData<>();
    public MediatorLiveData<Boolean> stateData = new MediatorLiveData<>();
    public MediatorLiveData<SimpleData> resultData = new MediatorLiveData<>();

    public MediatorLiveData<Boolean> pageLoadData = new MediatorLiveData<>();


    public LiveData<Boolean> getPageLoadLiveData() {
        return pageLoadData;
    }

    public LiveData<Course2> getCourseLiveData() {
        return courseData;
    }

    public LiveData<Boolean> getStateLiveData() {
        return cardData;
    }

    public LiveData<Boolean> getKnowledgeLiveData() {
        return stateData;
    }

    public LiveData<Knowledge2> getCurrentKnowledgeLiveData() {
        return knowledgeData;
    }

    public LiveData<SimpleData> getResultLiveData() {
        return resultData;
    }


    public LiveData<Integer> getCardIndexLiveData() {
        return cardIndexData;
    }

    /**
     * LiveData.setValue must run on the main thread, so setCardIndex, requestRefresh and
     * navigateCard need to be called there.
     */
    public void setCardIndex(int index) {
        cardIndexData.setValue(index);
    }


    public LiveData<String> getToastLiveData() {
        return toastMessage;
    }

    public LiveData<Boolean> getRefreshLiveData() {
        return refreshTrigger;
    }

    public void requestRefresh() {
        refreshTrigger.setValue(true);
    }


    public ChapterDetailViewModel(@NonNull Application application) {
        super(application);

        repository = new ChapterRepository(application);
        state = new ChapterDetailState();
        // State is created first because CourseUrlBuilder takes it in its constructor.
        requestFactory = new CourseUrlBuilder(state);

        refreshTrigger = new MediatorLiveData<>();
        cardIndexData = new MutableLiveData<>();
        toastMessage = new MutableLiveData<>();
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }


    /**
     * The static helpers below give outside classes access to the fields and to the private
     * loaders observeStateData, loadCardData, showCourse and loadChapterList.
     */
    public static MediatorLiveData getPuidData(ChapterDetailViewModel model) {
        return model.puidData;
    }

    public static MediatorLiveData getCourseData(ChapterDetailViewModel model) {
        return model.courseData;
    }

    public static MediatorLiveData getResultData(ChapterDetailViewModel model) {
        return model.resultData;
    }

    public static MediatorLiveData getStateData(ChapterDetailViewModel model) {
        return model.stateData;
    }

    public static ChapterDetailState getState(ChapterDetailViewModel model) {
        return model.state;
    }

    public static MediatorLiveData getPageLoadData(ChapterDetailViewModel model) {
        return model.pageLoadData;
    }

    public static MediatorLiveData getKnowledgeData(ChapterDetailViewModel model) {
        return model.knowledgeData;
    }

    public static MediatorLiveData getCardData(ChapterDetailViewModel model) {
        return model.cardData;
    }

    public static void startStateObservation(ChapterDetailViewModel model, LifecycleOwner owner) {
        model.observeStateData(owner);
    }

    public static void startCardLoad(ChapterDetailViewModel model, LifecycleOwner owner) {
        model.loadCardData(owner);
    }

    public static void dispatchCourse(ChapterDetailViewModel model, Course2 course, boolean isClass, LifecycleOwner owner) {
        model.showCourse(course, isClass, owner);
    }

    public static void dispatchChapterList(ChapterDetailViewModel model, List list, LifecycleOwner owner) {
        model.loadChapterList(list, owner);
    }

    /**
     * Stores the flag and returns the same value, so a caller can assign and test it in one
     * expression.
     */
    public static boolean setLoading(ChapterDetailViewModel model, boolean loading) {
        model.loading = loading;
        return loading;
    }


    /**
     * 学生角色且已选中知识点时加载数据
     */
    private void loadCardData(LifecycleOwner owner) {
        // Only a "student" with a selected knowledge and a non-empty knowledge id triggers the
        // request. Right after loadKnowledge clears the knowledge, this returns early until a
        // knowledge is set again.
        if (!"student".equals(state.getRole()) ||
                state.getKnowledge() == null ||
                StringUtils.isEmpty(state.getKnowledgeId())) {
            return;
        }

        LiveData next = repository.checkLearnable(requestFactory.buildSignedKnowledgeUrl(), owner,
                new OwnerBindAction(this, owner));
        cardData.addSource(next, new BooleanResultForwarder(this, next));
    }

    /**
     * 根据知识点 ID 加载数据
     */
    private void observeStateData(LifecycleOwner owner) {
        // Uses the knowledge id currently held in state, not an index passed in, so callers must
        // select first.
        String url = requestFactory.buildJobNodesUrl();
        String knowledgeId = state.getKnowledgeId();
        LiveData next = repository.checkCardAccess(url, knowledgeId, owner,
                new OwnerLoadAction(this, owner));
        stateData.addSource(next, new BooleanResultForwarderB(this, next));
    }


    public void loadUserData(LifecycleOwner owner) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        // A null or empty puid is sent as "", so the repository never gets null.
        puid = StringUtils.isEmpty(puid) ? "" : puid;
        LiveData next = repository.loadClazzPerson(puid, state.getCourseId(),
                state.getClazzId(), owner, new OwnerRefreshAction(this, owner));
        puidData.addSource(next, new StringResultForwarder(this, next));
    }


    /**
     * Unlike the other loaders, the result is not routed into a mediator; the caller observes the
     * returned LiveData itself.
     */
    public LiveData<Resource2<Boolean>> requestStatus(LifecycleOwner owner, ActionCallback callback) {
        return repository.checkCourseStatus(requestFactory.buildEncodedUrl(), owner, callback);
    }


    public void loadCourses(boolean isClass, LifecycleOwner lifecycleOwner) {
        LiveData next;
        // isClass picks loadCourse or loadCourseInfo, and the same flag is passed to
        // buildCourseUrl, so the URL and the parser stay paired.
        if (isClass) {
            // The callback reruns loadCourses with the same arguments, which adds another source
            // to courseData.
            next = repository.loadCourse(requestFactory.buildCourseUrl(isClass),
                    lifecycleOwner, () -> loadCourses(isClass, lifecycleOwner));

        } else {
            next = repository.loadCourseInfo(requestFactory.buildCourseUrl(isClass),
                    lifecycleOwner, () -> loadCourses(isClass, lifecycleOwner));
        }

        courseData.addSource(next, new CourseResultForwarder(this, next, isClass, lifecycleOwner));
    }

    public void fetchResource(LifecycleOwner owner, ActionCallback callback) {
        LiveData next = repository.loadCourseAuthority(state.getCourseId(),
                owner, callback);
        // Results land in pageLoadData, which callers read through getPageLoadLiveData.
        pageLoadData.addSource(next, new AuthorityResultForwarder(this, next));
    }

    private void showCourse(Course2 course, boolean isClass, LifecycleOwner lifecycleOwner) {
        // A null course publishes nothing. A non-class course is marked justSeeStatus and
        // published at once. A class course whose clazz has not started is marked closed and
        // published.
        if (course == null) {
            return;
        }
        if (!isClass) {
            course.justSeeStatus();
            courseData.setValue(course);
            return;
        }

        Clazz2 clazz2 = course.clazz;
        // With a null clazz nothing is published and no chapter list is loaded.
        if (clazz2 != null) {
            if (!clazz2.isstart) {
                course.closeStatus();
                courseData.setValue(course);
                return;
            }

            // A started class does not publish the course here; courseData only changes later,
            // through the knowledge-node source added in loadChapterList.
            loadChapterList(course.chapterList, lifecycleOwner);
        }
    }


    private void loadChapterList(List<Knowledge2> chapterList, LifecycleOwner lifecycleOwner) {
        // A null or empty list makes no request and adds no source.
        if (chapterList == null || chapterList.isEmpty()) {
            return;
        }

        LiveData next = repository.loadKnowledgeNodes(state.getCourseId(),
                state.getClazzId(), chapterList, lifecycleOwner, new ListOwnerAction(this, chapterList, lifecycleOwner));
        courseData.addSource(next, new KnowledgeListForwarder(this, next));
    }


    public void loadKnowledge(LifecycleOwner lifecycleOwner) {
        // Clears the old knowledge and resets the card index to 0 before the request, so nothing
        // in the model still points at the previous knowledge while the new one loads.
        state.setKnowledge(null);
        loading = true;
        setCardIndex(0);

        LiveData next = repository.loadKnowledge(requestFactory.buildKnowledgeUrl(),
                lifecycleOwner, new OwnerRefreshActionB(this, lifecycleOwner));
        knowledgeData.addSource(next, new KnowledgeResultForwarder(this, next, lifecycleOwner));
    }


    /**
     * direction is -1 for the previous chapter, 1 for the next, and any other value (0 in the
     * callers here) for the current one.
     */
    public void navigateCard(int direction, LifecycleOwner owner) {
        if (!state.hasChapterList()) {
            // Without a chapter list there is nothing to move through, so only the card index is
            // set to 1.
            setCardIndex(1);
            return;
        }

        int chapterIndex = state.getChapterIndex();
        // -1 means no chapter is selected yet. The matching chapter is looked up, selected, and
        // its index read back from state.
        if (chapterIndex == -1) {
            chapterIndex = state.findChapterIndex();
            if (chapterIndex != -1) {
                state.selectChapter(chapterIndex);
                chapterIndex = state.getChapterIndex();
            }
        }

        if (direction == -1) {
            chapterIndex = state.getPrevChapterIndex(chapterIndex);
        } else if (direction == 1) {
            chapterIndex = state.getNextChapterIndex(chapterIndex);
        }

        // -1 here means no neighbour or no match. With direction 0 a fixed failure text is shown;
        // otherwise the message reflects the direction, for example 1 gives the last-card message.
        if (chapterIndex == -1) {
            String toast;
            if (direction == 0) {
                toast = "加载失败";
            } else {
                toast = getApplication().getString(direction == 1 ? R.string.isLastCard : R.string.isFirstCard);
            }
            Toast.makeText(getApplication(), toast, Toast.LENGTH_SHORT).show();
            setCardIndex(1);
            return;
        }


        // Assumes getCourse() is set whenever hasChapterList() is true.
        Knowledge2 knowledge = state.getCourse().getChapterList().get(chapterIndex);
        // Teachers skip all status checks and can open any chapter.
        if ("teacher".equals(state.getRole())) {
            state.selectChapter(chapterIndex);
            openCard(knowledge, direction, owner);
        } else if ("watch".equals(state.getRole())) {
            // "watch" users are stopped only by CAN_NOT_LOOK. The message then goes through
            // toastMessage, and the selection is left unchanged.
            if (knowledge.getShowStatus() != KnowledgeShowStatus.CAN_NOT_LOOK) {
                state.selectChapter(chapterIndex);
                openCard(knowledge, direction, owner);
            } else {
                toastMessage.setValue("只能浏览前三章节");
            }
        } else {
            // For any other role, any chapter that is not LOCK is selected and the screen
            // refreshed, without going through openCard.
            if (knowledge.getShowStatus() != KnowledgeShowStatus.LOCK) {
                state.selectChapter(chapterIndex);
                refreshTrigger.setValue(true);
                return;
            }


            // A locked chapter with status "open" at layer 1 is opened. Any other status except
            // "close" and "time" falls through to a job-node access check for the currently
            // selected knowledge.
            if (!"close".equals(knowledge.status) && !"time".equals(knowledge.status)) {
                if ("open".equals(knowledge.status) && knowledge.layer == 1) {
                    state.selectChapter(chapterIndex);
                    openCard(knowledge, direction, owner);
                } else {
                    observeStateData(owner);
                }
            } else {
                String message;
                if ("close".equals(knowledge.status)) {
                    Resources resources = getApplication().getResources();
                    message = resources.getString(R.string.knowledge_is_close);
                } else {
                    Resources resources = getApplication().getResources();
                    // For "time" the message is followed by the formatted begintime.
                    message = resources.getString(R.string.knowledge_is_time) + DateUtils.getDateTimeStr(knowledge.begintime);
                }
                toastMessage.setValue(message);
            }
        }
    }


    private void openCard(Knowledge2 knowledge, int direction, LifecycleOwner owner) {
        // Refreshes unless the chapter is LOCK at layer 1. In that case a nonzero direction calls
        // navigateCard again in the same direction, starting from the chapter just selected.
        // Locked layer-1 chapters are passed over until an openable one or the end of the list is
        // reached; with direction 0 nothing happens.
        if (knowledge.getShowStatus() != KnowledgeShowStatus.LOCK ||
                knowledge.layer != 1) {
            refreshTrigger.setValue(true);
        } else if (direction != 0) {
            navigateCard(direction, owner);
        }
    }

    public KnowledgeCard findCard(String knowledgeId, String cardId) {
        // A card is found only while the knowledge currently held in state has the given id and a
        // card list; otherwise the result is null. The first card with a matching id wins.
        Knowledge2 knowledge = state.getKnowledge();
        if (knowledge != null && knowledge.id.equals(knowledgeId) &&
                knowledge.cardList != null) {
            for (KnowledgeCard card : knowledge.cardList) {
                if (card.id.equals(cardId)) {
                    return card;
                }
            }
        }
        return null;
    }

    public void loadCardById(String cardId) {
        // The card index is reset to 0 before the request, as in loadKnowledge.
        setCardIndex(0);
        LiveData next = repository.loadSimpleData(requestFactory.buildAuthUrl(cardId));
        resultData.addSource(next, new SimpleDataResultForwarder(this, next));
    }


    public boolean isTeacherRole() {
        Course2 course2 = state.getCourse();
        // True for a course with role 1. When the course is missing or has another role, the
        // result falls back to page index 1.
        return (course2 != null && course2.role == 1) || state.getPageIndex() == 1;
    }
}
