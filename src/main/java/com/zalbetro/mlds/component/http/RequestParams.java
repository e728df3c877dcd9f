/*
 * Builds the parameter sets sent with the app's server requests. Each static method creates a new
 * map, or for the avatar upload a loopj RequestParams object, fills it with fixed key names and
 * the caller's values, and returns it for the HTTP layer to send. All builders except get_LOGIN
 * and get_SYS_INDEXINFO first read the session id from the last UserBean row stored through
 * LitePal, so a user record must be saved before they are called. The upload builder also reads
 * the shared static list UploadBitmap.bmp, which must be filled first. Passwords for login and
 * purchase are DES-encrypted through DESUtils before they enter a map.
 */
package com.zalbetro.mlds.component.http;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.utils.DESUtils;
import com.zalbetro.mlds.common.utils.ListUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Holds only static builders and no fields. Apart from the second sendSearchMsgRequest overload,
 * each call returns a new object, so callers can add keys to one result without affecting another.
 */
public class RequestParams {

    /**
     * 共同参数请求
     */
    public static Map<String, Object> get_SYS_AD() {
        // The sid is read again from the last stored UserBean on every call, so a newer saved row
        // is picked up by the next request. The same lookup opens almost every builder below.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    /**
     * 共同参数请求   -系统首页
     */
    public static Map<String, Object> get_USER_TOTALROWINFO() {
        // Builds the same single-key sid map as get_SYS_AD.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    /**
     * 上传头像请求
     */
    public static com.loopj.android.http.RequestParams get_METHOD_UPLOAD() {
        // Uses the loopj RequestParams type instead of a Map because a File has to be attached for
        // a multipart upload. The sid still goes in as an ordinary text field.
        com.loopj.android.http.RequestParams params2 = new com.loopj.android.http.RequestParams();
        params2.put("sid", DataSupport.findLast(UserBean.class).getSid());
        // UploadBitmap.bmp is static state filled elsewhere. When ListUtils reports it empty, the
        // result carries only the sid.
        if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
            for (int i = 0; i < UploadBitmap.bmp.size(); i++) {
                // Each entry contributes the file found at its local path, and every file is put
                // under the same key, head_photo.
                File file = new File(UploadBitmap.bmp.get(i).getLocalPath());
                try {
                    // loopj's put with a File declares FileNotFoundException, for example when the
                    // path does not exist. Catching it inside the loop lets the remaining entries
                    // be tried, and the params are still returned.
                    params2.put("head_photo", file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return params2;
    }

    /**
     * 登陆
     *
     * @param orgName
     * @param login_id
     * @param password
     * @return
     */
    public static Map<String, Object> get_LOGIN(String orgName, String login_id, String password, String appMachine, String release) {
        // This is the only builder without a sid key, so it can run before any UserBean has been
        // stored.
        Map<String, Object> params = new HashMap<>();
        params.put("login_id", login_id);
        // client_type goes in as the Integer 6 through autoboxing, not as a String.
        params.put("client_type", 6);
        params.put("appMachine", appMachine);
        // The OS label is built from the release argument. A release of "9" gives "Android 9", and
        // a null release gives "Android null" through string concatenation.
        params.put("appSystem", "Android " + release);
        // The plain password never enters the map. DESUtils.encryptStr encrypts it with the
        // literal key string, and getBuyCourse makes the same call, so both places must change
        // together if the scheme changes.
        params.put("password", DESUtils.encryptStr(password, "YOUR_DES_KEY"));
        return params;
    }

    /**
     * 系统反馈
     *
     * @return
     */
    public static Map<String, Object> get_SYSFEEDBACK(String content, String flag) {
        // content and flag are passed through unchanged. HashMap accepts null values, so a null
        // argument here, as in every builder, becomes a null entry rather than a missing key.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("content", content);
        params.put("flag", flag);
        return params;
    }

    /**
     * 修改密码
     *
     * @return
     */
    public static Map<String, Object> get_UPDATEPWD(String oldPassword, String newPassword) {
        // Both passwords go in as given. This differs from get_LOGIN and getBuyCourse, which
        // encrypt the password before storing it.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        return params;
    }

    /**
     * 获取课程分类
     *
     * @return
     */
    public static Map<String, Object> getCourseCategory() {
        // Only the sid is sent. No paging or filter keys are added.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    /**
     * 获取全部课程
     *
     * @return
     */
    public static Map<String, Object> getCourseAll(int pageNumber, String rule_id) {
        // pageSize is fixed at 10 here and in every other paged builder, so only pageNumber moves
        // through the list. The first sendSearchMsgRequest overload is the only builder that takes
        // pageSize as an argument.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("rule_id", rule_id);
        return params;
    }

    /**
     * 获取课程（我的课程）
     *
     * @return
     */
    public static Map<String, Object> getCourseMy(int pageNumber, String listType) {
        // Same paging as getCourseAll, but filtered by the caller's listType string instead of
        // rule_id.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("listType", listType);
        return params;
    }

    /**
     * 获取推荐课程
     *
     * @param pageNumber
     * @return
     */
    public static Map<String, Object> getCourseRecommend(int pageNumber) {
        // Paged like getCourseAll but with no filter key, so only sid, pageSize and pageNumber are
        // sent.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * 课程目录
     *
     * @return
     */
    public static Map<String, Object> getCourseScormCategory(String course_id, String accessPath) {
        // course_id and accessPath are passed through as strings. getCourseBrief builds an
        // identical key set.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("accessPath", accessPath);
        return params;
    }

    /**
     * 课程目录
     *
     * @return
     */
    public static Map<String, Object> getCourseScormCategory2(String course_id) {
        // Same keys as getCourseScormCategory but without accessPath, so the map holds just sid
        // and course_id.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        return params;
    }

    /**
     * 消费申请
     *
     * @return
     */
    public static Map<String, Object> getComsumerPay(String course_id, String order_no, int currentPrice) {
        // currentPrice is an int and is boxed to an Integer in the map. course_id and order_no are
        // strings passed unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("order_no", order_no);
        params.put("currentPrice", currentPrice);
        return params;
    }

    /**
     * 课程简介
     *
     * @param accessPath
     * @return
     */
    public static Map<String, Object> getCourseBrief(String course_id, String accessPath) {
        // Key set identical to getCourseScormCategory: sid, course_id and accessPath.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("accessPath", accessPath);
        return params;
    }

    /**
     * 课程笔记
     *
     * @return
     */
    public static Map<String, Object> getCourseNoteList(String course_id, int pageNumber) {
        // Paged by course, with pageSize fixed at 10 and course_id sent next to the page number.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * 课程评论信息列表
     *
     * @return
     */
    public static Map<String, Object> getCourseCommentList(String course_id, int pageNumber) {
        // Overload resolution picks this version when no comment_id is passed. The map then has no
        // comment_id key at all.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * 课程评论回复信息列表
     *
     * @param course_id
     * @param pageNumber
     * @return
     */
    public static Map<String, Object> getCourseCommentList(String course_id, String comment_id, int pageNumber) {
        // Adds comment_id to the course and paging keys. The other overload omits that key.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("comment_id", comment_id);
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * 发布课程评论
     *
     * @return
     */
    public static Map<String, Object> getCourseCommendPublish(String course_id, String content) {
        // The comment is keyed to the course. getCourseCommendReply instead keys by comment_id and
        // sends no course_id.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("content", content);
        return params;
    }

    /**
     * 评论回复
     *
     * @param comment_id
     * @param content
     * @return
     */
    public static Map<String, Object> getCourseCommendReply(String comment_id, String content) {
        // Only the comment being answered and the text are sent, with no course_id.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("comment_id", comment_id);
        params.put("content", content);
        return params;
    }

    /**
     * 添加笔记
     *
     * @return
     */
    public static Map<String, Object> getCourseNoteAddNote(String course_id, String content) {
        // A new note is tied to course_id. The modify and delete builders identify a note by
        // note_id instead.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("content", content);
        return params;
    }

    /**
     * 修改笔记
     *
     * @param id
     * @param content
     * @return
     */
    public static Map<String, Object> getCourseNoteModifyNote(String id, String content) {
        // The parameter named id goes under the key note_id.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("note_id", id);
        params.put("content", content);
        return params;
    }

    /**
     * 删除笔记
     *
     * @param id
     * @return
     */
    public static Map<String, Object> getCourseNoteDeleteNote(String id) {
        // Deletion needs only the note_id, taken from the id argument, plus the sid.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("note_id", id);
        return params;
    }

    /**
     * 课程评分
     *
     * @param course_id
     * @param content
     * @return
     */
    public static Map<String, Object> getCourseScore(String course_id, int score, String content) {
        // score goes in as a boxed Integer, and content is passed as given. No range check is done
        // here, so any int reaches the server.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("score", score);
        params.put("content", content);
        return params;
    }

    /**
     * 课程收藏
     *
     * @param course_id
     * @param type
     * @return
     */
    public static Map<String, Object> getCourseFavourite(String course_id, String type) {
        // type is passed as given. getDocFavourite uses the same key for documents.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("type", type);
        return params;
    }

    /**
     * 放弃课程
     *
     * @param course_id
     * @return
     */
    public static Map<String, Object> getCourseAbandonStudy(String course_id) {
        // Sends the course id alone with the sid.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        return params;
    }

    /**
     * 学习课程
     *
     * @param course_id
     * @param type
     * @return
     */
    public static Map<String, Object> getCourseStudy(String course_id, String type) {
        // Same key shape as getCourseFavourite: sid, course_id and type.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("type", type);
        return params;
    }


    /**
     * 保存scorm播放信息
     *
     * @param course_id
     * @param scorm_id
     * @param item_id
     * @param lesson_status
     * @param lesson_location
     * @param session_time
     * @param study_terminal
     * @param browser_type
     * @return
     */
    public static Map<String, Object> getScormSavePalyInfo(String course_id, String scorm_id, String item_id, String lesson_status, String lesson_location, String session_time, String study_terminal, String browser_type) {
        // Each of the eight caller values maps one-to-one onto a key of the same name, plus sid.
        // All are strings, so session_time and lesson_location reach the server exactly as the
        // caller formatted them.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("scorm_id", scorm_id);
        params.put("item_id", item_id);
        params.put("lesson_status", lesson_status);
        params.put("lesson_location", lesson_location);
        params.put("session_time", session_time);
        params.put("study_terminal", study_terminal);
        params.put("browser_type", browser_type);
        return params;
    }

    /**
     * 离线数据上传
     *
     * @param offLineJsonString
     * @return
     */
    public static Map<String, Object> get_Offline_Update(Object offLineJsonString) {
        // offLineJsonString is typed Object, so whatever object the caller passes is stored as is.
        // No conversion to text happens in this builder.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("offLineJsonString", offLineJsonString);
        return params;
    }

    /**
     * 查看试卷成绩记录
     *
     * @param course_id
     * @return
     */
    public static Map<String, Object> getCourseExamHistoryScore(String course_id) {
        // Builds the same sid and course_id pair as getCourseExamDetail.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        return params;
    }

    /**
     * 考试
     *
     * @param course_id
     * @return
     */
    public static Map<String, Object> getCourseExamDetail(String course_id) {
        // Identical key set to getCourseExamHistoryScore. Only the request it is sent with tells
        // the two apart.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        return params;
    }

    /**
     * 提交考试
     *
     * @param exam_id
     * @param answer
     * @return
     */
    public static Map<String, Object> getCourseSubmitExam(String exam_id, String answer) {
        // answer is a String here. getSubExam accepts its answers as an Object under the key
        // answerJson.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("exam_id", exam_id);
        params.put("answer", answer);
        return params;
    }

    /**
     * 查看考试明细
     *
     * @param offering_id
     * @return
     */
    public static Map<String, Object> get_Course_Exam_Detail(String offering_id) {
        // Exam detail for a course is looked up by offering_id, not course_id.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("offering_id", offering_id);
        return params;
    }

    /**
     * 开始考试
     *
     * @param offering_id
     * @return
     */
    public static Map<String, Object> get_Course_Start_Exam(String exam_id, String exam_status, String offering_id) {
        // All three identifiers are passed through as strings, with exam_status unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("exam_id", exam_id);
        params.put("exam_status", exam_status);
        params.put("offering_id", offering_id);
        return params;
    }

    /**
     * get SCORM播放信息
     *
     * @param course_id
     * @param scorm_id
     * @param item_id
     * @return
     */
    public static Map<String, Object> get_Course_Scorm_GetPlayInfo(String course_id, String scorm_id, String item_id) {
        // The course, SCORM package and item ids are the same three keys used by
        // getScormSavePalyInfo, minus the status and time fields.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("course_id", course_id);
        params.put("scorm_id", scorm_id);
        params.put("item_id", item_id);
        return params;
    }

    /**
     * doc 文库
     *
     * @param pageNumber
     * @param rule_id
     * @return
     */
    public static Map<String, Object> get_ALL_DOC(int pageNumber, String rule_id) {
        // Same shape as getCourseAll: the page number and rule_id, with pageSize fixed at 10.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("rule_id", rule_id);
        return params;
    }

    /**
     * doc 评论列表
     *
     * @param doc_id
     * @param pageNumber
     * @return
     */
    public static Map<String, Object> get_Doc_Dis_List(String doc_id, int pageNumber) {
        // The document id goes under the key id, as in getDocFavourite, getDocCommendPublish,
        // getDocScore, getDownloadDoc and get_Doc_Detail. get_Doc_Dis_Replay_List names it doc_id.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("id", doc_id);
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * doc 收藏功能
     *
     * @param doc_id
     * @param type
     * @return
     */
    public static Map<String, Object> getDocFavourite(String doc_id, String type) {
        // The document id goes under id, and type is passed as given.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("id", doc_id);
        params.put("type", type);
        return params;
    }

    /**
     * doc 发布
     *
     * @param id
     * @param content
     * @return
     */
    public static Map<String, Object> getDocCommendPublish(String id, String content) {
        // A document comment is keyed by the document id under id, with the text under content.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("id", id);
        params.put("content", content);
        return params;
    }

    /**
     * doc 评分
     *
     * @param doc_id
     * @param score
     * @return
     */
    public static Map<String, Object> getDocScore(String doc_id, int score) {
        // score is an int here, boxed to Integer. getDownloadDoc sends its score as a String under
        // the same key name.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("id", doc_id);
        params.put("score", score);
        return params;
    }

    /**
     * doc 评论回复列表
     *
     * @param doc_id
     * @param comment_id
     * @param pageNumber
     * @return
     */
    public static Map<String, Object> get_Doc_Dis_Replay_List(String doc_id, String comment_id, int pageNumber) {
        // This is the only document builder that sends the document id as doc_id, next to
        // comment_id and fixed paging.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("doc_id", doc_id);
        params.put("comment_id", comment_id);
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * doc 评论回复
     *
     * @param comment_id
     * @param replayContent
     * @return
     */
    public static Map<String, Object> getDocCommentReplay(String comment_id, String replayContent) {
        // The reply text from replayContent is stored under the key content.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("comment_id", comment_id);
        params.put("content", replayContent);
        return params;
    }

    /**
     * doc 获取文件夹
     *
     * @return
     */
    public static Map<String, Object> get_Dir_DOC() {
        // Only the sid is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    /**
     * doc 下载
     *
     * @return
     */
    public static Map<String, Object> getDownloadDoc(String doc_id, String score) {
        // Both values are strings passed unchanged: the document id under id and score as text.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("id", doc_id);
        params.put("score", score);
        return params;
    }

    /**
     * doc 详情
     *
     * @return
     */
    public static Map<String, Object> get_Doc_Detail(String doc_id) {
        // Detail is requested by the document id under id.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("id", doc_id);
        return params;
    }

    /**
     * exam 获取列表
     *
     * @return
     */
    public static Map<String, Object> get_ALL_EXAM(int pageNumber) {
        // Paged exam list with pageSize fixed at 10 and no filter.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * exam 考试
     *
     * @return
     */
    public static Map<String, Object> get_Exam_Detail(String exam_id) {
        // Sends exam_id alone with the sid.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("exam_id", exam_id);
        return params;
    }

    /**
     * examInfo 见习习题
     *
     * @return
     */
    public static Map<String, Object> getExamInfo(String type, String id, String identity) {
        // type decides which key carries id. "course_exam" puts it under course_id, "exam_exam"
        // under exam_id, and "train_exam" under exam_id plus identity. Any other type, including
        // null, leaves only the sid, because each comparison is written literal.equals(type) and
        // so does not throw on null.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        if ("course_exam".equals(type)) {//课程
            params.put("course_id", id);
        } else if ("exam_exam".equals(type)) {//考试
            params.put("exam_id", id);
        } else if ("train_exam".equals(type)) {//培训
            // identity is added only in the training case. For example, getExamInfo("train_exam",
            // "7", "x") gives sid, exam_id=7 and identity=x, while the other branches ignore the
            // identity argument.
            params.put("exam_id", id);
            params.put("identity", identity);
        }
        return params;
    }

    /**
     * exam result info
     *
     * @return
     */
    public static Map<String, Object> getResultExamInfo(String type, String id) {
        // Same dispatch on type as getExamInfo, but with different keys. An unrecognised or null
        // type leaves only the sid.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        if ("course_exam".equals(type)) {//课程
            // A course result is looked up by result_id, while both other known types send
            // exam_id.
            params.put("result_id", id);
        } else if ("exam_exam".equals(type)) {//考试
            params.put("exam_id", id);
        } else if ("train_exam".equals(type)) {//培训
            params.put("exam_id", id);
        }
        return params;
    }

    /**
     * exam 可以考试
     *
     * @return
     */
    public static Map<String, Object> getExamIsCanStart(String exam_id) {
        // Sends exam_id with the sid.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("exam_id", exam_id);
        return params;
    }

    /**
     * exam 提交考试
     *
     * @return
     */
    public static Map<String, Object> getSubExam(String exam_id, String paper_id, Object answerJson) {
        // answerJson is typed Object and stored as is, next to the exam and paper ids.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("exam_id", exam_id);
        params.put("paper_id", paper_id);
        params.put("answerJson", answerJson);
        return params;
    }

    /**
     * search 搜索
     *
     * @return
     */
    public static Map<String, Object> sendSearchMsgRequest(int pageSize, int pageNumber, String type, String content) {
        // The page size comes from the caller here, unlike every fixed-10 builder.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        params.put("type", type);
        params.put("content", content);
        return params;
    }

    /**
     * search 搜索
     *
     * @return
     */
    public static Map<String, Object> sendSearchMsgRequest(Map<String, Object> params2, String type, String content) {
        // This overload writes into the caller's own map and returns that same instance. Any
        // existing sid, type or content entries are overwritten, and other keys such as paging are
        // kept.
        params2.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params2.put("type", type);
        params2.put("content", content);
        return params2;
    }

    /**
     * 通用 id 参数请求
     *
     * @return
     */
    public static Map<String, Object> setRequestParams(String id) {
        // Generic builder for requests that need only an id under the key id.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("id", id);
        return params;
    }

    /**
     * get_List_SURVEY 查看填调查表
     *
     * @return
     */
    public static Map<String, Object> get_List_SURVEY(String listType, int pageNumber) {
        // Paged list filtered by listType, with pageSize fixed at 10.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("listType", listType);
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * get_IsCan_SURVEY 查看填调查表是否能进
     *
     * @return
     */
    public static Map<String, Object> get_IsCan_SURVEY(String survey_id) {
        // Sends survey_id with the sid. get_isFinish_SURVEY builds an identical map.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("survey_id", survey_id);
        return params;
    }

    /**
     * get_commit_SURVEY 提交调查表
     *
     * @return
     */
    public static Map<String, Object> get_commit_SURVEY(String survey_id, String answerJson) {
        // answerJson is a String here, while getSubExam takes its answers as an Object.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("survey_id", survey_id);
        params.put("answerJson", answerJson);
        return params;
    }

    /**
     * get_isFinish_SURVEY 查看填调查是否可回答
     *
     * @return
     */
    public static Map<String, Object> get_isFinish_SURVEY(String survey_id) {
        // Identical key set to get_IsCan_SURVEY.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("survey_id", survey_id);
        return params;
    }

    /**
     * 获取消息列表
     *
     * @param pageNumber
     * @param type
     * @return
     */
    public static Map<String, Object> getMessageList(int pageNumber, String type) {
        // Paged message list filtered by type, with pageSize fixed at 10.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("type", type);
        return params;
    }

    /**
     * 消息详情
     *
     * @param msg_id
     * @return
     */
    public static Map<String, Object> getMsgDetailRequest(String msg_id) {
        // The message id goes under the key id. getMsgDeleteRequest builds the same map.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("id", msg_id);
        return params;
    }

    /**
     * 消息删除
     *
     * @param msg_id
     * @return
     */
    public static Map<String, Object> getMsgDeleteRequest(String msg_id) {
        // Same content as getMsgDetailRequest.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("id", msg_id);
        return params;
    }

    /**
     * get_SYS_INDEXINFO-系统序言
     *
     * @return
     */
    public static Map<String, Object> get_SYS_INDEXINFO() {
        // Puts a literal empty string instead of reading the stored user, so this builder does not
        // need a UserBean row to exist.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", "");
        return params;
    }

    /**
     * MODIFY_PERSONALINFO-修改个人信息
     *
     * @param sex
     * @param description
     * @return
     */
    public static Map<String, Object> get_MODIFY_PERSONALINFO(String sex, String description) {
        // sex and description are passed through unchanged as strings.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("description", description);
        params.put("sex", sex);
        return params;
    }

    /**
     * 百度推送解绑
     */
    public static Map<String, Object> getUnBaiduChannel(String baidu_user_id, String baidu_channel_id) {
        // Both push identifiers are passed unchanged next to the sid.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("baidu_user_id", baidu_user_id);
        params.put("baidu_channel_id", baidu_channel_id);
        return params;
    }

    /**
     * 登出
     */
    public static Map<String, Object> getLoginOut() {
        // Sends only the sid of the last stored user. Any deletion of that row is left to other
        // code.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    /**
     * 订单列表
     */
    public static Map<String, Object> getPayOrderList(int pageNumber) {
        // Paged order list with pageSize fixed at 10.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * 购买课程
     */
    public static Map<String, Object> getBuyCourse(String order_no, String password) {
        // order_no is sent as given, while the password is DES-encrypted with the same call and
        // key string as get_LOGIN.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("order_no", order_no);
        params.put("password", DESUtils.encryptStr(password, "YOUR_DES_KEY"));
        return params;
    }

}
