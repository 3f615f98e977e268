/*
 * Pairs a member record with a token string, both stored and returned as given with no checks.
 */
package com.norrilor.ccb.data.bean;

public class MemberBean {

	private MemberEntity Member;
	private String Token;

	public MemberEntity getMember() {
		return Member;
	}

	public String getToken() {
		return Token;
	}

	public void setMember(MemberEntity member) {
		Member = member;
	}

	public void setToken(String token) {
		Token = token;
	}
}
