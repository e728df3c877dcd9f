/*
 * Central place for opening screens. Every start path except the for-result ones ends in
 * startActivity(Context, Intent), which adds NEW_TASK when the context is not an Activity, and
 * each object extra goes through putExtra, which picks the typed Intent.putExtra overload by
 * runtime type. Course details travel through static fields on the target screen rather than
 * extras. Simulated-exam screens also get a state string computed from the exam's begin and end
 * times at launch.
 */
package com.zalbetro.mlds.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.zalbetro.mlds.business.community.view.PhotoViewBySimpleActivity;
import com.zalbetro.mlds.business.course.bean.CourseExamDetailBean;
import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.doc.bean.DocDetailBean;
import com.zalbetro.mlds.business.doc.view.DocDetailActivity;
import com.zalbetro.mlds.business.exam.bean.ExamDetailBean;
import com.zalbetro.mlds.business.exam.bean.SimuExamDetailBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.GlobalConstants;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * 界面跳转。
 * 传一个对象时放在 extra "serializeEntity"（GlobalConstants.INTENT_SERIALIZE）中，
 * 传 Map 时每一项以其键作为一个 extra，按值的类型放入（int、String、boolean 等，其它对象以
 * Serializable / Parcelable 放入），打开的界面用 getIntExtra / getStringExtra / getSerializableExtra 等按同一键读回。
 */
public class ActivityUtils {

	/** 课程考试详情页读取的课程 id */
	public static final String COURSE_ID = "course_id";
	/** 模拟考试详情页读取的考试状态（exam_fragment_tag_simu_* 的文字） */
	public static final String EXAM_STATE = "exam_state";

	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, new Intent(context, cls));
	}

	public static void startActivity(Context context, Intent intent) {
		// Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
		// the framework throw; an Activity keeps its normal back stack.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 打开界面，map 的每一项作为一个 extra
	 */
	public static void startActivity(Context context, Class<?> cls, Map<String, ?> map) {
		// A null map gives an intent with no extras.
		startActivity(context, setIntent(context, cls, map));
	}

	/**
	 * 打开界面，bean 放在 extra "serializeEntity" 中
	 */
	public static void startActivity(Context context, Class<?> cls, Object bean) {
		// A null bean adds no extra at all, so the opened screen reads null under serializeEntity.
		Intent intent = new Intent(context, cls);
		putExtra(intent, GlobalConstants.INTENT_SERIALIZE, bean);
		startActivity(context, intent);
	}

	/**
	 * Plain pass-through; NEW_TASK is not added, since a result needs an Activity anyway.
	 */
	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 生成打开 cls 的 Intent，map 的每一项作为一个 extra
	 */
	public static Intent setIntent(Context context, Class<?> cls, Map<String, ?> map) {
		Intent intent = new Intent(context, cls);
		if (map != null) {
			for (Map.Entry<String, ?> entry : map.entrySet()) {
				putExtra(intent, entry.getKey(), entry.getValue());
			}
		}
		return intent;
	}

	/**
	 * 关闭界面；context 不是 Activity 时不做任何事
	 */
	public static void finishActivity(Context context) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * 打开课程详情。课程详情页从静态字段 CourseDetailActivity.categoryBean / type 读取课程，
	 * 这里先设置它们（DetailBriefBean 不可序列化，不放进 Intent）。
	 */
	public static void startCourseActivity(Context context, DetailBriefBean bean, int type) {
		// These fields are static, so they hold only the latest bean and type; they must be
		// assigned before startActivity for the new screen to find them.
		CourseDetailActivity.categoryBean = bean;
		CourseDetailActivity.type = type;
		startActivity(context, new Intent(context, CourseDetailActivity.class));
	}

	/**
	 * 打开资料详情
	 */
	public static void startDocActivity(Context context, DocDetailBean bean) {
		// The cast makes the Object overload the one chosen, so the bean goes into the single
		// serializeEntity extra.
		startActivity(context, DocDetailActivity.class, (Object) bean);
	}

	/**
	 * 打开考试详情（cls 为 ExamDetailActivity 等）
	 */
	public static void startExamActivity(Context context, ExamDetailBean bean, Class<?> cls) {
		startActivity(context, cls, (Object) bean);
	}

	/**
	 * 打开模拟考试详情：除考试外还传入考试状态 "exam_state"，按考试时间取
	 * 已结束（exam_fragment_tag_simu_end）、未开始（exam_fragment_tag_simu_wait）或进行中（exam_fragment_tag_simu_start）
	 */
	public static void startExamActivity(Context context, SimuExamDetailBean bean, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		putExtra(intent, GlobalConstants.INTENT_SERIALIZE, bean);
		// The state is computed once, at launch, from the times converted with String.valueOf.
		intent.putExtra(EXAM_STATE, simuExamState(String.valueOf(bean.getBegin_time()), String.valueOf(bean.getEnd_time())));
		startActivity(context, intent);
	}

	/**
	 * 打开课程考试详情，等待返回结果
	 */
	public static void startCourseExamActivity(Activity activity, String courseId, CourseExamDetailBean bean,
			Class<?> cls, int requestCode) {
		Intent intent = new Intent(activity, cls);
		// courseId is put directly, so a null id is stored as a null extra, whereas putExtra would
		// skip it.
		intent.putExtra(COURSE_ID, courseId);
		putExtra(intent, GlobalConstants.INTENT_SERIALIZE, bean);
		// Launched straight from the activity so the result comes back to it.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 查看单张网络图片：url 为图片地址，defaultImg 为加载前与失败时显示的图片（null 时用默认头像）
	 */
	public static void startSimplePhotoViewActivity(Context context, Integer defaultImg, String url) {
		Intent intent = new Intent(context, PhotoViewBySimpleActivity.class);
		if (defaultImg != null) {
			intent.putExtra("defaultImg", defaultImg.intValue());
		}
		intent.putExtra("url", url);
		startActivity(context, intent);
	}

	private static String simuExamState(String beginTime, String endTime) {
		// Ended is checked before not-started, otherwise in progress. E.g. begin 10:00, end 12:00:
		// now 13:00 gives end, 9:00 gives wait, 11:00 gives start. A time that doesn't parse skips
		// its check, so with neither parsable the exam counts as in progress.
		long now = System.currentTimeMillis();
		Date end = DateUtils.parse(endTime);
		if (end != null && end.getTime() < now) {
			return ResourceUtils.getString(R.string.exam_fragment_tag_simu_end);
		}
		Date begin = DateUtils.parse(beginTime);
		if (begin != null && begin.getTime() > now) {
			return ResourceUtils.getString(R.string.exam_fragment_tag_simu_wait);
		}
		return ResourceUtils.getString(R.string.exam_fragment_tag_simu_start);
	}

	/**
	 * 按值的类型放入一个 extra；null 不放入
	 */
	private static void putExtra(Intent intent, String key, Object value) {
		// Null values are skipped, so the receiver gets that type's default.
		if (value == null) {
			return;
		}
		// String is tested before CharSequence so plain strings use the String overload;
		// CharSequence then catches styled text.
		if (value instanceof String) {
			intent.putExtra(key, (String) value);
		} else if (value instanceof Integer) {
			intent.putExtra(key, ((Integer) value).intValue());
		} else if (value instanceof Boolean) {
			intent.putExtra(key, ((Boolean) value).booleanValue());
		} else if (value instanceof Long) {
			intent.putExtra(key, ((Long) value).longValue());
		} else if (value instanceof Double) {
			intent.putExtra(key, ((Double) value).doubleValue());
		} else if (value instanceof Float) {
			intent.putExtra(key, ((Float) value).floatValue());
		} else if (value instanceof Short) {
			intent.putExtra(key, ((Short) value).shortValue());
		} else if (value instanceof Byte) {
			intent.putExtra(key, ((Byte) value).byteValue());
		} else if (value instanceof Character) {
			intent.putExtra(key, ((Character) value).charValue());
		} else if (value instanceof CharSequence) {
			intent.putExtra(key, (CharSequence) value);
		} else if (value instanceof Bundle) {
			intent.putExtra(key, (Bundle) value);
		} else if (value instanceof String[]) {
			intent.putExtra(key, (String[]) value);
		} else if (value instanceof int[]) {
			intent.putExtra(key, (int[]) value);
		} else if (value instanceof Parcelable) {
			// Parcelable is tested before Serializable, so an object implementing both is stored
			// as Parcelable and must be read with getParcelableExtra.
			intent.putExtra(key, (Parcelable) value);
		} else if (value instanceof Serializable) {
			intent.putExtra(key, (Serializable) value);
		} else {
			// Any other type fails at launch with an exception naming the key and the class.
			throw new IllegalArgumentException("extra \"" + key + "\" of type " + value.getClass().getName()
					+ " is neither Serializable nor Parcelable");
		}
	}
}
