/*
 * Holds one answer record as mutable fields, each with a getter and setter; nothing validates or
 * converts, so a value read back is exactly what was last set, or the Java default if it was never
 * set.
 */
package com.garbenor.bean;

public class AnswerBean {

    /**
     * Id, BelongId and the three RetainData fields are typed Object, so they accept any value,
     * stay null until set, and need a cast when read.
     */
    private Object Id;
    private Object BelongId;
    private String AnswerText;
    private String AnswerText_CN;
    /**
     * If never set, DataType reads 0, which cannot be told apart from an explicit 0.
     */
    private int DataType;
    private String FileName;
    private Object RetainData1;
    private Object RetainData2;
    private Object RetainData3;

    public Object getId() {
        return Id;
    }

    public void setId(Object Id) {
        this.Id = Id;
    }

    public Object getBelongId() {
        return BelongId;
    }

    public void setBelongId(Object BelongId) {
        this.BelongId = BelongId;
    }

    public String getAnswerText() {
        return AnswerText;
    }

    public void setAnswerText(String AnswerText) {
        this.AnswerText = AnswerText;
    }

    public String getAnswerText_CN() {
        return AnswerText_CN;
    }

    public void setAnswerText_CN(String answerText_CN) {
        AnswerText_CN = answerText_CN;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int DataType) {
        this.DataType = DataType;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public Object getRetainData1() {
        return RetainData1;
    }

    public void setRetainData1(Object RetainData1) {
        this.RetainData1 = RetainData1;
    }

    public Object getRetainData2() {
        return RetainData2;
    }

    public void setRetainData2(Object RetainData2) {
        this.RetainData2 = RetainData2;
    }

    public Object getRetainData3() {
        return RetainData3;
    }

    public void setRetainData3(Object RetainData3) {
        this.RetainData3 = RetainData3;
    }
}
