/*
 * Stand-in for the mall backend, which can't be had: a gift order paid with points, as
 * kept in the data file (stubs/server/data.json, "giftOrders") and sent as the order object of
 * the order replies.
 */
package mallserver;

import java.util.ArrayList;
import java.util.List;

public class GiftOrder {
	public int id;
	public String orderNo;
	public int userId;
	/** "1" waiting for pick-up or shipment, "2" shipped, "3" finished, "4" closed. */
	public String orderStatus = "1";
	String cancelOrderType = "";
	String cancelReason = "";
	String refundStatus = "";
	String refundReason = "";
	/** Points paid: the gifts' and the delivery fee. */
	public int totalAmount;
	public int exchangeIntegral;
	public int shippingFee;
	/** "1" pick-up in the store, "2" home delivery. */
	public String shippingWay;
	public String consignee = "";
	String consigneeCountry = "";
	String consigneeProvince = "";
	String consigneeCity = "";
	String consigneeArea = "";
	public String consigneeAddress = "";
	String consigneeZipcode = "";
	String consigneeTel = "";
	public String consigneeMobile = "";
	String shippingBesttime = "";
	String logisticsCompany = "";
	String logisticsNo = "";
	/** yyyy-MM-dd HH:mm:ss */
	String createTime;
	String shippingTime = "";
	String buyerRemark = "";
	/** The pick-up QR text. */
	String codeValidate;
	String codeUsable = "true";
	/** yyyy-MM-dd HH:mm */
	String createTimeToStr;
	String shippingTimeToStr = "";
	public List<Item> orderItems = new ArrayList<>();

	/** One gift of an order. */
	public static class Item {
		public int id;
		public int giftId;
		public String giftName;
		/** The gift's picture, under /static/. */
		String img;
		String giftPrice;
		public int giftIntegral;
		public int quantity;
		public int storeId;
		/** The store's name (so spelt). */
		String stroeName;
		int giftOrderId;
		/** Not yet picked up or received. */
		String takeable = "true";
	}
}
