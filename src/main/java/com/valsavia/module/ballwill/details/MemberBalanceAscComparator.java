package com.valsavia.module.ballwill.details;

import android.annotation.SuppressLint;

import com.valsavia.beans.ClubMember;

import java.util.Comparator;

/**
 * Orders members by balance, lowest first. Only ClubMember instances may be passed.
 */
class MemberBalanceAscComparator implements Comparator {
  final BallWillMemberFragment fragment;

  MemberBalanceAscComparator(BallWillMemberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int compare(Object first, Object second) {
    return this.compareBalance((ClubMember) first, (ClubMember) second);
  }

  @SuppressLint("UseValueOf")
  public int compareBalance(ClubMember first, ClubMember second) {
    // Balances are truncated to int before subtracting, so 3.9 and 3.1 compare equal (3 - 3 = 0).
    return (new Double(first.mbalance)).intValue() - (new Double(second.mbalance)).intValue();
  }
}
