/*
 * Holds one read-aloud page as three plain strings: the text content, its audio and its picture,
 * with no nested data.
 */
package com.garbenor.bean;

/**
 * Lesson page "readingAloud": a text (with a picture) to read aloud.
 */
public class ReadingAloud {

    private String audio;
    private String content;
    private String pic;

    public String getAudio() {
        return audio;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }
}
