/*
 * Holds one chat expression: two int values, a name, an image name and a second image name. Two
 * beans are equal when imgInt, imgName, nameInt and nameStr all match; pcImgName takes no part in
 * equals or hashCode.
 */
package com.zalbetro.mlds.business.live.bean;

public class ExpressionBean {

	private int nameInt;
	private int imgInt;
	private String nameStr;
	private String imgName;
	private String pcImgName;

	public ExpressionBean(int nameInt, int imgInt, String nameStr, String imgName, String pcImgName) {
		this.nameInt = nameInt;
		this.imgInt = imgInt;
		this.nameStr = nameStr;
		this.imgName = imgName;
		this.pcImgName = pcImgName;
	}

	public ExpressionBean() {
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ExpressionBean other = (ExpressionBean) obj;
		if (imgInt != other.imgInt) {
			return false;
		}
		if (imgName == null) {
			if (other.imgName != null) {
				return false;
			}
		} else if (!imgName.equals(other.imgName)) {
			return false;
		}
		if (nameInt != other.nameInt) {
			return false;
		}
		if (nameStr == null) {
			if (other.nameStr != null) {
				return false;
			}
		} else if (!nameStr.equals(other.nameStr)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Combines the same four fields that equals compares, in the same order, so equal beans
		// always get equal hash codes.
		int result = 31 + imgInt;
		result = 31 * result + (imgName == null ? 0 : imgName.hashCode());
		result = 31 * result + nameInt;
		return 31 * result + (nameStr == null ? 0 : nameStr.hashCode());
	}

	public int getNameInt() {
		return nameInt;
	}

	public void setNameInt(int nameInt) {
		this.nameInt = nameInt;
	}

	public int getImgInt() {
		return imgInt;
	}

	public void setImgInt(int imgInt) {
		this.imgInt = imgInt;
	}

	public String getNameStr() {
		return nameStr;
	}

	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getPcImgName() {
		return pcImgName;
	}

	public void setPcImgName(String pcImgName) {
		this.pcImgName = pcImgName;
	}

}
