/*
 * Plain data holder with fields fid, fname, createrId and findex, each read and written through
 * its getter and setter, with no logic of its own.
 */
package com.renvefen.hbm;

public class GroupBase {

	private String fid;

	private String fname;

	private String createrId;

	private Integer findex;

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

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public Integer getFindex() {
		return findex;
	}

	public void setFindex(Integer findex) {
		this.findex = findex;
	}
}
