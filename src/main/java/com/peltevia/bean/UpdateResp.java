/*
 * Holds the two strings of one configuration entry: a URL and a value.
 */
package com.peltevia.bean;

public class UpdateResp {
	private String confUrl;
	private String confVal;
	public String getConfUrl() {
		return confUrl;
	}
	public void setConfUrl(String confUrl) {
		this.confUrl = confUrl;
	}
	public String getConfVal() {
		return confVal;
	}
	public void setConfVal(String confVal) {
		this.confVal = confVal;
	}
}
