/*
 * Holds one stock level report row: an integer serial number plus product and stock figures kept
 * as strings, each set and read through plain accessors.
 */
package com.alronia.franchisemodule.adapter;

public class StockLevelReportData {

	private int SNo;
	/**
	 * The figures are strings, so any arithmetic needs parsing; the adapter prints them exactly as
	 * stored.
	 */
	private String PRODUCT,BALANCE,INWARDS,OUTWARDS,TRANSTOFRAN;

public String getPRODUCT() {
		return PRODUCT;
	}

	public void setPRODUCT(String PRODUCT) {
		this.PRODUCT = PRODUCT;
	}




public int getSNo() {
		return SNo;
	}

	public void setSNo(int SNo) {
		this.SNo = SNo;
	}

	public String getBALANCE() {
		return BALANCE;
	}

	public void setBALANCE(String BALANCE) {
		this.BALANCE = BALANCE;
	}

	public String getINWARDS() {
		return INWARDS;
	}

	public void setINWARDS(String INWARDS) {
		this.INWARDS = INWARDS;
	}

	public String getOUTWARDS() {
		return OUTWARDS;
	}

	public void setOUTWARDS(String OUTWARDS) {
		this.OUTWARDS = OUTWARDS;
	}

	public String getTRANSTOFRAN() {
		return TRANSTOFRAN;
	}

	public void setTRANSTOFRAN(String TRANSTOFRAN) {
		this.TRANSTOFRAN = TRANSTOFRAN;
	}





}
