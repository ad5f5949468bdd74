/*
 * Describes one downloaded test kept in a folder and loads its metadata from two files in that
 * folder. loadClipInfo reads "<name>.config" JSON into an ordered list of clips with integer start
 * and end positions. It attaches question ids and answer codes to each "record" clip whose range
 * matches a question, and the clip getters and the prev/next lookups work on that list.
 * loadSection decrypts "<name>.idx" with AES and parses it into sections, which the section
 * getters filter. The list getters return null, or fail, until the matching load method has run,
 * so it has to be called first.
 */
package com.garbenor.activity.test;

import com.google.gson.Gson;
import com.garbenor.bean.SHLocalTestSection;
import com.garbenor.utils.Encrypter;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalQuestion extends Question implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The folder that holds the test; every file path below is built from it.
     */
    private String mFilePath; // 试卷路径

    /**
     * Raw config text. It keeps its previous value if the file can't be opened on a later call.
     */
    private String jsonQuestion; // 本地题目信息文件内容

    /**
     * Replaced by the config's "name" value when loadClipInfo parses successfully.
     */
    public String name;

    /**
     * Null until loadClipInfo gets past both required arrays. After that it keeps the order of the
     * "clip_info" array.
     */
    private List<ClipInfo> clipInfoList;

    /**
     * Null until loadSection decrypts and parses the index.
     */
    private List<SHLocalTestSection> shLocalTestSections; // 拆分的本地题目信息

    private String testId;

    private String type;

    private String version;

    private int testDuration;

    /**
     * The name goes to the parent constructor. The getName() used in the file paths below is
     * inherited from there.
     */
    public LocalQuestion(String testId, String mPath, String mQuestionName, String type, String version, int testDuration) {
        super(mQuestionName);

        this.mFilePath = mPath;
        this.testId = testId;
        this.type = type;
        this.version = version;
        this.testDuration = testDuration;
    }

    public void loadClipInfo() {

        // A missing config file is only printed. jsonQuestion then stays as it was (null on a
        // first call), parsing below throws, and the exception is caught.
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(getConfigPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Copies the stream in 1 KiB chunks until read returns -1. A read error keeps whatever
        // bytes were copied before it.
        byte[] buffer = new byte[1024];
        int len = 0;
        if (inputStream != null) {
            try {
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            byte[] data = outputStream.toByteArray();
            // Decoded with the platform default charset.
            jsonQuestion = new String(data);
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonQuestion);
            name = jsonObject.getString("name");

            // Both arrays are read before clipInfoList is replaced, so a missing key leaves the
            // earlier list untouched. A bad element inside the loop leaves a partly filled new
            // list.
            JSONArray suiteInfoArray = jsonObject.getJSONArray("clip_info");

            JSONArray questionsArray = jsonObject.getJSONArray("questions");

            clipInfoList = new ArrayList<>();
            for (int i = 0; i < suiteInfoArray.length(); i++) {
                JSONObject jObject = (JSONObject) suiteInfoArray.get(i);
                String no = jObject.getString("no");
                String start = jObject.getString("start");
                String end = jObject.getString("end");
                // This local shadows the field of the same name. The test below uses the clip's
                // own type.
                String type = jObject.getString("type");
                String msg = jObject.getString("msg");
                String partno = jObject.getString("partno");

                ClipInfo clipInfo = new ClipInfo(no, start, end, type, msg, partno);

                // Only record clips are matched to questions, by exact string equality of start
                // and end. Start "1200" matches "1200" but not "1200.0". If several questions
                // match, the last one wins, and an unmatched clip keeps null question fields.
                if (type.equals("record")) {
                    for (int j = 0; j < questionsArray.length(); j++) {
                        JSONObject objectQuestion = (JSONObject) questionsArray.get(j);
                        String qId = objectQuestion.getString("q_id");
                        String qName = objectQuestion.getString("q_name");
                        String audioAnswerCode = objectQuestion.getString("audio_answer_code");
                        String textAnswerCode = objectQuestion.getString("text_answer_code");

                        String startQuestion = objectQuestion.getString("start");
                        String endQuestion = objectQuestion.getString("end");

                        if (startQuestion.equals(start) && endQuestion.equals(end)) {
                            clipInfo.setqId(qId);
                            clipInfo.setqName(qName);
                            clipInfo.setAudioAnswerCode(audioAnswerCode);
                            clipInfo.setTextAnswerCode(textAnswerCode);
                        }
                    }
                }

                clipInfoList.add(clipInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read-only view of the loaded clips, so callers cannot reorder them.
     */
    public List<ClipInfo> getAllClipInfo() {
        if (clipInfoList != null) {
            return Collections.unmodifiableList(clipInfoList);
        }
        return null;
    }

    /**
     * Needs loadClipInfo to have run: on a null list the size call throws NullPointerException.
     */
    public List<ClipInfo> getAllRecordClipInfo() {

        List<ClipInfo> recordClipInfoList = new ArrayList<>();
        List<ClipInfo> allClipInfo = getAllClipInfo();

        for (int i = 0; i < allClipInfo.size(); i++) {

            ClipInfo clipInfo = allClipInfo.get(i);
            if (clipInfo.getType().equals("record")) {
                recordClipInfoList.add(clipInfo);
            }

        }

        return recordClipInfoList;
    }

    /**
     * Same filter as getAllRecordClipInfo, keeping "prepare" clips instead; the same precondition
     * applies.
     */
    public List<ClipInfo> getAllPrePareClipInfo() {

        List<ClipInfo> recordClipInfoList = new ArrayList<>();
        List<ClipInfo> allClipInfo = getAllClipInfo();

        for (int i = 0; i < allClipInfo.size(); i++) {

            ClipInfo clipInfo = allClipInfo.get(i);
            if (clipInfo.getType().equals("prepare")) {
                recordClipInfoList.add(clipInfo);
            }

        }

        return recordClipInfoList;
    }

    public String getMyRecordFolderPath() {
        return getPath() + File.separator + "record";
    }

    /**
     * Built from the clip's qId, so it only names a real file for record clips that were matched
     * to a question.
     */
    public String getTextAnswerPath(ClipInfo clipInfo) {
        return getPath() + File.separator + clipInfo.getqId() + ".txt";
    }

    private String getConfigPath() {
        return getPath() + File.separator + getName() + ".config";
    }

    public String getVideoPath() {
        return getPath() + File.separator + getName() + ".kyvx";
    }

    /**
     * Finds the clip whose half-open range [start, end) holds the position and returns the clip
     * before it. With clips [0,1000) and [1000,3000), position 1500 gives the first clip, and
     * position 500 also gives the first clip, since there is no earlier one. A position outside
     * every clip gives null. A non-integer start or end throws NumberFormatException.
     */
    public ClipInfo getPrevClipInfo(int currentPosition) {

        if (clipInfoList == null) {
            return null;
        }

        for (int i = 0; i < clipInfoList.size(); i++) {

            ClipInfo clipInfo = clipInfoList.get(i);
            if (currentPosition < Integer.parseInt(clipInfo.getEnd()) && currentPosition >= Integer.parseInt(clipInfo.getStart())) {

                if (i == 0) {
                    // 如果是第一段
                    return clipInfoList.get(i);
                } else {
                    ClipInfo prevClipInfo = clipInfoList.get(i - 1);
                    return prevClipInfo;
                }

            }
        }
        return null;
    }

    /**
     * Mirror of getPrevClipInfo. With the same two clips, position 500 gives the second clip, and
     * position 1500 gives the second clip again because it is the last.
     */
    public ClipInfo getNextClipInfo(int currentPosition) {
        if (clipInfoList == null) {
            return null;
        }

        for (int i = 0; i < clipInfoList.size(); i++) {

            ClipInfo clipInfo = clipInfoList.get(i);
            if (currentPosition < Integer.parseInt(clipInfo.getEnd()) && currentPosition >= Integer.parseInt(clipInfo.getStart())) {

                if (i == clipInfoList.size() - 1) {
                    // 如果是最后一段
                    return clipInfoList.get(i);
                } else {
                    ClipInfo nextClipInfo = clipInfoList.get(i + 1);
                    return nextClipInfo;
                }

            }
        }
        return null;
    }

    /**
     * Returns the start of the first clip whose partno string equals the number; 2 matches "2" but
     * not "02". A result of 0 can mean no match, no loaded list, or a part that really starts at
     * 0.
     */
    public int findBigPartStartPos(int newPartNo) {
        if (clipInfoList == null) {
            return 0;
        }

        for (ClipInfo clipInfo : clipInfoList) {
            if (clipInfo.getPartno().equals(newPartNo + "")) {
                return Integer.parseInt(clipInfo.getStart());
            }
        }
        return 0;
    }

    ////////////////////////////////// 拆分后的题目信息/////////////////////////////////////
    public void loadSection() {
        // The index text is decrypted, parsed as a JSON array, and then each element is mapped
        // onto a section object.
        String section = FileUtil.getTextString(getPath() + File.separator + getName() + ".idx");
        try {
            // A failed decrypt or parse is caught and leaves the earlier sections in place. The
            // list is only replaced after both succeed.
            String decryptByAES = Encrypter.decryptByAES(section);
            JSONArray jsonArray = new JSONArray(decryptByAES);
            Gson gson = new Gson();

            shLocalTestSections = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {

                // Each element is turned back into a JSON string so Gson can bind it to
                // SHLocalTestSection.
                SHLocalTestSection shLocalTestSection = gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), SHLocalTestSection.class);
                LogUtil.e(String.valueOf(jsonArray.getJSONObject(i)));
                shLocalTestSections.add(shLocalTestSection);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getAllClipInfo, this returns the live list, so changes made by a caller show up in
     * this object.
     */
    public List<SHLocalTestSection> getAllSection() {
        if (shLocalTestSections != null) {
            return shLocalTestSections;
        }

        return null;
    }

    public String getTextAnswerPath(SHLocalTestSection shLocalTestSection) {
        // Uses the first standard answer's file name, so the section must have a non-empty answer
        // list.
        return getPath() + File.separator + shLocalTestSection.getStandardAnswerList().get(0).getFileName();
    }

    /**
     * A record section is any section with a non-empty standard answer list.
     */
    public List<SHLocalTestSection> getAllRecordSection() {
        List<SHLocalTestSection> shLocalTestSectionList = new ArrayList<>();
        List<SHLocalTestSection> allSection = getAllSection();

        for (int i = 0; i < allSection.size(); i++) {
            SHLocalTestSection shLocalTestSection1 = allSection.get(i);
            if (shLocalTestSection1.getStandardAnswerList() != null) {
                if (shLocalTestSection1.getStandardAnswerList().size() > 0) {
                    shLocalTestSectionList.add(shLocalTestSection1);
                }
            }
        }

        return shLocalTestSectionList;
    }

    /**
     * For each record section, adds the section just before it. Sections [A, B*, C, D*], where *
     * marks answers, give [A, C]. This relies on a record section never being first, since index i
     * - 1 is read.
     */
    public List<SHLocalTestSection> getAllPrepareSection() {
        List<SHLocalTestSection> shLocalTestSectionList = new ArrayList<>();
        List<SHLocalTestSection> allSection = getAllSection();

        for (int i = 0; i < allSection.size(); i++) {
            SHLocalTestSection shLocalTestSection1 = allSection.get(i);
            if (shLocalTestSection1.getStandardAnswerList() != null) {
                if (shLocalTestSection1.getStandardAnswerList().size() > 0) {
                    shLocalTestSectionList.add(allSection.get(i - 1));
                }
            }
        }

        return shLocalTestSectionList;
    }

    /**
     * 返回某个大的题号在section中第一个题目的pos
     *
     * @param n
     * @return
     */
    public int getBigSectionPos(int n) {
        // Counts top-level sections, those with a null parent id, and returns the index of the
        // n-th one, counting from 0. Parent ids [null, x, x, null, x] with n = 1 give 3. If n is
        // past the last top-level section, the result is the number of top-level sections (2
        // here), not a list index.
        int jj = 0;
        if (this.shLocalTestSections == null) {
            return 0;
        }
        for (int i = 0; i < shLocalTestSections.size(); i++) {
            if (shLocalTestSections.get(i).getParentId() == null) {
                if (jj == n) {
                    return i;
                }
                jj++;
            }
        }
        return jj;
    }


    public String getPath() {
        return mFilePath;
    }

    public String getTestId() {
        return testId;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public int getTestDuration() {
        return testDuration;
    }


    /**
     * One timed clip of the test video. start and end are integer strings read by the position
     * lookups. The question fields stay null unless loadClipInfo matched a question to this clip.
     */
    public static class ClipInfo implements Serializable {

        String no;

        String start;

        String end;

        String type;

        String msg;

        String partno;

        String qId;

        String qName;

        String audioAnswerCode;
        String textAnswerCode;

        /**
         * Package-private, so clips are created only by loadClipInfo in this package.
         */
        ClipInfo(String no, String start, String end, String type, String msg, String partno) {
            this.no = no;
            this.start = start;
            this.end = end;
            this.type = type;
            this.msg = msg;
            this.partno = partno;
        }


        public String getEnd() {
            return end;
        }

        public String getNo() {
            return no;
        }

        public String getStart() {
            return start;
        }

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        public String getPartno() {
            return partno;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPartno(String partno) {
            this.partno = partno;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getAudioAnswerCode() {
            return audioAnswerCode;
        }

        public void setAudioAnswerCode(String audioAnswerCode) {
            this.audioAnswerCode = audioAnswerCode;
        }

        public String getTextAnswerCode() {
            return textAnswerCode;
        }

        public void setTextAnswerCode(String textAnswerCode) {
            this.textAnswerCode = textAnswerCode;
        }

        public String getqName() {
            return qName;
        }

        public void setqName(String qName) {
            this.qName = qName;
        }

        public String getqId() {
            return qId;
        }

        public void setqId(String qId) {
            this.qId = qId;
        }
    }

}
