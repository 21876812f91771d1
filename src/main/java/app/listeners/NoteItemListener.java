package app.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnevio.garvotor.entity.VoiceNoteItem;

/**
 * Callbacks from note list items back to the list host.
 */
public interface NoteItemListener {
    /**
     * 文本框的编辑监听
     *
     * @param item   笔记的Item对象
     * @param change 当前的Item在列表中的位置
     */
    void onItemEdited(VoiceNoteItem item, int change);

    /**
     * 文本框焦点改变监听
     *
     * @param pos      当前的Item在列表中的位置
     * @param hasFocus 是否获得焦点
     */
    void onFocusChanged(int pos, boolean hasFocus);

    /**
     * 长按拖动已经开始
     *
     * @param viewHolder 子View的Holder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    /**
     * 模式切换
     *
     * @param item    子view对应的对象
     * @param curPos  代表切换前的位置
     * @param BesPost 代表切换后的位置
     */
    void onTypeChanged(VoiceNoteItem.Type item, int curPos, int BesPost);

    /**
     * RecyclerView中子View的点击监听
     *
     * @param view     当前点击的View
     * @param position 点击的View对应的真实的位置
     */
    void onItemClick(View view, int position);

    /**
     * 当一个Item被移除
     *
     * @param position 被移除的View的位置信息
     */
    void onItemRemoved(int position);

    /**
     * 当一个子View被点击时
     *
     * @param position 被点击的View的位置
     */
    void onItemSelected(int position);

    /**
     * Reports a switch toggled on the item at this position and its new checked state.
     */
    public void onSwitchChanged(int position, boolean isChecked);

    /**
     * 获取item位置
     */
    public int getPosition();
}
