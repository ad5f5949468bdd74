/*
 * Holds one test section, with its prompt and display settings, and three lists of nested beans:
 * data entries, standard answers and user answers. Every class here implements Serializable, so a
 * whole section, lists included, can be written with Java object serialization. Each getter
 * returns its field and each setter overwrites it, with no checks. Compared with
 * CourseInfoPractice, ParentId is a String, NextParameter is an Object, and both answer lists are
 * typed to nested classes.
 */
package com.garbenor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and bytes written before that change then fail to deserialize
 * with an InvalidClassException.
 */
public class SHLocalTestSection implements Serializable {

    private String Id;
    private String ParentId;
    /**
     * The int settings read 0 when unset and are stored as given, negatives included.
     */
    private int Sn;
    private int IsNavigation;
    private String Depict;
    private int GradeType;
    private int ShowTime;
    private String PromptText;
    private int IsProgress;
    private int IsCountDown;
    /**
     * NextParameter, Child and the five RetainDate fields are declared Object; serializing the
     * section works only if the values put in them are serializable or null, otherwise writeObject
     * throws NotSerializableException.
     */
    private Object NextParameter;
    private String AnswerTitle;
    private Object Child;
    private Object RetainDate1;
    private Object RetainDate2;
    private Object RetainDate3;
    private Object RetainDate4;
    private Object RetainDate5;
    /**
     * The three lists are declared through the List interface, so serialization also needs the
     * concrete list passed to each setter to be serializable, as java.util.ArrayList is.
     */
    private List<DataListBean> DataList;
    private List<StandardAnswerListBean> StandardAnswerList;
    private List<UserAnswerListBean> UserAnswerList;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public int getSn() {
        return Sn;
    }

    public void setSn(int Sn) {
        this.Sn = Sn;
    }

    public int getIsNavigation() {
        return IsNavigation;
    }

    public void setIsNavigation(int IsNavigation) {
        this.IsNavigation = IsNavigation;
    }

    public String getDepict() {
        return Depict;
    }

    public void setDepict(String Depict) {
        this.Depict = Depict;
    }

    public int getGradeType() {
        return GradeType;
    }

    public void setGradeType(int GradeType) {
        this.GradeType = GradeType;
    }

    public int getShowTime() {
        return ShowTime;
    }

    public void setShowTime(int ShowTime) {
        this.ShowTime = ShowTime;
    }

    public String getPromptText() {
        return PromptText;
    }

    public void setPromptText(String PromptText) {
        this.PromptText = PromptText;
    }

    public int getIsProgress() {
        return IsProgress;
    }

    public void setIsProgress(int IsProgress) {
        this.IsProgress = IsProgress;
    }

    public int getIsCountDown() {
        return IsCountDown;
    }

    public void setIsCountDown(int IsCountDown) {
        this.IsCountDown = IsCountDown;
    }

    public Object getNextParameter() {
        return NextParameter;
    }

    public void setNextParameter(Object NextParameter) {
        this.NextParameter = NextParameter;
    }

    public String getAnswerTitle() {
        return AnswerTitle;
    }

    public void setAnswerTitle(String AnswerTitle) {
        this.AnswerTitle = AnswerTitle;
    }

    public Object getChild() {
        return Child;
    }

    public void setChild(Object Child) {
        this.Child = Child;
    }

    public Object getRetainDate1() {
        return RetainDate1;
    }

    public void setRetainDate1(Object RetainDate1) {
        this.RetainDate1 = RetainDate1;
    }

    public Object getRetainDate2() {
        return RetainDate2;
    }

    public void setRetainDate2(Object RetainDate2) {
        this.RetainDate2 = RetainDate2;
    }

    public Object getRetainDate3() {
        return RetainDate3;
    }

    public void setRetainDate3(Object RetainDate3) {
        this.RetainDate3 = RetainDate3;
    }

    public Object getRetainDate4() {
        return RetainDate4;
    }

    public void setRetainDate4(Object RetainDate4) {
        this.RetainDate4 = RetainDate4;
    }

    public Object getRetainDate5() {
        return RetainDate5;
    }

    public void setRetainDate5(Object RetainDate5) {
        this.RetainDate5 = RetainDate5;
    }

    /**
     * Returns the stored list, not a copy; changes made through the result alter this section.
     */
    public List<DataListBean> getDataList() {
        return DataList;
    }

    /**
     * Stores the caller's reference, so the section and the caller share one list afterwards.
     */
    public void setDataList(List<DataListBean> DataList) {
        this.DataList = DataList;
    }

    public List<StandardAnswerListBean> getStandardAnswerList() {
        return StandardAnswerList;
    }

    public void setStandardAnswerList(List<StandardAnswerListBean> StandardAnswerList) {
        this.StandardAnswerList = StandardAnswerList;
    }

    /**
     * Returns the stored list directly, so code that appends answers through it changes the
     * section without calling the setter.
     */
    public List<UserAnswerListBean> getUserAnswerList() {
        return UserAnswerList;
    }

    public void setUserAnswerList(List<UserAnswerListBean> UserAnswerList) {
        this.UserAnswerList = UserAnswerList;
    }

    /**
     * One data entry of the section; its fields match DataListBean in CourseInfoPractice, but this
     * version is Serializable, which it must be for a section holding it to serialize.
     */
    public static class DataListBean implements Serializable {

        private String Id;
        private String BelongId;
        private int Sn;
        private int DataType;
        private int IsCommonData;
        private String FileName;
        /**
         * BeginAddress and Length are plain ints that read 0 when unset; nothing relates them to
         * each other or to FileName.
         */
        private int BeginAddress;
        private int Length;
        /**
         * These Object values must be serializable or null for the enclosing section to serialize.
         */
        private Object RetainDate1;
        private Object RetainDate2;
        private Object RetainDate3;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getBelongId() {
            return BelongId;
        }

        public void setBelongId(String BelongId) {
            this.BelongId = BelongId;
        }

        public int getSn() {
            return Sn;
        }

        public void setSn(int Sn) {
            this.Sn = Sn;
        }

        public int getDataType() {
            return DataType;
        }

        public void setDataType(int DataType) {
            this.DataType = DataType;
        }

        public int getIsCommonData() {
            return IsCommonData;
        }

        public void setIsCommonData(int IsCommonData) {
            this.IsCommonData = IsCommonData;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public int getBeginAddress() {
            return BeginAddress;
        }

        public void setBeginAddress(int BeginAddress) {
            this.BeginAddress = BeginAddress;
        }

        public int getLength() {
            return Length;
        }

        public void setLength(int Length) {
            this.Length = Length;
        }

        public Object getRetainDate1() {
            return RetainDate1;
        }

        public void setRetainDate1(Object RetainDate1) {
            this.RetainDate1 = RetainDate1;
        }

        public Object getRetainDate2() {
            return RetainDate2;
        }

        public void setRetainDate2(Object RetainDate2) {
            this.RetainDate2 = RetainDate2;
        }

        public Object getRetainDate3() {
            return RetainDate3;
        }

        public void setRetainDate3(Object RetainDate3) {
            this.RetainDate3 = RetainDate3;
        }
    }

    /**
     * One standard answer, shaped like DataListBean without IsCommonData; because it is a separate
     * type, the compiler keeps the data list and the standard-answer list from being mixed.
     */
    public static class StandardAnswerListBean implements Serializable {

        private String Id;
        private String BelongId;
        /**
         * Sn, DataType, BeginAddress and Length are ints that read 0 when never set; no setter
         * checks them.
         */
        private int Sn;
        private int DataType;
        private String FileName;
        private int BeginAddress;
        private int Length;
        /**
         * As with the data entries, these Object fields must hold serializable values or null for
         * the section to serialize.
         */
        private Object RetainDate1;
        private Object RetainDate2;
        private Object RetainDate3;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getBelongId() {
            return BelongId;
        }

        public void setBelongId(String BelongId) {
            this.BelongId = BelongId;
        }

        public int getSn() {
            return Sn;
        }

        public void setSn(int Sn) {
            this.Sn = Sn;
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

        public int getBeginAddress() {
            return BeginAddress;
        }

        public void setBeginAddress(int BeginAddress) {
            this.BeginAddress = BeginAddress;
        }

        public int getLength() {
            return Length;
        }

        public void setLength(int Length) {
            this.Length = Length;
        }

        public Object getRetainDate1() {
            return RetainDate1;
        }

        public void setRetainDate1(Object RetainDate1) {
            this.RetainDate1 = RetainDate1;
        }

        public Object getRetainDate2() {
            return RetainDate2;
        }

        public void setRetainDate2(Object RetainDate2) {
            this.RetainDate2 = RetainDate2;
        }

        public Object getRetainDate3() {
            return RetainDate3;
        }

        public void setRetainDate3(Object RetainDate3) {
            this.RetainDate3 = RetainDate3;
        }
    }

    /**
     * One user answer, with the fields of StandardAnswerListBean except BeginAddress and Length:
     * Id, BelongId, Sn, DataType and FileName, besides the retained values.
     */
    public static class UserAnswerListBean implements Serializable {

        private String Id;
        private String BelongId;
        /**
         * Sn and DataType read 0 until set, so a freshly built entry cannot be told apart from one
         * explicitly set to 0.
         */
        private int Sn;
        private int DataType;
        private String FileName;
        /**
         * These Object fields must also hold serializable values or null, or serializing the
         * section fails.
         */
        private Object RetainDate1;
        private Object RetainDate2;
        private Object RetainDate3;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getBelongId() {
            return BelongId;
        }

        public void setBelongId(String BelongId) {
            this.BelongId = BelongId;
        }

        public int getSn() {
            return Sn;
        }

        public void setSn(int Sn) {
            this.Sn = Sn;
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

        public Object getRetainDate1() {
            return RetainDate1;
        }

        public void setRetainDate1(Object RetainDate1) {
            this.RetainDate1 = RetainDate1;
        }

        public Object getRetainDate2() {
            return RetainDate2;
        }

        public void setRetainDate2(Object RetainDate2) {
            this.RetainDate2 = RetainDate2;
        }

        public Object getRetainDate3() {
            return RetainDate3;
        }

        public void setRetainDate3(Object RetainDate3) {
            this.RetainDate3 = RetainDate3;
        }
    }
}
