/*
 * Extends ResBase with a coach's profile as one flat set of strings: name, sex, age, coach type,
 * years, honours, the ids of the coach and venue, price, region, remark, tags, teaching time,
 * telephone, venue name, image url, share count, a collect flag and attention. Every field has a
 * plain getter and setter that store and return the value unchanged, with no checks or parsing.
 */
package com.valsavia.www.server.object1;


public class ResCoachDetail extends ResBase {

	private String name;
	private String sex;
	/**
	 * Kept as a string, so sorting or arithmetic on it needs parsing by the reader.
	 */
	private String age;
	private String coachtype;
	private String coarchyears;
	private String honours;
	private String icoachuserid;
	/**
	 * Held as text, not a boolean; the class does not interpret its value.
	 */
	private String iscollect;
	private String ivenuesid;
	/**
	 * Price as text; no number parsing happens here.
	 */
	private String price;
	private String regional;
	private String remark;
	private String shareqty;
	private String simageurl;
	/**
	 * One string; any splitting into separate tags is left to whoever reads it.
	 */
	private String tags;
	private String teachtime;
	/**
	 * Stored as given, with no format check.
	 */
	private String telephone;
	private String venuesname;
	private String attention;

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

	public String getCoachtype() {
		return coachtype;
	}

	public void setCoachtype(String coachtype) {
		this.coachtype = coachtype;
	}

	/**
	 * The accessors keep the field's spelling, coarchyears, so renaming the field or its accessors
	 * changes the names other code calls.
	 */
	public String getCoarchyears() {
		return coarchyears;
	}

	public void setCoarchyears(String coarchyears) {
		this.coarchyears = coarchyears;
	}

	public String getHonours() {
		return honours;
	}

	public void setHonours(String honours) {
		this.honours = honours;
	}

	public String getIcoachuserid() {
		return icoachuserid;
	}

	public void setIcoachuserid(String icoachuserid) {
		this.icoachuserid = icoachuserid;
	}

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getIvenuesid() {
		return ivenuesid;
	}

	public void setIvenuesid(String ivenuesid) {
		this.ivenuesid = ivenuesid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRegional() {
		return regional;
	}

	public void setRegional(String regional) {
		this.regional = regional;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getShareqty() {
		return shareqty;
	}

	public void setShareqty(String shareqty) {
		this.shareqty = shareqty;
	}

	public String getSimageurl() {
		return simageurl;
	}

	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTeachtime() {
		return teachtime;
	}

	public void setTeachtime(String teachtime) {
		this.teachtime = teachtime;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getVenuesname() {
		return venuesname;
	}

	public void setVenuesname(String venuesname) {
		this.venuesname = venuesname;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}
}
