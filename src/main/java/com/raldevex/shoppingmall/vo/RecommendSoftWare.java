/*
 * Describes one recommended app for display and download: a flag, name, version name and code,
 * package name, size text, icon address, introduction, a picture list as Tag pairs, an app status
 * and a package address. All members store or return their field as given. softwareSize is a
 * string, so sizes keep whatever unit text the caller supplied, and versionCode is an int kept
 * apart from versionName, with nothing keeping the two in step.
 */
package com.raldevex.shoppingmall.vo;

import java.util.List;

/**
 *  推荐应用的信息：版本名称（VersionName）、版本代码（Versioncode）、安装包包名（packageName）、大小、图标、应用的描述信息与图片列表
 * 
 */
public class RecommendSoftWare {
	private int softwareFlag;
	private String softwareName;
	private String versionName;
	private int versionCode;
	private String packageName;
	private String softwareSize;
	private String iconUrl;
	private String softwareIntroduction;
	/**
	 * setPictureUrlList stores this list by reference, and its parameter name differs from the
	 * field name. getPictureUrlList returns that same list.
	 */
	private List<Tag> pictureUrlList;
	/**
	 * appStatus and packageUrl are not included in toString.
	 */
	private int appStatus;
	/**
	 * packageUrl is kept apart from packageName, and nothing checks that the address matches the
	 * package.
	 */
	private String packageUrl;

	public int getAppStatus() {
		return this.appStatus;
	}

	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}

	public void setPackageUrl(String packageUrl) {
		this.packageUrl = packageUrl;
	}

	public void setPictureUrlList(List<Tag> softwarePictureUrlList) {
		this.pictureUrlList = softwarePictureUrlList;
	}

	public String getPackageUrl() {
		return packageUrl;
	}

	public void setSoftwareFlag(int softwareFlag) {
		this.softwareFlag = softwareFlag;
	}

	public void setSoftwareName(String softwareName) {
		this.softwareName = softwareName;
	}

	public int getSoftwareFlag() {
		return softwareFlag;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getSoftwareName() {
		return softwareName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setSoftwareSize(String softwareSize) {
		this.softwareSize = softwareSize;
	}

	public int getVersionCode() {
		return this.versionCode;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setSoftwareIntroduction(String softwareIntroduction) {
		this.softwareIntroduction = softwareIntroduction;
	}

	public String getSoftwareSize() {
		return this.softwareSize;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getSoftwareIntroduction() {
		return softwareIntroduction;
	}

	public List<Tag> getPictureUrlList() {
		return pictureUrlList;
	}

	@Override
	public String toString() {
		// The last label reads softwarePictureUrlList while the field is pictureUrlList, and the
		// prefix ends in VO.
		return "RecommendSoftWareVO [softwareFlag=" + softwareFlag + ", softwareName=" + softwareName + ", versionName=" + versionName + ", versionCode="
				+ versionCode + ", packageName=" + packageName + ", softwareSize=" + softwareSize + ", iconUrl=" + iconUrl + ", softwareIntroduction="
				+ softwareIntroduction + ", softwarePictureUrlList=" + pictureUrlList + "]";
	}

}
