/*
 * Round-trips a SelPersonInfo through an Android Parcel and checks the rebuilt copy. The info
 * holds one class in its class list and the same class as a type-5 selected receiver, and the
 * class name, receiver type and receiver object must all survive.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.notify.bean.SelReceiverInfo;
import com.elnoren.study.contacts.SelPersonInfo;

import org.junit.Test;

/** Picked receivers cross screens in a Parcel; SelPersonDeserializer rebuilds each typed receiver. */
public class SelPersonParcelTest extends AppTestBase {

    @Test
    public void receiversSurviveParcel() {
        SelPersonInfo info = new SelPersonInfo();
        Clazz clazz = new Clazz();
        clazz.name = "一班";
        info.list_clazz.add(clazz);
        SelReceiverInfo receiver = new SelReceiverInfo();
        receiver.setType(5);
        receiver.setObj(clazz);
        info.getSelDataInfo().addItem(receiver);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the read position at the end of the data, so it is rewound to 0 before
        // createFromParcel reads it back.
        parcel.setDataPosition(0);
        SelPersonInfo back = SelPersonInfo.CREATOR.createFromParcel(parcel);
        assertEquals("一班", back.list_clazz.get(0).name);
        SelReceiverInfo item = back.getSelDataInfo().get(0);
        assertEquals(5, item.getType());
        assertEquals("一班", ((Clazz) item.getObj()).name);
    }
}
