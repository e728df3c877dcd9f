/*
 * Builds parameter maps for training-class requests. Each method except scheduleDetail starts from
 * the map returned by BaseRequestParams.keyParams with one key name and the given id. A few
 * methods then add more entries to that same map.
 */
package com.zalbetro.mlds.component.http;

import java.util.Map;

public class TrianRequestParams extends BaseRequestParams {

    /**
     * trianDetail, apply, applyConfirm, scheduleList and questionnaireList all send their id under
     * "class_id", while liveDetail uses "id".
     */
    public static Map<String, Object> trianDetail(String id) {
        return keyParams("class_id", id);
    }

    public static Map<String, Object> liveDetail(String id) {
        return keyParams("id", id);
    }

    public static Map<String, Object> lecturerDetail(String id) {
        return keyParams("teacher_id", id);
    }

    public static Map<String, Object> apply(String class_id) {
        return keyParams("class_id", class_id);
    }

    public static Map<String, Object> applyConfirm(String class_id) {
        return keyParams("class_id", class_id);
    }

    public static Map<String, Object> scheduleList(String class_id) {
        return keyParams("class_id", class_id);
    }

    public static Map<String, Object> scheduleDetail(String schedule_id) {
        // This is the only builder here that starts from sidParams instead of keyParams, and it
        // then adds "schedule_id".
        Map<String, Object> params = sidParams();
        params.put("schedule_id", schedule_id);
        return params;
    }

    public static Map<String, Object> canViewCourseDetail(String course_id) {
        return keyParams("course_id", course_id);
    }

    public static Map<String, Object> courseDetail(String course_id) {
        return keyParams("course_id", course_id);
    }

    public static Map<String, Object> questionnaireList(String class_id) {
        return keyParams("class_id", class_id);
    }

    public static Map<String, Object> canSurvey(String survey_id) {
        return keyParams("survey_id", survey_id);
    }


    public static Map<String, Object> canAssessment(String assessment_id,
                                                    String class_id, String queryType) {
        // class_id and queryType are put into the map keyParams returned, so that map must accept
        // further entries.
        Map<String, Object> params = keyParams("assessment_id", assessment_id);
        params.put("class_id", class_id);
        params.put("queryType", queryType);
        return params;
    }

    public static Map<String, Object> canExam(String exam_id, String examType) {
        // examType is added next to exam_id in the same map.
        Map<String, Object> params = keyParams("exam_id", exam_id);
        params.put("examType", examType);
        return params;
    }

    /**
     * The test paper id goes under "exam_id", the same key canExam uses.
     */
    public static Map<String, Object> canViewExamStatus(String testPaperId) {
        return keyParams("exam_id", testPaperId);
    }

    public static Map<String, Object> sign(String business_id, String type) {
        Map<String, Object> params = keyParams("class_id", business_id);
        return params;
    }

}
