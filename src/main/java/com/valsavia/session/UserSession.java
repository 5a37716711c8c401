/*
 * Keeps the logged-in user's id, token and profile in one static instance shared across the app.
 * fromUser either creates that instance or swaps its User. getInstance fills it from stored
 * settings on first use. The getters read fields of the current User. clear drops the User but
 * keeps the instance, so later getInstance calls return the emptied session.
 */
package com.valsavia.session;

import android.content.Context;

import com.common.base.CacheStore;
import com.valsavia.beans.User;

/**
 * 用户登录之后保存用户信息
 */
public class UserSession
{
    private User user;

    private static UserSession instance;

    /**
     * A direct call builds a separate session that is not the shared static instance.
     */
    public UserSession(User user)
    {
        this.user = user;
    }

    /**
     * Reuses the shared instance when one exists, so everyone already holding it sees the new
     * User.
     */
    public static UserSession fromUser(User user)
    {
        if (instance == null)
        {
            instance = new UserSession(user);
        }
        else
        {
            instance.setUser(user);
        }
        return instance;
    }

    private void setUser(User user)
    {
        this.user = user;
    }

    /**
     * Reads "valsavia_setting" only while no instance exists; once set, later changes to that store
     * are not picked up. Never returns null.
     */
    public static UserSession getInstance(Context context)
    {
        if (instance == null)
        {
            CacheStore cacheStore = new CacheStore(context, "valsavia_setting");
            String userId = cacheStore.getString("iuserid", "");
            String tokenKey = cacheStore.getString("tokenkey", "");
            String sId = cacheStore.getString("sid", "");
            String factMobile = cacheStore.getString("sfactmobile", "");
            String sName = cacheStore.getString("sname", "");
            String usrType = cacheStore.getString("usertype", "");
            String sCustomerCode = cacheStore.getString("scustomercode", "");
            // Both the id and the token must be non-empty to restore a user. If only one is
            // present, the session gets a blank User and the other stored strings are ignored; for
            // example, an iuserid of "15" with an empty tokenkey gives getUserId "".
            if (!"".equals(userId) && !"".equals(tokenKey))
            {
                User user = new User();
                user.iuserid = userId;
                user.tokenkey = tokenKey;
                user.sid = sId;
                user.sfactmobile = factMobile;
                user.sname = sName;
                user.usrtype = usrType;
                user.scustomercode = sCustomerCode;
                // No instance exists at this point, so fromUser creates it and stores it in the
                // static field.
                fromUser(user);
            }
            else
            {
                instance = new UserSession(new User());
            }
        }
        return instance;
    }

    public String getUserId()
    {
        // Returns "" when there is no User or the User has no id.
        return (user != null && user.iuserid != null) ? user.iuserid : "";
    }

    public String getTokenKey()
    {
        return (user != null && user.tokenkey != null) ? user.tokenkey : "";
    }

    public String getSname()
    {
        return (user != null && user.sname != null) ? user.sname : "";
    }

    public String getFactMobile()
    {
        return (user != null) ? user.sfactmobile : "";
    }

    public String getUsrtype()
    {
        return (user != null && user.usrtype != null) ? user.usrtype : "";
    }

    public String getSid()
    {
        return (user != null && user.sid != null) ? user.sid : "";
    }

    public void clear()
    {
        // Leaves the shared instance in place. Afterwards every getter returns "" until fromUser
        // sets a new User.
        if (user != null)
        {
            user = null;
        }
    }
}
