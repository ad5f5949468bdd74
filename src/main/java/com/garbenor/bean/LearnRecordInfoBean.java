package com.garbenor.bean;

/**
 * Every value, scores included, is a String. Numeric use needs parsing by the caller, and each
 * value is null until set, except sentences: it starts as "" because the answer dialogs need a
 * text and a local record's answers (DbUtil.getList) carry none.
 */
public class LearnRecordInfoBean {
    private String standard_answer;
    private String standard_score;
    private String record;
    private String record_type;
    private String qid;
    private String score;

    public String getSentences() {
        return sentences;
    }

    public void setSentences(String sentences) {
        this.sentences = sentences;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Declared after the accessors that use it. Field order in the class body doesn't affect them.
     */
    private String sentences = "";     //得分细节全部内容

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getStandard_score() {
        return standard_score;
    }

    public void setStandard_score(String standard_score) {
        this.standard_score = standard_score;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getRecord_type() {
        return record_type;
    }

    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public String getStandard_answer() {
        return standard_answer;
    }

    public void setStandard_answer(String standard_answer) {
        this.standard_answer = standard_answer;
    }
}
