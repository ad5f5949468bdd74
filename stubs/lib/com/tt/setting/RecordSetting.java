// Stand-in for the 17kouyu speech-evaluation SDK (com.tt), written from this app's callers.
package com.tt.setting;

import com.tt.CustomParam;

import java.util.ArrayList;
import java.util.List;

/**
 * One evaluation request: core type, reference text (or reference audio for align.eval) and the
 * recording format (16 kHz mono WAV). The other request options keep their defaults.
 */
public class RecordSetting {

    private final String coreType;
    private String refText = "";
    private String refAudio = "";
    private int qType;
    private boolean needWordScoreInParagraph;

    public RecordSetting(String coreType, String refText) {
        this.coreType = coreType;
        this.refText = refText;
    }

    /** An open.eval request with its question type. */
    public RecordSetting(String refText, int qType) {
        this.coreType = "open.eval";
        this.refText = refText;
        this.qType = qType;
    }

    /** An align.eval request, which compares against reference audio. */
    public RecordSetting(String refAudio) {
        this.coreType = "align.eval";
        this.refAudio = refAudio;
    }

    public String getCoreType() {
        return coreType;
    }

    public String getRefText() {
        return refText;
    }

    public String getRefAudio() {
        return refAudio;
    }

    public int getqType() {
        return qType;
    }

    public void setNeedWordScoreInParagraph(boolean needWordScoreInParagraph) {
        this.needWordScoreInParagraph = needWordScoreInParagraph;
    }

    public boolean isNeedWordScoreInParagraph() {
        return needWordScoreInParagraph;
    }

    public String getAudioType() {
        return "wav";
    }

    public int getSampleRate() {
        return 16000;
    }

    public int getChannel() {
        return 1;
    }

    /** Null: the recording goes to the SDK's default record folder. */
    public String getAudioPath() {
        return null;
    }

    public String getKeywords() {
        return "";
    }

    public boolean isNeedRequestParamsInResult() {
        return false;
    }

    public boolean isNeedAttachAudioUrlInResult() {
        return true;
    }

    public boolean isNeedPhonemeOutputInWord() {
        return true;
    }

    public boolean isNeedSoundIntensity() {
        return false;
    }

    public String getDict_type() {
        return "";
    }

    /** Scores run from 0 to this value. */
    public int getScale() {
        return 100;
    }

    public double getPrecision() {
        return 1;
    }

    public double getSlack() {
        return 0;
    }

    public int getAgegroup() {
        return 0;
    }

    public String getCustomized_lexicon() {
        return null;
    }

    public String getMode() {
        return "";
    }

    public List<CustomParam> getNewParams() {
        return new ArrayList<>();
    }
}
