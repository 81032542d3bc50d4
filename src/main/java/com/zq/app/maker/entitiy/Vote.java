/*
 * Holds one contest's voting-related values as plain fields with getters and setters, and prints
 * itself as JSON through Gson in toString. Unlike User_Release, it does not implement
 * Serializable.
 */
package com.zq.app.maker.entitiy;

import com.google.gson.Gson;

public class Vote {
	private int activity_type;
	private String closing_date;
	/**
	 * Kept as a String here, while User_Release holds contest_id as an int. Moving the value
	 * between the two needs an explicit conversion such as Integer.parseInt, which throws on
	 * non-numeric text.
	 */
	private String contest_id;
	private String contest_name;
	private String contest_photo;
	private String end_time;
	private double expense;
	private int judge_vote;
	private String start_time;
	private int vote_switch;
	private int votes_no;
	public int getActivity_type() {
		return activity_type;
	}
	public void setActivity_type(int activity_type) {
		this.activity_type = activity_type;
	}
	public String getClosing_date() {
		return closing_date;
	}
	public void setClosing_date(String closing_date) {
		this.closing_date = closing_date;
	}
	public String getContest_id() {
		return contest_id;
	}
	public void setContest_id(String contest_id) {
		this.contest_id = contest_id;
	}
	public String getContest_name() {
		return contest_name;
	}
	public void setContest_name(String contest_name) {
		this.contest_name = contest_name;
	}
	public String getContest_photo() {
		return contest_photo;
	}
	public void setContest_photo(String contest_photo) {
		this.contest_photo = contest_photo;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public double getExpense() {
		return expense;
	}
	public void setExpense(double expense) {
		this.expense = expense;
	}
	public int getJudge_vote() {
		return judge_vote;
	}
	public void setJudge_vote(int judge_vote) {
		this.judge_vote = judge_vote;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public int getVote_switch() {
		return vote_switch;
	}
	public void setVote_switch(int vote_switch) {
		this.vote_switch = vote_switch;
	}
	public int getVotes_no() {
		return votes_no;
	}
	public void setVotes_no(int votes_no) {
		this.votes_no = votes_no;
	}
	/**
	 * Built by reflection over the fields, so int fields like votes_no print even when never set,
	 * as 0, while null strings are omitted.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
