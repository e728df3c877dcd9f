/*
 * Collects the request paths and full URLs of a remote server's API as string constants, grouped
 * by feature: live sessions, community, news, Q&A, user, home page, documents, courses, surveys,
 * exams, subjects, training, account and competitions. Most are host-less relative paths written
 * as plain literals. The competition URLs are built when the class initializes, by putting
 * DOMAIN_NAME in front of each path, and the two configuration URLs are built the same way from
 * SERVER_CONFIG. Both base values are read from system properties, with defaults. DOMAIN_NAME is
 * the only non-final field, and the single helper method adds a json query parameter carrying a
 * type value to any of these strings.
 */
package com.zalbetro.mlds.common.constant;

/**
 * Only static members are declared. Each final String here whose initializer is a plain literal is
 * a compile-time constant, so the Java compiler copies its value into every class that reads it.
 * Editing one of those paths takes effect only after the reading classes are recompiled.
 */
public class UrlConstants {

	// 服务器地址: the system property mlds.domain points it at another server (the LMS stand-in).
	public static String DOMAIN_NAME = System.getProperty("mlds.domain", "http://www.lms-server.example/mlds");
	
	/**
	 * These live-session paths, like every literal constant down to the account group, carry no
	 * host and start without a slash. A base address and a separator have to be joined in front of
	 * them before they form a request URL. The competition URLs further down already contain the
	 * host.
	 */
	public final static String LIVE_APPLY = "gensee/apply";//提交申请信息
	public final static String LIVE_HISTORY_LIST = "gensee/getGenseeHistoryList";//获取历史直播列表
	public final static String LIVE_PUBLIC_LIST = "gensee/getGenseeList";//获取公共直播列表
	public final static String LIVE_JOIN_UNJOIN_LIST = "gensee/joinOrEndGenseeList";//获取已参与和未参与的直播列表
	public final static String LIVE_DETAIL = "gensee/getGenseeDetail";//获取直播详情
	public final static String LIVE_TEACHER_LIST = "gensee/getGenseeTeacherList";//根据直播id获取讲师列表
	public final static String LIVE_PLAY_GENSEE = "gensee/playGensee";//获取accountInfo
	public final static String LIVE_SUBMIT_GENSEE_ORDER = "gensee/submitGenseeOrder";//提交微课订单
	public final static String LIVE_SUBMIT_GENSEE_GENSEEPAY = "gensee/genseePay";//微课购买立即支付
	public final static String LIVE_FIND_BUY_GENSEE = "gensee/findBuyGensee";
	public final static String LIVE_SUBMIT_BUY_GENSEE_SUBMIT = "gensee/buyGenseeSubmit";//提交支付
	/**
	 * Although it is named with the LIVE_ prefix, this path sits under sys, like the other
	 * recommendation lists for courses, subjects and training classes. A constant's name prefix
	 * therefore does not always match its path prefix.
	 */
	public static final String LIVE_RECOMMENDGENSEE="sys/recommendGenseeList";//获取推荐直播列表
	
	
	/**
	 * Community paths use two levels. Community-wide actions such as apply, audit, close, exit,
	 * detail and member list sit directly under community. Actions on one posted trend (comment,
	 * reply, praise, favorite, forward, top, publish, delete) sit under community/trends.
	 */
	public final static String COMMUNITY_PUBLIC_LIST = "community/publicList";//获取公共社区列表
	public final static String COMMUNITY_JUDGE_IDENTITY = "community/judgeIdentity";//判断个人在某社区的身份	
	public final static String COMMUNITY_APPLY = "community/apply";//提交加入社区申请
	public final static String COMMUNITY_AUDITING_LIST="community/auditingList";//待审核的社区列表
	public final static String COMMUNITY_AUDIT_COMMUNITY ="community/audit";//审核社区
	public final static String COMMUNITY_COMMENT = "community/trends/comment";//评论动态
	public final static String COMMUNITY_CLOSE_COMMUNITY ="community/closeCommunity"; //关闭社区
	public final static String COMMUNITY_EXIT_COMMUNITY="community/exitCommunity";//退出社区
	public final static String COMMUNITY_DELETE_COMMENT = "community/trends/deleteComment";//删除动态评论
	public final static String COMMUNITY_DELETE_REPLY = "community/trends/deleteReply";//删除动态回复
	public final static String COMMUNITY_DELETE_TRENDS = "community/trends/deleteTrends";//删除动态
	public final static String COMMUNITY_DETAIL = "community/communityDetail";//获取社区明细信息
	public final static String COMMUNITY_FAVORITE = "community/trends/favorite";//社区收藏
	public final static String COMMUNITY_FORWARD = "community/trends/forward";//转发动态
	public final static String COMMUNITY_TAG_LIST = "community/tagList";//查询社区标签列表
	public final static String COMMUNITY_CLASS_LIST ="community/classList"; //查询社区分类列表
	public final static String COMMUNITY_FORWARD_LIST = "community/trends/forwardList";//查询根节点转发的下级转发列表
	public final static String COMMUNITY_HOTEST_LIST ="community/hotestList"; //获取最热社区动态列表
	public final static String COMMUNITY_HAS_NEW_MEMBERS ="community/hasNewMembers";//判断是否存在新成员
	public final static String COMMUNITY_MEMBER_LIST ="community/memberList";//社区成员列表
	public final static String COMMUNITY_MY_FAVORITE = "community/trends/myFavoriteList";//查看我收藏的社区动态列表
	public final static String COMMUNITY_MY_TRENDS_LIST = "community/trends/myTrendsList";//查看我的社区动态列表
	public final static String COMMUNITY_NEWEST_LIST ="community/newestList";//获取最新社区动态列表
	public final static String COMMUNITY_PRAISE ="community/trends/praise";//赞动态
	public final static String COMMUNITY_PUBLISH="community/trends/publish";//发布动态
	public final static String COMMUNITY_REPLY="community/trends/reply";//回复动态 
	public final static String COMMUNITY_REPLY_MY_TRENDS_LIST="community/trends/replyMyList";//查看被回复的社区动态列表
	public final static String COMMUNITY_TRENDS_LIST="community/trends/trendsList";//社区动态列表
	public final static String COMMUNITY_TOP="community/trends/top";//置顶动态

	public final static String NEWS_LIST="news/newsList";//资讯列表
	
	/**
	 * There are two separate families of Q&A paths: these ASK_ constants and the METHOD_ASK_
	 * constants further down. Their strings differ, for example ask/askingHotestList here and
	 * ask/hotest there, so the two prefixes are not interchangeable.
	 */
	public final static String ASK_ASKING_HOTEST_LIST="ask/askingHotestList"; //正在解答的最热答疑列表
	public final static String ASK_ASKING_NEWEST_LIST="ask/askingNewestList"; //最新未解答问题列表
	public final static String ASK_SOLVED_HOTEST_LIST="ask/solvedHotestList";//最热已解决问题列表
	public final static String ASK_SOLVED_NEWEST_LIST="ask/solvedNewestList";//最新已解决问题列表
	public final static String ASK_FIND_QUESTION_LIST ="ask/my/findQuestionList"; //查询问题列表
	public final static String ASK_INDEX_INFO ="ask/my/askIndexInfo"; //答疑首页信息
	public final static String ASK_ANSWER_DETAIL ="ask/answerDetail"; //回答详情
	public final static String ASK_ANSWER_QUESTION ="ask/answerQuestion"; //回复问题
	public final static String ASK_ANSWER_REPLY_LIST ="ask/replyList"; //回复问题列表
	public final static String ASK_CLOSE_QUESTION ="ask/closeQuestion"; //关闭问题
	public final static String ASK_FAVOURITE ="ask/favourite"; //收藏
	public final static String ASK_MY_ANSWER_LIST ="ask/my/myAnswerList"; //查询我回答过的答疑列表接口
	/**
	 * Unlike its neighbours, this path is under user rather than ask. It sits alongside the user
	 * group's other favorite lists for courses, documents and trends.
	 */
	public final static String ASK_MY_COLLECT_LIST="user/myAskFavorite";//答疑的我的收藏列表
	public final static String ASK_MY_QUESTION_LIST ="ask/my/myAskList"; //查询我的答疑列表接口
	public final static String ASK_PUBLISH_QUESTION ="ask/my/publishQuestion"; //发布问题
	public final static String ASK_QUESTION_DETAIL ="ask/questionDetail"; //问题明细  
	public final static String ASK_QUESTION_REPLY_LIST ="ask/answerList"; //问题回复列表
	public final static String ASK_REPLY_ANSWER ="ask/my/replyAnswer"; //回复答案
	/**
	 * Paths with the ask/my segment are the personal variants. ASK_ANSWER_REPLY_LIST
	 * (ask/replyList) and this constant (ask/my/replyList) differ only by that segment, so the two
	 * reach different endpoints.
	 */
	public final static String ASK_REPLY_LIST ="ask/my/replyList"; //查询回复与答案
	public final static String ASK_SET_BEST_ANSWER ="ask/setBestAnswer"; //设置最佳答案
	public final static String ASK_SUPPLY_QUESTION ="ask/supplyQuestion"; //补充问题
	/**
	 * This holds exactly the same path as ASK_ANSWER_QUESTION, so requests built from either
	 * constant go to the same endpoint. Changing one value does not change the other.
	 */
	public final static String ASK_USER_DEATILS ="ask/answerQuestion";
	public final static String ASK_TAG_LIST = "ask/tagList";//查询答疑标签列表
	
	
	/**
	 * The METHOD_ prefix appears across the user, sys, doc, ask, train, course, survey and exam
	 * groups, so it does not mark a group by itself. The path prefix inside each string does.
	 */
	public static final String METHOD_LOGIN = "user/login";//用户登录
	public static final String METHOD_REGISTER = "user/register";//注册
	public static final String METHOD_LOGINOUT = "user/loginOut";//注销
	/**
	 * Verification codes are requested and checked through two separate paths. The account group
	 * has its own pair under account, separate from this one.
	 */
	public static final String METHOD_GET_VCODE = "user/getSIMVcode";//获取短信验证码
	public static final String METHOD_VERIFYSIMVCODE = "user/verifySIMVcode";//验证短信验证码
	/**
	 * Password changes use two distinct endpoints: user/updatePassword here and
	 * user/resetUserPassword two lines below.
	 */
	public static final String METHOD_UPDATEPASSWORD = "user/updatePassword";//修改密码
	public static final String METHOD_FIND_ALL_DUTIES = "user/findAllDuties";
	public static final String METHOD_RESET_PSD = "user/resetUserPassword";
	
	/**
	 * Unlike the other competition entries, this is a relative path with no DOMAIN_NAME in front.
	 * A type value can be attached with APPEND_URLP_ARAMS at the bottom. For example,
	 * APPEND_URLP_ARAMS(COMPETITION_TYPE, "2") gives lecture/loadingMenuList?json={'type':'2'}.
	 */
	public static final String COMPETITION_TYPE = "lecture/loadingMenuList";//竞赛类别     网络拼接?type=
	public static final String METHOD_BINDBAIDUCHANNEL = "user/bindBaiduChannel";
	public static final String METHOD_UNBAINDBAIDUCHANNEL = "user/unBindBaiduChannel";
	public static final String METHOD_USER_TOTALROWINFO = "user/personalInfo";//用户统计信息
	public static final String USER_DEATILS = "user/personalInfoDetail";//详细信息
	public static final String METHOD_USER_MODIFYPERSONALINFO = "user/modifyPersonalInfo";//修改个人信息
	public static final String METHOD_USER_UPLOAD = "user/uploadHeadPhoto";//用户头像上传
	public static final String METHOD_USER_MYCOURSEFAVORITE= "user/myCourseFavorite";//我收藏的精品微课
	public static final String METHOD_DOC_MYFAVORITE= "user/myDocFavorite";//我收藏的文档
	public static final String USER_MYTRENDSFAVORITE= "user/myTrendsFavorite";//我收藏的动态
	public static final String METHOD_MESSAGELIST = "user/messageList";//消息列表
	public static final String METHOD_MESSAGEDELETE = "user/deleteMsg";//删除消息
	public static final String METHOD_MESSAGEDETAIL = "user/messageDetail";//消息明细
	
	/**
	 * All of the home-page paths here sit under sys. The recommendation lists for live sessions
	 * and training classes, declared in their own groups, share this prefix too.
	 */
	public static final String METHOD_SYS_TOPASK = "sys/topAsk";//首页答疑热点8条信息
	public static final String METHOD_SYS_INDEXINFO = "sys/indexInfo";//首页上方统计信息
	public static final String METHOD_SYS_TOPCOMMUNITY = "sys/topCommunity";//首页社区热点8条信息
	public static final String METHOD_SYS_TOPDOCUMENT = "sys/topDocument";//首页文档热点8条信息
	/**
	 * This one is declared "final static" while its neighbours use "static final". The two
	 * modifier orders mean the same thing in Java.
	 */
	public final static String METHOD_SYS_AD = "sys/ad";//APP广告滚动条
	public static final String METHOD_SYS_SEARCH = "sys/search";//搜索
	public static final String METHOD_SYS_RECOMMEND_COURSE = "sys/recommendCourseList";//推荐微课
	public static final String METHOD_SYS_RECOMMEND_TOPIC = "sys/recommendSubjectList";//推荐专题
	public static final String METHOD_SYS_FEEDBACK = "sys/feedback";//系统反馈信息
	
	/**
	 * Comment-thread operations on documents nest under doc/comment. List, detail, download,
	 * favourite, score, myPublish and category stay one level up. The word is spelled favourite in
	 * the doc, ask and course groups but favorite in community, so each string must be used
	 * exactly as written.
	 */
	public static final String METHOD_DOC_HOTEST = "doc/hotestList";//热点文档
	public static final String METHOD_DOC_NEWEST = "doc/newestList";//最新文档
	public static final String METHOD_DOC_DETAIL = "doc/docDetail";// 文档详情
	public static final String METHOD_DOC_DOWNLOADDOC = "doc/downloadDoc";// 下载文档
	public static final String METHOD_DOC_COLLECT = "doc/favourite";// 收藏文档
	public static final String METHOD_DOC_SCORE = "doc/score";// 评分
	public static final String METHOD_DOC_COMMENT = "doc/comment/commentList";// 查看评论列表
	public static final String METHOD_DOC_COMMENT_PUBLISH = "doc/comment/publish";//文档根节点发布评论
	public static final String METHOD_DOC_COMMENT_REPLY = "doc/comment/reply";//文档子节点回复评论
	/**
	 * Despite the REPLYLIST name, this path is doc/comment/commentDetail. It therefore points at a
	 * different endpoint from METHOD_DOC_COMMENT, whose path is doc/comment/commentList.
	 */
	public static final String METHOD_DOC_COMMENT_REPLYLIST = "doc/comment/commentDetail";// 查看评论列表
	public static final String METHOD_DOC_MYPUBLISH = "doc/myPublish";// 文档我发布的
	public static final String METHOD_DOC_CATEGORY = "doc/category";// 文档分类列表
	/**
	 * This is a bare segment with no slash and no feature prefix, unlike the endpoint paths around
	 * it.
	 */
	public static final String FILE_URI = "AppFiles";

	/**
	 * This is the second Q&A family, separate from the ASK_ group above.
	 */
	public static final String METHOD_ASK_HOTEST = "ask/hotest";//最热问题
	public static final String METHOD_ASK_NEWEST = "ask/newest";//最新问题
	public static final String METHOD_ASK_BESTANSWER = "ask/bestanswer";
	public static final String METHOD_ASK_MY = "ask/my";
	public static final String METHOD_ASK_MYANSWER = "ask/myanswer";
	public static final String METHOD_ASK_NEWANSWER = "ask/newanswer";
	/**
	 * Answer and reply lists in this family nest under ask/answer. METHOD_ASK_ANSWER_LIST,
	 * METHOD_ASK_ANSWER_REPLY and METHOD_ASK_NEWANSWER_REPLYLIST share that prefix, while
	 * METHOD_ASK_NEWANSWER stays at ask/newanswer.
	 */
	public static final String METHOD_ASK_ANSWER_LIST="ask/answer/list";// 回复列表
	public static final String METHOD_ASK_ANSWER_REPLY = "ask/answer/reply";// 回答问题
	public static final String METHOD_ASK_QUESTION = "ask/question";//提问如何问
	public static final String METHOD_ASK_RESPOND= "ask/respond";//提问如何应答
	public static final String METHOD_ASK_DETAIL ="ask/detail";//答疑详情
	public static final String METHOD_ASK_NEWANSWER_REPLYLIST="ask/answer/replylist";// 回复问题列表
	
	
	public static final String METHOD_TRAIN_ALUMNI_USER = "train/alumni/user";//查询学员信息
	/**
	 * This path, train/teacher/detail, differs from TRAIN_TEACHER_DETAIL in the training group,
	 * which is train/class/teacherDetail. The similar names lead to different endpoints.
	 */
	public static final String METHOD_TRAIN_TEACHER_DETAIL = "train/teacher/detail";//查询教师信息
	
	/**
	 * Course comments, notes and SCORM play data each have their own sub-prefix: course/comment,
	 * course/note and course/scorm. Ordering and payment paths (courseOrder, coursePay,
	 * submitCourseOrder, buyCourseSubmit) stay directly under course.
	 */
	public static final String METHOD_COURSE_CATEGORY= "course/category";
	public static final String METHOD_COURSE_NEWESTLIST = "course/newestList";//最新微课
	public static final String METHOD_COURSE_HOTESTLIST = "course/hotestList";//精品微课
	public static final String METHOD_COURSE_FAVOURITE = "course/favourite";
	public static final String METHOD_COURSE_DETAIL = "course/detail";
	public static final String METHOD_COURSE_CANVIEWCOURSEDETAIL = "course/canViewCourseDetail";//读取课程目录
	public static final String METHOD_COURSE_COMMENT_PUBLISH = "course/comment/publish";//根节点评论
	public static final String METHOD_COURSE_COMMENT_REPLY = "course/comment/reply";//根节点评论回复
	public static final String METHOD_COURSE_COMMENT_COMMENTLIST = "course/comment/commentList";//根节点评论列表
	public static final String METHOD_COURSE_COMMENT_REPLYLIST= "course/comment/replyList";//根节点评论id回复列表
	public static final String METHOD_COURSE_NOTE_NOTELIST = "course/note/noteList";//查看笔记列表
	public static final String METHOD_COURSE_NOTE_ADDNOTE = "course/note/addNote";//添加笔记
	public static final String METHOD_COURSE_SCORM_GETPLAYINFO = "course/scorm/getPlayInfo";//取播放信息
	public static final String METHOD_COURSE_SCORM_SAVEPLAYINFO = "course/scorm/savePalyInfo";//更新播放信息
	public static final String METHOD_COURSE_SCORMCATEGORY = "course/scorm/scormCategoryList";//将scorm课程目录返回
	public static final String METHOD_COURSE_NOTE_DELETENOTE = "course/note/deleteNote";//删除笔记
	public static final String METHOD_COURSE_NOTE_MODIFYNOTE = "course/note/modifyNote";//修改笔记
	public static final String METHOD_COURSE_MYCOURSELIST = "course/myCourseList";
	public static final String METHOD_COURSE_ABANDONSTUDY = "course/abandonStudy";//放弃学习
	public static final String METHOD_COURSE_APPLY = "course/apply";//申请参加微课试题
	public static final String METHOD_COURSE_SCORE = "course/score";
	public static final String METHOD_COURSE_EXAMHISTORYSCORE = "course/examHistoryScore";//取考试历史成绩
	/**
	 * Course, exam and training paper flows each use their own endpoints for the same steps.
	 * Fetching questions is course/getExamInfo, exam/getExamInfo or train/paper/getExamInfo.
	 * Submitting and viewing results follow the same split.
	 */
	public static final String METHOD_COURSE_GETEXAMINFO = "course/getExamInfo";//取考试题目
	public static final String METHOD_COURSE_SCORM_BATCHSAVEPLAYINFO = "course/scorm/batchSavePlayInfo";//批量更新播放信息
	public static final String METHOD_COURSE_SUBMITEXAM = "course/submitExam";//提交考试答案
	public static final String METHOD_COURSE_VIEWEXAMRESULT = "course/viewExamResult";//取考试结果
	public static final String METHOD_COURSE_COURSEBRIEF = "course/courseBrief";//取微课简单信息
	public static final String METHOD_COURSE_COURSEORDER = "course/courseOrder";//购买微课
	public static final String METHOD_COURSE_COURSEPAY = "course/coursePay";//微课付款
	public static final String METHOD_COURSE_SUBMITCOURSEORDER = "course/submitCourseOrder";//提交资费订单
	public static final String METHOD_COURSE_BUYCOURSESUBMIT = "course/buyCourseSubmit";//微课支付订单
	
	/**
	 * Training-class surveys are checked through train/paper/canSurvey in the training group, not
	 * through these survey paths.
	 */
	public static final String METHOD_ISCAN_SURVEY="survey/canSurvey";//查询是否能参加问卷调查
	public static final String METHOD_SURVEY_LIST="survey/surveyList";//问卷列表
	public static final String METHOD_SAVE_SURVEY="survey/saveSurvey";//提交问卷
	public static final String METHOD_SURVEY_ISFINISHED="survey/isFinished";//查询是否已完成参加问卷
	
	/**
	 * Formal exam paths sit directly under exam, and mock exams nest under exam/simulate. The
	 * apply and cancelApply paths form a pair for registering and withdrawing.
	 */
	public static final String METHOD_EXAM_DETAIL = "exam/examDetail";//考试详情接口
	public static final String METHOD_EXAM_GETEXAMINFO="exam/getExamInfo";//考试—获取试题接口
	public static final String METHOD_EXAM_ISBEGIN="exam/isBegin";//考试—是否开始接口
	public static final String METHOD_EXAM_ISFINISH="exam/isfinish";//考试—是否结束接口
	public static final String METHOD_EXAM_LIST="exam/publicList";//公共考试接口
	public static final String METHOD_EXAM_SUBMITEXAM="exam/submitExam";//考试—提交答案接口
	public static final String METHOD_EXAM_VIEWEXAMRESULT="exam/viewExamResult";//考试—查询考试结果接口
	public static final String METHOD_EXAM_APPLY ="exam/apply";//申请考试
	public static final String METHOD_EXAM_UNAPPLY = "exam/cancelApply";//取消申请
	/**
	 * The personal exam lists are split by state into finished, overdue and not-started paths. The
	 * mock-exam group instead has finished, in-progress and not-started lists.
	 */
	public static final String METHOD_EXAM_MYFINISHLIST="exam/myFinishedList";//我已完成考试接口
	public static final String METHOD_EXAM_MYOVERDATELIST="exam/myOverDateList";//我逾期未参加的考试
	public static final String METHOD_EXAM_MYUNSTARTLIST="exam/myUnStartList";//待开始考试
	
	public static final String METHOD_SIMULATE_EXAM_DETAIL = "exam/simulate/detail";//模拟考试详情
	public static final String METHOD_SIMULATE_EXAM_MYFINISHLIST = "exam/simulate/myfinishlist";//我已完成模拟考试
	public static final String METHOD_SIMULATE_EXAM_MYSTARTINGLIST = "exam/simulate/mystartinglist";//我进行中模拟考试
	public static final String METHOD_SIMULATE_EXAM_MYUNSTARTLIST = "exam/simulate/myunstartlist";//我待开始模拟考试
	
	public static final String SUBJECT_DETAIL_LIST="subject/detailList";//专题明细
	public static final String SUBJECT_HOTEST_LIST="subject/hotestList";//专题热点
	public static final String SUBJECT_NEWEST_LIST ="subject/newestList";//专题新发
	
	/**
	 * Training paths split by sub-prefix. Enrollment, details, sign-in and teacher details go
	 * under train/class, exams and surveys under train/paper, and schedules under train/schedule.
	 * The recommended list is the exception and sits under sys.
	 */
	public static final String TRAIN_APPLY = "train/class/apply";//申请培训班
	public static final String TRAIN_APPLY_CONFIRM = "train/class/applyConfirm";//申请确认
	public static final String TRAIN_CAN_ASSESSMENT = "train/paper/canAssessment";//培训班课程考核试卷能否参加
	public static final String TRAIN_CAN_EXAM = "train/paper/canExam";//能否参加考试（课程考试与进度考试）
	public static final String TRAIN_CAN_SURVEY = "train/paper/canSurvey";//能否参加培训班调查问卷
	public static final String TRAIN_CLASS_DETAIL = "train/class/classDetail";//培训班详情
	public static final String TRAIN_PUBLIC_LIST = "train/class/publicList";//公共培训班列表
	/**
	 * The personal training lists are split by state into applying, studying and finished paths.
	 */
	public static final String TRAIN_MY_APPLYING_LIST = "train/class/myApplyingList";//我培训审核中的列表
	public static final String TRAIN_MY_FINISHED_LIST = "train/class/myFinishedList";//我培训已完成的列表
	public static final String TRAIN_MY_STUDYING_LIST = "train/class/myStudyingList";//我正在进行的培训班列表
	public static final String TRAIN_SIGN = "train/class/sign";//签到
	public static final String TRAIN_PAPER_LIST = "train/paper/paperList";//考试和问卷列表
	public static final String TRAIN_GET_EXAM_INFO = "train/paper/getExamInfo";//获取考试试题
	public static final String TRAIN_SUBMIT_EXAM = "train/paper/submitExam";//提交试卷
	public static final String TRAIN_VIEW_EXAM_RESULT = "train/paper/viewExamResult";//查看考试结果
	public static final String TRAIN_VIEW_EXAM_STATUS = "train/paper/viewExamStatus";//培训班考试成绩
	
	public static final String TRAIN_SCHEDULE_DETAIL = "train/schedule/scheduleDetail";//培训班日程详情
	public static final String TRAIN_SCHEDULE_LIST = "train/schedule/scheduleList";//培训班日程列表
	public static final String TRAIN_TEACHER_DETAIL = "train/class/teacherDetail";//培训班教师详情
	public static final String TRAIN_RECONMENDTRAIN = "sys/recommendTrainList";// 推荐培训班
	
	//账户中心
	public static final String METHOD_USER_ACCOUNT_ACCOUNT_SETTINGS="account/accountSettings";//用户账户信息
	public static final String METHOD_USER_ACCOUNT_CONSUMEORDER="account/consumeOrderList";//我的消费订单
	public static final String METHOD_USER_ACCOUNT_PAYMENTLIST="account/paymentList";//充值中心的支付方式列表
	public static final String METHOD_USER_ACCOUNT_FINDPURCHASECOIN="account/findPurchaseCoin";//可购买金币列表
	public static final String METHOD_USER_ACCOUNT_CALLBACK="account/callback";
	public static final String METHOD_USER_ACCOUNT_FINDPURCHASEVIP="account/findPurchaseVip";//可购买月度
	public static final String METHOD_USER_ACCOUNT_VIP_PAY="account/vipPay";//月度付款
	public static final String METHOD_USER_ACCOUNT_COIN_CHARGE="account/coinCharge";//充值
	/**
	 * The invoice paths cover issuing an invoice, listing past invoices and one invoice's detail.
	 * All of them sit under account, like the rest of this group.
	 */
	public static final String METHOD_USER_ACCOUNT_MAKE_TICKET="account/issueAnInvoice";//开发票
	public static final String METHOD_USER_ACCOUNT_HISTORY_LIST="account/billHistoryList";//我的开票历史信息
	public static final String METHOD_USER_ACCOUNT_HISTORY_DETAIL="account/payInvoiceDetail";//历史发票明细
	/**
	 * This verification-code pair sits under account and is separate from the user-group pair,
	 * user/getSIMVcode and user/verifySIMVcode.
	 */
	public static final String METHOD_USER_ACCOUNT_SIMV_CODE_OF_ACCOUNT="account/getSIMVCodeOfAccount";
	public static final String METHOD_USER_ACCOUNT_VERIFY_SIMV_CODE_OF_ACCOUNT="account/verifySIMVcodeOfAccount";
	public static final String METHOD_USER_ACCOUNT_SET_AND_UPDATE_PAY_PASSWORD="account/setAndUpdatePayPassword";
	public static final String METHOD_USER_ACCOUNT_SET_AND_UPDATE_PHONE="account/setAndUpdatePhone";
	public static final String METHOD_USER_ACCOUNT_MYACCOUNT="account/myAccount";//账户信息
	public static final String METHOD_USER_ACCOUNT_GRT_BILL="account/findMyUsefulBill";

	/**
	 * From here the competition URLs are absolute: each one is DOMAIN_NAME plus a slash and the
	 * path, computed once when the class initializes. Because DOMAIN_NAME comes from
	 * System.getProperty, these are not compile-time constants. DOMAIN_NAME must stay declared
	 * above them, since a forward reference by simple name does not compile. Reassigning
	 * DOMAIN_NAME afterwards leaves these strings unchanged. The property must already be set, for
	 * example with -Dmlds.domain on the command line, when the class first loads.
	 */
	public static final String COMPETITION_LECTURE_LOAD_BASIC_INFO_LIST= DOMAIN_NAME + "/lecture/loadBasicInfoList";//讲课比赛信息列表
	public static final String COMPETITION_LESSON_LOAD_BASIC_INFO_LIST= DOMAIN_NAME + "/lesson/loadBasicInfoList";//上课比赛信息列表
	public static final String COMPETITION_PROJECT_LOAD_BASIC_INFO_LIST= DOMAIN_NAME + "/project/loadBasicInfoList";//课题比赛信息列表
	public static final String COMPETITION_LECTURE_COMPANION_DETAILS= DOMAIN_NAME + "/lecture/companionDetails";//监督人详情
	public static final String COMPETITION_LECTURE_JURY_APPLY= DOMAIN_NAME + "/lecture/juryApply";//申请评委
	/**
	 * The name has no LECTURE tag, but the path is under /lecture. The lesson and project groups
	 * have no counterpart of their own.
	 */
	public static final String COMPETITION_MY_COMPETITION_LIST= DOMAIN_NAME + "/lecture/myCompetitionList";//我的比赛列表
	public static final String COMPETITION_LECTURE_DETAIL= DOMAIN_NAME + "/lecture/competitionDetail";//讲课比赛详情
	public static final String COMPETITION_LECTURE_MY_TUTORDETAIL= DOMAIN_NAME + "/lecture/myTutorDetail";//我的导师详情
	public static final String COMPETITION_LECTURE_MY_TRACKDETAILS= DOMAIN_NAME + "/lecture/myTrackDetails";//我的赛道详情
	public static final String COMPETITION_LECTURE_ABOUT_CONTEST= DOMAIN_NAME + "/lecture/aboutContest";//关于大赛
	public static final String COMPETITION_LECTURE_ONTEST_NEWS_LIST= DOMAIN_NAME + "/lecture/contestNewsList";//大赛新闻列表
	public static final String COMPETITION_LECTURE_ZONE_LIST= DOMAIN_NAME + "/lecture/contestZoneList";//大赛专题列表
	public static final String COMPETITION_LECTURE_DIVISION_DETAIL= DOMAIN_NAME + "/lecture/divisionDetail";//赛组详情
	public static final String COMPETITION_LECTURE_JURY_LIST= DOMAIN_NAME + "/lecture/juryList";//评委列表
	public static final String COMPETITION_LECTURE_JURY_DETAILS= DOMAIN_NAME + "/lecture/juryDetails";//评委详情
	public static final String COMPETITION_LECTURE_I_AM_JURY_DETAILS= DOMAIN_NAME + "/lecture/iAmJuryDetails";//我是评委的详情
	public static final String COMPETITION_LECTURE_APPLY= DOMAIN_NAME + "/lecture/apply";//报名申请
	/**
	 * The name has no LECTURE tag, yet the path is /lecture/modifyApplyInfo. The lesson and
	 * project versions carry their group in the name.
	 */
	public static final String COMPETITION_MODIFYAPPLYINFO= DOMAIN_NAME + "/lecture/modifyApplyInfo";//修改申请信息
	
	
	/**
	 * The lesson competition group mirrors the lecture group: about, news, zones, detail, track,
	 * division, jury list and details, jury apply, apply, modify, tutor and companion. Only the
	 * path segment changes to /lesson. The declaration order differs from the lecture block, but
	 * the endpoints correspond one to one.
	 */
	public static final String COMPETITION_LESSON_ABOUT_CONTEST= DOMAIN_NAME + "/lesson/aboutContest";//关于大赛
	public static final String COMPETITION_LESSON_JURY_APPLY= DOMAIN_NAME + "/lesson/juryApply";//申请评委
	public static final String COMPETITION_LESSON_ONTEST_NEWS_LIST= DOMAIN_NAME + "/lesson/contestNewsList";//大赛新闻列表
	public static final String COMPETITION_LESSON_ZONE_LIST= DOMAIN_NAME + "/lesson/contestZoneList";//大赛专题列表
	public static final String COMPETITION_LESSON_DETAIL= DOMAIN_NAME + "/lesson/competitionDetail";//上课比赛详情
	public static final String COMPETITION_LESSON_MY_TRACKDETAILS= DOMAIN_NAME + "/lesson/myTrackDetails";//我的赛道详情
	public static final String COMPETITION_LESSON_DIVISION_DETAIL= DOMAIN_NAME + "/lesson/divisionDetail";//赛组详情
	public static final String COMPETITION_LESSON_JURY_LIST= DOMAIN_NAME + "/lesson/juryList";//评委列表
	public static final String COMPETITION_LESSON_JURY_DETAILS= DOMAIN_NAME + "/lesson/juryDetails";//评委详情
	public static final String COMPETITION_LESSON_I_AM_JURY_DETAILS= DOMAIN_NAME + "/lesson/iAmJuryDetails";//我是评委的详情
	public static final String COMPETITION_LESSON_APPLY= DOMAIN_NAME + "/lesson/apply";//报名申请
	public static final String COMPETITION_LESSON_MODIFYAPPLYINFO= DOMAIN_NAME + "/lesson/modifyApplyInfo";//修改申请信息
	public static final String COMPETITION_LESSON_MY_TUTORDETAIL= DOMAIN_NAME + "/lesson/myTutorDetail";//我的导师详情
	public static final String COMPETITION_LESSON_COMPANION_DETAILS= DOMAIN_NAME + "/lesson/companionDetails";//监督人详情
	
	
	/**
	 * The project competition group repeats the same set under /project and then adds team-member
	 * management at the end.
	 */
	public static final String COMPETITION_PROJECT_ABOUT_CONTEST= DOMAIN_NAME + "/project/aboutContest";//关于大赛
	public static final String COMPETITION_PROJECT_ONTEST_NEWS_LIST= DOMAIN_NAME + "/project/contestNewsList";//大赛新闻列表
	public static final String COMPETITION_PROJECT_ZONE_LIST= DOMAIN_NAME + "/project/contestZoneList";//大赛专题列表
	public static final String COMPETITION_PROJECT_DIVISION_DETAIL= DOMAIN_NAME + "/project/divisionDetail";//赛组详情
	public static final String COMPETITION_PROJECT_DETAIL= DOMAIN_NAME + "/project/competitionDetail";//课题比赛详情
	public static final String COMPETITION_PROJECT_MY_TRACKDETAILS= DOMAIN_NAME + "/project/myTrackDetails";//我的赛道详情
	public static final String COMPETITION_PROJECT_JURY_LIST= DOMAIN_NAME + "/project/juryList";//评委列表
	public static final String COMPETITION_PROJECT_JURY_DETAILS= DOMAIN_NAME + "/project/juryDetails";//评委详情
	public static final String COMPETITION_PROJECT_I_AM_JURY_DETAILS= DOMAIN_NAME + "/project/iAmJuryDetails";//我是评委的详情
	public static final String COMPETITION_PROJECT_COMPANION_DETAILS= DOMAIN_NAME + "/project/companionDetails";//监督人详情
	public static final String COMPETITION_PROJECT_JURY_APPLY= DOMAIN_NAME + "/project/juryApply";//申请评委
	public static final String COMPETITION_PROJECT_APPLY= DOMAIN_NAME + "/project/apply";//报名申请
	public static final String COMPETITION_PROJECT_MODIFYAPPLYINFO= DOMAIN_NAME + "/project/modifyApplyInfo";//修改申请信息
	/**
	 * Team-membership paths exist only in the project group. Listing, adding and removing team
	 * members are three separate endpoints.
	 */
	public static final String COMPETITION_PROJECT_TEAM_LIST= DOMAIN_NAME + "/project/projectTeamList";//获取团队列表
	public static final String COMPETITION_REMOVE_PROJECT_TEAMER= DOMAIN_NAME + "/project/removeProjectTeamer";//删除团队成员
	public static final String COMPETITION_ADD_PROJECT_TEAMER= DOMAIN_NAME + "/project/addProjectTeamer";//增加团队成员

	
	// 配置服务器地址: the system property mlds.config points it at another server (the LMS stand-in).
	public static final String SERVER_CONFIG = System.getProperty("mlds.config", "http://www.lms-server.example/app");
	/**
	 * SERVER_CONFIG is read the same way as DOMAIN_NAME, but from its own property, so
	 * configuration files may come from a different server than the API. Both JSON URLs are fixed
	 * at class initialization. With the default value, this one ends in /app/android-config.json.
	 */
	public static final String SERVER_ORGS_URL = SERVER_CONFIG + "/android-config.json";
	public static final String SERVER_UPDATE_DATE_URL = SERVER_CONFIG + "/update-date.json";
	

	/**
	 * Appends a query of the form ?json={'type':'<param>'} to url, placing param verbatim with no
	 * URL encoding. For example, url "lecture/loadingMenuList" and param "3" give
	 * lecture/loadingMenuList?json={'type':'3'}. A null param is concatenated as the text null. A
	 * url that already has a query gets a second question mark.
	 */
	public static String APPEND_URLP_ARAMS(String url, String param){
		return url + "?json={'type':'"+ param +"'}";
	}
}
