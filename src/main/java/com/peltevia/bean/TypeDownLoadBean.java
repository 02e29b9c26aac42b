/*
 * Combines a category's descriptive fields with counters for a download in progress: a maximum, a
 * current amount and a state code. An object holds the values it is given through its setters and
 * computes nothing from them, so any progress fraction has to be worked out by the caller.
 */
package com.peltevia.bean;

public class TypeDownLoadBean {
	private String categoryCnName;
	private String categoryEnName;
	private String categoryId;
	private String categoryRemarks;
	private String categoryTibName;
	private String imgUrl;
	/**
	 * maxLength and nowLength are ints set by callers; a progress fraction such as nowLength /
	 * maxLength must guard against maxLength being 0, which is its default.
	 */
	private int maxLength;
	private int nowLength;
	private int nowState;
	/**
	 * Starts at 0 explicitly, the same value an int field would get anyway.
	 */
	private int isDownLoad = 0;
	public String getCategoryCnName() {
		return categoryCnName;
	}
	public void setCategoryCnName(String categoryCnName) {
		this.categoryCnName = categoryCnName;
	}
	public String getCategoryEnName() {
		return categoryEnName;
	}
	public void setCategoryEnName(String categoryEnName) {
		this.categoryEnName = categoryEnName;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryRemarks() {
		return categoryRemarks;
	}
	public void setCategoryRemarks(String categoryRemarks) {
		this.categoryRemarks = categoryRemarks;
	}
	public String getCategoryTibName() {
		return categoryTibName;
	}
	public void setCategoryTibName(String categoryTibName) {
		this.categoryTibName = categoryTibName;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public int getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	public int getNowLength() {
		return nowLength;
	}
	public void setNowLength(int nowLength) {
		this.nowLength = nowLength;
	}
	public int getNowState() {
		return nowState;
	}
	public void setNowState(int nowState) {
		this.nowState = nowState;
	}
	public int getIsDownLoad() {
		return isDownLoad;
	}
	public void setIsDownLoad(int isDownLoad) {
		this.isDownLoad = isDownLoad;
	}
}
