/*
 * Carries one practice item as plain mutable state with no logic: its prompt and display settings,
 * its answer settings and a list of data entries. Each getter returns its field and each setter
 * overwrites it. The nested DataListBean describes one data entry and is held in the DataList
 * field. Nothing checks ranges or consistency between fields; for example, AnswerStartId and
 * AnswerEndId are stored independently, and any order between them is left to the code that fills
 * the object.
 */
package com.garbenor.bean;

import java.util.List;

public class CourseInfoPractice {

    /**
     * Id is a String here, while ParentId is an Object, so a parent identifier of any type is
     * accepted and must be cast when read.
     */
    private String Id;
    private Object ParentId;
    /**
     * The int settings (Sn, IsNavigation, GradeType, ShowTime, IsProgress, IsCountDown,
     * AnswerInfoType) read 0 when never set, and no setter restricts them, so negative values are
     * stored as given.
     */
    private int Sn;
    private int IsNavigation;
    private String Depict;
    private int GradeType;
    private int ShowTime;
    private String PromptText;
    private int IsProgress;
    private int IsCountDown;
    private String NextParameter;
    private String AnswerTitle;
    /**
     * Child and UserAnswerList are untyped Object fields; whatever was set comes back unchanged,
     * so code reading them needs an instanceof check or a cast.
     */
    private Object Child;
    private Object UserAnswerList;
    private String AnswerStartId;
    private String AnswerEndId;
    private int AnswerInfoType;
    private String AnswerInfoFile;
    /**
     * The five RetainDate fields are Object and stay null until set.
     */
    private Object RetainDate1;
    private Object RetainDate2;
    private Object RetainDate3;
    private Object RetainDate4;
    private Object RetainDate5;
    /**
     * DataList is typed to the nested DataListBean, whereas StandardAnswerList uses a wildcard, so
     * its elements come back as Object; either list is null until set.
     */
    private List<DataListBean> DataList;
    private List<?> StandardAnswerList;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public Object getParentId() {
        return ParentId;
    }

    public void setParentId(Object ParentId) {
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

    public String getNextParameter() {
        return NextParameter;
    }

    public void setNextParameter(String NextParameter) {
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

    public Object getUserAnswerList() {
        return UserAnswerList;
    }

    public void setUserAnswerList(Object UserAnswerList) {
        this.UserAnswerList = UserAnswerList;
    }

    public String getAnswerStartId() {
        return AnswerStartId;
    }

    public void setAnswerStartId(String AnswerStartId) {
        this.AnswerStartId = AnswerStartId;
    }

    public String getAnswerEndId() {
        return AnswerEndId;
    }

    public void setAnswerEndId(String AnswerEndId) {
        this.AnswerEndId = AnswerEndId;
    }

    public int getAnswerInfoType() {
        return AnswerInfoType;
    }

    public void setAnswerInfoType(int AnswerInfoType) {
        this.AnswerInfoType = AnswerInfoType;
    }

    public String getAnswerInfoFile() {
        return AnswerInfoFile;
    }

    public void setAnswerInfoFile(String AnswerInfoFile) {
        this.AnswerInfoFile = AnswerInfoFile;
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
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object's list.
     */
    public List<DataListBean> getDataList() {
        return DataList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getDataList; passing null makes getDataList return null.
     */
    public void setDataList(List<DataListBean> DataList) {
        this.DataList = DataList;
    }

    /**
     * Elements read through the wildcard type are only known to be Object, and nothing but null
     * can be added through it.
     */
    public List<?> getStandardAnswerList() {
        return StandardAnswerList;
    }

    public void setStandardAnswerList(List<?> StandardAnswerList) {
        this.StandardAnswerList = StandardAnswerList;
    }

    /**
     * Describes one data entry of the practice item and, like the outer class, only stores values;
     * its Id and BelongId are Strings, and its three RetainDate fields are Objects that stay null
     * until set.
     */
    public static class DataListBean {

        private String Id;
        private String BelongId;
        private int Sn;
        private int DataType;
        private int IsCommonData;
        private String FileName;
        /**
         * BeginAddress and Length are ints, so each is capped at Integer.MAX_VALUE and reads 0 if
         * never set; nothing checks that Length is non-negative or relates the two values to each
         * other.
         */
        private int BeginAddress;
        private int Length;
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
}
