/*
 * Orders ClubMember objects by mbalance from lowest to highest. As a raw Comparator it casts both
 * arguments, so a list holding any other element type throws ClassCastException.
 */
package com.valsavia.module.ballwill.details;

import android.annotation.SuppressLint;

import com.valsavia.beans.ClubMember;

import java.util.Comparator;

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
    // Balances are compared as doubles, so 3.1 orders before 3.9.
    return (new Double(first.mbalance)).compareTo(new Double(second.mbalance));
  }
}
