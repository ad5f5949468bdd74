/*
 * Holds an item's score settings and reference answers as mutable fields. Its outer fields match
 * GadBean's, its nested answer lacks CN_Text, and its only logic is in getQType, which clamps the
 * stored type.
 */
package com.garbenor.bean;

import java.util.List;

public class ScoreGad {

    private String ItemId;
    private double TotalScore;
    private String CoreType;
    private int qClass;
    private int qType;
    private double Precision;
    private String Ask;
    private List<ReferenceAnswerListBean> ReferenceAnswerList;

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String ItemId) {
        this.ItemId = ItemId;
    }

    public double getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(double TotalScore) {
        this.TotalScore = TotalScore;
    }

    public String getCoreType() {
        return CoreType;
    }

    public void setCoreType(String CoreType) {
        this.CoreType = CoreType;
    }

    public int getQClass() {
        return qClass;
    }

    public void setQClass(int qClass) {
        this.qClass = qClass;
    }

    /**
     * Reading qType also normalises it: a negative value is replaced by 0 in the field itself
     * before it is returned. For example, setQType(-3) followed by getQType() returns 0, and every
     * later read also sees 0; zero and positive values pass through unchanged.
     */
    public int getQType() {
        if (qType<0){
            qType=0;
        }
        return qType;
    }

    public void setQType(int qType) {
        this.qType = qType;
    }

    public double getPrecision() {
        return Precision;
    }

    public void setPrecision(double Precision) {
        this.Precision = Precision;
    }

    public String getAsk() {
        return Ask;
    }

    public void setAsk(String Ask) {
        this.Ask = Ask;
    }

    public List<ReferenceAnswerListBean> getReferenceAnswerList() {
        return ReferenceAnswerList;
    }

    public void setReferenceAnswerList(List<ReferenceAnswerListBean> ReferenceAnswerList) {
        this.ReferenceAnswerList = ReferenceAnswerList;
    }

    public static class ReferenceAnswerListBean {

        /**
         * Text has no initializer, so unlike GadBean's nested class, an answer whose text was
         * never set reads null rather than an empty string.
         */
        private String AnswerType;
        private String Text;

        public String getAnswerType() {
            return AnswerType;
        }

        public void setAnswerType(String AnswerType) {
            this.AnswerType = AnswerType;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }
    }
}
