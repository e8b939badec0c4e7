/*
 * Stand-in for the mall backend, which can't be had: a voucher the points mall offers, as kept in
 * the data file (stubs/server/data.json, "vouchers").
 */
package mallserver;

class Voucher {
	int id;
	String vouchersSerial;
	String vouchersName;
	/** The four pictures, under /static/. */
	String thumbRelativePath;
	String thumbAbsolutePath;
	String picRelativePath;
	String picAbsolutePath;
	/** yyyy-MM-dd */
	String validityStart;
	String validityEnd;
	/** Points a voucher. */
	int giftIntegral;
	int stockQuantity;
	/** The rules of use. */
	String giftDetail;
	String recommendable = "0";
	String onShelve = "1";
	String remark = "";
	int sortnum;
	int view;
	int salesnum;
	String deletable = "0";
	/** The voucher's value in yuan. */
	String vouchersPrice;
}
