package com.peltevia.bean;

/**
 * Envelope of every server answer: code 0 is success, data is the payload as JSON text.
 */
public class JsonResultBean {
	private int code;
	private String data;

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
