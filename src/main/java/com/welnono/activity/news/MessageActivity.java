/*
 * Shows a paged list of replies to the signed-in user's comments, fetched from a server and marked
 * as read as they are drawn. onCreate sets up the image loader and the read-state store, then
 * initComponents builds three footer views and starts GetReplyToYourCommentThread for page 1. That
 * thread sends an HTTP GET with row and page, parses the JSON into ChildComment objects, and
 * always posts one Message to handler whose what code tells the outcome. handler runs on the UI
 * thread: it appends to list, creates or refreshes the adapter, swaps footers, advances page and
 * clears isLoading. doLoadingMoreDate and the scroll listener check isLoading before starting
 * another thread.
 */
package com.welnono.activity.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.welnono.pandaapp.R;
import com.welnono.utils.AlreadyReadReplyDao;
import com.welnono.utils.AppUtil;

import entity.ChildComment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageActivity extends Activity implements OnClickListener,
		OnScrollListener {

	/**
	 * Root of the inflated layout; noDataError casts it to ViewGroup to swap the list for an error
	 * layout.
	 */
	private View view;
	/**
	 * Filled in onCreate before initComponents, because footer heights are fractions of
	 * heightPixels, e.g. 1920 px gives a 120 px Load more footer (1/16) and a 192 px loading
	 * footer (1/10).
	 */
	private DisplayMetrics metrics = new DisplayMetrics();

	private ListView listview;
	private RelativeLayout back;

	/**
	 * Guards against overlapping requests; set by doLoadingMoreDate and by the worker thread, and
	 * cleared only at the end of handleMessage.
	 */
	private boolean isLoading = false;

	/**
	 * Once the list is shown, one of these three footers is attached at a time, swapped by a
	 * remove followed by an add.
	 */
	private View footerLoadMore;
	private View footerLoading;
	private View footerNoMore;

	/**
	 * Turns false once a page comes back empty, so reaching the bottom no longer starts a request.
	 */
	private boolean allowScrollLoad = true;

	/**
	 * row is the page size sent to the server; page is 1-based and only advances after a non-empty
	 * page, so a failed request retries the same page.
	 */
	private int row = 5;
	private int page = 1;

	/**
	 * Holds every page fetched so far; it is only changed inside handler, on the UI thread, and
	 * the adapter reads it directly.
	 */
	private List<ChildComment> list = new ArrayList<>();

	private MyAdatper adapter;

	private AlertDialog loadingDialog;

	/**
	 * Records which comment ids have already been drawn; closed in onDestroy.
	 */
	private AlreadyReadReplyDao dao;

	// 声明一个图片加载器imageLoader;使用UIL加载网络图片需要用到
	private ImageLoader imageLoader;
	// 声明图片加载器的配置文件configuration及声明自定义加载项options
	private ImageLoaderConfiguration configuration;
	private DisplayImageOptions options;
	// 文件夹
	private File cacheFile;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(getApplicationContext(), R.layout.activity_message,
				null);
		setContentView(view);

		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		dao = new AlreadyReadReplyDao(getApplicationContext());

		// 初始化文件夹
		cacheFile = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"文件夹名");
		// 如果没有该文件夹,那么自动创建该文件夹
		if (cacheFile.exists() == false) {
			// The folder is created here before it is handed to UnlimitedDiscCache as the disk
			// cache location.
			cacheFile.mkdirs();
		}
		// 生产加载器配置文件
		configuration = new ImageLoaderConfiguration.Builder(this)
				// 设置离线磁盘缓存文件
				.discCache(new UnlimitedDiscCache(cacheFile))

				.build();
		// 初始化这个图片加载管理类
		imageLoader = ImageLoader.getInstance();
		// 配置图片加载器
		imageLoader.init(configuration);

		// 生成图片加载项
		options = new DisplayImageOptions.Builder()
				// 设置启用磁盘缓存
				.cacheOnDisc(true)
				// 设置启用内存缓存
				.cacheInMemory(true)
				// 设置默认图片
				.showStubImage(com.meg7.widget.R.drawable.ic_launcher)
				// 设置地址为空时显示的图片
				.showImageForEmptyUri(com.meg7.widget.R.drawable.ic_launcher)
				// 设置加载图片失败时显示的图片
				.showImageOnFail(com.meg7.widget.R.drawable.ic_launcher)
				// 设置图像解码配置
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Runs last because it needs metrics for footer sizes and starts the first request, whose
		// rows use imageLoader and options.
		initComponents();
	}

	/**
	 * 初始化前台UI
	 */
	private void initComponents() {

		footerLoadMore = View.inflate(getApplicationContext(),
				R.layout.footer_normal, null);
		AbsListView.LayoutParams footerLoadMoreParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, metrics.heightPixels / 16);
		// A fixed id lets onClick recognise this footer, which has no id in its layout.
		footerLoadMore.setId(-301);
		footerLoadMore.setOnClickListener(this);
		footerLoadMore.setLayoutParams(footerLoadMoreParams);
		((TextView) footerLoadMore).setText("Load more.");

		footerLoading = View.inflate(getApplicationContext(),
				R.layout.footer_loading, null);
		AbsListView.LayoutParams footerLoadingParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, metrics.heightPixels / 10);
		footerLoading.setLayoutParams(footerLoadingParams);

		footerNoMore = View.inflate(getApplicationContext(),
				R.layout.footer_no_more, null);
		AbsListView.LayoutParams footerNoMoreParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, metrics.heightPixels / 16);
		footerNoMore.setLayoutParams(footerNoMoreParams);
		((TextView) footerNoMore).setText("No more message.");

		back = (RelativeLayout) findViewById(R.id.rl_message_back);
		back.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listviewMessage);

		// The first page is requested before any adapter exists; handler treats adapter == null as
		// meaning the first response.
		getReplyThread = new GetReplyToYourCommentThread();
		getReplyThread.start();

		// Not shown here; handler dismisses it after every result if it happens to be showing.
		loadingDialog = AppUtil.getLoadingAlertDialog(this);
	}

	/**
	 * 网络连接错误,系统错误,或根本就没有数据的提示布局
	 * 
	 * @param errorMessage
	 *            错误信息
	 */
	private void noDataError(String errorMessage) {
		((ViewGroup) view).removeView(listview);

		// Called only when the first request fails, so the list view is removed before it ever
		// gets an adapter, and this layout fills the freed space.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams fmLm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		fmLm.weight = 1;
		layout.setLayoutParams(fmLm);

		LinearLayout.LayoutParams ivLm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Leaves a gap below the image of a tenth of the screen height, e.g. 192 px on a 1920 px
		// screen.
		ivLm.setMargins(0, 0, 0, metrics.heightPixels / 10);
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(ivLm);
		iv.setScaleType(ScaleType.FIT_XY);
		iv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.load_fail));

		LinearLayout.LayoutParams tvLm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(this);
		tv.setLayoutParams(tvLm);
		tv.setGravity(Gravity.CENTER);
		tv.setText(errorMessage);
		tv.setTextSize(20);

		layout.addView(iv);
		layout.addView(tv);
		((ViewGroup) view).addView(layout);
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// Footers are attached before setAdapter so the list is set up with footer support from
		// the start.
		adapter = new MyAdatper();
		// 列表为空,说明服务端没有返回任何数据
		if (list.size() == 0) {
			// An empty first page shows the no-more footer and turns off scroll loading for good.
			listview.addFooterView(footerNoMore);
			allowScrollLoad = false;
		} else {
			listview.addFooterView(footerLoadMore);

		}
		listview.setAdapter(adapter);
		listview.setOnScrollListener(this);
	}

	/**
	 * 加载更多数据
	 */
	private void doLoadingMoreDate() {
		// 正在加载时不再加载
		if (isLoading) {
			return;
		}
		isLoading = true;
		// Swaps the clickable footer for the progress footer, which also stops a second click
		// while the request runs.
		listview.removeFooterView(footerLoadMore);
		listview.addFooterView(footerLoading);
		getReplyThread = new GetReplyToYourCommentThread();
		getReplyThread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Matches the id given to footerLoadMore in initComponents.
		case -301:
			doLoadingMoreDate();
			break;
		case R.id.rl_message_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 滑动监听,当处于底部时加载数据
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Items occupy positions 0 to list.size()-1, so the footer sits at position list.size();
		// e.g. with 5 items, a stop with position 5 visible last means the user has reached the
		// footer.
		if (isLoading == false) {
			// 当不滚动时
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				// 判断是否滚动到底部
				if (view.getLastVisiblePosition() == list.size()) {
					if (allowScrollLoad) {
						doLoadingMoreDate();
					}
				}
			}
		}
	}

	/**
	 * Left empty; loading is triggered only when scrolling stops.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	private class MyAdatper extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts only the comments; ListView adds the footer position itself.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ChildComment comment = list.get(position);
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view; recycled rows reuse the
			// ViewHolder stored as their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View
						.inflate(getApplicationContext(),
								R.layout.item_message_parent, null);
				holder.iv = (CircleImageView) convertView
						.findViewById(R.id.ivMessageParentHeadPic);
				holder.tvMessage = (TextView) convertView
						.findViewById(R.id.tvMessageParentMessage);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tvMessageParentName);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.tvMessageParentTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Loads the avatar asynchronously, showing the stub icon until it arrives or if the
			// URI is empty or fails.
			imageLoader.displayImage(comment.getHeadPic(), holder.iv, options);
			
			holder.tvMessage.setText(comment.getMsg());
			holder.tvName.setText(comment.getName());
			holder.tvTime.setText(comment.getDate());

			// The first time a comment is bound it is drawn black and recorded as read; every
			// later bind, even when scrolling back within this session, draws it grey.
			if (!dao.hasRead(comment.getCommentId())) {
				holder.tvMessage.setTextColor(Color
						.parseColor("#000000"));
				dao.rememberReadCommentId(comment.getCommentId());
			} else {
				holder.tvMessage.setTextColor(Color
						.parseColor("#888888"));
			}

			return convertView;
		}

	}

	public static class ViewHolder {
		public CircleImageView iv;
		public TextView tvName, tvTime, tvMessage;
	}

	/**
	 * 获取自己评论过的评论的回复的线程,即你的评论的下一层回复
	 * 
	 */
	private GetReplyToYourCommentThread getReplyThread;

	/**
	 * Runs one request per instance; doLoadingMoreDate creates a new thread each time, since a
	 * Thread cannot be started twice.
	 */
	private class GetReplyToYourCommentThread extends Thread {
		String url;
		Message msg;

		public void run() {
			super.run();
			msg = Message.obtain();
			// The user id comes from the "config" preferences under "id", with 0 when none is
			// saved.
			url = AppUtil.server("http://203.0.113.10:9092") + "/api/CommentAct/TalkHistory"
					+ "?userId="
					+ AppUtil.getSharedPreferences(
							getApplicationContext(), "config").getInt("id", 0)
					+ "&row=" + row + "&page=" + page;

			// Also set here so the first request, which does not go through doLoadingMoreDate,
			// blocks scroll-triggered loads.
			isLoading = true;
			// 请求网络数据
			try {
				HttpGet get = new HttpGet(url);
				HttpResponse response = new DefaultHttpClient().execute(get);

				if (HttpStatus.SC_OK == response.getStatusLine()
						.getStatusCode()) {
					JSONObject jsonObject = new JSONObject(
							EntityUtils.toString(response.getEntity()));

					// Only code 0 is treated as success; any other code becomes what = 3.
					if (jsonObject.getInt("code") == 0) {
						JSONArray childCommentsArray = jsonObject
								.getJSONArray("result");
						// An empty result array is reported as 500, meaning there is nothing more
						// to load.
						if (childCommentsArray.length() == 0) {
							msg.what = 500;
						} else {
							List<ChildComment> tempList = new ArrayList<>();
							for (int i = 0; i < childCommentsArray.length(); i++) {
								JSONObject childCommentJson = childCommentsArray
										.getJSONObject(i);
								ChildComment childComment = new ChildComment();
								childComment.setCommentId(childCommentJson
										.getInt("commentId"));
								childComment.setDate(childCommentJson
										.getString("date"));
								childComment.setHeadPic(childCommentJson
										.getString("head"));
								childComment.setMsg(childCommentJson
										.getString("msg"));
								childComment.setName(childCommentJson
										.getString("name"));
								childComment.setUserId(childCommentJson
										.getInt("userId"));
								tempList.add(childComment);
							}
							// The page is parsed off the UI thread into a separate list and handed
							// over through msg.obj, so list itself is only touched by handler.
							msg.obj = tempList;
							msg.what = 2;
						}
					} else {
						msg.what = 3;
					}
				} else {
					msg.what = 0;
				}
			} catch (Exception e) {
				msg.what = 1;
			} finally {
				// Sent from finally so handler always gets a result and always resets isLoading.
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs on the
	 * main looper.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:// 没有数据可以获取到
				// With no adapter yet, the first page was empty and initListView shows the no-more
				// footer for the empty list.
				if (adapter == null) {
					initListView();
				} else {
					listview.removeFooterView(footerLoading);
					listview.addFooterView(footerNoMore);
					allowScrollLoad = false;
				}
				break;
			case 2:// 成功
				list.addAll((List<ChildComment>) msg.obj);// 在UI线程中加入列表
				// Page 1 means this is the first successful response, so the adapter is created
				// instead of refreshed.
				if (page == 1) {
					initListView();
				} else {
					listview.removeFooterView(footerLoading);
					listview.addFooterView(footerLoadMore);
					adapter.notifyDataSetChanged();
				}
				// Advanced only here, so the next request asks for the page after the one just
				// added.
				page++;
				break;
			case 0:// 网络连接错误
				Toast
						.makeText(getApplicationContext(),
								getResources().getString(R.string.net_err), Toast.LENGTH_SHORT)
						.show();
				// Restores the Load more footer so the user can retry the same page by clicking
				// it.
				listview.removeFooterView(footerLoading);
				listview.addFooterView(footerLoadMore);
				// When the first request fails, the list is replaced by an error layout with the
				// same message as the toast.
				if (adapter == null) {
					noDataError(getResources().getString(R.string.net_err));
				}
				break;
			case 1:// 连接错误
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.connect_err), Toast.LENGTH_SHORT)
						.show();
				listview.removeFooterView(footerLoading);
				listview.addFooterView(footerLoadMore);
				if (adapter == null) {
					noDataError(getResources().getString(R.string.connect_err));
				}
				break;
			case 3:// 系统错误
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.sys_err), Toast.LENGTH_SHORT).show();
				listview.removeFooterView(footerLoading);
				listview.addFooterView(footerLoadMore);
				if (adapter == null) {
					noDataError(getResources().getString(R.string.sys_err));
				}
				break;
			default:
				break;
			}
			// Runs for every message code, including unknown ones, so the dialog and the loading
			// flag never stay set.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			isLoading = false;
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dao may still be null if onCreate did not reach its creation.
		if (dao != null) {
			dao.closeAll();
		}
	}
}
