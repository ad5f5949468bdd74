/*
 * Wraps one greenDAO session on the local user.db file and offers static helpers to create, read,
 * update and delete learning records, local tests, test downloads, new words, courses and matches,
 * along with their download rows. init must run once before anything else. It fills the shared
 * static helper, db, master and daoSession fields, and every other method reaches its table
 * through getUserDaoSession, so a call made before init meets a null session. Most inserts skip
 * duplicates by a business id such as test id, word, course id or match id rather than by primary
 * key. They do this either by scanning every row or by deleting matching rows first. Learning
 * records take two steps: setList stores one row per question, then insertLocalLearnRecord copies
 * that test's rows into one JSON string.
 */
package com.garbenor.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dao.user.CourseDownloadInfo;
import dao.user.CourseDownloadInfoDao;
import dao.user.CourseInfo;
import dao.user.CourseInfoDao;
import dao.user.DaoMaster;
import dao.user.DaoSession;
import dao.user.DownloadInfo;
import dao.user.DownloadInfoDao;
import dao.user.LocalLearnRecord;
import dao.user.LocalLearnRecordDao;
import dao.user.LocalLearnRecordList;
import dao.user.LocalLearnRecordListDao;
import dao.user.LocalTest;
import dao.user.LocalTestDao;
import dao.user.MatchDownloadInfo;
import dao.user.MatchDownloadInfoDao;
import dao.user.MatchInfo;
import dao.user.MatchInfoDao;
import dao.user.NewWord;
import dao.user.NewWordDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据库帮助类
 */
public class DbUtil {

    /**
     * 用户数据库名称
     */
    public static final String DB_USER = "user.db";

    /**
     * Set only by init and never reset in this class; until init runs it is null.
     */
    public static DaoMaster.OpenHelper helper;

    public static SQLiteDatabase db;

    public static DaoMaster master;

    public static DaoSession daoSession;

    public static void init(Context context) {
        // Passing the application context means the helper does not keep a reference to the
        // calling activity. DevOpenHelper is greenDAO's development helper, which drops and
        // recreates every table when the schema version rises, so local rows are lost on such an
        // upgrade.
        helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_USER, null);
        // Opens the database, creating it on first use, on the calling thread.
        db = helper.getWritableDatabase();
        master = new DaoMaster(db);
        // This single session is what getUserDaoSession hands to every method here, so all of them
        // share its DAOs.
        daoSession = master.newSession();

    }

    /**
     * 获取用户数据库对话
     *
     * @return
     */
    public static DaoSession getUserDaoSession() {
        // Returns null until init has run.
        return daoSession;
    }

    public static void cleanDataBase() {
    }

    /**
     * Keeps one answer row per pair of testToken and qId, so calling it twice for one question
     * keeps only the newer values. The old rows are deleted in their own transaction and the
     * insert runs separately, so a failure between the two leaves that question with no row. A
     * null id lets greenDAO assign the primary key.
     */
    public static void setList(String testToken, String qId, String score, String recordType, String record, String standardScore, String standardAnswer) {
        DaoSession examDaoSession = getUserDaoSession();
        List<LocalLearnRecordList> list1 = examDaoSession.getLocalLearnRecordListDao().queryBuilder().where(LocalLearnRecordListDao.Properties.TestToken.eq(testToken), LocalLearnRecordListDao.Properties.QId.eq(qId)).list();
        // 先删除同一试卷同一题目的旧记录
        examDaoSession.getLocalLearnRecordListDao().deleteInTx(list1);
        examDaoSession.getLocalLearnRecordListDao().insert(new LocalLearnRecordList(null, testToken, qId, score, recordType, record, standardScore, standardAnswer));
    }
    /**
     * Turns every stored row of one test token into JSON array text with six string fields per
     * element, each value passed through StringUtil.escapeJson. With no rows it returns the empty
     * string, not "[]", and insertLocalLearnRecord reads that as nothing to save. For example,
     * rows for qid 1 and 2 give "[{...\"qid\":\"1\"...},{...\"qid\":\"2\"...}]".
     */
    public static String getList(String testToken) {
        DaoSession examDaoSession = getUserDaoSession();
        List<LocalLearnRecordList> list1 = examDaoSession.getLocalLearnRecordListDao().queryBuilder().where(LocalLearnRecordListDao.Properties.TestToken.eq(testToken)).list();
        String array="";
        if(list1.size()>0){
            array ="[";
            for(int i =0;i<list1.size();i++){
                LocalLearnRecordList learnRecordList = list1.get(i);
                // Only the last element is written without a trailing comma, which keeps the array
                // valid JSON. The two branches must stay identical apart from that comma.
                if(i==list1.size()-1){
                    array += "{"+"\"score\":\""+StringUtil.escapeJson(learnRecordList.getScore())+"\","+"\"record_type\":\""+StringUtil.escapeJson(learnRecordList.getRecordType())
                            +"\","+"\"record\":\""+StringUtil.escapeJson(learnRecordList.getRecord())+"\","+"\"qid\":\""+StringUtil.escapeJson(learnRecordList.getQId())+"\",\"standard_score\":\""+StringUtil.escapeJson(learnRecordList.getStandard_score())+"\",\"standard_answer\":\""+StringUtil.escapeJson(learnRecordList.getStandard_answer())+"\"}";
                }else{
                    array += "{"+"\"score\":\""+StringUtil.escapeJson(learnRecordList.getScore())+"\","+"\"record_type\":\""+StringUtil.escapeJson(learnRecordList.getRecordType())
                            +"\","+"\"record\":\""+StringUtil.escapeJson(learnRecordList.getRecord())+"\","+"\"qid\":\""+StringUtil.escapeJson(learnRecordList.getQId())+"\",\"standard_score\":\""+StringUtil.escapeJson(learnRecordList.getStandard_score())+"\",\"standard_answer\":\""+StringUtil.escapeJson(learnRecordList.getStandard_answer())+"\"},";
                }
            }
            // The closing bracket is added only when the opening one was, so an empty result stays
            // "".
            array +="]";
        }

        return array;
    }


    /**
     * 插入本地学习记录
     *
     * @param recordType
     * @param qId
     * @param testToken
     * @param score
     * @param record
     * @param standardScore
     * @param standardAnswer
     */
    public static void insertLocalLearnRecord(String recordType, String qId, String testToken, String score,String record, String standardScore, String standardAnswer) {
        // Copies the current per-question rows for testToken into one new LocalLearnRecord whose
        // list field holds the JSON from getList. Nothing is inserted while getList returns "",
        // that is, before any setList call for this token. Records are not deduplicated, so two
        // calls add two records. The parameter order differs from setList: recordType comes first
        // and testToken third.
        DaoSession examDaoSession = getUserDaoSession();
        String array="";
            array = getList(testToken);
        if(!"".equals(array)){
            examDaoSession.getLocalLearnRecordDao().insert(new LocalLearnRecord(null, recordType, qId, testToken, score, array, record, standardScore, standardAnswer));
        }
    }

    /**
     * 删除所有本地学习记录
     */
    public static void deleteLocalLearnRecord() {
        // Removes every LocalLearnRecord row; the per-question rows written by setList stay.
        getUserDaoSession().getLocalLearnRecordDao().deleteAll();
    }

    /**
     * 删除一周前的本地学习记录
     *
     * @param timeStamp testToken中的时间戳 单位毫秒
     */
    public static void deleteLocalLearnRecordOverWeek(long timeStamp) {
        // Each record's testToken is read as a millisecond timestamp. A token that is not a
        // decimal long makes Long.parseLong throw NumberFormatException, which ends the loop with
        // the later rows unchecked.
        LocalLearnRecordDao learnRecordDao = getUserDaoSession().getLocalLearnRecordDao();
        List<LocalLearnRecord> list = learnRecordDao.queryBuilder().list();
        for (LocalLearnRecord record : list) {
            long oldTime = Long.parseLong(record.getTestToken());
            // The comparison is strict. For a current time T, a record whose token is T minus
            // ONE_WEEK stays, and one whose token is one millisecond older is deleted. Each
            // deletion is its own statement.
            if ((timeStamp - oldTime) > FileUtil.ONE_WEEK) {
                learnRecordDao.delete(record);
            }
        }
    }

    /**
     * 获得所有本地学习记录
     *
     * @return
     */
    public static List<LocalLearnRecord> getLocalLearnRecords() {
        // Reverses, in place, the list that loadAll returned, so callers get the opposite of the
        // DAO's load order.
        List<LocalLearnRecord> list = getUserDaoSession().getLocalLearnRecordDao().loadAll();
        Collections.reverse(list);
        return list;
    }

    /**
     * 插入指定试卷的本地试卷信息
     *
     * @param testId
     * @param testName
     * @param filePath
     * @param type
     * @param version
     * @param duration
     */
    public synchronized static void insertLocalTest(String testId, String testName, String filePath, String type, String version, int duration) {
        // The method holds the DbUtil class lock, so two callers cannot both delete and then both
        // insert for one testId. Other methods here are not synchronized and can still interleave
        // with it.
        LocalTestDao localTestDao = getUserDaoSession().getLocalTestDao();
        List<LocalTest> localTests = localTestDao.queryBuilder().where(LocalTestDao.Properties.TestId.eq(testId)).list();
        for (LocalTest localTest : localTests) {
            localTestDao.delete(localTest);
        }
        // The null id makes greenDAO assign a fresh key, so a replaced test gets a new primary
        // key.
        localTestDao.insert(new LocalTest(null, testId, testName, filePath, type, version, duration));
    }

    /**
     * 删除指定试卷的本地试卷信息
     *
     * @param testId
     */
    public static void deleteLocalTest(String testId) {
        // Removes every row with this testId; the early return on an empty result has the same
        // effect as the empty loop.
        LocalTestDao localTestDao = getUserDaoSession().getLocalTestDao();
        List<LocalTest> localTests = localTestDao.queryBuilder().where(LocalTestDao.Properties.TestId.eq(testId)).list();
        if (localTests.size() == 0) {
            return;
        }
        for (LocalTest localTest : localTests) {
            localTestDao.delete(localTest);
        }
    }

    /**
     * 清空本地试卷表
     */
    public static void clearLocalTests() {
        getUserDaoSession().getLocalTestDao().deleteAll();
    }

    /**
     * 查看所有本地试卷
     *
     * @return
     */
    public static List<LocalTest> getLocalTests() {
        return getUserDaoSession().getLocalTestDao().loadAll();
    }

    /**
     * 根据类型查询所有本地试卷
     *
     * @param type
     * @return
     */
    public static List<LocalTest> getLocalTests(String type) {
        List<LocalTest> localTestList = new ArrayList<>();
        // Turns the public type name into the stored type text of province id, a comma and a code.
        // With province id 31, "simulation" queries "31,11000". Any other name returns the empty
        // list, and a null type makes the string switch throw NullPointerException.
        switch (type) {
            case "simulation":
                localTestList = getUserDaoSession().getLocalTestDao().queryBuilder().where(LocalTestDao.Properties.Type.eq(SpUtil.getProvinceId() + ",11000")).list();
                break;
            case "special_training":
                localTestList = getUserDaoSession().getLocalTestDao().queryBuilder().where(LocalTestDao.Properties.Type.eq(SpUtil.getProvinceId() + ",12000")).list();
                break;
        }
        return localTestList;
    }

    /**
     * 根据province_id查询所有
     *
     * @param provinceId
     * @return
     */
    public static List<LocalTest> getLocalTestsForLabel(String provinceId) {
        // Matches the whole type column exactly. getLocalTests stores that column as province id
        // plus code, so a bare province id matches only rows whose type text is exactly that
        // value.
        return getUserDaoSession().getLocalTestDao().queryBuilder().where(LocalTestDao.Properties.Type.eq(provinceId)).list();
    }

    /**
     * 根据试卷name查找ID
     *
     * @param testName
     * @return
     */
    public static String getLocalTestId(String testName) {
        // When several tests share a name, the first returned row's id wins; "" means not found.
        List<LocalTest> localTestList = getUserDaoSession().getLocalTestDao().queryBuilder().where(LocalTestDao.Properties.TestName.eq(testName)).list();
        if (localTestList.size() > 0) {
            return localTestList.get(0).getTestId();
        }
        return "";
    }

    /**
     * 插入新的下载文件信息
     *
     * @param info
     */
    public static void insertDownloadInfo(DownloadInfo info) {
        // Loads every row and compares test ids in memory. A matching testId returns without
        // saving, even if the new info's other fields differ.
        for (DownloadInfo downloadInfo : getDownloadInfo()) {
            if (downloadInfo.getTestId().equals(info.getTestId())) {
                return;
            }
        }
        getUserDaoSession().getDownloadInfoDao().insert(info);
    }

    /**
     * 根据试卷ID删除下载信息
     *
     * @param testId
     */
    public static void deleteDownloadInfo(String testId) {
        DownloadInfoDao downloadInfoDao = getUserDaoSession().getDownloadInfoDao();
        List<DownloadInfo> downloadInfoList = downloadInfoDao.queryBuilder().where(DownloadInfoDao.Properties.TestId.eq(testId)).list();
        if (downloadInfoList.size() == 0) {
            return;
        }
        for (DownloadInfo downloadInfo : downloadInfoList) {
            downloadInfoDao.delete(downloadInfo);
        }
    }

    /**
     * 更新下载信息
     *
     * @param info
     */
    public static void updateDownloadInfo(DownloadInfo info) {
        // greenDAO's update finds the row by the entity's primary key, not by testId, so info must
        // carry the key of the stored row.
        getUserDaoSession().getDownloadInfoDao().update(info);
    }

    /**
     * 获取所有下载信息
     *
     * @return
     */
    public static List<DownloadInfo> getDownloadInfo() {
        // A query builder with no condition returns every row.
        return getUserDaoSession().getDownloadInfoDao().queryBuilder().list();
    }

    public static DownloadInfo getDownloadInfo(String testId) {
        // Gives the first row for the test id, or null when there is none.
        List<DownloadInfo> downloadInfoList = getUserDaoSession().getDownloadInfoDao().queryBuilder().where(DownloadInfoDao.Properties.TestId.eq(testId)).list();
        if (downloadInfoList.size() > 0) {
            return downloadInfoList.get(0);
        }
        return null;
    }

    /**
     * 全部暂停下载
     */
    public static void pauseAllDownLoad() {
        // Sets state 2 on every download row and saves each one with a separate update rather than
        // in one transaction.
        List<DownloadInfo> downloadInfoList = getDownloadInfo();
        for (DownloadInfo info : downloadInfoList) {
            info.setState(2);
            updateDownloadInfo(info);
        }
    }

    /**
     * 获取所有生词表数据
     *
     * @return
     */
    public static List<NewWord> getNewWords() {
        return getUserDaoSession().getNewWordDao().loadAll();
    }

    /**
     * 获取单个生词
     *
     * @param word
     * @return
     */
    public static NewWord getNewWord(String word) {
        // SQLite's default text comparison is case-sensitive, so only the exact spelling matches;
        // the first match or null is returned.
        List<NewWord> newWordList = getUserDaoSession().getNewWordDao().queryBuilder().where(NewWordDao.Properties.Word.eq(word)).list();
        if (newWordList.size() > 0) {
            return newWordList.get(0);
        }
        return null;
    }

    /**
     * 插入新的生词
     *
     * @param info
     */
    public static void insertNewWord(NewWord info) {
        // Duplicates are found by word through a full scan; if the word already exists, the stored
        // row is left unchanged.
        for (NewWord newWord : getNewWords()) {
            if (newWord.getWord().equals(info.getWord())) {
                return;
            }
        }
        getUserDaoSession().getNewWordDao().insert(info);
    }

    /**
     * 根据单词删除生词
     *
     * @param word
     */
    public static void deleteNewWord(String word) {
        NewWordDao newWordDao = getUserDaoSession().getNewWordDao();
        List<NewWord> newWordList = newWordDao.queryBuilder().where(NewWordDao.Properties.Word.eq(word)).list();
        if (newWordList.size() == 0) {
            return;
        }
        for (NewWord newWord : newWordList) {
            newWordDao.delete(newWord);
        }
    }

    /**
     * 获取所有课程信息
     *
     * @return
     */
    public static List<CourseInfo> getCourseInfo() {
        return getUserDaoSession().getCourseInfoDao().loadAll();
    }

    /**
     * 获取所有赛事信息
     *
     * @return
     */
    public static List<MatchInfo> getMatchInfo() {
        return getUserDaoSession().getMatchInfoDao().loadAll();
    }


    /**
     * 获取单个课程信息
     *
     * @return
     */
    public static CourseInfo getCourseInfo(String courseInfoId) {
        // Looks up by courseInfoId, not by primary key, and returns the first match or null.
        List<CourseInfo> courseInfoList = getUserDaoSession().getCourseInfoDao().queryBuilder().where(CourseInfoDao.Properties.CourseInfoId.eq(courseInfoId)).list();
        if (courseInfoList.size() > 0) {
            return courseInfoList.get(0);
        }
        return null;
    }

    /**
     * 判断单个课程是否是下载完成状态
     *
     * @return
     */
    public static boolean isCourseInfoDownload(String courseInfoId) {
        List<CourseInfo> courseInfoList = getUserDaoSession().getCourseInfoDao().queryBuilder().where(CourseInfoDao.Properties.CourseInfoId.eq(courseInfoId)).list();
        if (courseInfoList.size() > 0) {
            // A course counts as finished only when referenceStatus equals the decimal text of
            // DownloadManager.STATUS_SUCCESSFUL, "8"; any other status text gives false.
            return courseInfoList.get(0).getReferenceStatus().equals(String.valueOf(DownloadManager.STATUS_SUCCESSFUL));
        } else {
            return false;
        }
    }

    /**
     * 插入新的课件信息
     *
     * @param info
     */
    public static void insertCourseInfo(CourseInfo info) {
        // Checks for a duplicate courseInfoId across all loaded rows before inserting.
        List<CourseInfo> courseInfoList = getCourseInfo();
        for (CourseInfo courseInfo : courseInfoList) {
            if (courseInfo.getCourseInfoId().equals(info.getCourseInfoId())) {
                return;
            }
        }
        getUserDaoSession().getCourseInfoDao().insert(info);
    }

    /**
     * 更新课件信息
     *
     * @param info
     */
    public static void updateCourseInfo(CourseInfo info) {
        // Acts as an upsert. If the courseInfoId exists, update writes through the primary key
        // that info carries; otherwise info is inserted.
        if (getCourseInfo(info.getCourseInfoId()) != null) {
            getUserDaoSession().getCourseInfoDao().update(info);
        } else {
            insertCourseInfo(info);
        }
    }

    /**
     * 插入新的课件下载信息
     *
     * @param info
     */
    public static void insertCourseDownloadInfo(CourseDownloadInfo info) {
        // Course downloads are deduplicated by testId in the same way as insertDownloadInfo.
        List<CourseDownloadInfo> courseDownloadInfoList = getCourseDownloadInfo();
        for (CourseDownloadInfo courseDownloadInfo : courseDownloadInfoList) {
            if (courseDownloadInfo.getTestId().equals(info.getTestId())) {
                return;
            }
        }
        getUserDaoSession().getCourseDownloadInfoDao().insert(info);
    }

    /**
     * 根据试卷ID删除课件下载信息
     *
     * @param testId
     */
    public static void deleteCourseDownloadInfo(String testId) {
        // Deletes every course download row for this test id, one statement per row.
        CourseDownloadInfoDao courseDownloadInfoDao = getUserDaoSession().getCourseDownloadInfoDao();
        List<CourseDownloadInfo> courseDownloadInfoList = courseDownloadInfoDao.queryBuilder().where(CourseDownloadInfoDao.Properties.TestId.eq(testId)).list();
        if (courseDownloadInfoList.size() == 0) {
            return;
        }
        for (CourseDownloadInfo courseDownloadInfo : courseDownloadInfoList) {
            courseDownloadInfoDao.delete(courseDownloadInfo);
        }
    }

    /**
     * 更新课件下载信息
     *
     * @param info
     */
    public static void updateCourseDownloadInfo(CourseDownloadInfo info) {
        // Matches by primary key, as updateDownloadInfo does.
        getUserDaoSession().getCourseDownloadInfoDao().update(info);
    }

    /**
     * 获取所有课件下载信息
     *
     * @return
     */
    public static List<CourseDownloadInfo> getCourseDownloadInfo() {
        return getUserDaoSession().getCourseDownloadInfoDao().loadAll();
    }

    public static CourseDownloadInfo getCourseDownloadInfo(String testId) {
        // Returns the first course download row for the test id, or null.
        List<CourseDownloadInfo> courseDownloadInfoList = getUserDaoSession().getCourseDownloadInfoDao().queryBuilder().where(CourseDownloadInfoDao.Properties.TestId.eq(testId)).list();
        if (courseDownloadInfoList.size() > 0) {
            return courseDownloadInfoList.get(0);
        }
        return null;
    }

    /**
     * 全部暂停下载
     */
    public static void pauseAllCourseDownLoad() {
        // The same state-2 pass as pauseAllDownLoad, over the course download rows.
        List<CourseDownloadInfo> courseDownloadInfoList = getCourseDownloadInfo();
        for (CourseDownloadInfo info : courseDownloadInfoList) {
            info.setState(2);
            updateCourseDownloadInfo(info);
        }
    }

    /**
     * 获取单个赛事信息
     *
     * @return
     */
    public static MatchInfo getMatchInfo(String matchId) {
        // Looks up by matchId and returns the first match or null.
        List<MatchInfo> matchInfoList = getUserDaoSession().getMatchInfoDao().queryBuilder().where(MatchInfoDao.Properties.MatchId.eq(matchId)).list();
        if (matchInfoList.size() > 0) {
            return matchInfoList.get(0);
        }
        return null;
    }

    /**
     * 判断单个赛事是否是下载完成状态
     *
     * @param matchId
     * @return
     */
    public static boolean isMatchInfoDownload(String matchId) {
        List<MatchInfo> matchInfoList = getUserDaoSession().getMatchInfoDao().queryBuilder().where(MatchInfoDao.Properties.MatchId.eq(matchId)).list();
        if (matchInfoList.size() > 0) {
            // Uses the same finished test as isCourseInfoDownload: only the text "8" of
            // STATUS_SUCCESSFUL counts.
            return matchInfoList.get(0).getReferenceStatus().equals(String.valueOf(DownloadManager.STATUS_SUCCESSFUL));
        } else {
            return false;
        }
    }

    /**
     * 插入新的赛事信息
     *
     * @param info
     */
    public static void insertMatchInfo(MatchInfo info) {
        // Checks for a duplicate matchId across all loaded rows before inserting.
        List<MatchInfo> matchInfoList = getMatchInfo();
        for (MatchInfo matchInfo : matchInfoList) {
            if (matchInfo.getMatchId().equals(info.getMatchId())) {
                return;
            }
        }
        getUserDaoSession().getMatchInfoDao().insert(info);
    }

    /**
     * 更新赛事
     *
     * @param info
     */
    public static void updateMatchInfo(MatchInfo info) {
        // An upsert keyed on matchId, with the update going through the primary key inside info.
        if (getMatchInfo(info.getMatchId()) != null) {
            getUserDaoSession().getMatchInfoDao().update(info);
        } else {
            insertMatchInfo(info);
        }
    }

    /**
     * 插入新的赛事下载信息
     *
     * @param info
     */
    public static void insertMatchDownloadInfo(MatchDownloadInfo info) {
        // Match downloads are deduplicated by testId through a full scan.
        List<MatchDownloadInfo> matchDownloadInfoList = getMatchDownloadInfo();
        for (MatchDownloadInfo matchDownloadInfo : matchDownloadInfoList) {
            if (matchDownloadInfo.getTestId().equals(info.getTestId())) {
                return;
            }
        }
        getUserDaoSession().getMatchDownloadInfoDao().insert(info);
    }

    /**
     * 根据试卷ID删除赛事下载信息
     *
     * @param testId
     */
    public static void deleteMatchDownloadInfo(String testId) {
        // Deletes every match download row for this test id, one statement per row.
        MatchDownloadInfoDao matchDownloadInfoDao = getUserDaoSession().getMatchDownloadInfoDao();
        List<MatchDownloadInfo> matchDownloadInfoList = matchDownloadInfoDao.queryBuilder().where(MatchDownloadInfoDao.Properties.TestId.eq(testId)).list();
        if (matchDownloadInfoList.size() == 0) {
            return;
        }
        for (MatchDownloadInfo info : matchDownloadInfoList) {
            matchDownloadInfoDao.delete(info);
        }
    }

    /**
     * 更新赛事下载信息
     *
     * @param info
     */
    public static void updateMatchDownloadInfo(MatchDownloadInfo info) {
        // Matches by primary key, not by testId.
        getUserDaoSession().getMatchDownloadInfoDao().update(info);
    }

    /**
     * 获取所有赛事下载信息
     *
     * @return
     */
    public static List<MatchDownloadInfo> getMatchDownloadInfo() {
        return getUserDaoSession().getMatchDownloadInfoDao().loadAll();
    }

    public static MatchDownloadInfo getMatchDownloadInfo(String testId) {
        // Returns the first match download row for the test id, or null.
        List<MatchDownloadInfo> matchDownloadInfoList = getUserDaoSession().getMatchDownloadInfoDao().queryBuilder().where(MatchDownloadInfoDao.Properties.TestId.eq(testId)).list();
        if (matchDownloadInfoList.size() > 0) {
            return matchDownloadInfoList.get(0);
        }
        return null;
    }

    /**
     * 全部暂停下载
     */
    public static void pauseAllMatchDownLoad() {
        // Sets state 2 on every match download row, each saved with a separate update.
        List<MatchDownloadInfo> matchDownloadInfoList = getMatchDownloadInfo();
        for (MatchDownloadInfo info : matchDownloadInfoList) {
            info.setState(2);
            updateMatchDownloadInfo(info);
        }
    }

}
