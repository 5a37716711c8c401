/*
 * Pairs an area id with two name fields, areaname and uareaname, as public serializable fields.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class CityAndAreaBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String areaname;
    public String areaid;
    public String uareaname;
    
    public CityAndAreaBean()
    {
    }
    
    /**
     * Takes the id first, then areaname, then uareaname.
     */
    public CityAndAreaBean(String id,String areaname,String uareaname)
    {
        this.areaid=id;
        this.areaname=areaname;
        this.uareaname=uareaname;
        
    }
}
