/*
 * Holds one item's question settings, score fields and a list of reference answers as plain
 * mutable state with no logic. The nested ReferenceAnswerListBean holds one reference answer as a
 * Text, a CN_Text and an AnswerType.
 */
package com.garbenor.bean;

import java.util.List;

public class GadBean {

    private String CoreType;
    private int qClass;
    private int qType;
    /**
     * Precision and TotalScore are doubles that read 0.0 when never set, and no setter bounds
     * them.
     */
    private double Precision;
    private String Ask;
    private String ItemId;
    private double TotalScore;
    private List<ReferenceAnswerListBean> ReferenceAnswerList;

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public double getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(double totalScore) {
        TotalScore = totalScore;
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
     * Returns qType as stored, negatives included, whereas ScoreGad.getQType replaces a negative
     * value with 0.
     */
    public int getQType() {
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
         * Text and CN_Text start as "", so an answer whose text was never set reads back as an
         * empty string rather than null; calling a setter with null still stores null.
         */
        private String Text="";
        private String CN_Text="";
        private String AnswerType;

        public String getCN_Text() {
            return CN_Text;
        }

        public void setCN_Text(String CN_Text) {
            this.CN_Text = CN_Text;
        }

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
