/*
 * Callable run by updateRecordAsync. It updates the record through the DAO on the subscribing
 * thread and returns true, and any database exception reaches the Observable as an error.
 */
package app.course.player.model;

import android.content.Context;

import com.elnoren.mobile.player.course.db.CoursePlayRecord;

import java.util.concurrent.Callable;

public class UpdateRecordTask implements Callable<Boolean> {

  public final CoursePlayRepository repository;
  public final Context context;
  public final CoursePlayRecord record;

  public UpdateRecordTask(
      CoursePlayRepository repository, Context context, CoursePlayRecord record) {
    this.repository = repository;
    this.context = context;
    this.record = record;
  }

  @Override
  public Boolean call() throws Exception {
    repository.getDatabase(context).getPlayRecordDao().update(record);
    return true;
  }
}
