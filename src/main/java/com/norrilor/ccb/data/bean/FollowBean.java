/*
 * Pairs a member with a boolean follow flag, read through isFolllow and written through
 * setFolllow.
 */
package com.norrilor.ccb.data.bean;

public class FollowBean {

	private MemberEntity Member;
	private boolean IsFolllow;

	public MemberEntity getMember() {
		return Member;
	}

	public boolean isFolllow() {
		return IsFolllow;
	}

	public void setFolllow(boolean folllow) {
		IsFolllow = folllow;
	}

	public void setMember(MemberEntity member) {
		Member = member;
	}
}
