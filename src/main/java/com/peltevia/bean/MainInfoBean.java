/*
 * Holds one word entry within a category: the word in three languages, a Chinese pronunciation,
 * voice references for each language, an image URL, a focus position given as two string
 * coordinates, and two sort values. Implementing Serializable lets a whole entry be written as a
 * single object, for example into a Bundle or an Intent extra, and read back as one. All fields
 * except cateWordsId are strings, so any numeric value such as a coordinate or sort key has to be
 * parsed by whoever reads it.
 */
package com.peltevia.bean;

import java.io.Serializable;

public class MainInfoBean implements Serializable {

	/**
	 * A fixed id keeps previously serialized forms readable after fields are added, as long as
	 * this number is not changed.
	 */
	private static final long serialVersionUID = -8940196742313994740L;
	
	/**
	 * The only primitive field; it is 0 when the no-argument constructor is used.
	 */
	private int cateWordsId;
	private String categoryId;
	private String cnPronunciation;
	private String cnVoice;
	private String cnWords;
	private String enVoice;
	private String enWords;
	/**
	 * Coordinates are kept as strings, so callers must parse them before doing any arithmetic.
	 */
	private String focusX;
	private String focusY;
	private String imgUrl;
	/**
	 * Three separate voice slots for the Tibetan word, each set and read on its own.
	 */
	private String tibVoice1;
	private String tibVoice2;
	private String tibVoice3;
	private String tibWords;
	/**
	 * Both sort values are strings, so comparing them directly orders them as text: "10" sorts
	 * before "9".
	 */
	private String wordsFocusSort;
	private String wordsSort;
	
	/**
	 * Argument order must match any caller that builds entries positionally, because fifteen of
	 * the sixteen parameters are Strings and a swap would still compile.
	 */
	public MainInfoBean(int cateWordsId, String categoryId, String cnPronunciation, String cnVoice, String cnWords,
			String enVoice, String enWords, String focusX, String focusY, String imgUrl, String tibVoice1,
			String tibVoice2, String tibVoice3, String tibWords, String wordsFocusSort, String wordsSort) {
		this.cateWordsId = cateWordsId;
		this.categoryId = categoryId;
		this.cnPronunciation = cnPronunciation;
		this.cnVoice = cnVoice;
		this.cnWords = cnWords;
		this.enVoice = enVoice;
		this.enWords = enWords;
		this.focusX = focusX;
		this.focusY = focusY;
		this.imgUrl = imgUrl;
		this.tibVoice1 = tibVoice1;
		this.tibVoice2 = tibVoice2;
		this.tibVoice3 = tibVoice3;
		this.tibWords = tibWords;
		this.wordsFocusSort = wordsFocusSort;
		this.wordsSort = wordsSort;
	}

	/**
	 * Leaves all string fields null and cateWordsId at 0.
	 */
	public MainInfoBean() {

	}
	
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public int getCateWordsId() {
		return cateWordsId;
	}
	public void setCateWordsId(int cateWordsId) {
		this.cateWordsId = cateWordsId;
	}
	public String getCnPronunciation() {
		return cnPronunciation;
	}
	public void setCnPronunciation(String cnPronunciation) {
		this.cnPronunciation = cnPronunciation;
	}
	public String getCnVoice() {
		return cnVoice;
	}
	public void setCnVoice(String cnVoice) {
		this.cnVoice = cnVoice;
	}
	public String getCnWords() {
		return cnWords;
	}
	public void setCnWords(String cnWords) {
		this.cnWords = cnWords;
	}
	public String getEnVoice() {
		return enVoice;
	}
	public void setEnVoice(String enVoice) {
		this.enVoice = enVoice;
	}
	public String getEnWords() {
		return enWords;
	}
	public void setEnWords(String enWords) {
		this.enWords = enWords;
	}
	public String getFocusX() {
		return focusX;
	}
	public void setFocusX(String focusX) {
		this.focusX = focusX;
	}
	public String getFocusY() {
		return focusY;
	}
	public void setFocusY(String focusY) {
		this.focusY = focusY;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getTibVoice1() {
		return tibVoice1;
	}
	public void setTibVoice1(String tibVoice1) {
		this.tibVoice1 = tibVoice1;
	}
	public String getTibVoice2() {
		return tibVoice2;
	}
	public void setTibVoice2(String tibVoice2) {
		this.tibVoice2 = tibVoice2;
	}
	public String getTibVoice3() {
		return tibVoice3;
	}
	public void setTibVoice3(String tibVoice3) {
		this.tibVoice3 = tibVoice3;
	}
	public String getTibWords() {
		return tibWords;
	}
	public void setTibWords(String tibWords) {
		this.tibWords = tibWords;
	}
	public String getWordsFocusSort() {
		return wordsFocusSort;
	}
	public void setWordsFocusSort(String wordsFocusSort) {
		this.wordsFocusSort = wordsFocusSort;
	}
	public String getWordsSort() {
		return wordsSort;
	}
	public void setWordsSort(String wordsSort) {
		this.wordsSort = wordsSort;
	}
	
}
