// Stand-in for the reader's native EPUB engine (a JNI renderer that can't be had): opens an EPUB's
// zip, reads its title, author, spine and chapter text, lays each chapter out in fixed lines and
// pages, and draws a page's lines onto the bitmap it is given.
package com.elnoren.reader.epub.nativeapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import reader.epub.ui.DocumentHandle;

public class EpubDocument {

    public static final int COLUMNS = 28;
    public static final int LINES = 16;

    private static final EpubDocument INSTANCE = new EpubDocument();

    /** Each chapter's lines. */
    private final List<List<String>> chapters = new ArrayList<>();

    public static EpubDocument get() {
        return INSTANCE;
    }

    public synchronized DocumentHandle open(String path) throws IOException {
        chapters.clear();
        try (ZipFile zip = new ZipFile(path)) {
            String opfPath = find(read(zip, "META-INF/container.xml"), "full-path=\"([^\"]+)\"");
            if (opfPath == null) {
                throw new IOException("not an EPUB: no package document");
            }
            String opf = read(zip, opfPath);
            String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            Map<String, String> hrefs = new HashMap<>();
            Matcher items = Pattern.compile("<item\\s[^>]*>").matcher(opf);
            while (items.find()) {
                hrefs.put(find(items.group(), "id=\"([^\"]+)\""), find(items.group(), "href=\"([^\"]+)\""));
            }
            List<Catalog> catalogs = new ArrayList<>();
            Matcher spine = Pattern.compile("<itemref\\s[^>]*idref=\"([^\"]+)\"").matcher(opf);
            while (spine.find()) {
                String html = read(zip, base + hrefs.get(spine.group(1)));
                String title = find(html, "<title>(.*?)</title>");
                catalogs.add(new Catalog(title == null ? String.valueOf(chapters.size() + 1) : title.trim(), chapters.size()));
                chapters.add(layout(find(html, "(?s)<body[^>]*>(.*)</body>")));
            }
            return new DocumentHandle(new DocumentHandle.Metadata(find(opf, "<dc:title[^>]*>(.*?)</dc:title>"),
                    find(opf, "<dc:creator[^>]*>(.*?)</dc:creator>")), catalogs);
        }
    }

    private static String read(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            throw new IOException("missing " + name);
        }
        try (InputStream in = zip.getInputStream(entry)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text == null ? "" : text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static List<String> layout(String body) {
        String text = (body == null ? "" : body).replaceAll("<[^>]+>", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&amp;", "&").replaceAll("\\s+", " ").trim();
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            if (line.length() > 0 && line.length() + 1 + word.length() > COLUMNS) {
                lines.add(line.toString());
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        return lines;
    }

    public synchronized int getChapterCount() {
        return chapters.size();
    }

    public synchronized int getPageCount(int chapter) {
        return chapter < 0 || chapter >= chapters.size() ? 0 : Math.max(1, (chapters.get(chapter).size() + LINES - 1) / LINES);
    }

    /** The page's text, its lines joined by spaces. */
    public synchronized String getPageText(int chapter, int page) {
        List<String> lines = chapters.get(chapter);
        return String.join(" ", lines.subList(Math.min(page * LINES, lines.size()), Math.min((page + 1) * LINES, lines.size())));
    }

    /** 0 when drawn; 1 with no document open; 2 for a page the document doesn't have. */
    public synchronized int nativeDrawPage(int chapter, int page, Bitmap bitmap, PageInfo info) {
        if (chapters.isEmpty()) {
            return 1;
        }
        if (chapter < 0 || chapter >= chapters.size() || page < 0 || page >= getPageCount(chapter)) {
            return 2;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(bitmap.getHeight() / (LINES + 4f));
        List<String> lines = chapters.get(chapter);
        int offset = 0;
        for (int i = 0; i < page * LINES; i++) {
            offset += lines.get(i).length() + 1;
        }
        for (int i = page * LINES, row = 1; i < lines.size() && i < (page + 1) * LINES; i++, row++) {
            canvas.drawText(lines.get(i), paint.getTextSize(), row * paint.getTextSize() * 1.2f, paint);
        }
        info.bookmark = new Bookmark(-1, -1, offset);
        return 0;
    }
}
