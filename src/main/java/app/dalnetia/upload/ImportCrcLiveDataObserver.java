package app.dalnetia.upload;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;

import reader.epub.ui.Resource2;

/**
 * Ignores the loading state. A successful reply with data goes to ImportUploader together with
 * owner, import info, target file and observer. Success with null data does nothing, and any other
 * final state shows its error through showError() and ends the file as failed.
 */
public class ImportCrcLiveDataObserver implements Observer<Resource2<FileCrcResponse>> {
    public final ImportUploader importer;
    public final LifecycleOwner owner;
    public final ImportFileInfo info;
    public final DalneTiaFile1 file;
    public final Observer observer;

    public ImportCrcLiveDataObserver(ImportUploader importer, LifecycleOwner owner,
                                     ImportFileInfo info, DalneTiaFile1 file, Observer observer) {
        this.importer = importer;
        this.owner = owner;
        this.info = info;
        this.file = file;
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Resource2<FileCrcResponse> response) {
        if (!response.isLoading()) {
            if (response.isSuccess()) {
                if (response.data != null) {
                    ImportUploader.dispatchCrcResult(importer, owner, info, response.data, file, observer);
                }
            } else {
                response.showError();
                ImportUploader.dispatchFailure(importer, observer);
            }
        }

    }
}
