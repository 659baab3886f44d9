/*
 * Holds one row of the order dispatch report, with a getter and setter per field and no logic. The
 * report list's adapter hands these objects out directly, so callers cast them and read the order
 * number, user id, amount, quantity and address. Every field except SNO is the text the report
 * shows.
 */
package com.alronia.franchisemodule;

public class OrderDispatchReportdata {

	private int SNO;
	private String NAME;
	private String USERID;
	private String DATE;
	private String CITY;
	/**
	 * AMOUNT and QUANTITY stay strings such as "724.00" and "6", so nothing here parses or adds
	 * them.
	 */
	private String AMOUNT;
	private String QUANTITY;
	private String ORDERNo;
	private String MOBILE;
	private String ADDRESS;

	public int getSNO() {
		return SNO;
	}
	public void setSNO(int sNO) {
		SNO = sNO;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public String getDATE() {
		return DATE;
	}
	public void setDATE(String dATE) {
		DATE = dATE;
	}
	public String getCITY() {
		return CITY;
	}
	public void setCITY(String cITY) {
		CITY = cITY;
	}
	public String getAMOUNT() {
		return AMOUNT;
	}
	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}
	public String getQUANTITY() {
		return QUANTITY;
	}
	public void setQUANTITY(String qUANTITY) {
		QUANTITY = qUANTITY;
	}
	public String getORDERNo() {
		return ORDERNo;
	}
	public void setORDERNo(String oRDERNo) {
		ORDERNo = oRDERNo;
	}
	public String getMOBILE() {
		return MOBILE;
	}
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
}
