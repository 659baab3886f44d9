/*
 * Holds one product line of a joining order's invoice as the products screen lists it. Only the
 * serial number is an int. Product, amount, quantity and BV stay text, such as "2", "99.50" and
 * "8.00".
 */
package com.alronia.franchisemodule;

public class InVoiceOrderData {

	private int SNO;
	private String Product;
	private String Amount;
	private String Quantity;
	private String BV;

	public int getSNO() {
		return SNO;
	}
	public void setSNO(int sNO) {
		SNO = sNO;
	}
	public String getProduct() {
		return Product;
	}
	public void setProduct(String product) {
		Product = product;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getQuantity() {
		return Quantity;
	}
	public void setQuantity(String quantity) {
		Quantity = quantity;
	}
	public String getBV() {
		return BV;
	}
	public void setBV(String bV) {
		BV = bV;
	}
}
