/*
 * Orders club members by role level, highest level first. Each level is read from the map returned
 * by AppConfig.getRoleLevels, keyed by sclubmembertype.
 */
package com.valsavia.module.ballwill.mem;

import com.valsavia.beans.ClubMember;
import com.valsavia.context.AppConfig;

import java.util.Comparator;
import java.util.HashMap;

class MemberTypeComparator implements Comparator<ClubMember> {
    final BallMementsAct activity;

    MemberTypeComparator(BallMementsAct ballMementsAct) {
        this.activity = ballMementsAct;
    }

    public int compareByMemberType(ClubMember clubMember, ClubMember clubMember2) {
        HashMap<String, Integer> roleLevels = AppConfig.getRoleLevels();
        // Subtracting the first member's level from the second's gives descending order. With
        // levels 3 and 1, the result is 1 - 3 = -2, so the level-3 member sorts first.
        return roleLevels.get(clubMember2.sclubmembertype).intValue() - roleLevels.get(clubMember.sclubmembertype).intValue();
    }

    @Override
    public int compare(ClubMember clubMember, ClubMember clubMember2) {
        return compareByMemberType(clubMember, clubMember2);
    }
}
