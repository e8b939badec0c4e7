/*
 * Stand-in for the mall backend, which can't be had: a gift of the points mall of the mall server
 * replacement, as kept in its data file (stubs/server/data.json, "gifts"); its stock per store is
 * in "giftStocks".
 */
package mallserver;

public class Gift {
	public int id;
	String giftSerial;
	String giftSpecification;
	int giftCateId;
	public String giftName;
	/** The market price, shown struck through. */
	String giftPrice;
	String giftDetail;
	/** Points a piece. */
	public int giftIntegral;
	int view;
	int collection;
	public int salesnum;
	/** Under /static/. */
	String thumbRelativePath;
	String thumbAbsolutePath;
	String onShelve = "1";
	String recommendable = "0";
	/** Points a piece for home delivery. */
	public int deliverFee;
	String remark = "";
	int sortnum;
	String deletable = "0";
	/** Home delivery and the cart are offered. */
	boolean deliveryEnable;
}
