/*
 * Holds one row of the joining-order dispatch report, filled from a parsed JSON record: a serial
 * number plus ten text fields, each with a plain getter and setter. The report screen creates one
 * instance per array element and hands the list to a list adapter.
 */
package com.alronia.franchisemodule;

public class JoiningOrderDisaptchRptData {

	/**
	 * One-based position of the row in the report, set by the caller from the loop index rather
	 * than read from the response.
	 */
	private int SNO;
	/**
	 * All values are kept as the strings received, including the quantity, so no number parsing
	 * happens here.
	 */
	private String IDNO,USERNAME,MOBILENO,CITY,STATE,DISPATCHDATE,INVOICENO,QUANTITY,DISPATCHEDFRANCHISEID,FRANCHISENAME;
	
	public int getSNO() {
		return SNO;
	}
	public void setSNO(int sNO) {
		SNO = sNO;
	}
	public String getIDNO() {
		return IDNO;
	}
	public void setIDNO(String iDNO) {
		IDNO = iDNO;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public String getMOBILENO() {
		return MOBILENO;
	}
	public void setMOBILENO(String mOBILENO) {
		MOBILENO = mOBILENO;
	}
	public String getCITY() {
		return CITY;
	}
	public void setCITY(String cITY) {
		CITY = cITY;
	}
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}
	public String getDISPATCHDATE() {
		return DISPATCHDATE;
	}
	public void setDISPATCHDATE(String dISPATCHDATE) {
		DISPATCHDATE = dISPATCHDATE;
	}
	public String getINVOICENO() {
		return INVOICENO;
	}
	public void setINVOICENO(String iNVOICENO) {
		INVOICENO = iNVOICENO;
	}
	public String getQUANTITY() {
		return QUANTITY;
	}
	public void setQUANTITY(String qUANTITY) {
		QUANTITY = qUANTITY;
	}
	public String getDISPATCHEDFRANCHISEID() {
		return DISPATCHEDFRANCHISEID;
	}
	public void setDISPATCHEDFRANCHISEID(String dISPATCHEDFRANCHISEID) {
		DISPATCHEDFRANCHISEID = dISPATCHEDFRANCHISEID;
	}
	public String getFRANCHISENAME() {
		return FRANCHISENAME;
	}
	public void setFRANCHISENAME(String fRANCHISENAME) {
		FRANCHISENAME = fRANCHISENAME;
	}
	
	
}
