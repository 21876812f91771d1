/*
 * Finishes a picked video's upload step. On success it records the file size of the note item with
 * the given id, hands the file at path to the upload service, and deletes the picker's original
 * video file. Start, progress and failure events do nothing.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.UploadService;
import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.io.File;

import app.upload.UploadHelper;

public class VideoUploadCallback implements UploadHelper.UploadCallback
{
    public final GarvoTorActivity activity;
    public final String id;
    public final ChosenVideo video;
    public final String path;
    public VideoUploadCallback(GarvoTorActivity activity, String path, String id, ChosenVideo video)
    {
        super();
        this.activity = activity;
        this.path = path;
        this.id = id;
        this.video = video;
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onSuccess()
    {
        File file = new File(path);
        // The size is updated only if the file at path exists; the upload is started either way.
        if(file.exists())
        {
            long  fileSize = file.length();
            for(int i = 0;i < GarvoTorActivity.getNoteItems(activity).size();i++)
            {
                VoiceNoteItem voiceNoteItem = GarvoTorActivity.getNoteItems(activity).get(i);
                // Only the first item with a matching id is updated, and only its row is redrawn.
                if(GarvoTorActivity.getNoteItems(activity).get(i).getId().equals(id))
                {
                    voiceNoteItem.setFileSize(fileSize);
                    GarvoTorActivity.getNoteAdapter(activity).notifyItemChanged(i);
                    break;
                }
            }
        }

        //添加上传事务给服务处理
        UploadService.startUpload(activity, GarvoTorActivity.getNoteId(activity), id, path);

        //删除原始视频文件
        File videoFile = new File(video.getOriginalPath());
        // The original file is deleted only after the upload has been handed off with path, and
        // only if it still exists.
        if(videoFile.exists())
        {
            videoFile.delete();
        }
    }

    @Override
    public void onProgress(float progress)
    {

    }

    @Override
    public void onFail()
    {

    }
}
