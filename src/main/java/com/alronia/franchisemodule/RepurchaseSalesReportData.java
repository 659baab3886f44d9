/*
 * Holds one row of a repurchase sales report: serial number, member id, name, invoice number and
 * date, quantity, amount and franchise. It has plain getters and setters and no checks.
 */
package com.alronia.franchisemodule;

public class RepurchaseSalesReportData {

	/**
	 * SNo is the only numeric field; dates, quantities and amounts stay strings exactly as
	 * received.
	 */
	private int SNo;
	private String IdNo;
	private String Name;
	private String InvNo;
	private String InvDate;
	private String Quantity;
	private String Amount;
	private String Franchise;

	public int getSNo() {
		return SNo;
	}
	public void setSNo(int sNo) {
		SNo = sNo;
	}
	public String getIdNo() {
		return IdNo;
	}
	public void setIdNo(String idNo) {
		IdNo = idNo;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getInvNo() {
		return InvNo;
	}
	public void setInvNo(String invNo) {
		InvNo = invNo;
	}
	public String getInvDate() {
		return InvDate;
	}
	public void setInvDate(String invDate) {
		InvDate = invDate;
	}
	public String getQuantity() {
		return Quantity;
	}
	public void setQuantity(String quantity) {
		Quantity = quantity;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getFranchise() {
		return Franchise;
	}
	public void setFranchise(String franchise) {
		Franchise = franchise;
	}
}
