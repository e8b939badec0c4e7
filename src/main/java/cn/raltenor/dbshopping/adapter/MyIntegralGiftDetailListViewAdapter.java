/*
 * Renders one row per gift map, showing name, price, store, quantity and thumbnail, plus a
 * pickup-status label that appears only for one shipping way. Each map supplies its values as
 * Strings under fixed keys, and getView casts them directly. Rows are recycled through a view
 * cache kept in the view tag. For that reason both branches of the shipping-way check set the
 * label's visibility, which overwrites whatever state an earlier row left on the reused view.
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

public class MyIntegralGiftDetailListViewAdapter extends BaseAdapter {

    private Context mContext;

    private List<HashMap<String, Object>> mList;

    public MyIntegralGiftDetailListViewAdapter(Context context, List<HashMap<String, Object>> list) {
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
        ViewCache viewCache;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.myintegralgiftdetail_listview_item, null);
            viewCache = new ViewCache();
            viewCache.productname_tv = (TextView) convertView.findViewById(R.id.productname_tv);
            viewCache.ever_sprice_tv = (TextView) convertView.findViewById(R.id.ever_sprice_tv);
            viewCache.storename_tv = (TextView) convertView.findViewById(R.id.storename_tv);
            viewCache.quantity_tv = (TextView) convertView.findViewById(R.id.quantity_tv);
            viewCache.takeable_tv = (TextView) convertView.findViewById(R.id.takeable_tv);

            viewCache.product_iv = (ImageView) convertView.findViewById(R.id.product_iv);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }

        viewCache.productname_tv.setText((String) mList.get(position).get("giftName"));
        viewCache.ever_sprice_tv.setText((String) mList.get(position).get("giftPrice"));
        viewCache.storename_tv.setText((String) mList.get(position).get("storeName"));
        // The count gets a multiplication-sign prefix, so giftNum "2" shows as ×2. A missing
        // giftNum shows as ×null through string concatenation.
        viewCache.quantity_tv.setText("×" + (String) mList.get(position).get("giftNum"));

        String thumbSavedPath = (String) mList.get(position).get("giftImg");
        // A null or empty giftImg sets the loading_sb drawable on the image view in place of a
        // loaded image.
        if (thumbSavedPath != null && !"".equals(thumbSavedPath)) {
            AndroidUniversalImageLoader.getInstance();
            AndroidUniversalImageLoader.loadImage(thumbSavedPath, viewCache.product_iv, null, null);
        } else {
            viewCache.product_iv.setImageResource(R.drawable.loading_sb);
        }

        String shippingWay = (String) mList.get(position).get("shippingWay");
        // Only shippingWay "1" shows the status label. Any other value, including null, clears the
        // label's text and hides it with GONE so that it takes no space.
        if ("1".equals(shippingWay)) {
            viewCache.takeable_tv.setVisibility(View.VISIBLE);
            String takeableStr = (String) mList.get(position).get("giftTakeable");
            try {
                // parseBoolean returns true only for "true" in any letter case. A null, empty or
                // other text therefore gives the un_taked text and colour, and the catch applies
                // the same un_taked result.
                boolean takeable = Boolean.parseBoolean(takeableStr);
                if (takeable) {
                    viewCache.takeable_tv.setText(mContext.getString(R.string.taked));
                    viewCache.takeable_tv.setTextColor(mContext.getResources().getColor(R.color.taked_color));
                } else {
                    viewCache.takeable_tv.setText(mContext.getString(R.string.un_taked));
                    viewCache.takeable_tv.setTextColor(mContext.getResources().getColor(R.color.un_taked_color));
                }
            } catch (Exception e) {
                viewCache.takeable_tv.setText(mContext.getString(R.string.un_taked));
                viewCache.takeable_tv.setTextColor(mContext.getResources().getColor(R.color.un_taked_color));
            }
        } else {
            viewCache.takeable_tv.setText("");
            viewCache.takeable_tv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's looked-up child views so that a recycled row can be rebound without
     * searching the layout again.
     */
    private final class ViewCache {

        private ImageView product_iv;

        private TextView productname_tv;

        private TextView ever_sprice_tv;

        private TextView storename_tv;

        private TextView quantity_tv;

        private TextView takeable_tv;
    }

}
