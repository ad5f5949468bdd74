/*
 * Central table of server endpoint addresses. Two article endpoints are written out whole. Every
 * other one appends a path to one of two base prefixes, api_url or url. Both prefixes are
 * non-final statics, so each final constant captures the prefix value when the class initializes,
 * and assigning a new prefix later leaves the constants unchanged.
 */
package com.garbenor.base;

public class URLSet {

    /**
     * These two article endpoints hold complete addresses of their own, so changing either prefix
     * does not affect them.
     */
    public static final String URL_GET_ART_LIST = "http://weixin.edu-app.example/api/app_articlelist";
    public static final String URL_GET_ART_INFO = "http://weixin.edu-app.example/api/app_article";

    /**
     * Prefix for the appreciation, daily word, class join and list, and pass-evaluation record
     * endpoints below.
     */
    public static String api_url = "http://api.edu-app.example/api/";
    /**
     * Prefix for every other derived endpoint. It must stay above its users, because static
     * initializers run in textual order and a forward reference by simple name does not compile.
     */
    public static String url = "http://console.edu-app.example/api/";
    /**
     * Account and session endpoints. Each value is url followed by a path segment; for example,
     * URL_LOGIN is url plus "login".
     */
    public static final String URL_LOGIN = url + "login";
    public static final String URL_REGISTER = url + "reg";
    public static final String URL_SEND_CODE = url + "sms/sendcode";
    public static final String URL_RESET_PSW = url + "modifypwd";
    public static final String URL_QUIT = url + "logout";
    public static final String URL_COMMIT_FEEDBACK = url + "feedback";
    public static final String URL_DOWNLOAD_LIST = url + "app_testlist";
    public static final String URL_logoffccount = url + "logoffccount";
    public static final String URL_app_gettestlable = url + "app_gettestlable";

    /**
     * Record upload endpoints, all on url; URL_ONLINE_LEARN_RECORD below uses the "checkstudylog"
     * path.
     */
    public static final String URL_UPLOAD_LEARN_RECORD = url + "studylog";
    public static final String URL_homework_studylog = url + "homework_studylog";

    public static final String URL_ONLINE_LEARN_RECORD = url + "checkstudylog";
    /**
     * These two switch to api_url, so they follow that prefix rather than url.
     */
    public static final String URL_APPRECIATION = api_url + "app_appreciationlist";
    public static final String URL_DAY_WORD = api_url + "app_appwordlist";

    /**
     * These use api_url, while URL_STUDENT_JOIN_CLAZZ and URL_STUDENT_GET_CLAZZ_LIST further down
     * use url, so the two pairs resolve to different bases.
     */
    public static final String URL_JOIN_CLASS = api_url + "app_joinclass";
    public static final String URL_GET_JOIN_CLASS = api_url + "app_classlist";
    /**
     * Back on url for the binding, activation, course, update and feedback endpoints.
     */
    public static final String URL_teacher_bindstudent = url + "teacher_bindstudent";
    public static final String URL_TEST_ACTIVE = url + "activationcode";
    public static final String URL_TEST_AUTH = url + "app_testinfo";
    public static final String URL_GET_COURSE_LIST = url + "app_lessonlist";
    public static final String URL_ADD_COURSE = url + "app_bindlesson";
    public static final String URL_GET_COURSE_INFO = url + "app_lessoninfolist";
    public static final String URL_UPLOAD_COURSE_LEARNING_RECORD = url + "app_lessonstudylog";
    public static final String URL_GET_COURSE_LEARNING_RECORD = url + "app_checklessonstudylog";
    public static final String URL_GET_VERSION_INFO = url + "app_update";
    public static final String URL_UNBIND_COURSE = url + "app_unbindlesson";
    public static final String URL_GET_FEEDBACK = url + "feedback_list";
    /**
     * The only api_url entry in this block; the rest of it uses url.
     */
    public static final String URL_UPLOAD_PASS_EVALUTION_LEARNING_RECORD = api_url + "app_matchstudylog";
    public static final String URL_GET_PASS_EVALUTION_LIST = url + "app_matchlist";
    public static final String URL_GET_AREA_ID_LIST = url + "arealabel";
    public static final String URL_GET_SCHOOL_ID_LIST = url + "schoollist";
    public static final String URL_PERFECT_STUDENT_INFO = url + "updatestuinfo";
    public static final String URL_PERFECT_TEACHER_INFO = url + "updateteainfo";

    public static final String URL_GET_TEST_FILE = url + "test_file";

    /**
     * Teacher-side school and class management, all built on url.
     */
    public static final String URL_TEACHER_GET_SCHOOL_LIST = url + "teacher_bind_list";
    public static final String URL_TEACHER_BIND_SCHOOL = url + "teacher_bind";
    public static final String URL_TEACHER_GET_CLAZZ_LIST = url + "teacher_classlist";
    public static final String URL_TEACHER_CREATE_CLAZZ = url + "createclass";
    public static final String URL_teacherlist = url + "teacherlist";
    public static final String URL_teacher_change_class = url + "teacher_change_class";
    public static final String URL_TEACHER_DEL_CLAZZ = url + "teacher_delclass";
    public static final String URL_TEACHER_CHANGE_CLAZZ_INFO = url + "teacher_modifyclass";
    public static final String URL_TEACHER_DEL_CLAZZ_MEMBER = url + "teacher_delclassmember";

    /**
     * Student-side class endpoints on url.
     */
    public static final String URL_STUDENT_JOIN_CLAZZ = url + "joinclass";
    public static final String URL_STUDENT_GET_CLAZZ_LIST = url + "student_classlist";

    /**
     * Class membership, account binding and account maintenance endpoints on url.
     */
    public static final String URL_GET_CLAZZ_MEMBER = url + "classmemberlist";
    public static final String URL_GET_CLAZZ_ACCOUNT = url + "accountlist";
    public static final String URL_GET_SCHOOL_SCORE = url + "pro_checkstudylog";
    public static final String URL_BIND_ACCOUNT = url + "bindaccount";
    public static final String URL_TEACHER_REPLY_INFO = url + "teacher_replyinfo";
    public static final String URL_STUDENT_APPLY = url + "unbindaccount";
    public static final String URL_GET_APPLY_LIST = url + "teacher_applylist";
    public static final String URL_TEACHER_DEL_ACCOUNT = url + "teacher_delaccount";
    public static final String URL_TEACHER_MODIFY_ACCOUNT = url + "teacher_modifyaccount";
    public static final String URL_TEACHER_ADD_ACCOUNT = url + "teacher_addaccount";
    public static final String URL_TEST_GROUP_SELECT = url + "test_group_select";
    public static final String URL_TEST_GROUP_BOOK_LIST = url + "test_group_book_list";
    /**
     * From here several names drop the URL_ prefix but are still built from url in the same way.
     */
    public static final String TEST_GROUP_BOOK_MENU = url + "test_group_book_menu";

    public static final String TEST_GROUP_BOOK_TEST = url + "test_group_book_test";
    /**
     * Teacher homework endpoints: listing, score checks, publish time, test selection and
     * publishing.
     */
    public static final String HOMEWORK_LIST_TEACHER = url + "homework_list_teacher";
    public static final String homework_teacher_check_score = url + "homework_teacher_check_score";
    public static final String HOMEWORK_CHANGE_PUBLISH_TIME = url + "homework_change_publish_time";
    public static final String HOMEWORK_SELECT_TEST_TYPE = url + "homework_select_test_type";
    public static final String HOMEWORK_SELECT = url + "homework_select";

    public static final String HOMEWORK_SELECT_TEST_LIST = url + "homework_select_test_list";
    public static final String HOMEWORK_PUBLISH = url + "homework_publish";
    public static final String HOMEWORK_TEACHER_CHECK_STUDENT = url + "homework_teacher_check_student";

    /**
     * Student homework and single study log endpoints on url.
     */
    public static final String HOMEWORK_LIST_STUDENT = url + "homework_list_student";
    public static final String HOMEWORK_checkstudylog = url + "homework_checkstudylog";
    public static final String URL_checkstudylog_one = url + "checkstudylog_one";

    /**
     * Homework tips log endpoints and the student homework test list.
     */
    public static final String HOMEWORK_TIPS_LOG = url + "homework_tips_log";
    public static final String HOMEWORK_TIPS_LOG_CHANGE = url + "homework_tips_log_change";
    public static final String HOMEWORK_TEST_LIST_STUDENT = url + "homework_test_list_student";

    /**
     * Last endpoint; like most entries it is derived from url.
     */
    public static final String ACTIVATIONCODE_LIST = url + "activationcode_list";

}
