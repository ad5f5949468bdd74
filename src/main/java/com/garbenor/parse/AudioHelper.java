/*
 * Reads the play length of a local MP3 or WAV file in whole seconds through jaudiotagger. Each
 * method opens the file by path and takes the length from its audio header. If reading fails, it
 * prints the stack trace and returns 0. The static block turns off three library loggers once,
 * when the class loads.
 */
package com.garbenor.parse;

import java.io.File;
import java.util.logging.Level;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.mp3.MP3AudioHeader;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.audio.wav.WavFileReader;
import org.jaudiotagger.tag.id3.ID3v23Frame;
import org.jaudiotagger.tag.id3.ID3v23Tag;

/**
 * @Description: 获取本地音频信息
 */
public class AudioHelper {

    static {
        //Turn of logging
        AudioFileIO.logger.setLevel(Level.OFF);
        ID3v23Frame.logger.setLevel(Level.OFF);
        ID3v23Tag.logger.setLevel(Level.OFF);
    }

    /**
     * 获取mp3的时长
     * @param path
     * @return 返回单位秒
     */
    public static int getMP3TrackLength(String path){
        int duration = 0;
        // Load an mp3 file
        File f = new File(path);
        try {
            // The cast assumes AudioFileIO chose an MP3 reader for this file; any other audio type
            // throws ClassCastException, which is caught below, so the method returns 0.
            MP3File mp3file = (MP3File) AudioFileIO.read(f);
            MP3AudioHeader header = (MP3AudioHeader) mp3file.getAudioHeader();
            duration = header.getTrackLength();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * 获取WAV的时长
     * @param path
     * @return 返回单位秒
     */
    public static int getWAVTrackLength(String path){
        int duration = 0;
        File f = new File(path);
        try {
            // Uses the WAV reader directly rather than AudioFileIO's lookup, so no cast is needed.
            WavFileReader wavFileReader = new WavFileReader();
            AudioFile af = wavFileReader.read(f);
            AudioHeader audioHeader = af.getAudioHeader();
            duration = audioHeader.getTrackLength();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }


}
