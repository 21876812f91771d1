package app.course.player.model;

import android.content.Context;

import com.fanzhou.loader.Result;

import j.b_2;
import j.d_2;
import j.u_2;

import app.protect.util.NetErrorUtils;

import okhttp3.ResponseBody;

public class DownloadBodyCallback implements d_2<ResponseBody> {

  public final CoursePlayRepository repository;
  public final String localPath;
  public final Context context;

  public DownloadBodyCallback(
      CoursePlayRepository repository, String localPath, Context context) {
    this.repository = repository;
    this.localPath = localPath;
    this.context = context;
  }

  @Override
  public void a(b_2<ResponseBody> call, u_2<ResponseBody> response) {
    // A missing response or body publishes nothing, and resultData keeps its previous value.
    if (response == null || response.a() == null)
      return;
    // The file is written on this callback's thread before the local path is published with status
    // 1.
    CoursePlayRepository.saveBody(repository, response.a(), localPath);
    final Result result = new Result();
    result.setStatus(1);
    result.setData(localPath);
    CoursePlayRepository.getResultData(repository).setValue(result);
  }

  @Override
  public void a(b_2<ResponseBody> call, Throwable error) {
    final String message = NetErrorUtils.getErrorMessage(context.getApplicationContext(), error);
    final Result result = new Result();
    result.setStatus(0);
    result.setMessage(message);
    CoursePlayRepository.getResultData(repository).setValue(result);
  }
}
