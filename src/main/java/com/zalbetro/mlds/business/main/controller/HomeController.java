/*
 * Groups home-screen detail requests, JSON parsing and LitePal caching of the recommendation
 * lists. The request methods only send through the given BaseLoadRequestHandler; the reply comes
 * back through that handler's callback, where the matching parse method can turn it into a bean.
 * Each parse method returns null if parsing throws. Each save method replaces the whole table for
 * its bean type, and the matching get method reads it back.
 */
package com.zalbetro.mlds.business.main.controller;

import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.course.bean.ScormCategoryBean;
import com.zalbetro.mlds.business.doc.bean.DocDetailBean;
import com.zalbetro.mlds.business.main.bean.BannerBean;
import com.zalbetro.mlds.business.main.bean.RecommendCourseBean;
import com.zalbetro.mlds.business.main.bean.RecommendDocBean;
import com.zalbetro.mlds.business.main.bean.RecommendLiveBean;
import com.zalbetro.mlds.business.main.bean.RecommendTopicBean;
import com.zalbetro.mlds.business.main.bean.RecommendTrainBean;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TrianRequestParams;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeController {

	/**
	 * The activity argument is not kept; the controller holds no state, so any instance behaves
	 * the same.
	 */
	public HomeController(MainActivity activity) {

	}

	// 获取课程简介
	public void requestCourseBrief(BaseLoadRequestHandler requestHandle,
			String course_id) {
		// The second argument to getCourseBrief is always "1" here.
		requestHandle.sendRequest(
				RequestTask.getUrl("course/courseBrief"),
				RequestParams.getCourseBrief(course_id, "1"));
	}

	// 解析课程目录
	public ScormCategoryBean parseScormDir(String jsonStr) {
		ScormCategoryBean bean = null;
		try {
			// Any exception, including malformed JSON, is swallowed and null is returned, so
			// callers must check for null.
			bean = JsonUtils.parseToObjectBean(jsonStr,
					ScormCategoryBean.class);
		} catch (Exception e) {

		}
		return bean;
	}

	// 解析课程简介
	public DetailBriefBean parseDetailBrief(String jsonStr) {
		DetailBriefBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(jsonStr,
            DetailBriefBean.class);
		} catch (Exception e) {

		}
		return bean;
	}

	// 获取文库简介
	public void requestDocDetail(BaseLoadRequestHandler loadRequestHandler,
			String docID) {
		loadRequestHandler.sendRequest(RequestTask.getUrl("doc/docDetail"), RequestParams
				.get_Doc_Detail(docID));
	}

	// 解析文库简介
	public DocDetailBean parseDetailBean(String json) {
		DocDetailBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(json, DocDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}

	// 获取 直播简介
	public void requestLiveDetail(BaseLoadRequestHandler loadRequestHandler,
			String liveID) {
		// This live-detail request uses TrianRequestParams, while the course and document requests
		// build their parameters with RequestParams.
		loadRequestHandler.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"),
				TrianRequestParams.liveDetail(liveID));
	}

	// 解析 直播简介
	public DocDetailBean parseLiveDetailBean(String json) {
		DocDetailBean bean = null;
		try {
			// Live-detail JSON is mapped onto DocDetailBean, the same type used for document
			// details.
			bean = JsonUtils.parseToObjectBean(json, DocDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}

	// 获取培训班 简介
	public void requestTrainDetail(BaseLoadRequestHandler loadRequestHandler,
			String trainID) {
		loadRequestHandler.sendRequest(RequestTask.getUrl("train/class/classDetail"),
				TrianRequestParams.trianDetail(trainID));
	}

	// 解析 培训班简介
	public DocDetailBean parseTrainDetailBean(String json) {
		DocDetailBean bean = null;
		try {
			// Train-class detail JSON is also mapped onto DocDetailBean.
			bean = JsonUtils.parseToObjectBean(json, DocDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}

	// 保存专题
	public void saveRecommendTopic(List<RecommendTopicBean> topicBeans) {
		// deleteAll runs before saveAll, so the table ends up holding exactly the given list, and
		// an empty list clears the cached topics.
		DataSupport.deleteAll(RecommendTopicBean.class);
		DataSupport.saveAll(topicBeans);
	}

	// 获取 banner
	public List<BannerBean> getBanners() {
		// Returns whatever banners were last saved; this class has no save method for BannerBean.
		return DataSupport.findAll(BannerBean.class);
	}

	// 获取专题
	public List<RecommendTopicBean> getRecommendTopic() {
		return DataSupport.findAll(RecommendTopicBean.class);
	}

	// 保存单课
	public void saveRecommendCourse(List<RecommendCourseBean> topicBeans) {
		// Same delete-then-save replacement as the topic table, applied to courses.
		DataSupport.deleteAll(RecommendCourseBean.class);
		DataSupport.saveAll(topicBeans);
	}

	// 获取单课
	public List<RecommendCourseBean> getRecommendCourse() {
		return DataSupport.findAll(RecommendCourseBean.class);
	}

	// 保存文库
	public void saveRecommendDoc(List<RecommendDocBean> topicBeans) {
		// Same delete-then-save replacement, applied to documents.
		DataSupport.deleteAll(RecommendDocBean.class);
		DataSupport.saveAll(topicBeans);
	}

	// 获取文库
	public List<RecommendDocBean> getRecommendDoc() {
		return DataSupport.findAll(RecommendDocBean.class);
	}

	// 保存直播
	public void saveRecommendLive(List<RecommendLiveBean> liveBeans) {
		// Same delete-then-save replacement, applied to live items.
		DataSupport.deleteAll(RecommendLiveBean.class);
		DataSupport.saveAll(liveBeans);
	}

	// 获取直播
	public List<RecommendLiveBean> getRecommendLive() {
		return DataSupport.findAll(RecommendLiveBean.class);
	}

	// 保存培训班
	public void saveRecommendTrain(List<RecommendTrainBean> trainBeans) {
		// Same delete-then-save replacement, applied to training classes.
		DataSupport.deleteAll(RecommendTrainBean.class);
		DataSupport.saveAll(trainBeans);
	}

	// 获取培训班
	public List<RecommendTrainBean> getRecommendTrain() {
		return DataSupport.findAll(RecommendTrainBean.class);
	}
}
