/*
 * Builds and submits the option list for a teacher's create- or edit-folder screen. folderParams
 * carries the inputs: getParentId is the class-list key and edit data id; getPath, getThumbnail
 * and the resource key feed creation; getSortOrder holds the chosen visibility code "-2", "-1" or
 * "0". resources is a flat list: buildResourceList puts the name entry first, then private, share
 * and public entries for shared folders. setPublicClazzes inserts one child per selected class
 * right after the public entry, also kept in that entry's data list. selectResource writes the
 * chosen entry's isOpen into the sort order, which createFolder and submitEdit read.
 */
package com.elnoren.mobile.course.viewmodel;

import app.teaching.model.ResourceItem;
import app.course.remote.ClassListRepository;
import app.course.observers.FolderSavingObserver;
import app.course.observers.FolderListObserver;
import app.course.observers.FolderLoadingObserver;
import app.common.util.StringUtils;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.course.bean.TeacherFolderResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资料夹
 */

public class TeacherDataFolderViewModel extends AndroidViewModel {

    /**
     * Receives the class list through the FolderListObserver attached in loadClazzList.
     */
    public MediatorLiveData<List<Clazz>> clazzList  = new MediatorLiveData<>();
    public MediatorLiveData<Boolean> createResult  = new MediatorLiveData<>();
    public MediatorLiveData<Boolean> editResult  = new MediatorLiveData<>();
    public MutableLiveData<Boolean> fetchResult  = new MediatorLiveData<>();
    /**
     * Each view model builds its own repository instance.
     */
    public ClassListRepository folderRepository = new ClassListRepository();
    public ResourceItem folderParams;
    public List<TeacherFolderResource> resources;


    public TeacherDataFolderViewModel(@NonNull Application application) {
        super(application);
        resources = new ArrayList<>();
        folderParams = new ResourceItem();
    }

    public static MutableLiveData getFetchResult(TeacherDataFolderViewModel model) {
        return model.fetchResult;
    }

    public static MediatorLiveData getCreateResult(TeacherDataFolderViewModel model) {
        return model.createResult;
    }

    public static MediatorLiveData getEditResult(TeacherDataFolderViewModel model) {
        return model.editResult;
    }

    public static MediatorLiveData getClazzList(TeacherDataFolderViewModel model) {
        return model.clazzList;
    }

    public LiveData<Boolean> getFetchResultLive() {
        return fetchResult;
    }

    public LiveData<Boolean> getCreateResultLive() {
        return createResult;
    }

    public LiveData<List<Clazz>> getClazzListLive() {
        return clazzList;
    }

    public LiveData<Boolean> getEditResultLive() {
        return editResult;
    }

    public List<TeacherFolderResource> getResources() {
        return resources;
    }

    public ResourceItem getFolderParams() {
        return folderParams;
    }

    /**
     * Always placed first in resources, which is where getFolderName reads the name from; the id
     * is "editResource" for unshared folders and "edit" for shared ones.
     */
    private TeacherFolderResource buildEditResource() {
        TeacherFolderResource resource = new TeacherFolderResource();
        if (!folderParams.isShared()) {
            resource.setId("editResource");
            resource.setName(folderParams.getTitle());
        } else {
            resource.setId("edit");
            resource.setName(folderParams.getTitle());
        }
        return resource;
    }

    /**
     * isOpen "-2"; starts selected only when the sort order is "-2".
     */
    private TeacherFolderResource buildPrivateResource() {
        TeacherFolderResource resource = new TeacherFolderResource();
        resource.setId("private");
        resource.setName("私有");
        resource.setDescription("仅自己可见");
        resource.setIsOpen("-2");
        resource.setSelected(StringUtils.isEqual("-2", folderParams.getSortOrder()));
        return resource;
    }

    /**
     * isOpen "0"; its data starts as an empty list that setPublicClazzes fills with class
     * children.
     */
    private TeacherFolderResource buildPublicResource() {
        TeacherFolderResource resource = new TeacherFolderResource();
        resource.setId("public");
        resource.setName("公开");
        resource.setDescription("指定班级可见");
        resource.setIsOpen("0");
        resource.setSelected(StringUtils.isEqual("0", folderParams.getSortOrder()));
        List<TeacherFolderResource> subResources = new ArrayList<>();
        resource.setData(subResources);
        return resource;
    }

    /**
     * isOpen "-1"; for example, a sort order of "-1" makes only this entry start selected.
     */
    private TeacherFolderResource buildShareResource() {
        TeacherFolderResource resource = new TeacherFolderResource();
        resource.setId("share");
        resource.setName("共享给教师");
        resource.setIsOpen("-1");
        resource.setSelected(StringUtils.isEqual("-1", folderParams.getSortOrder()));
        return resource;
    }


    public void loadClazzList() {
        // Fetches classes for the folder's parent id; each call adds another source to clazzList.
        LiveData liveData = folderRepository.fetchClassList(folderParams.getParentId());
        clazzList.addSource(liveData, new FolderListObserver(this, liveData));
    }

    /**
     * Must run before getFolderName, findResource and the submit calls. Clearing drops any class
     * children added earlier. Unshared folders get only the name entry, so there is no public
     * entry to fill.
     */
    public void buildResourceList() {
        resources.clear();
        resources.add(buildEditResource());
        if (folderParams.isShared()) {
            // 共享资料夹
            resources.add(buildPrivateResource());
            resources.add(buildShareResource());
            resources.add(buildPublicResource());
        }
    }

    /**
     * Returns false only when the sort order is "0" and the public entry is missing or has no
     * class children; any other sort order returns true.
     */
    public boolean hasPublicClazzes() {
        if ("0".equals(folderParams.getSortOrder())) {
            TeacherFolderResource publicResource = findResource("public");
            return publicResource != null && publicResource.getData() != null &&
                    !((List) publicResource.getData()).isEmpty();
        }
        return true;
    }

    public void setPublicClazzes(List<Clazz> clazzesSelected) {
        TeacherFolderResource resource = findResource("public");
        if (resource != null) {
            // The list is the public entry's own data object, so clearing and refilling it also
            // updates what getSharedClazzIds reads.
            List<TeacherFolderResource> subResources = (List<TeacherFolderResource>) resource.getData();
            if (!subResources.isEmpty()) {
                // Removes the previous children from the flat list (equals-based) before
                // rebuilding, so they are not listed twice.
                resources.removeAll(subResources);
                subResources.clear();
            }
            for (Clazz clazz : clazzesSelected) {
                TeacherFolderResource subResource = new TeacherFolderResource();
                subResource.setParentId(resource.getId());
                subResource.setData(clazz);
                subResources.add(subResource);
            }
            int index = resources.indexOf(resource);
            // With [name, private, share, public] and two classes, the list becomes [name,
            // private, share, public, c1, c2].
            resources.addAll(index + 1, subResources);
        }
    }

    /**
     * Returns the first entry whose id equals the argument, or null; the argument is dereferenced,
     * so it must not be null.
     */
    public TeacherFolderResource findResource(String id) {
        for (TeacherFolderResource subResource : resources) {
            if (id.equals(subResource.getId()))
                return subResource;
        }
        return null;
    }

    /**
     * Entries with an empty id are neither selected nor cleared. For example, choosing the share
     * entry sets the sort order to "-1" and clears the others' selected flags.
     */
    public void selectResource(int position) {
        for (int i = 0; i < resources.size(); i++) {
            TeacherFolderResource resource = resources.get(i);
            if (StringUtils.isEmpty(resource.getId()))
                continue;
            if (position == i) {
                resource.setSelected(true);
                this.folderParams.setSortOrder(resource.getIsOpen());
            } else {
                resource.setSelected(false);
            }
        }
    }

    /**
     * Positions out of range are ignored; a class child is also removed from its parent's data
     * list, so it drops out of the ids sent on submit.
     */
    public void removeResource(int position) {
        if (position >= 0 && position < resources.size()) {
            TeacherFolderResource targetResource = resources.get(position);
            TeacherFolderResource parentResource = findResource(resources.get(position).getParentId());
            if (parentResource != null && parentResource.getData() != null) {
                List<TeacherFolderResource> subResources = (List<TeacherFolderResource>) parentResource.getData();
                subResources.remove(targetResource);
            }
            resources.remove(position);
        }
    }

    /**
     * Class ids 7 and 9 build "7,9," and give "7,9"; without a public entry the result is "".
     */
    private String getSharedClazzIds() {
        TeacherFolderResource publicResource = findResource("public");
        if (publicResource != null) {
            List<TeacherFolderResource> resources = (List<TeacherFolderResource>) publicResource.getData();
            StringBuilder stringBuilder = new StringBuilder();
            for (TeacherFolderResource resource : resources) {
                Clazz clazz = (Clazz) resource.getData();
                stringBuilder.append(clazz.id);
                stringBuilder.append(",");
            }
            int index = stringBuilder.lastIndexOf(",");
            if (index > 0) {
                return stringBuilder.substring(0, index);
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Reads entry 0, the name entry, so buildResourceList must have run.
     */
    public String getFolderName() {
        return resources.get(0).getName();
    }

    public void createFolder() {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", folderParams.getPath());
        params.put("dataName", getFolderName());
        params.put("courseName", folderParams.getThumbnail());
        params.put("rootId", folderParams.getResource().getKey());
        params.put("dataType", "afolder");
        params.put("source", "1");
        params.put("isOpen", folderParams.getSortOrder());
        // shared and classIds are added only for sort order "0" with at least one class id;
        // otherwise only isOpen carries the visibility.
        if ("0".equals(folderParams.getSortOrder())) {
            // 指定班级公开
            String classIds = getSharedClazzIds();
            if (!StringUtils.isEmpty(classIds)) {
                params.put("shared", true);
                params.put("classIds", classIds);
            }
        }
        LiveData submitLiveData = folderRepository.createDataDir(params);
        // FolderLoadingObserver receives the create result; each call adds another source to
        // createResult.
        createResult.addSource(submitLiveData, new FolderLoadingObserver(this, submitLiveData));
    }

    public void submitEdit() {
        Map<String, Object> params = new HashMap<>();
        params.put("dataId", folderParams.getParentId());
        params.put("dataName", getFolderName());
        // isOpen is sent only for shared folders, but class ids are still sent whenever the sort
        // order is "0".
        if (folderParams.isShared()) {
            params.put("isOpen", folderParams.getSortOrder());
        }
        if ("0".equals(folderParams.getSortOrder())) {
            // 指定班级公开
            String classIds = getSharedClazzIds();
            if (!StringUtils.isEmpty(classIds)) {
                params.put("shared", true);
                params.put("classIds", classIds);
            }
        }
        LiveData submitLiveData = folderRepository.renameDataStatus(params);
        // FolderSavingObserver receives the edit result on editResult.
        editResult.addSource(submitLiveData, new FolderSavingObserver(this, submitLiveData));
    }


    @Override
    public void onCleared() {
        super.onCleared();
    }
}
