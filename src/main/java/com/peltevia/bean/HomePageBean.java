/*
 * Holds one category row of the HOME_PAGE_BEAN table, with names in three languages, remarks, an
 * image URL and an integer download flag. HomePageBeanDao builds these objects from cursor rows
 * and binds their fields into SQL statements.
 */
package com.peltevia.bean;

public class HomePageBean {
	private String categoryCnName;
	private String categoryEnName;
	private String categoryId;
	private String categoryRemarks;
	private String categoryTibName;
	private String imgUrl;
	private int isDownLoad;
	/**
	 * Null until the row is inserted; HomePageBeanDao treats a null id as "no key yet" and writes
	 * the new row id back here after an insert.
	 */
	private Long id;

	/**
	 * Arguments come in the table's column order (id first, isDownLoad last), which is the order
	 * readEntity passes them.
	 */
	public HomePageBean(Long id, String categoryCnName, String categoryEnName, String categoryId, String categoryRemarks,
						String categoryTibName, String imgUrl, int isDownLoad) {
		this.id = id;
		this.categoryCnName = categoryCnName;
		this.categoryEnName = categoryEnName;
		this.categoryId = categoryId;
		this.categoryRemarks = categoryRemarks;
		this.categoryTibName = categoryTibName;
		this.imgUrl = imgUrl;
		this.isDownLoad = isDownLoad;
	}

	/**
	 * Leaves every field null and isDownLoad at 0.
	 */
	public HomePageBean() {

	}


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
	public int getIsDownLoad() {
		return isDownLoad;
	}
	public void setIsDownLoad(int isDownLoad) {
		this.isDownLoad = isDownLoad;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
