package app.mobile.classes.api;

/**
 * URLs of the class task service, relative to its host.
 */
public class ClassApiUrls {
    public static String getEditorDataUrl(String classId, String taskcontinfo) {
        return "ppt/taskAPI/editordata?classId=" + classId + "&taskcontinfo=" + taskcontinfo;
    }
}
