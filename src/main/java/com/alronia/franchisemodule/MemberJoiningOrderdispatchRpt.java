/*
 * Holds one row of a member joining order dispatch report: a serial number plus name, user ID,
 * date, city, quantity, amount and two invoice identifiers. Every value except the serial number
 * is kept as a plain string, with no parsing or validation.
 */
package com.alronia.franchisemodule;

public class MemberJoiningOrderdispatchRpt {
    /**
     * SNO is the only numeric field; amount and quantity stay as text.
     */
    private int SNO;
    private String NAME;
    private String USERID;
    private String RedDate;
    private String CITY;
    private String QUANTITY;
    private String INVOICEID;
    private String AMOUNT;
    private String INVID;

    public int getSNO() {
        return SNO;
    }

    public void setSNO(int SNO) {
        this.SNO = SNO;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getRedDate() {
        return RedDate;
    }

    /**
     * The parameter name differs from the field only in case, so the assignment needs no this
     * prefix.
     */
    public void setRedDate(String redDate) {
        RedDate = redDate;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getQUANTITY() {
        return QUANTITY;
    }

    public void setQUANTITY(String QUANTITY) {
        this.QUANTITY = QUANTITY;
    }

    public String getINVOICEID() {
        return INVOICEID;
    }

    public void setINVOICEID(String INVOICEID) {
        this.INVOICEID = INVOICEID;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getINVID() {
        return INVID;
    }

    public void setINVID(String INVID) {
        this.INVID = INVID;
    }
}
