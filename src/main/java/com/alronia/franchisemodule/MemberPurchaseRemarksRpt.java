/*
 * Holds one product line of a member purchase remarks report: a serial number plus product name,
 * price, amount, quantity, available quantity and product ID. Each has a getter and a setter, with
 * no validation.
 */
package com.alronia.franchisemodule;

public class MemberPurchaseRemarksRpt {
    /**
     * SNO is the only numeric field; MemberPurchaseRemarksReportAdapter shows it after the same "
     * :  " prefix as the text fields.
     */
    private int SNO;
    private String PNAME;
    private String PRICE;
    private String AMOUNT;
    private String QUANTITY;
    /**
     * This is stored as text like the other values, so it must be parsed before any numeric
     * comparison with QUANTITY.
     */
    private String AVAILQUANTITY;
    private String PRODUCTID;

    public int getSNO() {
        return SNO;
    }

    public void setSNO(int SNO) {
        this.SNO = SNO;
    }

    public String getPNAME() {
        return PNAME;
    }

    public void setPNAME(String PNAME) {
        this.PNAME = PNAME;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getQUANTITY() {
        return QUANTITY;
    }

    public void setQUANTITY(String QUANTITY) {
        this.QUANTITY = QUANTITY;
    }

    public String getAVAILQUANTITY() {
        return AVAILQUANTITY;
    }

    public void setAVAILQUANTITY(String AVAILQUANTITY) {
        this.AVAILQUANTITY = AVAILQUANTITY;
    }

    public String getPRODUCTID() {
        return PRODUCTID;
    }

    public void setPRODUCTID(String PRODUCTID) {
        this.PRODUCTID = PRODUCTID;
    }
}
