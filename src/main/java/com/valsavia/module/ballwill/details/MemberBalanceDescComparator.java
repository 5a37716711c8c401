/*
 * Orders ClubMember objects by mbalance from highest to lowest by swapping the operands of the
 * ascending comparison. Both arguments are cast to ClubMember, so any other element type throws
 * ClassCastException.
 */
package com.valsavia.module.ballwill.details;

import android.annotation.SuppressLint;

import com.valsavia.beans.ClubMember;

import java.util.Comparator;

class MemberBalanceDescComparator implements Comparator {
  final BallWillMemberFragment fragment;

  MemberBalanceDescComparator(BallWillMemberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int compare(Object first, Object second) {
    return this.compareBalance((ClubMember) first, (ClubMember) second);
  }

  @SuppressLint("UseValueOf")
  public int compareBalance(ClubMember first, ClubMember second) {
    // Balances are compared as full doubles, so 5.7 sorts before 5.2.
    return (new Double(second.mbalance)).compareTo(new Double(first.mbalance));
  }
}
