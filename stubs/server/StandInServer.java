/*
 * Runs one in-memory HTTP server that answers for all the app's hosts: start() creates it once on
 * a free loopback port, maps path prefixes to handlers, loads the state from the seed and sets
 * server.url on every call. The JDK server hands a request to the context with the longest
 * matching prefix, so /app/note/save reaches RecorderUploadHandler rather than NotesHandler.
 * Handlers share the state() object, which reset() replaces whole, read requests through query,
 * form or params (form keeps each exchange's fields so its body is read once), and reply through
 * answer or page.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's servers (the *.example hosts, which can't be had): a small HTTP server on
 * 127.0.0.1 with one handler a host group, keeping its state in memory from stubs/seed.json.
 * start() sets the system property server.url to its address, which every client of the app
 * honours (app.protect.network.ServerUrlInterceptor).
 */
public final class StandInServer {

    private static HttpServer server;
    private static JsonObject state;

    private StandInServer() {
    }

    /** One line a handler: the path its host group answers under. */
    private static void register(HttpServer s) {
        HomeHandler home = new HomeHandler();
        s.createContext("/", new LearnHandler());
        s.createContext("/analysis/", new DataLogHandler());
        s.createContext("/chatfiles/", new ChatFileHandler());
        s.createContext("/api/reader/", new ReaderHandler());
        s.createContext("/unit/", home);
        s.createContext("/search/", home);
        s.createContext("/group/", home);
        s.createContext("/apps/", home);
        s.createContext("/apis/market/", home);
        s.createContext("/richvideo/", new VideoHandler());
        s.createContext("/multimedia/", new VideoHandler());
        s.createContext("/video/", new VideoHandler());
        s.createContext("/audio/", new VideoHandler());
        s.createContext("/apis/video/", new VideoHandler());
        s.createContext("/pan/media/", new VideoHandler());
        s.createContext("/media/", new VideoHandler());
        s.createContext("/apis/toScreen/", new ScreenCastHandler());
        s.createContext("/apis/resControl/", new ScreenCastHandler());
        s.createContext("/api/getScreenSharedStatus", new ScreenCastHandler());
        s.createContext("/api/userinfo", new UserProfileHandler());
        s.createContext("/api/friend/", new UserProfileHandler());
        s.createContext("/apis/flower/getUserFlowers", new UserProfileHandler());
        s.createContext("/apis/group/", new GroupListHandler());
        s.createContext("/apis/topic/", new TopicHandler());
        s.createContext("/apis/attention/", new AttentionHandler());
        s.createContext("/apis/dynamic/", new NotesHandler());
        s.createContext("/apis/reply/", new TopicHandler());
        s.createContext("/apis/report/", new TopicHandler());
        s.createContext("/apis/active/", new TopicHandler());
        s.createContext("/apis/score/", new TopicHandler());
        s.createContext("/apis/recyclebin/", new NotesHandler());
        s.createContext("/apis/notebook/", new NotesHandler());
        s.createContext("/apis/note/", new NotesHandler());
        s.createContext("/share/note/", new NotesHandler());
        s.createContext("/app/", new NotesHandler());
        s.createContext("/app/note/save", new RecorderUploadHandler());
        s.createContext("/file-apis/upload", new RecorderUploadHandler());
        s.createContext("/download/", new RecorderUploadHandler());
        s.createContext("/group/qrcode/", new GroupHandler());
        s.createContext("/group/images/", new GroupHandler());
        s.createContext("/group/logo/", new GroupHandler());
        AccountHandler account = new AccountHandler();
        for (String path : AccountHandler.PATHS) {
            s.createContext(path, account);
        }
        s.createContext("/statistics/", new AttendanceHandler());
        s.createContext("/apis/notice/sendNotice", new NoticeSendHandler());
        s.createContext("/apis/notice/updateNotice", new NoticeSendHandler());
        s.createContext("/apis/share/", new ExternalReadHandler());
        NoticeFolderHandler noticeFolders = new NoticeFolderHandler();
        for (String path : NoticeFolderHandler.PATHS) {
            s.createContext(path, noticeFolders);
        }
        NoticeFolderEditHandler folderEdits = new NoticeFolderEditHandler();
        for (String path : NoticeFolderEditHandler.PATHS) {
            s.createContext(path, folderEdits);
        }
        NoticeReadersHandler readers = new NoticeReadersHandler();
        for (String path : NoticeReadersHandler.PATHS) {
            s.createContext(path, readers);
        }
        s.createContext("/apis/notice/getPraises_v2", new NoticePraiseHandler());
        for (String path : CourseEditHandler.PATHS) {
            s.createContext(path, new CourseEditHandler());
        }
        NoticeHandler notices = new NoticeHandler();
        for (String path : NoticeHandler.PATHS) {
            s.createContext(path, notices);
        }
        s.createContext("/apis/dept/", new AttendanceHandler());
        s.createContext("/office/", new AttendanceHandler());
        s.createContext("/pan/", new CloudDiskHandler());
        s.createContext("/page/folder/personal", new CloudDiskHandler());
        s.createContext("/page/folder/share", new CloudDiskHandler());
        s.createContext("/page/folder/unit", new CloudDiskHandler());
        s.createContext("/storage/", new CloudStorageHandler());
        CourseHandler course = new CourseHandler();
        s.createContext("/p/", course);
        s.createContext("/gas/", course);
        s.createContext("/teachingClassManage/", course);
        s.createContext("/teachingClassPhoneManage/", course);
        s.createContext("/phone/data/", course);
        s.createContext("/job/", course);
        s.createContext("/ppt/taskAPI/task", course);
        s.createContext("/ppt/taskAPI/getList", course);
        s.createContext("/api/cookie", course);
        for (String path : ClassActiveHandler.PATHS) s.createContext(path, new ClassActiveHandler());
        for (String path : LiveLessonHandler.PATHS) s.createContext(path, new LiveLessonHandler());
        TaskPlanHandler plans = new TaskPlanHandler();
        for (String path : TaskPlanHandler.PATHS) s.createContext(path, plans);
        ActiveLibHandler lib = new ActiveLibHandler();
        for (String path : ActiveLibHandler.PATHS) s.createContext(path, lib);
        s.createContext(ClassPptHandler.PATH, new ClassPptHandler());
        s.createContext(CourseWeightHandler.PATH, new CourseWeightHandler());
        s.createContext(HomeworkHandler.PATH, new HomeworkHandler());
        s.createContext(HomeworkHandler.FOLDER_PATH, new HomeworkHandler());
        s.createContext("/class/screen/", course);
        ResourceHandler resources = new ResourceHandler();
        s.createContext("/apis/resource/", resources);
        s.createContext("/gas/mycourse/", resources);
        s.createContext("/gas/coursefolder", resources);
        s.createContext("/geocoder/", new GeocoderHandler());
        s.createContext("/apis/comment/", new CommentHandler());
        s.createContext("/ppt/lessonAPI/", new LessonHandler());
        s.createContext("/gas/coursemanage", new CourseManageHandler());
        ClassMemberHandler members = new ClassMemberHandler();
        for (String path : ClassMemberHandler.PATHS) {
            s.createContext(path, members);
        }
        s.createContext("/logserver/", new LevelCommentHandler());
        ChapterHandler chapter = new ChapterHandler();
        for (String path : new String[]{"/gas/clazzperson", "/gas/clazz", "/gas/course", "/gas/knowledge", "/gas/courseauthority",
                "/gas/knowledgeauthority", "/job/myjobsnodesmap", "/knowledge/"}) {
            s.createContext(path, chapter);
        }
        s.createContext("/preview", new NoteFilesHandler());
        s.createContext("/api/subject/", new SubjectBankHandler());
        TeacherCourseHandler teacherCourse = new TeacherCourseHandler();
        s.createContext("/teachingClassManage/createClass", teacherCourse);
        s.createContext("/teachingClassManage/renameClass", teacherCourse);
        s.createContext("/teachingClassManage/syncClassRoom", teacherCourse);
        s.createContext("/teachingClassManage/getSyncClassRoom", teacherCourse);
        s.createContext("/teachingClassManage/deleteClass", teacherCourse);
        s.createContext("/teachingClassManage/getCourseTeachers", teacherCourse);
        s.createContext("/teachingClassManage/removeCourseTeacher", teacherCourse);
        s.createContext("/teachingClassManage/updateCourseIntroduce", teacherCourse);
        s.createContext("/teachingClassManage/cloneCourse", teacherCourse);
        s.createContext("/teachingClassPhoneManage/phone/getclazzmanage", teacherCourse);
        s.createContext("/apis/notice/list", teacherCourse);
        s.createContext("/teachingClassManage/setCourseAuthority", teacherCourse);
    }

    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            register(server);
            server.start();
            reset();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("server.url", url);
        return url;
    }

    /** Puts the state back to the seed. */
    public static synchronized void reset() {
        state = new JsonParser().parse(readSeed()).getAsJsonObject();
    }

    public static synchronized JsonObject state() {
        return state;
    }

    private static String readSeed() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            return new String(Files.readAllBytes(Paths.get(System.getProperty("server.seed", "stubs/seed.json"))), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("no seed file", e);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The fields of a form-encoded request body. */
    /** Form fields already read, by request (an exchange's attributes are its context's, shared). */
    private static final Map<HttpExchange, Map<String, String>> FORMS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** The request's form fields; read once, so a handler that hands the request on keeps them. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> read = FORMS.get(exchange);
        if (read != null) {
            return read;
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        FORMS.put(exchange, fields);
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The query's fields, then the body's: a multipart request's parts, or a POST's form fields. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            AccountHandler.parseMultipart(new String(AccountHandler.read(exchange.getRequestBody()), StandardCharsets.ISO_8859_1), params);
        } else if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(form(exchange));
        }
        return params;
    }

    /** A web page: the title (escaped) as its title and heading, then the body's HTML. */
    static void page(HttpExchange exchange, int code, String title, String body) throws IOException {
        String heading = title.replace("&", "&amp;").replace("<", "&lt;");
        byte[] page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + heading + "</title></head><body><h3>" + heading
                + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
