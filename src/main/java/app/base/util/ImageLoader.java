package app.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.image.loader.ImageLoadCallback;
import app.protect.input.InputMethodHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicImage;
import com.fanzhou.image.loader.LoadingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.List;
import java.util.function.IntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loads images into views through Glide, and the small helpers that the app calls under the same
 * name: image files, sized image URLs, whether a screen is still there, the soft keyboard.
 */
public class ImageLoader {

    /** A size token of an image URL, such as "800_600cQ50", or "origin". */
    private static final Pattern SIZE_TOKEN = Pattern.compile("[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*|origin");

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static void load(Context context, String url, ImageView view) {
        if (!isDestroyed(context)) {
            Glide.with(context).load(url).into(view);
        }
    }

    /**
     * The row shows the pictures as 80dp squares, a tap on the i-th handled by click.apply(i); a row
     * without pictures is hidden.
     */
    public static void showThumbnails(LinearLayout row, List<TopicImage> images, IntFunction<View.OnClickListener> click) {
        row.removeAllViews();
        if (images != null) {
            int size = (int) (80 * row.getResources().getDisplayMetrics().density);
            for (int i = 0; i < images.size(); i++) {
                ImageView image = new ImageView(row.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                load(row.getContext(), images.get(i).getImgUrl(), image);
                image.setOnClickListener(click.apply(i));
                row.addView(image);
            }
        }
        row.setVisibility(row.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /** The image as a bitmap, told to the callback (started, done, failed, cancelled). */
    public static void load(Context context, final String url, final View view, final ImageLoadCallback callback) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                callback.onStarted(url, view);
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                callback.onComplete(url, view, bitmap);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onFailed(url, view, new LoadingException("cannot load " + url));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                callback.onCancelled(url, view);
            }
        });
    }

    /** placeholder shows while loading and when the load fails. */
    public static void load(Context context, String url, ImageView view, int placeholder) {
        if (!isDestroyed(context)) {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                    .into(view);
        }
    }

    /** Shows HTML text in the view. */
    public static void display(TextView target, CharSequence source) {
        if (target != null) {
            target.setText(source instanceof Spanned || source == null ? source : Html.fromHtml(source.toString()));
        }
    }

    /**
     * The URL of the image at width x height: the URL's size token becomes "w_h", with "c" (cut
     * to fit) when mode is 1. A URL without a token stays as it is.
     */
    public static String buildUrl(String url, int width, int height, int mode) {
        if (url == null || width <= 0 || height <= 0) {
            return url;
        }
        Matcher matcher = SIZE_TOKEN.matcher(url);
        return matcher.find() ? matcher.replaceFirst(width + "_" + height + (mode == 1 ? "c" : "")) : url;
    }

    public static boolean compressToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return compressToFile(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
    }

    public static boolean copyFile(File source, File dest) {
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** True when there is no context, or its activity is finishing or destroyed. */
    public static boolean isDestroyed(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodHelper.showSoftInput(view);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodHelper.hideSoftInput(view);
    }

    /** AES of text under a key made from the key text (its MD5), as Base64. */
    public static String encrypt(String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A message for the user about a failed request. */
    public static String getErrorMessage(Context context, Exception e) {
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException
                || e instanceof java.net.ConnectException) {
            return context.getString(R.string.util_no_network);
        }
        return context.getString(R.string.util_request_failed);
    }
}
