/*
 * Builds a Resource in the cloud-file catalog from a cloud disk file, with the whole file turned
 * into JSON as its content and the account's puid as its owner.
 */
package app.cloud;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import app.common.json.GsonHolder;

/**
 * Makes a collection resource (catalog 100000019, a cloud file) of a cloud disk file.
 */
public class ResourceConverter {
    public static final String CATA_CLOUD_FILE = "100000019";

    public static Resource fromCloudFile(DalneTiaFile1 file, Account account) {
        Resource resource = new Resource();
        resource.setCataid(CATA_CLOUD_FILE);
        // The object id is the key; the resid is used only when the object id is null.
        resource.setKey(file.getObjectId() != null ? file.getObjectId() : file.getResid());
        resource.setContent(GsonHolder.get().toJson(file));
        resource.setOwner(account.getPuid());
        return resource;
    }
}
