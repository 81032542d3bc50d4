/*
 * Holds one contest record as plain fields, with a getter and setter pair for each, and renders
 * itself as JSON through Gson in toString. Implementing Serializable lets instances go through
 * Java object serialization, which needs every field type to be serializable. Each field here is a
 * String or a primitive, so that holds.
 */
package com.zq.app.maker.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;

public class User_Release implements Serializable{
	/**
	 * Dates and times are kept as raw strings with no parsing or format check, so any value set is
	 * stored and printed unchanged.
	 */
	private String closing_date;
	private String contact_phone;
	private String contacts;
	private String contestType;
	private String contest_describe;
	private int contest_id;
	private String contest_name;
	private String contest_photo;
	private int contest_type_id;
	private String creation_time;
	private String end_time;
	private int enrollcount;
	/**
	 * Stored as a double, so fractional amounts are kept but are subject to binary floating-point
	 * rounding.
	 */
	private double expense;
	private int isvote;
	private String organizd;
	private String place;
	private String start_time;

	/**
	 * Gson reflects over the non-transient fields on each call, so a newly added field shows up in
	 * the output with no change here. Null strings are left out by default while primitives always
	 * appear: an unset expense prints as "expense":0.0 and an unset contest_id as "contest_id":0.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	public String getClosing_date() {
		return closing_date;
	}
	public void setClosing_date(String closing_date) {
		this.closing_date = closing_date;
	}
	public String getContact_phone() {
		return contact_phone;
	}
	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public String getContestType() {
		return contestType;
	}
	public void setContestType(String contestType) {
		this.contestType = contestType;
	}
	public String getContest_describe() {
		return contest_describe;
	}
	public void setContest_describe(String contest_describe) {
		this.contest_describe = contest_describe;
	}
	public int getContest_id() {
		return contest_id;
	}
	public void setContest_id(int contest_id) {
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
	public int getContest_type_id() {
		return contest_type_id;
	}
	public void setContest_type_id(int contest_type_id) {
		this.contest_type_id = contest_type_id;
	}
	public String getCreation_time() {
		return creation_time;
	}
	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public int getEnrollcount() {
		return enrollcount;
	}
	public void setEnrollcount(int enrollcount) {
		this.enrollcount = enrollcount;
	}
	public double getExpense() {
		return expense;
	}
	public void setExpense(double expense) {
		this.expense = expense;
	}
	public int getIsvote() {
		return isvote;
	}
	public void setIsvote(int isvote) {
		this.isvote = isvote;
	}
	public String getOrganizd() {
		return organizd;
	}
	public void setOrganizd(String organizd) {
		this.organizd = organizd;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
}
