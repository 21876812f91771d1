/*
 * Binds a list of meeting attendees to list rows and fills each row asynchronously. Each getView
 * call resets the row, stores a fresh UserInfoHandler in the ViewHolder and starts an
 * AttendeeInfoLoader thread; the handler parses the profile and then asks FlowerManager for the
 * member's flower data, whose FlowerQueryCallback binds it back through the static bridge methods.
 * Because rows are recycled, the handler held in the ViewHolder marks which request owns the row,
 * and each asynchronous step checks it and gives up once the row has been rebound.
 */
package app.meeting;

import app.common.CollectionUtils;
import app.common.util.DensityUtils;
import app.base.util.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.mobile.resource.flower.FlowerManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.rongkecloud.multiVoice.RKCloudMeetingUserBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议成员Adapter
 */
public class MeetingMemberAdapter extends BaseAdapter {
    /**
     * Caches a row's child views in the row tag; infoHandler is replaced on every bind and
     * identifies the request that still owns the row.
     */
    protected static class ViewHolder {
        public RelativeLayout root;
        public CircleImageView avatar;//头像
        public TextView nameView;//用户名
        public TextView categoryView;//用户类别
        public TextView unitView;//单位
        public LinearLayout optionsLayout;
        public StatisUserDataView flowerView;//鲜花
        public View divider;
        public UserInfoHandler infoHandler;

        public ViewHolder() {}
    }

    public Context context;
    public Activity host;
    public LayoutInflater inflater;
    /**
     * Static, so one layout is shared by all instances and inflated once per newly created row.
     */
    public static int layoutId = R.layout.item_meeting_member_manger;
    public List<RKCloudMeetingUserBean> members;
    public FlowerManager flowerManager;


    public MeetingMemberAdapter(Context context, final Activity host, List<RKCloudMeetingUserBean> members) {
        super();
        this.context = context;
        this.host = host;
        this.members = members;
        inflater = LayoutInflater.from(context);
        // The host activity later supplies the LoaderManager for flower queries, so host must be a
        // live, non-null activity.
        flowerManager = FlowerManager.getInstance();
    }


    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return CollectionUtils.isEmpty(members) ? 0 : members.size();
    }

    @Override
    public RKCloudMeetingUserBean getItem(int position) {
        // Returns null only for a null or empty list; otherwise an out-of-range position throws
        // from List.get.
        return CollectionUtils.isEmpty(members) ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            // Inflated without a parent, so the row root's XML layout attributes are not applied
            // at inflate time.
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder();
            holder.root = convertView.findViewById(R.id.rlMember);
            holder.avatar = convertView.findViewById(R.id.meeting_ivAvatar);
            holder.nameView = convertView.findViewById(R.id.meeting_tvMemberName);
            holder.categoryView = convertView.findViewById(R.id.tv_meeting_member_category);
            holder.unitView = convertView.findViewById(R.id.meeting_tvUnit);
            holder.optionsLayout = convertView.findViewById(R.id.user_options);
            holder.flowerView = convertView.findViewById(R.id.meeting_statisDataView);
            holder.divider = convertView.findViewById(R.id.divler);

            // Tagging the row lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置相关数据
        RKCloudMeetingUserBean member = getItem(position);
        // Role 1 shows the category label and hides the options block, any other role the reverse;
        // both branches set both views because a recycled row may carry the opposite state.
        if (member.role == 1) {
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.optionsLayout.setVisibility(View.GONE);
        } else {
            holder.categoryView.setVisibility(View.GONE);
            holder.optionsLayout.setVisibility(View.VISIBLE);
        }

        // Created on the thread calling getView, so the handler's messages are processed on that
        // thread's Looper.
        UserInfoHandler handler = new UserInfoHandler();
        handler.setHolder(holder);
        // Replacing the handler makes any handler from an earlier bind of this row stale;
        // handleMessage and FlowerQueryCallback compare against this field and return early.
        holder.infoHandler = handler;
        // Clearing text and avatar first keeps a recycled row from showing the previous member
        // while the new profile loads.
        holder.nameView.setText("");
        holder.unitView.setText("");
        holder.avatar.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
        // One thread and one request per bind, so rebinding the same position while scrolling
        // fetches the profile again.
        new Thread(new AttendeeInfoLoader(this, member, handler)).start();


        return convertView;

    }

    /**
     * Static bridges that let FlowerQueryCallback reach the private requestFlowers and
     * bindFlowerData.
     */
    public static void requestFlowersFor(MeetingMemberAdapter adapter, ViewHolder holder, String uid) {
        adapter.requestFlowers(holder, uid);
    }

    public static void bindFlowerDataFor(MeetingMemberAdapter adapter, ViewHolder holder, UserFlowerData flowerData) {
        adapter.bindFlowerData(holder, flowerData);
    }

    /**
     * 绑定会议成员数据
     *
     * @param members
     */
    public void setMembers(List<RKCloudMeetingUserBean> members) {
        // The list reference is stored as given, so later edits to that list show only after
        // another setMembers or notifyDataSetChanged.
        this.members = members;
        notifyDataSetChanged();
    }

    /**
     * 请求鲜花数据
     */
    private void requestFlowers(final ViewHolder holder, final String uid) {
        // The uid fills both id arguments with an empty third string; the query runs through the
        // host activity's LoaderManager and answers via FlowerQueryCallback, which may call back
        // here to retry.
        flowerManager.queryFlowers(context, host.getLoaderManager(), uid, uid, "",
                new FlowerQueryCallback(this, holder, uid));
    }

    /**
     * 绑定鲜花数据
     *
     * @param holder
     * @param flowerData
     */
    private void bindFlowerData(ViewHolder holder, UserFlowerData flowerData) {
        // Missing data hides the flower view.
        if (null == flowerData) {
            holder.flowerView.setVisibility(View.GONE);
        } else {
            // bindData receives the current account's uid; a return of 0 hides the view and any
            // other value shows it.
            int type = holder.flowerView.bindData(flowerData, AccountManager.getInstance().getAccount().getUid());
            if (0 == type) {
                holder.flowerView.setVisibility(View.GONE);
            } else {
                holder.flowerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Places the flower view beside the name when both fit in the row's free width, otherwise
     * below the name.
     */
    private void layoutMemberInfo(ViewHolder holder) {
        int viewWidth = DensityUtils.getScreenWidth(context);

        int nameLength = measureWidth(holder.nameView);
        int flowerLength = measureWidth(holder.flowerView);

        int padding = DensityUtils.dp2px(context, 15) * 2;
        // Example: with a screen width of 1080 and dp2px returning 156, 126 and 45 for 52, 42 and
        // 15, leftLength is 1080 - 156 - 126 - 90 = 708; a 500-wide name plus a 250-wide flower
        // view (750) do not fit, so the flower view is stacked.
        int leftLength = viewWidth - DensityUtils.dp2px(context, 52) - DensityUtils.dp2px(context, 42) - padding;

        if (leftLength < nameLength + flowerLength) {
            // New params reset the name to plain wrap_content, replacing any rules it had from
            // XML.
            RelativeLayout.LayoutParams namep = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            holder.nameView.setLayoutParams(namep);

            RelativeLayout.LayoutParams flowerp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // BELOW and RIGHT_OF anchor on nameView's id, so the name view needs an id for these
            // rules to take effect.
            flowerp.addRule(RelativeLayout.BELOW, holder.nameView.getId());
            // A negative 5-pixel top margin pulls the stacked flower view up toward the name.
            flowerp.topMargin = -5;
            holder.flowerView.setLayoutParams(flowerp);
        } else {
            RelativeLayout.LayoutParams flowerp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            flowerp.addRule(RelativeLayout.RIGHT_OF, holder.nameView.getId());
            flowerp.addRule(RelativeLayout.CENTER_VERTICAL, holder.nameView.getId());
            flowerp.topMargin = 0;
            holder.flowerView.setLayoutParams(flowerp);
        }
    }

    private int measureWidth(View v) {
        // UNSPECIFIED specs let the view report its natural width regardless of the parent;
        // measure runs a full measure pass on it.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(width, height);
        return v.getMeasuredWidth();
    }

    /**
     * 处理个人信息请求结果
     */
    @NBSInstrumented
    public class UserInfoHandler extends Handler {
        public static final int MSG_USER_INFO = 0;
        /**
         * Row this handler fills; getView sets it before starting the loader, so it is present
         * when the message arrives.
         */
        public ViewHolder holder;

        public void setHolder(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void handleMessage(Message msg) {
            // MSG_USER_INFO is the only message handled; any other what value is ignored.
            switch (msg.what) {
                case MSG_USER_INFO:
                    // A stale handler means the row now shows another member, so this response is
                    // discarded.
                    if (holder.infoHandler != this) return;
                    String response = (String) msg.obj;
                    if (response == null || response.length() == 0) return;
                    try {
                        JSONObject resJson = NBSJSONObjectInstrumentation.init(response);
                        // The msg field is read as a string and parsed again as its own JSON
                        // object.
                        JSONObject msgXJson = NBSJSONObjectInstrumentation.init(resJson.getString("msg"));

                        // getString throws when a key is absent, so a missing name, schoolname,
                        // pic or uid skips every row update below, including the flower request.
                        String name = msgXJson.getString("name");

                        String schoolname = msgXJson.getString("schoolname");

                        String pic = msgXJson.getString("pic");
                        String uid = msgXJson.getString("uid");

                        if (!TextUtils.isEmpty(name)) {
                            holder.nameView.setText(name);
                        }
                        // An empty school name shows a fixed placeholder text instead.
                        if (!TextUtils.isEmpty(schoolname)) {
                            holder.unitView.setText(schoolname);
                        } else {
                            holder.unitView.setText("未知单位");
                        }
                        // The avatar loads only when pic is non-empty; otherwise the default set
                        // by getView stays.
                        if (!TextUtils.isEmpty(pic)) ImageLoader.load(context,pic, holder.avatar, com.fanzhou.R.drawable.icon_user_head_portrait);
                        // Flowers are requested with the uid from the response, not the attendee
                        // account, starting the FlowerQueryCallback chain for the same holder.
                        requestFlowers(holder, uid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


}
