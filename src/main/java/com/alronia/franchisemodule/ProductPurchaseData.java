package com.alronia.franchisemodule;

import java.io.Serializable;

/**
 * Holds one product row as strings. Being Serializable, it can be carried as an Intent or Bundle
 * extra.
 */
public class ProductPurchaseData implements Serializable {
	/**
	 * Fixed so that instances serialized earlier stay readable after the class changes. Changing
	 * it makes older serialized data fail to deserialize.
	 */
	static final long serialVersionUID = -8573540066961572398L;
	private String PCCODE,PNAME,MRP,DP,PV,QUANTITY,AMOUNT,AVAILQUANTITY,PID;
	

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getPNAME() {
		return PNAME;
	}

	public void setPNAME(String pNAME) {
		PNAME = pNAME;
	}

	public String getMRP() {
		return MRP;
	}

	public void setMRP(String mRP) {
		MRP = mRP;
	}

	public String getPCCODE() {
		return PCCODE;
	}

	public void setPCCODE(String pCCODE) {
		PCCODE = pCCODE;
	}

	public String getAVAILQUANTITY() {
		return AVAILQUANTITY;
	}

	public void setAVAILQUANTITY(String aVAILQUANTITY) {
		AVAILQUANTITY = aVAILQUANTITY;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String pID) {
		PID = pID;
	}

	/**
	 * @return the pV
	 */
	public String getPV() {
		return PV;
	}

	/**
	 * @param pV
	 *            the pV to set
	 */
	public void setPV(String pV) {
		PV = pV;
	}

	/**
	 * @return the dP
	 */
	public String getDP() {
		return DP;
	}

	/**
	 * @param dP
	 *            the dP to set
	 */
	public void setDP(String dP) {
		DP = dP;
	}

	/**
	 * @return the qUANTITY
	 */
	public String getQUANTITY() {
		return QUANTITY;
	}

	/**
	 * @param qUANTITY
	 *            the qUANTITY to set
	 */
	public void setQUANTITY(String qUANTITY) {
		QUANTITY = qUANTITY;
	}

	/**
	 * @return the aMOUNT
	 */
	public String getAMOUNT() {
		return AMOUNT;
	}

	/**
	 * @param aMOUNT
	 *            the aMOUNT to set
	 */
	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}

}
