/*
 * Looks up each view of the red packet form once, at construction, and keeps them in public fields
 * for the screen to read and fill. Lookups are scoped: children of the title bar, count, money,
 * type tip, conditions switch and conditions panel are searched inside their container, and the
 * rest come from the whole content view. Containers are fetched before their children because the
 * children are found through them. If a container id is missing, the child lookup on the null
 * container throws a NullPointerException.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.widget.Switch;

public class RedPacketFormHolder {
    public RelativeLayout rlTop;
    public Button btnLeft;
    public TextView tvTitle;
    public LinearLayout vRedPachetCount;
    public EditText  etRedPacketCount ;
    public TextView tvRedPacketCountHint;
    public TextView tvGroupPersonNum;
    public LinearLayout vRedPachetMoney;//红包金额
    public TextView  tvRedPachetMoney;
    public TextView  tvPinTag;
    public EditText etRedPacketMoney;
    public TextView tvRedPacketMoneyHint;
    public LinearLayout vTypeTip;
    public TextView tvTypeTipCur;
    public TextView tvTypeTipChange;
    public EditText etRedPacketDesc;
    public TextView tvShowMoney;
    public Button btnOk;
    public View vBtnMask;
    public View viewLoading;
    public TextView tvErrorTip;

    public ViewGroup prizeLayout;
    /**
     * This is com.fanzhou.widget.Switch, not the platform Switch, so its API is whatever that
     * widget defines.
     */
    public Switch cbPrize;
    public TextView tvPrizeDesc;
    public LinearLayout vgConditionsLayout;
    public Switch cbConditions;
    public LinearLayout vgConditions;
    /***领取次数**/
    public EditText etUsageCount;
    /**有笔记*/
    public EditText etNoteCount;
    public EditText etAttentionCount;
    /** 有收藏*/
    public EditText etCollect;
    public EditText etReadCount;




    public RedPacketFormHolder(View contentView) {
        // The top bar id comes from the imported com.fanzhou.R, while every other id here comes
        // from com.elnoren.mobile.R.
        rlTop = contentView.findViewById(R.id.top);
        btnLeft = rlTop.findViewById(com.elnoren.mobile.R.id.btnLeft);
        tvTitle = rlTop.findViewById(com.elnoren.mobile.R.id.tvTitle);

        vRedPachetCount = contentView.findViewById(com.elnoren.mobile.R.id.vRedPachetCount);
        etRedPacketCount = vRedPachetCount.findViewById(com.elnoren.mobile.R.id.etRedPacketCount);
        tvRedPacketCountHint = vRedPachetCount.findViewById(com.elnoren.mobile.R.id.tvRedPacketCountHint);
        // tvGroupPersonNum is searched in the whole content view, not inside the count container
        // like the two fields above it.
        tvGroupPersonNum = contentView.findViewById(com.elnoren.mobile.R.id.tvGroupPersonNum);

        vRedPachetMoney = contentView.findViewById(com.elnoren.mobile.R.id.vRedPachetMoney);
        tvRedPachetMoney = vRedPachetMoney.findViewById(com.elnoren.mobile.R.id.tvRedPachetMoney);
        tvPinTag = vRedPachetMoney.findViewById(com.elnoren.mobile.R.id.tvPinTag);
        etRedPacketMoney = vRedPachetMoney.findViewById(com.elnoren.mobile.R.id.etRedPacketMoney);
        tvRedPacketMoneyHint = vRedPachetMoney.findViewById(com.elnoren.mobile.R.id.tvRedPacketMoneyHint);

        vTypeTip = contentView.findViewById(com.elnoren.mobile.R.id.vTypeTip);
        tvTypeTipCur = vTypeTip.findViewById(com.elnoren.mobile.R.id.tvTypeTipCur);
        tvTypeTipChange = vTypeTip.findViewById(com.elnoren.mobile.R.id.tvTypeTipChange);

        etRedPacketDesc = contentView.findViewById(com.elnoren.mobile.R.id.etRedPacketDesc);
        tvShowMoney = contentView.findViewById(com.elnoren.mobile.R.id.tvShowMoney);
        btnOk = contentView.findViewById(com.elnoren.mobile.R.id.btnOk);
        vBtnMask = contentView.findViewById(com.elnoren.mobile.R.id.vBtnMask);
        viewLoading = contentView.findViewById(com.elnoren.mobile.R.id.viewLoading);
        tvErrorTip = contentView.findViewById(com.elnoren.mobile.R.id.tvErrorTip);
        // The prize layout, switch and description are each found in the whole content view, so
        // the switch and description are not looked up through prizeLayout.
        prizeLayout = contentView.findViewById(com.elnoren.mobile.R.id.vgPrize);
        cbPrize = contentView.findViewById(com.elnoren.mobile.R.id.cbPrize);
        tvPrizeDesc = contentView.findViewById(com.elnoren.mobile.R.id.tvPrizeDesc);

        // The switch container and the panel of condition inputs are separate views. The field
        // vgConditionsLayout maps to id vgConditions, and the field vgConditions maps to id
        // vgConditionsPanel, so the field names and ids do not line up.
        vgConditionsLayout = contentView.findViewById(com.elnoren.mobile.R.id.vgConditions);
        cbConditions = vgConditionsLayout.findViewById(com.elnoren.mobile.R.id.cbConditions);

        vgConditions = contentView.findViewById(com.elnoren.mobile.R.id.vgConditionsPanel);
        // The five count inputs are all found inside the panel, so hiding the panel hides them
        // together.
        etUsageCount = vgConditions.findViewById(com.elnoren.mobile.R.id.etUsageCount);
        etNoteCount = vgConditions.findViewById(com.elnoren.mobile.R.id.etNoteCount);
        etAttentionCount = vgConditions.findViewById(com.elnoren.mobile.R.id.etAttentionCount);
        etCollect = vgConditions.findViewById(com.elnoren.mobile.R.id.etCollect);
        etReadCount = vgConditions.findViewById(com.elnoren.mobile.R.id.etReadCount);

    }
}
