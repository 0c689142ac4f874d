/*
 * Plain data holder for an fid and an fname, with only getters and setters.
 */
package com.renvefen.hbm;

public class HrUser {

	private String fid;

	private String fname;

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
}
