/*
 * Carries two categories in one object, each with a left and a right copy of the same six fields a
 * HomePageBean has, minus its id and download flag. The left and right sets are independent of
 * each other, so code that builds these objects decides which category goes on each side. An odd
 * number of categories can leave the right set entirely null, since every field starts as null and
 * nothing here requires it to be filled. No method here reads from or writes to the database;
 * values have to be copied in one by one through the setters.
 */
package com.peltevia.bean;

public class HomePageBeanForAdapter {
	/**
	 * The Left fields describe one category and the Right fields the other, matched by name suffix
	 * across the getters and setters below.
	 */
	private String categoryCnNameLeft;
	private String categoryCnNameRight;
	private String categoryEnNameLeft;
	private String categoryEnNameRight;
	private String categoryIdLeft;
	private String categoryIdRight;
	private String categoryRemarksLeft;
	private String categoryRemarksRight;
	private String categoryTibNameLeft;
	private String categoryTibNameRight;
	private String imgUrlLeft;
	private String imgUrlRight;
	
	public String getCategoryCnNameLeft() {
		return categoryCnNameLeft;
	}
	public void setCategoryCnNameLeft(String categoryCnNameLeft) {
		this.categoryCnNameLeft = categoryCnNameLeft;
	}
	public String getCategoryCnNameRight() {
		return categoryCnNameRight;
	}
	public void setCategoryCnNameRight(String categoryCnNameRight) {
		this.categoryCnNameRight = categoryCnNameRight;
	}
	public String getCategoryEnNameLeft() {
		return categoryEnNameLeft;
	}
	public void setCategoryEnNameLeft(String categoryEnNameLeft) {
		this.categoryEnNameLeft = categoryEnNameLeft;
	}
	public String getCategoryEnNameRight() {
		return categoryEnNameRight;
	}
	public void setCategoryEnNameRight(String categoryEnNameRight) {
		this.categoryEnNameRight = categoryEnNameRight;
	}
	public String getCategoryIdLeft() {
		return categoryIdLeft;
	}
	public void setCategoryIdLeft(String categoryIdLeft) {
		this.categoryIdLeft = categoryIdLeft;
	}
	public String getCategoryIdRight() {
		return categoryIdRight;
	}
	public void setCategoryIdRight(String categoryIdRight) {
		this.categoryIdRight = categoryIdRight;
	}
	public String getCategoryRemarksLeft() {
		return categoryRemarksLeft;
	}
	public void setCategoryRemarksLeft(String categoryRemarksLeft) {
		this.categoryRemarksLeft = categoryRemarksLeft;
	}
	public String getCategoryRemarksRight() {
		return categoryRemarksRight;
	}
	public void setCategoryRemarksRight(String categoryRemarksRight) {
		this.categoryRemarksRight = categoryRemarksRight;
	}
	public String getCategoryTibNameLeft() {
		return categoryTibNameLeft;
	}
	public void setCategoryTibNameLeft(String categoryTibNameLeft) {
		this.categoryTibNameLeft = categoryTibNameLeft;
	}
	public String getCategoryTibNameRight() {
		return categoryTibNameRight;
	}
	public void setCategoryTibNameRight(String categoryTibNameRight) {
		this.categoryTibNameRight = categoryTibNameRight;
	}
	public String getImgUrlLeft() {
		return imgUrlLeft;
	}
	public void setImgUrlLeft(String imgUrlLeft) {
		this.imgUrlLeft = imgUrlLeft;
	}
	public String getImgUrlRight() {
		return imgUrlRight;
	}
	public void setImgUrlRight(String imgUrlRight) {
		this.imgUrlRight = imgUrlRight;
	}
	
	
}
