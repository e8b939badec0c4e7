/*
 * Shows a list of gift orders, one map per row, with creation time, total amount, a status line
 * derived from orderStatus and shippingWay, and details of the order's first item. Each map's
 * values are read as Strings under fixed keys, except orderItemsDetails, which is cast to an
 * ArrayList of maps. Rows are inflated once and then recycled, with their child views cached in
 * the view tag. getView rebinds the row from its map on each call.
 */
package cn.raltenor.dbshopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyIntegralGiftListAdapter extends BaseAdapter {

    private Context mContext;

    private List<HashMap<String, Object>> mList;

    public MyIntegralGiftListAdapter(Context context, List<HashMap<String, Object>> list) {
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
            convertView = layoutInflater.inflate(R.layout.integral_gift_list_item, null);
            viewCache = new ViewCache();
            viewCache.order_status_tv = (TextView) convertView.findViewById(R.id.order_status_tv);
            viewCache.time_remaid_tv = (TextView) convertView.findViewById(R.id.time_remaid_tv);
            viewCache.storename_tv = (TextView) convertView.findViewById(R.id.storename_tv);
            viewCache.productname_tv = (TextView) convertView.findViewById(R.id.productname_tv);
            viewCache.ever_sprice_tv = (TextView) convertView.findViewById(R.id.ever_sprice_tv);
            viewCache.now_sprice_tv = (TextView) convertView.findViewById(R.id.now_sprice_tv);
            viewCache.quantity_tv = (TextView) convertView.findViewById(R.id.quantity_tv);
            viewCache.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            viewCache.product_iv = (ImageView) convertView.findViewById(R.id.product_iv);
            viewCache.button_detail = (TextView) convertView.findViewById(R.id.button_detail);
            viewCache.orderitem_ll = (LinearLayout) convertView.findViewById(R.id.orderitem_ll);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }

        viewCache.time_remaid_tv.setText((String) mList.get(position).get("createTimeToStr"));
        viewCache.money_tv.setText((String) mList.get(position).get("totalAmount"));

        String orderStatus = (String) mList.get(position).get("orderStatus");
        String shippingWay = (String) mList.get(position).get("shippingWay");
        // orderStatus "1" branches on shippingWay. "1" gives 等待用户自提 (waiting for the user to pick
        // up), "2" gives 等待商户发货 (waiting for the merchant to ship), and any other value, including
        // null, gives an empty status.
        if ("1".equals(orderStatus)) {
            if (shippingWay != null && !"".equals(shippingWay) && "1".equals(shippingWay)) {
                viewCache.order_status_tv.setText("等待用户自提");
            } else if (shippingWay != null && !"".equals(shippingWay) && "2".equals(shippingWay)) {
                viewCache.order_status_tv.setText("等待商户发货");
            } else {
                viewCache.order_status_tv.setText("");
            }
        } else if ("2".equals(orderStatus)) {
            viewCache.order_status_tv.setText("已发货，等待买家确认");
        } else if ("3".equals(orderStatus)) {
            viewCache.order_status_tv.setText("交易成功");
        } else if ("4".equals(orderStatus)) {
            viewCache.order_status_tv.setText("交易关闭");
        }

        // The unchecked cast expects orderItemsDetails to hold an ArrayList. Another type throws
        // ClassCastException here, while a missing key gives null and leads to the item block
        // being hidden.
        @SuppressWarnings("unchecked")
        ArrayList<HashMap<String, Object>> listOrderItem = (ArrayList<HashMap<String, Object>>) mList.get(position).get("orderItemsDetails");
        if (listOrderItem != null && listOrderItem.size() > 0) {
            viewCache.orderitem_ll.setVisibility(View.VISIBLE);
            // Only the first order item is shown, even when the order holds several. Its quantity
            // "3" renders as ×3.
            viewCache.storename_tv.setText((String) listOrderItem.get(0).get("storeName"));
            viewCache.productname_tv.setText((String) listOrderItem.get(0).get("giftName"));
            viewCache.quantity_tv.setText("×" + (String) listOrderItem.get(0).get("quantity"));
            String thumbSavedPath = (String) listOrderItem.get(0).get("img");
            // A null or empty img falls back to the loading_sb drawable.
            if (thumbSavedPath != null && !"".equals(thumbSavedPath)) {
                AndroidUniversalImageLoader.getInstance();
                AndroidUniversalImageLoader.loadImage(thumbSavedPath, viewCache.product_iv, null, null);
            } else {
                viewCache.product_iv.setImageResource(R.drawable.loading_sb);
            }
        } else {
            // With no items, the whole item block is hidden with GONE. Text left from a recycled
            // row stays in its views but is not visible.
            viewCache.orderitem_ll.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Child views found once per inflated row and reused whenever that row is recycled.
     */
    private final class ViewCache {
        private TextView order_status_tv;

        private TextView time_remaid_tv;

        private ImageView product_iv;

        private TextView productname_tv;

        private TextView ever_sprice_tv;

        private TextView money_tv;

        private TextView now_sprice_tv;

        private TextView quantity_tv;

        private TextView storename_tv;

        private TextView button_detail;

        private LinearLayout orderitem_ll;
    }

}
