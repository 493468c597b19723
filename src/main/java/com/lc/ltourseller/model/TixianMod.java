package com.lc.ltourseller.model;

public class TixianMod {
    /**
     * ktxMoney : String	可提现余额
     * ljtxMoney : String	已累计提现
     * cardnum : String	默认银行卡卡号
     * cardIcon : String	默认银行图标
     * note : String	银行卡尾号
     */

    public String ktxMoney;
    /**
     * All amounts are Strings, so parse ktxMoney before comparing it with a requested sum.
     */
    public String ljtxMoney;
    public String cardnum;
    public String cardIcon;
    public String note;
    public String cardId;
}
