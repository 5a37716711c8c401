/*
 * Holds one coach's details as plain strings, adding name, sex, age, years of coaching, type,
 * description, price, booking flag, image URL and venue name to BaseItem's iid. No field is parsed
 * or checked, so numbers and flags stay as whatever strings were set.
 */
package com.valsavia.www.server.object1;


public class CoachItem extends BaseItem {

	private String name;
	private String sex;
	private String age;
	/**
	 * The accessors for this field are named getICoachAge and setICoachAge.
	 */
	private String iCoachAge;
	private String coachtype;
	private String describe;
	/**
	 * Price is kept as text, so any arithmetic on it requires parsing by the caller.
	 */
	private String price;
	/**
	 * The booking flag is a string rather than a boolean, so callers compare its text.
	 */
	private String canbook;
	private String simageurl;
	private String venuesname;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getICoachAge() {
		return iCoachAge;
	}

	public void setICoachAge(String iCoachAge) {
		this.iCoachAge = iCoachAge;
	}

	public String getCoachtype() {
		return coachtype;
	}

	public void setCoachtype(String coachtype) {
		this.coachtype = coachtype;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCanbook() {
		return canbook;
	}

	public void setCanbook(String canbook) {
		this.canbook = canbook;
	}

	public String getSimageurl() {
		return simageurl;
	}

	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}

	public String getVenuesname() {
		return venuesname;
	}

	public void setVenuesname(String venuesname) {
		this.venuesname = venuesname;
	}
}
