/*
 * Serializable holder for one extra charge item: a name and a price, both kept as strings, plus a
 * second price string mcacheprice that only its own getter and setter touch. The two-argument
 * constructor fills name and price and leaves mcacheprice null; the no-argument one leaves all
 * three null.
 */
package com.valsavia.module.ballwill.result;

import java.io.Serializable;

/**
 * 附加费用
 * 
 */
public class BallWillAddChargeTypeBean implements Serializable
{
    private static final long serialVersionUID = 5006833508941822258L;
    // 名称
    private String sclubpricename;
    // 费用
    private String mprice;
    private String mcacheprice;

    public BallWillAddChargeTypeBean()
    {
        super();
    }

    public BallWillAddChargeTypeBean(String sclubpricename, String mprice)
    {
        super();
        this.sclubpricename = sclubpricename;
        this.mprice = mprice;
    }

    public String getSclubpricename()
    {
        return sclubpricename;
    }

    public void setSclubpricename(String sclubpricename)
    {
        this.sclubpricename = sclubpricename;
    }

    public String getMprice()
    {
        return mprice;
    }

    public void setMprice(String mprice)
    {
        this.mprice = mprice;
    }

	public String getMcacheprice() {
		return mcacheprice;
	}

	public void setMcacheprice(String mcacheprice) {
		this.mcacheprice = mcacheprice;
	}
}
