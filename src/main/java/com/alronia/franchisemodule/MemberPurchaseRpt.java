/*
 * Plain holder for one row of a member purchase report: string fields plus an int serial, each
 * with a getter and setter that store and return the value as given, with no validation.
 */
package com.alronia.franchisemodule;

public class MemberPurchaseRpt {
	private String ReQCode, RedDate, CITY, AMOUNT, REQID, INVOICEID, QUANTITY, NAME, USERID;
	/**
	 * Display serial of the row. It stays 0 until setSNO is called, while the string fields stay
	 * null until set.
	 */
	private int SNO;

	public int getSNO() {
		return SNO;
	}

	public void setSNO(int sNO) {
		SNO = sNO;
	}

	public String getReQCode() {
		return ReQCode;
	}

	public void setReQCode(String reQCode) {
		ReQCode = reQCode;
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
		this.USERID = uSERID;
	}

	public String getRedDate() {
		return RedDate;
	}

	public void setRedDate(String redDate) {
		RedDate = redDate;
	}

	public String getCITY() {
		return CITY;
	}

	public void setCITY(String cITY) {
		CITY = cITY;
	}

	public String getQUANTITY() {
		return QUANTITY;
	}

	public void setQUANTITY(String qUANTITY) {
		QUANTITY = qUANTITY;
	}

	public String getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}

	public String getREQID() {
		return REQID;
	}

	public void setREQID(String rEQID) {
		REQID = rEQID;
	}

	public String getINVOICEID() {
		return INVOICEID;
	}

	public void setINVOICEID(String iNVOICEID) {
		INVOICEID = iNVOICEID;
	}
}
