/*
 * Serializable venue option offered when creating a club: venue name, venue id, a new/old venue
 * marker and a bookable flag, all kept as strings. BallWillDetailResult.toEventDetail reads
 * ivenuesid from each of these options to build its comma-separated venue id list. The accessors
 * pass values through with no checks, and unset fields stay null.
 */
package com.valsavia.module.ballwill.result;

import java.io.Serializable;

/**
 * 创建球会场地选项
 * 
 */
public class BallWillVenueSelectBean implements Serializable
{
    private static final long serialVersionUID = 3546673274088176575L;
    /**
     * 场馆名部
     */
    private String svenuesname;
    /**
     * 场馆ID
     */
    private String ivenuesid;
    /**
     * 场馆新老
     */
    private String isnewvenues;
    /**
     * 是否可预订
     */
    private String bnewbook;

    public String getBnewbook()
    {
        return bnewbook;
    }

    public void setBnewbook(String bnewbook)
    {
        this.bnewbook = bnewbook;
    }

    public String getSvenuesname()
    {
        return svenuesname;
    }

    public void setSvenuesname(String svenuesname)
    {
        this.svenuesname = svenuesname;
    }

    public String getIvenuesid()
    {
        return ivenuesid;
    }

    public void setIvenuesid(String ivenuesid)
    {
        this.ivenuesid = ivenuesid;
    }

    public String getIsnewvenues()
    {
        return isnewvenues;
    }

    public void setIsnewvenues(String isnewvenues)
    {
        this.isnewvenues = isnewvenues;
    }
}
