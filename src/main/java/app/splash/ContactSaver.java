/*
 * A Runnable that adds one phone contact through the contacts provider. It first inserts an empty
 * raw contact, then attaches a name row, a mobile-number row and a photo row made from a bundled
 * drawable, each keyed by the new raw contact id. After the photo insert it stores a true flag in
 * settings. Any exception is printed and swallowed, so a contact can be left half-written and the
 * flag then stays unset.
 */
package app.splash;

import app.helper.SettingsUtil;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.elnoren.mobile.R;
import com.elnoren.mobile.activity.SplashActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;

@NBSInstrumented
public class ContactSaver implements Runnable {
    public final SplashActivity activity;
    public final Context context;
    public final String name;
    public final String phone;

    public ContactSaver(SplashActivity activity, Context context, String name, String phone) {
        this.activity = activity;
        this.context = context;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            // The empty values create a raw contact with default fields. The returned URI carries
            // the new id, and a null URI means the insert failed, in which case nothing else runs.
            Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            if (null != rawContactUri) {
                long rawContactId = ContentUris.parseId(rawContactUri);
                // One ContentValues is reused for all rows, so it is cleared before each new row
                // to keep the previous row's columns out.
                values.clear();

                // Every data row must name its raw contact and a MIME type. The MIME type tells
                // the provider how to read the row's other columns.
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
                values.put(StructuredName.GIVEN_NAME, name);// 姓名
                context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
                values.clear();

                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, phone);// 手机号码
                values.put(Phone.TYPE, Phone.TYPE_MOBILE); // 手机的类型
                context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
                values.clear();

                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_cxcall_logo);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The photo is stored as PNG bytes. PNG is lossless, so the quality value 100 has
                // no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] icon = baos.toByteArray();

                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                // Phone.MIMETYPE is the same Data column used as the MIME type in the rows above.
                values.put(Phone.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
                values.put(Photo.PHOTO, icon);
                context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);

                // This is reached only if none of the earlier steps threw an exception.
                SettingsUtil.save(context, "ChaoXinCallLog2", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
