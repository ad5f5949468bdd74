package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.garbenor.bean.ChooseContent;
import com.garbenor.bean.ChoosePic;
import com.garbenor.bean.CourseInfoPractice;
import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CourseInfoPracticeAdapter extends PagerAdapter{
	public Context context;
	public List<CourseInfoPractice> courseInfoPractices;
	public List<CourseInfoPractice> allCourseInfoPractices;
	private MediaPlayer mRecordPlayer;
	private boolean isAudioPlay = false;
	private boolean isAutoPlay;
	public Timer timer ;
	public HashMap<Integer, Integer> containerPosition = new HashMap<Integer, Integer>();
	public HashMap<String, TimerTask> taskMap = new HashMap<String, TimerTask>();
	public String courseInfoName;
	
	/**
	 * Builds, but does not schedule, the task that plays the audio for a choose-content page. When
	 * run, it looks for the child entry whose parent id is this page's id and whose depict matches
	 * the page's first data file. It then plays that clip and, when the clip ends, either advances
	 * the pager or ends auto play.
	 */
	private void newTaskChooseContent(final ViewGroup container,final int position, final CourseInfoPractice courseInfoPractice,
			final ImageView ivAudioPlayChooseContent, ImageView view,
			final ChooseContent chooseContent) {
		//mp3操作
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				for (final CourseInfoPractice audioCourseInfoPractice : allCourseInfoPractices) {
					if(audioCourseInfoPractice.getParentId()!=null){
						if(audioCourseInfoPractice.getParentId().equals(courseInfoPractice.getId())){
							CourseInfoPractice.DataListBean datacourseInfoPractice = (CourseInfoPractice.DataListBean) courseInfoPractice.getDataList().get(0);
							//说明audioCourseInfoPractice就是当前container要播放的
							if(datacourseInfoPractice!=null&&audioCourseInfoPractice.getDepict().equals(datacourseInfoPractice.getFileName().split("\\.")[0])){
								File file = new File(FileUtil.getDailyLearningPath(context,courseInfoName)+File.separator+chooseContent.getAudio());
								LogUtil.e(file.getAbsolutePath());
								// Audio clips are extracted lazily: if the clip named by
								// getAudio() is not yet beside the .dat file, the entry whose
								// depict plus ".mp3" equals that name supplies the byte range. Its
								// length bytes are read from beginAddress in courseInfoName +
								// ".dat" and written under the same name and directory, so file
								// then points at the new copy. If no entry matches, nothing is
								// played.
								if(!file.exists()||!file.isFile()){
									for (CourseInfoPractice audioCourseInfoPractice1 : allCourseInfoPractices) {
										//本地没有就去拷贝
										if((audioCourseInfoPractice1.getDepict()+".mp3").equals(chooseContent.getAudio())){
											int beginAddress =  ((CourseInfoPractice.DataListBean) audioCourseInfoPractice1.getDataList().get(0)).getBeginAddress();
											int length = ((CourseInfoPractice.DataListBean) audioCourseInfoPractice1.getDataList().get(0)).getLength();
											String srcPath = FileUtil.getDailyLearningPath(context,courseInfoName)+File.separator+courseInfoName+".dat";
											String destFileName = chooseContent.getAudio();
											String destDir = FileUtil.getDailyLearningPath(context,courseInfoName);
											FileUtil.copyFile(FileUtil.getBytes(srcPath, beginAddress, length), destFileName, destDir);
											try {  
												// reset() must come before setDataSource() so the
												// one shared player can take a new clip whatever
												// state the last one left it in. prepare() blocks,
												// which is acceptable here because this runs on the
												// Timer's thread, not the UI thread.
												mRecordPlayer.reset();
												mRecordPlayer.setDataSource(file.getAbsolutePath());
									        		mRecordPlayer.prepare();
												mRecordPlayer.start();
												isAudioPlay = true;
												((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														ivAudioPlayChooseContent.setImageResource(R.drawable.new_ic_essay_pause_nor);
													}
												});
												// The listener is set after start(), and each new
												// clip replaces it, so only the most recent clip's
												// page reacts when playback ends.
												mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
													
													@Override
													public void onCompletion(MediaPlayer mp) {
														isAudioPlay = false;
														((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
															
															@Override
															public void run() {
																ivAudioPlayChooseContent.setImageResource(R.drawable.sel_ic_essay_play);
																// getCount() is read when playback ends. With 5
																// pages, completing page 3 moves to page 4, and
																// completing page 4 ends auto play.
																if(position<getCount()-1){
																	((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setCurrentItem(position+1);
																}else {
																	//当前课文已播放完，所以重置页面
																	isAutoPlay = false;
																	((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
																	// Starts at index 1, so the first page's toggle is
																	// not reset. containerPosition must hold an entry
																	// for every index from 1 to size - 1, since get(i)
																	// is unboxed to int.
																	for(int i = 1;i<courseInfoPractices.size();i++){
																		View view = container.getChildAt(containerPosition.get(i));
																		if(view!=null){
																			ImageView ivAutoPlay = (ImageView)view.findViewById(R.id.ivAutoPlay);
																			ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
																		}
																	}
																	// Clearing the reference lets a later auto play
																	// create a fresh Timer, because a cancelled Timer
																	// cannot schedule again.
																	if(timer!=null){
																		timer.cancel();
																		timer = null;
																	}
																}
															}
														});
													}
												});
											} catch (IOException e) {
												e.printStackTrace();
											}
											break;
										}
									}
								}else{
									       
									try {  
										mRecordPlayer.reset();
										mRecordPlayer.setDataSource(file.getAbsolutePath());
							        		mRecordPlayer.prepare();
										mRecordPlayer.start();
										isAudioPlay = true;
										((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												ivAudioPlayChooseContent.setImageResource(R.drawable.new_ic_essay_pause_nor);
											}
										});
										mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											
											@Override
											public void onCompletion(MediaPlayer mp) {
												isAudioPlay = false;
												((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														ivAudioPlayChooseContent.setImageResource(R.drawable.sel_ic_essay_play);
														if(position<getCount()-1){
															((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setCurrentItem(position+1);
														}else {
															//当前课文已播放完，所以重置页面
															isAutoPlay = false;
															((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
															for(int i = 1;i<courseInfoPractices.size();i++){
																View view = container.getChildAt(containerPosition.get(i));
																if(view!=null){
																	ImageView ivAutoPlay = (ImageView)view.findViewById(R.id.ivAutoPlay);
																	ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
																}
															}
															if(timer!=null){
																timer.cancel();
																timer = null;
															}
														}
													}
												});
											}
										});
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								// Stops after the first matching child, so one run plays at most
								// one clip.
								break;
							}
						}
					}
				}
			}
		};
		// Keyed by the page index as text, e.g. page 3 gives "3". A later call for the same page
		// replaces the earlier task.
		taskMap.put(String.valueOf(position), task);
		
	}
	/**
	 * Same flow as newTaskChooseContent, but the audio file name comes from a ChoosePic page.
	 */
	private void newTaskChoosePic(final ViewGroup container,final int position, final CourseInfoPractice courseInfoPractice,
			final ImageView ivAudioPlayChoosePic, ImageView view,
			final ChoosePic choosePic) {
		//mp3操作
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				for (final CourseInfoPractice audioCourseInfoPractice : allCourseInfoPractices) {
					if(audioCourseInfoPractice.getParentId()!=null){
						if(audioCourseInfoPractice.getParentId().equals(courseInfoPractice.getId())){
							CourseInfoPractice.DataListBean datacourseInfoPractice = (CourseInfoPractice.DataListBean) courseInfoPractice.getDataList().get(0);
							//说明audioCourseInfoPractice就是当前container要播放的
							if(datacourseInfoPractice!=null&&audioCourseInfoPractice.getDepict().equals(datacourseInfoPractice.getFileName().split("\\.")[0])){
								File file = new File(FileUtil.getDailyLearningPath(context,courseInfoName)+File.separator+choosePic.getAudio());
								LogUtil.e(file.getAbsolutePath());
								if(!file.exists()||!file.isFile()){
									for (CourseInfoPractice audioCourseInfoPractice1 : allCourseInfoPractices) {
										//本地没有就去拷贝
										if((audioCourseInfoPractice1.getDepict()+".mp3").equals(choosePic.getAudio())){
											int beginAddress =  ((CourseInfoPractice.DataListBean) audioCourseInfoPractice1.getDataList().get(0)).getBeginAddress();
											int length = ((CourseInfoPractice.DataListBean) audioCourseInfoPractice1.getDataList().get(0)).getLength();
											String srcPath = FileUtil.getDailyLearningPath(context,courseInfoName)+File.separator+courseInfoName+".dat";
											String destFileName = choosePic.getAudio();
											String destDir = FileUtil.getDailyLearningPath(context,courseInfoName);
											FileUtil.copyFile(FileUtil.getBytes(srcPath, beginAddress, length), destFileName, destDir);
											try {  
												mRecordPlayer.reset();
												mRecordPlayer.setDataSource(file.getAbsolutePath());
									        		mRecordPlayer.prepare();
												mRecordPlayer.start();
												isAudioPlay = true;
												((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														ivAudioPlayChoosePic.setImageResource(R.drawable.new_ic_essay_pause_nor);
													}
												});
												mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
													
													@Override
													public void onCompletion(MediaPlayer mp) {
														isAudioPlay = false;
														((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
															
															@Override
															public void run() {
																ivAudioPlayChoosePic.setImageResource(R.drawable.sel_ic_essay_play);
																if(position<getCount()-1){
																	((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setCurrentItem(position+1);
																}else {
																	//当前课文已播放完，所以重置页面
																	isAutoPlay = false;
																	((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
																	for(int i = 1;i<courseInfoPractices.size();i++){
																		View view = container.getChildAt(containerPosition.get(i));
																		if(view!=null){
																			ImageView ivAutoPlay = (ImageView)view.findViewById(R.id.ivAutoPlay);
																			ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
																		}
																	}
																	if(timer!=null){
																		timer.cancel();
																		timer = null;
																	}
																}
															}
														});
													}
												});
											} catch (IOException e) {
												e.printStackTrace();
											}
											break;
										}
									}
								}else{
									       
									try {  
										mRecordPlayer.reset();
										mRecordPlayer.setDataSource(file.getAbsolutePath());
							        		mRecordPlayer.prepare();
										mRecordPlayer.start();
										isAudioPlay = true;
										((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												ivAudioPlayChoosePic.setImageResource(R.drawable.new_ic_essay_pause_nor);
											}
										});
										mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											
											@Override
											public void onCompletion(MediaPlayer mp) {
												isAudioPlay = false;
												((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														ivAudioPlayChoosePic.setImageResource(R.drawable.sel_ic_essay_play);
														if(position<getCount()-1){
															((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setCurrentItem(position+1);
														}else {
															//当前课文已播放完，所以重置页面
															isAutoPlay = false;
															((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
															for(int i = 1;i<courseInfoPractices.size();i++){
																View view = container.getChildAt(containerPosition.get(i));
																if(view!=null){
																	ImageView ivAutoPlay = (ImageView)view.findViewById(R.id.ivAutoPlay);
																	ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
																}
															}
															if(timer!=null){
																timer.cancel();
																timer = null;
															}
														}
													}
												});
											}
										});
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								break;
							}
						}
					}
				}
			}
		};
		// Shares taskMap keys with newTaskChooseContent, so building either kind of task for a
		// page replaces whichever was stored for it before.
		taskMap.put(String.valueOf(position), task);
		
	}

}
