/*
 * Renders balance records as two row kinds, a date header and a transaction row, and the
 * constructor maps each kind to its own layout. A transaction row shows the time taken from the
 * creation time, a description chosen by business type, signed amounts divided by 100, and an icon
 * for business types 2 and 3. Only a header at position 0 shows a clickable calendar icon.
 */
package com.belsafen.app.Mine.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsafen.app.Entity.RecordDetailBean;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.R;
import com.belsafen.app.Utils.MyJavaTextUtils;

import java.util.List;

public class AmountRecordDetailAdapter extends BaseMultiItemQuickAdapter<RecordDetailBean,BaseViewHolder> {

    public AmountRecordDetailAdapter(@Nullable List<RecordDetailBean> data) {
        super(data);

        // Every item's getItemType must return one of these two tags, because the base adapter
        // picks the layout from it.
        addItemType(MineIntentTag.TYPE_TIME, R.layout.layout_item_record_detail);
        addItemType(MineIntentTag.TYPE_DATE, R.layout.layout_item_record_detail_date);

    }

    @Override
    protected void convert(BaseViewHolder helper, RecordDetailBean item) {
        if (item.getItemType() == MineIntentTag.TYPE_TIME) {
            // Each amount is divided by 100 and printed with two decimal places.
            helper.setText(R.id.tv_time, MyJavaTextUtils.getHMSStrFromAll(item.getCreateTime()))
                    .setText(R.id.tv_description, getText(item.getBusinessType(),item.getNote()))
                    .setText(R.id.tv_num_des, String.format("%.2f", item.getChangedBalance() / 100));

            // Trade type 1 prefixes the balance with a plus sign; every other trade type gets a
            // minus.
            if(item.getTradeType()==1){
                helper.setText(R.id.tv_num,"+"+String.format("%.2f",item.getBalance()/ 100));
            }else {
                helper.setText(R.id.tv_num,"-"+String.format("%.2f",item.getBalance()/ 100));
            }

            // Only business types 2 and 3 set an icon here; other types leave the icon untouched.
            if(item.getBusinessType()==2){
                helper.setImageResource(R.id.iv_icon,R.mipmap.icon_amount_integral);
            }else if(item.getBusinessType()==3){
                helper.setImageResource(R.id.iv_icon,R.mipmap.icon_amount_compete);
            }

        } else if (item.getItemType() == MineIntentTag.TYPE_DATE) {
              // Only the first row shows the calendar icon and registers it for child clicks;
              // headers elsewhere hide it explicitly.
              if(helper.getLayoutPosition()==0){
                  helper.setVisible(R.id.iv_calendar,true);
                  helper.setText(R.id.tv_date, item.getParsedDate());
                  helper.addOnClickListener(R.id.iv_calendar);
              }else {
                  helper.setVisible(R.id.iv_calendar,false);
                  helper.setText(R.id.tv_date, item.getParsedDate());
              }
        }
    }

    /**
     * Types 1 to 3 map to fixed labels (recharge, withdrawal, match bonus payout); any other type
     * falls back to the record's note.
     */
    private String getText(int businessType, String note) {
        switch (businessType){
            case 1:
                return "账户充值";
            case 2:
                return "余额提现";
            case 3:
                return "赛事奖金发放";
            default:
                return note;
        }
    }
}
