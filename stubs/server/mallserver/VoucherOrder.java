/*
 * Stand-in for the mall backend, which can't be had: vouchers a member exchanged for points,
 * as kept in the data file (stubs/server/data.json, "voucherOrders") and listed by
 * mdDbVouchersOrder/listOutJson.vhtml.
 */
package mallserver;

public class VoucherOrder {
	public String vouchersOrderNo;
	public int userId;
	public int vouchersId;
	public String vouchersName;
	String vouchersSerial;
	/** yyyy-MM-dd */
	String validityStart;
	String validityEnd;
	/** Points paid for all of them. */
	public int exchangeIntegral;
	/** Points a voucher. */
	int giftIntegral;
	public int quantity;
	/** yyyy-MM-dd HH:mm:ss */
	String createTime;
	String orderStatus = "1";
	String cancelOrderType = "";
	String cancelReason = "";
	/** The voucher's picture, under /static/. */
	String thumbAbsolutePath;
	String vouchersPrice;
}
