/*
 * Image helpers for the drawing board: saving a bitmap as a timestamped JPEG, loading a picked
 * image by resolving its file path and decoding it downsampled, and decoding Base64 image data.
 * decodeSampledBitmap decodes twice: a bounds-only pass fills the size fields,
 * calculateInSampleSize picks a power-of-two factor from them, and the second pass decodes the
 * pixels at that reduced size.
 */
package app.ui.drawingboard;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@NBSInstrumented
public class BitmapUtils {
    /**
     * Returns whether the image was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String bitmapName, Context context) {

        // The second-resolution timestamp keeps repeated saves apart, as name_yyyyMMdd_HHmmss.jpg,
        // but two saves with the same name in the same second write to the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String path = getStorageDir(context) + File.separator + bitmapName + "_" + timeStamp + ".jpg";

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            // Quality 100 is the highest JPEG quality, and the result is compress's own success
            // flag; an IOException from opening or closing the file is reported as false.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检查外部存储是否可读写
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * 检查外部存储是否可读
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * The external root is used only when it is mounted writable; otherwise the private cache
     * directory is used, so saveBitmap still has a target when external storage is absent.
     */
    public static File getStorageDir(Context context) {

        if (isExternalStorageWritable()) {
            return Environment.getExternalStorageDirectory();
        } else {
            return context.getCacheDir();
        }
    }

    /**
     * 根据intent获取图片
     */
    public static Bitmap getBitmapFromUri(Intent intent, Context context) {
        // Resolves the picked image's file path through the MediaStore DATA column and then
        // decodes it capped near 720x720; the query must return a cursor with at least one row.
        Uri imagePath = intent.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(imagePath, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();
        return decodeSampledBitmap(picturePath, 720, 720);
    }

    public static Bitmap decodeSampledBitmap(String bitmapPath,
                                             int reqWidth, int reqHeight) {
        // 首先，将inJustDecodeBounds设成true，避免内存申请
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(bitmapPath, options);

        // 计算初始压缩比
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // 解码bitmap到内存
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(bitmapPath, options);
    }

    /**
     * Returns 1 when the image already fits. Otherwise it doubles while both half-dimensions
     * divided by the factor stay above the request: for 4000x3000 against 720x720 the halves are
     * 2000x1500, factor 1 and 2 pass, 4 gives 500x375 and stops, so the result is 4 and the decode
     * is 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWith = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWith / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns null when the string is not valid Base64, since the IllegalArgumentException from
     * Base64.decode is caught here, or when the bytes do not decode as an image.
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] decode = Base64.decode(base64, Base64.DEFAULT);
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(decode, 0, decode.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
