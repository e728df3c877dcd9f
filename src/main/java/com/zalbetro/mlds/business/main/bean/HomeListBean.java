/*
 * Plain holder for six lists: banners plus five kinds of recommendation beans. Each list is set
 * and read through its own getter and setter, with no copying and no defaults.
 */
package com.zalbetro.mlds.business.main.bean;

import java.util.List;

public class HomeListBean {

	/**
	 * No list is initialised, so any list whose setter never ran reads back as null and callers
	 * must check for that.
	 */
	private List<BannerBean> bannerList;
	private List<RecommendTopicBean> specialList;
	private List<RecommendCourseBean> courseList;
	private List<RecommendDocBean> docList;
	private List<RecommendLiveBean> genseeList;
	private List<RecommendTrainBean> trainList;
	public List<BannerBean> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<BannerBean> bannerList) {
		this.bannerList = bannerList;
	}

	public List<RecommendTopicBean> getSpecialList() {
		return specialList;
	}

	public void setSpecialList(List<RecommendTopicBean> specialList) {
		this.specialList = specialList;
	}

	public List<RecommendCourseBean> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<RecommendCourseBean> courseList) {
		this.courseList = courseList;
	}

	public List<RecommendDocBean> getDocList() {
		return docList;
	}

	public void setDocList(List<RecommendDocBean> docList) {
		this.docList = docList;
	}

	public List<RecommendLiveBean> getGenseeList() {
		return genseeList;
	}

	public void setGenseeList(List<RecommendLiveBean> genseeList) {
		this.genseeList = genseeList;
	}

	public List<RecommendTrainBean> getTrainList() {
		return trainList;
	}

	public void setTrainList(List<RecommendTrainBean> trainList) {
		this.trainList = trainList;
	}

	

}
