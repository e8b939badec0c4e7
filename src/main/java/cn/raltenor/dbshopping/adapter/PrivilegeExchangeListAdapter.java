/*
 * Lists exchangeable vouchers from a list of string maps, showing each one's name, its points cost
 * and a picture. Rows are inflated once and their child views are cached in a ViewHolder tag.
 * Every call to getView then rebinds all three fields from the row's map.
 */
package cn.raltenor.dbshopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;

import java.util.HashMap;
import java.util.List;

public class PrivilegeExchangeListAdapter extends BaseAdapter{
    private Context mContext;
    private List<HashMap<String, Object>> mList;


	public PrivilegeExchangeListAdapter(Context context,List<HashMap<String, Object>> list) {
        mContext = context;
        mList = list;
    }



    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        ViewHolder viewHolder = null;
        // Inflation and the view lookups happen only for a new row; recycled rows take their
        // holder from the tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.item_gift_exchange_lsv, null);

            viewHolder.mTxtPrivilegeInfo = (TextView) convertView
                    .findViewById(R.id.txt_privilege_info);
            viewHolder.txt_integral = (TextView) convertView.findViewById(R.id.txt_integral);

            viewHolder.mImgPrivilege = (ImageView) convertView
                    .findViewById(R.id.img_privilege);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads vouchersName and giftIntegral as strings; the points text is prefixed with 积分：,
        // meaning points.
        viewHolder.mTxtPrivilegeInfo.setText((String)mList.get(position).get("vouchersName"));
        viewHolder.txt_integral.setText("积分：" + (String)mList.get(position).get("giftIntegral"));
        // The picture URL comes from picAbsolutePath. An empty or missing one shows the failure
        // drawable, so a recycled row never keeps another voucher's image.
        String picRelativePath = (String)mList.get(position).get("picAbsolutePath");
        if(picRelativePath!=null&&!"".equals(picRelativePath)){
            AndroidUniversalImageLoader.getInstance().loadImage(picRelativePath,viewHolder.mImgPrivilege, null, null);
        }else{
            viewHolder.mImgPrivilege.setImageResource(R.drawable.pub_loading_failed);
        }
        return convertView;
    }

    /**
     * Child views of one inflated row, found once at inflation and reused whenever the view is
     * recycled.
     */
    public static class ViewHolder {

        private TextView mTxtPrivilegeInfo;
        private TextView txt_integral;
        private ImageView mImgPrivilege;

    }
}
