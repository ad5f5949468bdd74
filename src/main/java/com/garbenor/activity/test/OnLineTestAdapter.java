/*
 * Binds downloadable question sets to list rows and chooses each row's download icon, text and
 * click action from two sources: the download records held in downloadInfos and the locally stored
 * tests for this adapter's type. A matching download record with a handled state wins; otherwise a
 * matching local test marks the row as downloaded; otherwise the row offers a fresh download.
 * Click actions call back into the hosting context, which must be a TestActivity for the casts to
 * succeed, and then redraw the list.
 */
package com.garbenor.activity.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.ToastUtils;

import dao.user.DownloadInfo;
import dao.user.LocalTest;

import java.util.ArrayList;
import java.util.List;

public class OnLineTestAdapter extends BaseAdapter {
	public Context context;
	public List<NetworkQuestion> networkQuestions;
	/**
	 * Loaded once at construction; later state changes reach the rows only through
	 * changeDownloadStatus.
	 */
	public List<DownloadInfo> downloadInfos;
	/**
	 * Passed to DbUtil.getLocalTests to pick which locally stored tests count as already
	 * downloaded.
	 */
	public String type;


	public OnLineTestAdapter(Context context, String type) {
		this.context = context;
		this.type = type;
		networkQuestions = new ArrayList<>();
		downloadInfos = DbUtil.getDownloadInfo();
	}

	@Override
	public int getCount() {
		return networkQuestions.size();
	}

	@Override
	public NetworkQuestion getItem(int position) {
		return networkQuestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_online_test, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NetworkQuestion networkQuestion = getItem(position);
		holder.tvTitle.setText(networkQuestion.getName());
		// Integer division rounds down: 5,500,000 bytes gives 5,500,000 / 1,048,576 = 5 MB, and
		// anything under 1,048,576 bytes shows 0 MB.
		holder.tvSize.setText("试题大小 " + networkQuestion.getSize() / (1024*1024) + "MB");

		//显示下载记录中的试题状态
		if (downloadInfos.size() > 0) {
			// Scans every record for this row's test id; a match whose state is not one of the
			// handled cases falls through, the scan continues, and the local-test check runs
			// afterwards.
			for (int i = 0; i < downloadInfos.size(); i++) {
				final DownloadInfo downloadInfo = downloadInfos.get(i);
				if (downloadInfo.getTestId().equals(getItem(position).getTestId())) {
					switch (downloadInfo.getState()) {
						case 1:
							//数据库状态表示正在下载
							// 按钮显示下载中
							holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_ing);
							holder.tvDownloadStatus.setText(downloadInfo.getPercentage() + "");
							holder.tvSpeed.setText(downloadInfo.getSpeed() + "KB/S");
							// The listener is set again in every branch because a recycled view
							// would otherwise keep the click action of the item it last showed.
							convertView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									((TestActivity)context).continueDownload(downloadInfo);
									notifyDataSetChanged();
									ToastUtils.showShortToast("试题暂停下载");
								}
							});
							return convertView;

						// States 2 and 5 share one idle appearance; clicking hands the record back
						// to continueDownload.
						case 2:
						case 5:
							//数据库状态表示试题并没有正在下载
							// 按钮显示开始下载
							holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
							holder.tvDownloadStatus.setText("");
							holder.tvSpeed.setText("");
							//点击继续下载
							convertView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									((TestActivity)context).continueDownload(downloadInfo);
									notifyDataSetChanged();
								}
							});
							return convertView;

						case 4:
							//数据库状态表示为试题下载完成
							holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download);
							holder.tvDownloadStatus.setText("");
							holder.tvSpeed.setText("");
							convertView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ToastUtils.showShortToast("试题已下载");
								}
							});
							return convertView;

						// State 7 looks and behaves the same as states 2 and 5.
						case 7:
							// 按钮显示开始下载
							holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
							holder.tvDownloadStatus.setText("");
							holder.tvSpeed.setText("");
							//点击继续下载
							convertView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									((TestActivity)context).continueDownload(downloadInfo);
									notifyDataSetChanged();
								}
							});
							return convertView;

						case 8:
							//解压缩中
							holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_ing);
							holder.tvDownloadStatus.setText(downloadInfo.getPercentage() + "");
							holder.tvSpeed.setText("解压中");
							((TestActivity)context).continueDownload(downloadInfo);
							// The continueDownload call just above runs each time a state-8 row is
							// drawn rather than on a click, so every redraw during unpacking
							// invokes it again.
							convertView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ToastUtils.showShortToast("试题解压中");
								}
							});
							return convertView;
					}
				}
			}
		}
		//判断试题是否已被下载
		//已经被下载,则显示已下载
		List<LocalTest> localTests = DbUtil.getLocalTests(type);
		// Reached only when no download record decided the row; the local tests are fetched anew
		// for each such row drawn.
		for (LocalTest localTest : localTests) {
			if (localTest.getTestId().equals(getItem(position).getTestId())) {
				holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download);
				holder.tvDownloadStatus.setText("");
				holder.tvSpeed.setText("");
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtils.showShortToast("试题已下载");
					}
				});
				return convertView;
			}
		}
		//没有下载
		// 按钮显示开始下载
		holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
		holder.tvDownloadStatus.setText("");
		holder.tvSpeed.setText("");
		//点击开始下载
		convertView.setOnClickListener(new View.OnClickListener() {
			// position is captured when the row is bound, so the click requests a download of
			// whichever item sits at that position when the click happens.
			@Override
			public void onClick(View v) {
				((TestActivity)context).requestStartDownload(getItem(position));
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * 获取到数据替换试题列表
	 *
	 * @param networkQuestions
	 */
	public void replaceNetworkQuestion(List<NetworkQuestion> networkQuestions) {
		// The adapter keeps its own list and copies the given items in, so the caller's list is
		// not shared; a null argument fails in addAll.
		this.networkQuestions.clear();
		this.networkQuestions.addAll(networkQuestions);
		notifyDataSetChanged();
	}

	/**
	 * 获取到数据添加试题列表
	 *
	 * @param networkQuestions
	 */
	public void addNetworkQuestion(List<NetworkQuestion> networkQuestions) {
		this.networkQuestions.addAll(networkQuestions);
		notifyDataSetChanged();
	}

	/**
	 * 修改下载按钮样式
	 *
	 * @param downloadInfos
	 */
	public void changeDownloadStatus(List<DownloadInfo> downloadInfos) {
		// Unlike the question list, the given list is stored by reference and replaces the one
		// read at construction.
		this.downloadInfos = downloadInfos;
		notifyDataSetChanged();
	}


	class ViewHolder {
		TextView tvTitle;
		TextView tvSize;
		TextView tvDownloadStatus;
		TextView tvSpeed;

		ViewHolder(View view) {
			tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			tvSize = (TextView) view.findViewById(R.id.tvSize);
			tvDownloadStatus = (TextView) view.findViewById(R.id.tvDownloadStatus);
			tvSpeed = (TextView) view.findViewById(R.id.tvSpeed);
		}
	}

}
