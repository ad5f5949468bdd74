/*
 * Shows one practice entry at a time (word, phonetic text and translation) from a list chosen by
 * the "type" extra. It plays the entry's reference audio, records the learner while the record
 * button is held, and shows the score returned by the SkEgnManager engine. onCreate fills the
 * parallel lists wordsBeans and words, shows the first entry, and installs a touch listener that
 * starts recording on press and stops it on release. The engine's JSON result then updates the
 * score panel and the NewWord records kept through DbUtil. One MediaPlayer, mRecordPlayer, is
 * shared between the reference audio and playback of the learner's recording, and the list dialog
 * resets the shared per-entry state.
 */
package com.garbenor.activity.dayword;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.garbenor.bean.DayWord;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.utils.grant.PermissionsManager;
import com.garbenor.utils.grant.PermissionsResultAction;
import com.garbenor.view.ListViewDialog;
import com.garbenor.view.MyAlertDialog;
import com.garbenor.view.TextAnswerDialog;

import dao.user.NewWord;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DayWordInfoActivity extends Activity {

    /**
     * Intent extra key used both by launch, which writes it, and by onCreate, which reads it, so
     * the two must stay in sync.
     */
    private static String DAY_WORD = "dayword";
    @Bind(R.id.tvTab)
    public TextView tvTab;
    @Bind(R.id.llScore)
    public LinearLayout llScore;
    @Bind(R.id.tvScore)
    public TextView tvScore;
    @Bind(R.id.tvWord)
    public TextView tvWord;
    @Bind(R.id.tvPhonogram)
    public TextView tvPhonogram;
    @Bind(R.id.tvTranslation)
    public TextView tvTranslation;
    @Bind(R.id.tvAllWord)
    public TextView tvAllWord;
    @Bind(R.id.ivRecord)
    public ImageView ivRecord;
    @Bind(R.id.ivRecordPlay)
    public ImageView ivRecordPlay;

    private String mServerType = "native";

    /**
     * isRecordPlay tracks which icon ivRecordPlay shows (play or pause). isRecord becomes true on
     * any release of the record button and is cleared when another entry is picked. Playback of a
     * recording is refused while isRecord is false.
     */
    private boolean isRecordPlay = false;
    private boolean isRecord = false;
    private MediaPlayer mRecordPlayer;

    /**
     * Entry currently on screen. It stays null when the list is empty, for example when the
     * new-word list has no words.
     */
    public DayWord.WordsBean wordsBean;
    public String audioUrl;
    /**
     * words holds the display text of each entry at the same index as wordsBeans, so a position
     * picked in the list dialog indexes straight into wordsBeans.
     */
    public List<String> words;
    public List<DayWord.WordsBean> wordsBeans;

    /**
     * Raw JSON of the most recent engine result, null until the first result arrives. Picking
     * another entry does not clear it.
     */
    public String scoredInfo;

    private String type = "1";
    /**
     * Millisecond timestamps of pressing and releasing the record button, used to judge whether a
     * recording was too short.
     */
    public long start, end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_word_info);

        ButterKnife.bind(this);

        // Expected to be "1", "2" or "3"; every later switch on type branches on these three
        // values only. A null value makes the String switch throw NullPointerException.
        type = getIntent().getStringExtra("type");
        wordsBeans = new ArrayList<>();
        words = new ArrayList<>();

        // Types "1" and "2" take their entries from the serialized DayWord in the intent. Type "3"
        // ignores that extra and builds entries from the NewWord records returned by DbUtil.
        switch (type) {
            case "1":
            case "2":
                DayWord dayWord = (DayWord) getIntent().getSerializableExtra(DAY_WORD);
                for (DayWord.WordsBean wordsBean : dayWord.getWords()) {
                    wordsBeans.add(wordsBean);
                    words.add(wordsBean.getWord());
                }
                break;
            case "3":
                List<NewWord> newWords = DbUtil.getNewWords();
                if (newWords.size() > 0) {
                    for (NewWord newWord : newWords) {
                        wordsBeans.add(new DayWord.WordsBean(newWord.getWord(), newWord.getPhonogram(), newWord.getTranslation(), newWord.getUrl()));
                        words.add(newWord.getWord());
                    }
                } else {
                    // finish() does not end onCreate: the rest of the method still runs with empty
                    // lists, so wordsBean stays null.
                    finish();
                    ToastUtils.showShortToast("生词本暂无单词");
                }
                break;
        }

        mRecordPlayer = new MediaPlayer();
        // When playback ends, the icon is switched back to play so that the next tap on
        // ivRecordPlay starts playback again.
        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isRecordPlay = false;
                ivRecordPlay.setImageResource(R.drawable.sel_ic_essay_record_play);
            }
        });
        // Returning false tells MediaPlayer the error was not handled, which makes it call the
        // OnCompletionListener above, and that resets the icon too.
        mRecordPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                ToastUtils.showShortToast("录音播放异常");
                return false;
            }
        });

        switch (type) {
            case "1":
                tvTab.setText("单词学习");
                tvAllWord.setText("所有单词列表");
                break;
            case "2":
                tvTab.setText("句子学习");
                tvAllWord.setText("所有句子列表");
                break;
            case "3":
                tvTab.setText("生词本");
                tvAllWord.setText("所有生词列表");
                break;
        }

        // Shows the first entry only if one exists. Otherwise the text views keep their layout
        // defaults and wordsBean stays null.
        if (wordsBeans.size() > 0) {
            wordsBean = wordsBeans.get(0);
            audioUrl = wordsBean.getUrl();
            tvWord.setText(wordsBean.getWord());
            tvPhonogram.setText(wordsBean.getPhonogram());
            tvTranslation.setText(wordsBean.getTranslation());
        }

        // Recording follows the press itself rather than a click. ACTION_DOWN starts the engine
        // and ACTION_UP stops it, and the score comes back later through onRecordEnd.
        ivRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        start = System.currentTimeMillis();
                        ToastUtils.showShortToast("录音开始");
                        // The evaluation mode passed to the engine is "word.eval" for types "1"
                        // and "3" and "sent.eval" for type "2". In every case the text to evaluate
                        // is the current entry's word.
                        switch (type) {
                            case "1":
                                SkEgnManager.getInstance(DayWordInfoActivity.this).startRecord("word.eval", wordsBean.getWord(), 0, new OnRecordListener() {
                                    @Override
                                    public void onRecordEnd(String result) {
                                        // Parses the engine's JSON result. Any missing key throws
                                        // JSONException, which skips the rest of this block and
                                        // leaves the score panel as it was.
                                        try {
                                            JSONObject engineResult = new JSONObject(result);
                                            // Saved for tvScoreInfo, which reformats it into a
                                            // detail dialog.
                                            scoredInfo = engineResult.toString();
                                            LogUtil.e("返回json===>" + scoredInfo);
                                            // The returned value is not used, but a result without
                                            // "audioUrl" throws here and so shows no score.
                                            engineResult.getString("audioUrl");
                                            JSONObject resultJson = engineResult.getJSONObject("result");
                                            // overall is read from the nested "result" object and
                                            // shown in the score panel, which becomes visible from
                                            // here on.
                                            int overall = resultJson.getInt("overall");
                                            LogUtil.e(overall + "");
                                            llScore.setVisibility(View.VISIBLE);
                                            tvScore.setText(overall + "");
                                            // 80 is the threshold. For example, a score of 75 on a
                                            // type "1" word saves the word as a NewWord. A score
                                            // of 80 or more looks the word up in DbUtil and, if it
                                            // is a type "3" entry with a stored record, asks
                                            // whether to remove it.
                                            if (overall < 80) {
                                                if (type.equals("1"))
                                                    DbUtil.insertNewWord(new NewWord(null, wordsBean.getWord(), wordsBean.getPhonogram(), wordsBean.getTranslation(), wordsBean.getUrl()));
                                            } else {
                                                NewWord newWord = DbUtil.getNewWord(wordsBean.getWord());
                                                if (type.equals("3")&&newWord!=null) {
                                                    final MyAlertDialog dialog = new MyAlertDialog(DayWordInfoActivity.this);
                                                    dialog.setContent("该生词已掌握，是否移出生词本");
                                                    // Only the confirm button deletes the record, by
                                                    // word. Both buttons close the dialog.
                                                    dialog.setLeftButton("确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            DbUtil.deleteNewWord(wordsBean.getWord());
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.setRightButton("取消", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onRecordStart() {

                                    }

                                    @Override
                                    public void onRecording(int vadStatus, int soundIntensity) {

                                    }
                                });
                                break;
                            case "2":
                                // Same handling as the word branch above, but the engine is run in
                                // sentence mode.
                                SkEgnManager.getInstance(DayWordInfoActivity.this).startRecord("sent.eval", wordsBean.getWord(), 0, new OnRecordListener() {
                                    @Override
                                    public void onRecordEnd(String result) {
                                        try {
                                            JSONObject engineResult = new JSONObject(result);
                                            scoredInfo = engineResult.toString();
                                            LogUtil.e("返回json===>" + scoredInfo);
                                            engineResult.getString("audioUrl");
                                            JSONObject resultJson = engineResult.getJSONObject("result");
                                            int overall = resultJson.getInt("overall");
                                            LogUtil.e(overall + "");
                                            llScore.setVisibility(View.VISIBLE);
                                            tvScore.setText(overall + "");
                                            if (overall < 80) {
                                                if (type.equals("1"))
                                                    DbUtil.insertNewWord(new NewWord(null, wordsBean.getWord(), wordsBean.getPhonogram(), wordsBean.getTranslation(), wordsBean.getUrl()));
                                            }else {
                                                NewWord newWord = DbUtil.getNewWord(wordsBean.getWord());
                                                if (type.equals("3")&&newWord!=null) {
                                                    final MyAlertDialog dialog = new MyAlertDialog(DayWordInfoActivity.this);
                                                    dialog.setContent("该生词已掌握，是否移出生词本");
                                                    dialog.setLeftButton("确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            DbUtil.deleteNewWord(wordsBean.getWord());
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.setRightButton("取消", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onRecordStart() {

                                    }

                                    @Override
                                    public void onRecording(int vadStatus, int soundIntensity) {

                                    }
                                });
                                break;
                            case "3":
                                // Same handling as the type "1" branch, with word mode evaluation.
                                SkEgnManager.getInstance(DayWordInfoActivity.this).startRecord("word.eval", wordsBean.getWord(), 0, new OnRecordListener() {
                                    @Override
                                    public void onRecordEnd(String result) {
                                        try {
                                            JSONObject engineResult = new JSONObject(result);
                                            scoredInfo = engineResult.toString();
                                            LogUtil.e("返回json===>" + scoredInfo);
                                            engineResult.getString("audioUrl");
                                            JSONObject resultJson = engineResult.getJSONObject("result");
                                            int overall = resultJson.getInt("overall");
                                            LogUtil.e(overall + "");
                                            llScore.setVisibility(View.VISIBLE);
                                            tvScore.setText(overall + "");
                                            if (overall < 80) {
                                                if (type.equals("1"))
                                                    DbUtil.insertNewWord(new NewWord(null, wordsBean.getWord(), wordsBean.getPhonogram(), wordsBean.getTranslation(), wordsBean.getUrl()));
                                            }else {
                                                NewWord newWord = DbUtil.getNewWord(wordsBean.getWord());
                                                if (type.equals("3")&&newWord!=null) {
                                                    final MyAlertDialog dialog = new MyAlertDialog(DayWordInfoActivity.this);
                                                    dialog.setContent("该生词已掌握，是否移出生词本");
                                                    dialog.setLeftButton("确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            DbUtil.deleteNewWord(wordsBean.getWord());
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.setRightButton("取消", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onRecordStart() {

                                    }

                                    @Override
                                    public void onRecording(int vadStatus, int soundIntensity) {

                                    }
                                });
                                break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // isRecord is set whatever the hold time, so an existing recording can be
                        // played back even after a short press.
                        end = System.currentTimeMillis();
                        isRecord = true;
                        // Presses of one second or less only change the message. For example, a
                        // 900 ms hold shows the too-short toast, but stopRecord still runs below.
                        if (end - start <= 1000) {
                            ToastUtils.showShortToast("录音时间过短，长按进行录音测评");
                        } else {
                            ToastUtils.showShortToast("录音结束");
                        }
                        // Stopping the engine is what leads to the onRecordEnd callback registered
                        // on ACTION_DOWN.
                        SkEgnManager.getInstance(DayWordInfoActivity.this).stopRecord();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs and reaches the empty ivRecord handler.
                return false;
            }
        });

        requestAllPermissions();
    }

    /**
     * Deletes recorded files and recycles the engine. The shared MediaPlayer is released last,
     * after which it cannot be used again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtil.clearAllRecord(this);
        SkEgnManager.getInstance(this).recycle();
        mRecordPlayer.release();
    }

    /**
     * Starts this screen. type must be "1", "2" or "3". For "1" and "2" dayWord supplies the
     * entries, and for "3" onCreate does not read it.
     */
    public static void launch(Activity context, DayWord dayWord, String type) {
        Intent intent = new Intent(context, DayWordInfoActivity.class);
        intent.putExtra(DAY_WORD, dayWord);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 录音、读写权限
     */
    private void requestAllPermissions() {
        // The recognition engine is set up only in onGranted. When permission is denied, nothing
        // is initialized and no message is shown.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                SkEgnManager.getInstance(DayWordInfoActivity.this).initCloudEngine("YOUR_APP_ID", "YOUR_APP_KEY", "userId0");
            }

            @Override
            public void onDenied(String s) {

            }
        });
    }

    /**
     * Toggles playback of the learner's recording on the shared player. It refuses with a toast
     * until a recording has been made for the current entry.
     */
    private void changeRecordPlay() {
        if (isRecord) {
            if (isRecordPlay) {
                isRecordPlay = false;
                ivRecordPlay.setImageResource(R.drawable.sel_ic_essay_record_play);
                // Pausing only flips the flag and icon. The next tap goes through the else branch,
                // which resets the player and starts the file again from its beginning.
                mRecordPlayer.pause();
            } else {
                isRecordPlay = true;
                ivRecordPlay.setImageResource(R.drawable.sel_ic_essay_record_pause);
                // Recordings are looked up under a "record" folder in the app's external files
                // directory, the same files onDestroy clears through FileUtil.
                File file = new File(getExternalFilesDir(null).getPath() + File.separator + "record");
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files.length > 0) {
                        // Plays the last element of the array from listFiles(). An empty folder
                        // leaves nothing to play, although the pause icon has already been set.
                        File recordFile = files[files.length - 1];
                        if (recordFile.exists()) {
                            try {
                                LogUtil.e(recordFile.getAbsolutePath());
                                // reset() returns the player to its idle state, which
                                // setDataSource requires after any earlier use such as reference
                                // audio playback. prepare() then loads the file synchronously
                                // before start().
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(recordFile.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {
            ToastUtils.showShortToast("还没进行录音评测");
        }
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    /**
     * Shows the saved result reformatted by the engine, using the same mode that recorded it
     * ("sent.eval" for type "2", "word.eval" otherwise). Before any result, only a toast is shown.
     */
    @OnClick(R.id.tvScoreInfo)
    public void tvScoreInfo(View view) {
        if (scoredInfo != null) {
            switch (type) {
                case "1":
                    TextAnswerDialog dialog = new TextAnswerDialog(this, "得分详情", SkEgnManager.getInstance(this).setResult(scoredInfo, "word.eval"));
                    dialog.show();
                    break;
                case "2":
                    TextAnswerDialog dialog1 = new TextAnswerDialog(this, "得分详情", SkEgnManager.getInstance(this).setResult(scoredInfo, "sent.eval"));
                    dialog1.show();
                    break;
                case "3":
                    TextAnswerDialog dialog2 = new TextAnswerDialog(this, "得分详情", SkEgnManager.getInstance(this).setResult(scoredInfo, "word.eval"));
                    dialog2.show();
                    break;
            }
        } else {
            ToastUtils.showShortToast("还没进行录音评测");
        }
    }

    /**
     * Opens a list of all entries, titled by type. Picking position i shows wordsBeans.get(i),
     * which matches because both lists were filled in the same order.
     */
    @OnClick(R.id.tvAllWord)
    public void tvAllWord(View view) {
        switch (type) {
            case "1":
                final ListViewDialog listViewDialog = new ListViewDialog(DayWordInfoActivity.this, "单词列表", words);
                listViewDialog.show();
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        listViewDialog.dismiss();
                        // Switching entries hides the old score, clears both flags and resets the
                        // player, which stops any playback. A new recording is needed before
                        // ivRecordPlay will play again.
                        llScore.setVisibility(View.GONE);
                        isRecord = false;
                        isRecordPlay = false;
                        mRecordPlayer.reset();
                        wordsBean = wordsBeans.get(i);
                        audioUrl = wordsBean.getUrl();
                        tvWord.setText(wordsBean.getWord());
                        tvPhonogram.setText(wordsBean.getPhonogram());
                        tvTranslation.setText(wordsBean.getTranslation());
                    }
                });
                break;
            case "2":
                final ListViewDialog listViewDialog1 = new ListViewDialog(DayWordInfoActivity.this, "句子列表", words);
                listViewDialog1.show();
                listViewDialog1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        listViewDialog1.dismiss();
                        llScore.setVisibility(View.GONE);
                        isRecord = false;
                        isRecordPlay = false;
                        mRecordPlayer.reset();
                        wordsBean = wordsBeans.get(i);
                        audioUrl = wordsBean.getUrl();
                        tvWord.setText(wordsBean.getWord());
                        tvPhonogram.setText(wordsBean.getPhonogram());
                        tvTranslation.setText(wordsBean.getTranslation());
                    }
                });
                break;
            case "3":
                final ListViewDialog listViewDialog2 = new ListViewDialog(DayWordInfoActivity.this, "生词列表", words);
                listViewDialog2.show();
                listViewDialog2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        listViewDialog2.dismiss();
                        llScore.setVisibility(View.GONE);
                        isRecord = false;
                        isRecordPlay = false;
                        mRecordPlayer.reset();
                        wordsBean = wordsBeans.get(i);
                        audioUrl = wordsBean.getUrl();
                        tvWord.setText(wordsBean.getWord());
                        tvPhonogram.setText(wordsBean.getPhonogram());
                        tvTranslation.setText(wordsBean.getTranslation());
                    }
                });
                break;
        }
    }

    /**
     * Streams the current entry's reference audio. reset() brings the player back to idle,
     * whatever it was playing. prepareAsync returns at once, and playback begins in onPrepared.
     */
    @OnClick(R.id.ivAudioPlay)
    public void ivAudioPlay(View view) {
        mRecordPlayer.reset();
        try {
            // A null audioUrl, as when no entry is loaded, is passed straight to setDataSource.
            // Only IOException is caught here.
            mRecordPlayer.setDataSource(audioUrl);
            mRecordPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mRecordPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Intentionally empty: recording is driven by the touch listener set in onCreate, and this
     * handler only receives the click that follows.
     */
    @OnClick(R.id.ivRecord)
    public void ivRecord(View view) {

    }

    /**
     * All play and pause logic lives in changeRecordPlay.
     */
    @OnClick(R.id.ivRecordPlay)
    public void ivRecordPlay(View view) {
        changeRecordPlay();
    }
}
