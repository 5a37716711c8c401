/*
 * Column names of the local ball friend table, used by the adapter's schema, its queries and its
 * mapping of rows back to beans.
 */
package com.valsavia.model.ballwill.friends.db;

public class BallFriendKeys {

    public static final String IFRIENDID = "ifriendid";
    public static final String SFRIENDNAME = "sfriendname";
    public static final String SFRIENDIMAGE = "sfriendimage";
    public static final String SSEX = "ssex";
    public static final String ISMYGOODFRIEND = "ismygoodfriend";
    public static final String DCREATETIME = "dcreatetime";
}
