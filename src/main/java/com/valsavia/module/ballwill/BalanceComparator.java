/*
 * Orders ClubMember objects by ascending mbalance. compare casts both arguments to ClubMember, so
 * any other type throws ClassCastException, and then hands off to compareBalance.
 */
package com.valsavia.module.ballwill;

import com.valsavia.beans.ClubMember;

import java.util.Comparator;

/**
 * 比较器
 */
class BalanceComparator implements Comparator {
    private final BallMemBalanceAct activity;

    BalanceComparator(BallMemBalanceAct activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareBalance((ClubMember) lhs, (ClubMember) rhs);
    }

    public int compareBalance(ClubMember a, ClubMember b) {

        // Double.compareTo ranks NaN above every number and -0.0 below 0.0; balances 5.0 and 12.5
        // give a negative result.
        return new Double(a.mbalance).compareTo(new Double(b.mbalance));

    }
}
