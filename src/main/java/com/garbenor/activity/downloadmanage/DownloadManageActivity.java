/*
 * Screen listing stored download tasks and letting the user pause, resume, restart or delete them.
 * It registers itself with the shared DownloadManager in onCreate and removes itself in onDestroy.
 * Row data is read from DbUtil.getDownloadInfo() each time the list is reloaded, and the adapter's
 * icon taps come back through continueDownload, which acts by the item's state. A resume off WiFi
 * waits on a confirmation dialog, and a resume started on WiFi arms a one-time prompt for when the
 * manager later asks about continuing on mobile data.
 */
package com.garbenor.activity.downloadmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.SystemUtils;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.MyAlertDialog;

import dao.user.DownloadInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * @Title: 下载管理界面
 * @Package com.garbenor.activity.downloadmanage
 */
public class DownloadManageActivity extends Activity implements
		DownloadManager.OnDownloadListener, DownloadManager.DownloadInfoObserver,
		DownloadManager.OnDownloadAbnormalListener {

	@Bind(R.id.lvDownloadManage)
	public ListView lvDownloadManage;

	public DownloadAdapter adapter;
	public DownloadManager mDownloadManager;
	private static final int DIALOGID_DOWNLOADSURE = 1;
	private static final int DIALOGID_DOWNLOADCONTINUE = 2;
	/**
	 * Item waiting on the user's answer in the mobile-data confirmation; cleared once it is
	 * resumed.
	 */
	private DownloadInfo mDownloadInfoRequestResume;
	/**
	 * Set true when a resume starts on WiFi and false otherwise; onDownloadContinueInGPRS consumes
	 * it, so the prompt shows at most once per WiFi resume.
	 */
	private boolean mIsWifiLast;
	/**
	 * Keyed by test id; an entry is dropped when that test is restarted from state 7.
	 */
	private final HashMap<String, String> mMapUnZipFail = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_download_manage);
		ButterKnife.bind(this);

		// The three registrations below are undone in onDestroy so the shared manager keeps no
		// reference to a finished activity.
		mDownloadManager = DownloadManager.getInstance(getApplicationContext());
		mDownloadManager.addOnDownloadListener(this);
		mDownloadManager.addDownloadInfoObserver(this);
		mDownloadManager.setOnDownloadAbnormalListener(this);
		final List<DownloadInfo> downloadInfos = DbUtil.getDownloadInfo();
		adapter = new DownloadAdapter(DownloadManageActivity.this,
				downloadInfos);
		View view = findViewById(R.id.emptyView);
		lvDownloadManage.setEmptyView(view);
		lvDownloadManage
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						final MyAlertDialog myAlertDialog = new MyAlertDialog(
								DownloadManageActivity.this);
						myAlertDialog.setContent("是否删除该试题下载任务");
						myAlertDialog.setLeftButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The position is the one captured at long-press time and is
								// looked up only on confirm; after deleting, the list is reread
								// from the database, not edited in place.
								DownloadInfo downloadInfo = adapter.getItem(position);
								mDownloadManager.deleteDownload(downloadInfo.getTestId());
								adapter.changeDownloadStatus(DbUtil.getDownloadInfo());
								myAlertDialog.dismiss();
							}
						});
						myAlertDialog.setRightButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								myAlertDialog.dismiss();
							}
						});
						myAlertDialog.show();
						// Returning true consumes the long press, so no normal item click follows.
						return true;
					}
				});
		lvDownloadManage.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDownloadManager.removeDownloadInfoObserver(this);
		mDownloadManager.removeOnDownloadListener(this);
		mDownloadManager.setOnDownloadAbnormalListener(null);
	}

	@Override
	public void onDownloadPaused(DownloadInfo info) {

	}

	@Override
	public void onDownloadFinished(DownloadInfo info) {

	}

	@Override
	public void onDownloadFailed(DownloadInfo info) {
		// Only two causes get a toast, checked in order: unmounted storage, then too little space;
		// other failures show nothing.
		if (!SystemUtils.isExternalStorageMounted()) {
			Toast.makeText(DownloadManageActivity.this,
					R.string.prompt_download_fail_sdcard_unmounted,
					Toast.LENGTH_SHORT).show();
		} else if (!SystemUtils.isExternalStorageAvailable()) {
			Toast.makeText(DownloadManageActivity.this,
					R.string.prompt_download_fail_sdcard_storagesmall,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDownloadDeleted(DownloadInfo info) {
	}

	@Override
	public void onDownloadInfoChanged(Collection<DownloadInfo> info) {
		// Posted to the UI thread because adapter changes must happen there whatever thread calls
		// this; the passed collection is ignored and the list is reread from the database.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.changeDownloadStatus(DbUtil.getDownloadInfo());
			}
		});

	}

	@Override
	public boolean onDownloadContinueInGPRS() {
		// Example: a resume on WiFi sets the flag; when the manager then asks, this clears it,
		// shows the continue dialog and returns false, meaning do not continue; a second ask
		// returns true with no dialog. Without a prior WiFi resume the answer is true at once.
		if (mIsWifiLast) {
			mIsWifiLast = false;
			showDialog(DIALOGID_DOWNLOADCONTINUE);
			return false;
		}
		return true;
	}

	/**
	 * Entry point for the adapter's icon taps; the branch is chosen by the item's current state.
	 */
	public void continueDownload(DownloadInfo downloadInfo) {
		switch (downloadInfo.getState()) {
            case 1:
                mDownloadManager.pauseDownload(downloadInfo.getTestId());
                break;
            case 2:
            case 5:
                // On WiFi the resume starts at once; otherwise the item is parked in
                // mDownloadInfoRequestResume and the confirmation dialog decides.
                if (SystemUtils.isWifi(this)) {
                    mIsWifiLast = true;
                    mDownloadManager.resumeDownload(downloadInfo
                            .getTestId());
                } else {
                    mIsWifiLast = false;
                    mDownloadInfoRequestResume = downloadInfo;
                    showDialogDownloadSure();
                }
                break;
            case 6:
                ToastUtils.showShortToast("试题解压中");
                break;
            case 7: {
                // Starts the download over with the stored url, path, type and version; the section
                // is passed as null.
                mDownloadManager.startDownload(downloadInfo.getTestId(),
                        downloadInfo.getTestName(), downloadInfo.getUrl(),
                        null, downloadInfo.getPath(), downloadInfo.getType(),downloadInfo.getVersion());
                mMapUnZipFail.remove(downloadInfo.getTestId());
            }
            break;
            case 8:
                // onDownloadFinished has an empty body here, so in effect this case only redraws
                // the list.
                onDownloadFinished(downloadInfo);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
	}

	/**
	 * The dialog that onDownloadContinueInGPRS shows: confirming resumes the paused downloads.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Other ids go to the platform default; showDialog creates this dialog once and reuses it
		// afterwards.
		if (id != DIALOGID_DOWNLOADCONTINUE) {
			return super.onCreateDialog(id);
		}
		final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
		myAlertDialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
		myAlertDialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirming calls resumeAllDownload rather than resuming a single test.
				mDownloadManager.resumeAllDownload();
				myAlertDialog.dismiss();
			}
		});
		myAlertDialog.setRightButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myAlertDialog.dismiss();
			}
		});
		return myAlertDialog;
	}

	private void showDialogDownloadSure() {
		final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
		myAlertDialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
		myAlertDialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The null check covers a tap after the pending item was already resumed and
				// cleared.
				if (DownloadManageActivity.this.mDownloadInfoRequestResume != null) {
					DownloadManageActivity.this.mDownloadManager
							.resumeDownload(DownloadManageActivity.this.mDownloadInfoRequestResume
									.getTestId());
					DownloadManageActivity.this.mDownloadInfoRequestResume = null;
				}
				myAlertDialog.dismiss();
				// Both buttons redraw the list, so the icon the adapter flipped on tap is set
				// again from the item's actual state.
				adapter.notifyDataSetChanged();
			}
		});
		myAlertDialog.setRightButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				adapter.notifyDataSetChanged();
				myAlertDialog.dismiss();
			}
		});
		myAlertDialog.show();
	}

	/**
	 * Opens this screen on top of the given activity.
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, DownloadManageActivity.class);
		activity.startActivity(intent);
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}
}
