/*
 * Name and value entity that MatchProxy loads in full, or updates by matching fname and rewriting
 * fvalue.
 */
package com.renvefen.hbm;

public class SparkSys {

	private String fid;

	private String fname;

	private String fvalue;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getFvalue() {
		return fvalue;
	}

	public void setFvalue(String fvalue) {
		this.fvalue = fvalue;
	}
}
