/*
 * Displays one news item passed in the starting Intent, builds its article body from the item's
 * text and image fields, and lets the user praise, share and comment on it. Each network action
 * runs on its own worker Thread: it sends an HTTP GET, parses the JSON reply and sends a Message
 * whose what-code tells the single Handler what happened. The Handler runs on the main thread and
 * is the only place that changes views, the news comment list, the agree flag and the praise
 * record kept in AlreadyPraiseDao. Leaving through the back key or the back bar returns the news
 * object to the caller with result code 10, so the caller can pick up the changed praise count.
 */
package com.welnono.activity.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.welnono.overrideview.MyExpandableListView;
import com.welnono.pandaapp.R;
import com.welnono.utils.AlreadyPraiseDao;
import com.welnono.utils.AppUtil;

import entity.ChildComment;
import entity.Comments;
import entity.News;
import entity.Praise;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the toolbar views and the send button, and its own
 * TextWatcher for the reply box. That is how the send button is switched on and off.
 */
@SuppressLint("NewApi") 
public class DetailNews extends Activity implements View.OnClickListener, TextWatcher {

	private RelativeLayout back;
	private MyExpandableListView expandableListView;
	private News news;
	private ImageLoader imageLoader;

	private ImageLoaderConfiguration configuration;
	private DisplayImageOptions options;
	/**
	 * Comma-separated URLs, taken in order by the "*" segments of content.
	 */
	private String[] imageUrls;
	/**
	 * Underscore-separated segments of the article text; the first character of each segment picks
	 * how it is rendered.
	 */
	private String[] content;
	/**
	 * Index of the next unused URL in imageUrls. It goes up once per "*" segment, so the Nth image
	 * segment shows the Nth URL.
	 */
	private int imageIndex = 0; // 从头获取imageUrls中的imgUrl
	/**
	 * Holds the title, the subtitle and time row, and the article body; all of them are inserted
	 * above divider.
	 */
	private LinearLayout linearDetail01;
	/**
	 * linearDetail02 is the bar with comment, praise and share, and linearDetail03 is the reply
	 * panel; onClick and the 550 handler case show one and hide the other.
	 */
	private LinearLayout linearDetail02;
	private LinearLayout linearDetail03;
	/**
	 * Every generated article view is added at divider's current index, which pushes divider down,
	 * so views appear in the order they are added.
	 */
	private TextView divider;
	private EditText txtReplyComment;
	private TextView tvComment;
	private TextView tvReplyCount;
	private FrameLayout fmAgree;
	private ImageView ivAgree;
	private TextView tvAgreeCount;
	private FrameLayout fmShare;
	private Button btnCancel;
	private DisplayMetrics metrics = new DisplayMetrics();
	private Button btnSend;

	private InputMethodManager inputMethodManager;

	private MyExpandableAdapter adapter;

	private ReplyOneNewsThread replyNewsThread;
	private AgreeNewsThread agreeNewsThread;

	/**
	 * Value sent to the praise endpoint: 1 means the news is not yet praised and the next click
	 * praises it; 0 means it is praised and the next click withdraws the praise. It is flipped
	 * only in handler case 551.
	 */
	private int agree = 1;

	private TextView tvAdd1;
	private TextView tvMinus1;
	private Animation animation;

	/**
	 * One listener instance is shared by every comment row; each row stores its Comments object as
	 * the clicked view's tag.
	 */
	private ReplyClickListener replyClickListener = new ReplyClickListener();
	private AgreeCommentListener agreeCommentListener = new AgreeCommentListener();

	private AgreeCommentThread agreeCommentThread;
	private GetcommentsThread getCommentsThread;

	private File cacheFile;
	/**
	 * Created when a reply is sent, and dismissed by the handler after any message arrives.
	 */
	private AlertDialog loadingDialog;
	
	/**
	 * Keeps the ids of news items this device has praised; it decides the starting agree value and
	 * is updated on every successful toggle.
	 */
	private AlreadyPraiseDao dao;
	private AddBrowseCountThread addBrowseCountThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_news_detail);

		dao = new AlreadyPraiseDao(getApplicationContext());

		animation = AnimationUtils
				.loadAnimation(this, R.anim.add_or_minus_one);

		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The caller must put a "news" extra; every later step reads from this object, and the
		// handler changes it in place.
		news = (News) getIntent().getExtras().get("news");
		imageUrls = news.getImage().split(",");
		content = news.getText().split("_");

		// 开辟缓存图片文件夹,若已开辟则取出

		cacheFile = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"WelnoNoCache/ImagesCache"); // 设置缓存图片文件夹在SD卡上的地址
		// Creates the image cache directory when it is missing, before the disc cache is built on
		// it.
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		configuration = new ImageLoaderConfiguration.Builder(this)
				.discCache(new UnlimitedDiscCache(cacheFile)).build();
		imageLoader = ImageLoader.getInstance();
		// Configures the shared ImageLoader singleton with the unlimited disc cache. Both the
		// article images and the comment avatars load through it.
		imageLoader.init(configuration);

		// Images are cached in memory and on disc. The launcher icon stands in while an image
		// loads, for an empty URL and on failure; RGB_565 uses two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(true)
				.showStubImage(com.meg7.widget.R.drawable.ic_launcher) // 加载图片时显示的默认图片
				.showImageForEmptyUri(com.meg7.widget.R.drawable.ic_launcher) // 空url时显示的默认图片
				.showImageOnFail(com.meg7.widget.R.drawable.ic_launcher) // 加载图片失败显示的默认图片
				.bitmapConfig(Bitmap.Config.RGB_565) // 图片bitmap配置
				.build();

		// The browse count is reported once per onCreate, independently of whether the page
		// builds, and its outcome is ignored.
		addBrowseCountThread = new AddBrowseCountThread();
		
		addBrowseCountThread.start();
		
		initComponents();
	}

	private void initComponents() {

		btnCancel = (Button) findViewById(R.id.btnNewsDetailCancel);
		btnSend = (Button) findViewById(R.id.btnNewsDetailSend);

		txtReplyComment = (EditText) findViewById(R.id.txtNewsDetailComment);
		txtReplyComment.setFocusable(true);
		txtReplyComment.setFocusableInTouchMode(true);

		btnCancel.setOnClickListener(this);

		// A stored praise record means the news is already praised, so the next request must send
		// 0.
		agree = dao.hasPraiseNews(news.getId()) ? 0 : 1;

		tvAdd1 = (TextView) findViewById(R.id.tvNewsDetailAdd1);
		tvMinus1 = (TextView) findViewById(R.id.tvNewsDetailMinus1);

		back = (RelativeLayout) findViewById(R.id.rl_newsDetail_back);
		back.setOnClickListener(this);

		linearDetail01 = (LinearLayout) findViewById(R.id.lvNewsDetail01);
		linearDetail02 = (LinearLayout) findViewById(R.id.lvNewsDetail02);
		linearDetail03 = (LinearLayout) findViewById(R.id.lvNewsDetail03);
		ViewGroup.LayoutParams lm03 = linearDetail03.getLayoutParams();
		// The reply panel takes a third of the screen height; for example, 1920 px gives 640 px.
		lm03.height = metrics.heightPixels / 3;
		linearDetail03.setLayoutParams(lm03);

		expandableListView = (MyExpandableListView) findViewById(R.id.expanbleNewsDetail);

		divider = (TextView) findViewById(R.id.tvNewsDetailDivider);

		tvComment = (TextView) findViewById(R.id.tvNewsDetailComment);
		tvReplyCount = (TextView) findViewById(R.id.tvNewsDetailReplyCount);
		fmAgree = (FrameLayout) findViewById(R.id.fmNewsDetailAgree);
		ivAgree = (ImageView) findViewById(R.id.ivNewsDetailAgree);
		tvAgreeCount = (TextView) findViewById(R.id.tvNewsDetailAgreeCount);
		fmShare = (FrameLayout) findViewById(R.id.fmNewsDetailShare);

		String hintText = getResources().getString(R.string.write_a_comment);

		SpannableString hint = new SpannableString(getResources().getString(
				R.string.write_a_comment));

		// The hint is coloured with the same orange the send button uses when it is enabled.
		hint.setSpan(new ForegroundColorSpan(Color.rgb(247, 148, 29)), 0,
				hintText.length(), 0);

		tvComment.setText(hint);

		tvComment.setOnClickListener(this);

		txtReplyComment.setHint(hint);

		txtReplyComment.addTextChangedListener(this);

		if (agree == 0) {
			ivAgree.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.agreement_alredy));
		} else {
			ivAgree.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.agreement01));
		}

		tvAgreeCount.setText(new StringBuilder(String.valueOf(news
				.getPriseCount())).toString());

		fmShare.setOnClickListener(this);
		fmAgree.setOnClickListener(this);

		// The news name is shown as the centred 22sp heading; getTitles() goes into the smaller
		// row beside the time.
		TextView tvNewsTitle = new TextView(this);
		LayoutParams tvNewsTitleLm = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tvNewsTitleLm.setMargins(0, 28, 0, 28);
		tvNewsTitle.setLayoutParams(tvNewsTitleLm);
		tvNewsTitle.setGravity(Gravity.CENTER);
		tvNewsTitle.setText(news.getName());
		tvNewsTitle.setTextColor(Color.BLACK);
		tvNewsTitle.setTextSize(22);

		linearDetail01.addView(tvNewsTitle,
				linearDetail01.indexOfChild(divider)); // 将内容填充进linearDetail01
														// 将详情全部写在linearDetail01中

		LinearLayout titleAndTime = new LinearLayout(this);
		titleAndTime.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams titleAndTimeLm = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleAndTimeLm.setMargins(28, 28, 28, 28);

		titleAndTime.setLayoutParams(titleAndTimeLm);

		TextView title = new TextView(this);
		title.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		title.setText(news.getTitles());

		TextView time = new TextView(this);
		LayoutParams timeLm = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		timeLm.setMargins(28, 0, 0, 0);
		time.setLayoutParams(timeLm);
		time.setText(news.getTime());

		titleAndTime.addView(title);
		titleAndTime.addView(time);

		linearDetail01.addView(titleAndTime,
				linearDetail01.indexOfChild(divider));

		// Builds the body segment by segment. For example, text "&Hello_*x_&Bye" with image
		// "a.jpg" gives a TextView "Hello", an ImageView loading a.jpg, then a TextView "Bye".
		// Segments starting with any other character add nothing.
		for (int i = 0; i < content.length; i++) {

			// For an image segment, only the marker matters; any characters after "*" are not
			// used.
			if ("*".equals(content[i].substring(0, 1))) {

				ImageView iv = new ImageView(this);
				// The image height is two thirds of the screen width, and the integer division
				// runs first: 1080/3*2 = 720 px. FIT_XY stretches every image to that box.
				iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						metrics.widthPixels / 3 * 2));
				iv.setPadding(28, 7, 28, 7);
				iv.setScaleType(ScaleType.FIT_XY);
				iv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						com.meg7.widget.R.drawable.ic_launcher));

				// The placeholder bitmap set just above is replaced once the loader delivers the
				// image, or by the fail or empty drawable from options.
				imageLoader.displayImage(imageUrls[imageIndex], iv, options);
				linearDetail01.addView(iv, linearDetail01.indexOfChild(divider));
				imageIndex++;

			} else if ("&".equals(content[i].substring(0, 1))) {

				TextView tv = new TextView(this);
				LinearLayout.LayoutParams tvLm = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				tv.setLineSpacing(0, (float) 1.1); // 设置文本行间距

				tvLm.setMargins(28, 0, 28, 0);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setLayoutParams(tvLm);
				// The "&" marker is dropped, and only the rest of the segment is shown.
				tv.setText(content[i].substring(1));

				linearDetail01.addView(tv, linearDetail01.indexOfChild(divider));
			}
		}
		
		// Comments are fetched only after the body is built; the list view is filled later by
		// handler case 2 or -550.
		getCommentsThread = new GetcommentsThread();

		getCommentsThread.start();
	}
	
	/**
	 * Runs on the main thread once the comment list is known, whether it is empty or not, and
	 * creates the adapter only here; the handler checks adapter for null to tell whether this has
	 * happened.
	 */
	private void initExpandableListView() {

		tvReplyCount.setText(new StringBuilder(String.valueOf(news
				.getCommentsList().size())).toString());

		adapter = new MyExpandableAdapter();
		expandableListView.setAdapter(adapter);

		// The list view sits inside a scrolling page, so its height is fixed to fit its rows
		// instead of letting it scroll by itself.
		resizeExpandableListview();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.rl_newsDetail_back:
			finishWithResult();
			break;

		case R.id.tvNewsDetailComment:

			// Swaps the bottom bar for the reply panel, then focuses the box so that showSoftInput
			// has a focused editor to attach the keyboard to.
			linearDetail02.setVisibility(View.GONE);
			linearDetail03.setVisibility(View.VISIBLE);

			txtReplyComment.requestFocus();
			txtReplyComment.findFocus();

			inputMethodManager.showSoftInput(txtReplyComment, 0); // 显示软键盘

			break;

		case R.id.fmNewsDetailAgree:

			// A new thread is started on every click, and the request carries the agree value at
			// the moment the thread is constructed.
			agreeNewsThread = new AgreeNewsThread();
			agreeNewsThread.start();

			break;

		case R.id.fmNewsDetailShare:

			beginToShare();

			break;

		case R.id.btnNewsDetailCancel:

			linearDetail03.setVisibility(View.GONE);
			linearDetail02.setVisibility(View.VISIBLE);

			inputMethodManager.hideSoftInputFromWindow(
					txtReplyComment.getWindowToken(), 0);
			break;

		// This case fires only while onTextChanged has attached this listener, that is, while the
		// reply box holds non-blank text.
		case R.id.btnNewsDetailSend:

			replyNewsThread = new ReplyOneNewsThread();

			replyNewsThread.start();

			// The dialog is dismissed by the handler once the reply thread reports back, whatever
			// the outcome.
			loadingDialog = AppUtil.getLoadingAlertDialog(this);
			
			break;

		}

	}


	/*
	 * 分享到各个应用
	 */
	private void beginToShare() {

		// Initialises the SDK before each share and then opens the one-key share UI with the news
		// name, subtitle, logo image and link.
		ShareSDK.initSDK(this);

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle(news.getName());
		oks.setText(news.getTitles());
		oks.setImageUrl(news.getLogoImage());
		oks.setUrl(news.getUrl());
		oks.setSite(getString(com.meg7.widget.R.string.app_name));

		// 启动分享GUI
		oks.show(this);
	}

	// 动态测定ListView高度
	private void resizeExpandableListview() {
		// getAdapter() on the expandable list returns its flat list adapter, so the count covers
		// the rows currently visible, that is, groups plus the children of expanded groups.
		ListAdapter adapter = expandableListView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {

			View listItem = adapter.getView(i, null, expandableListView);
			// Passing 0 for both specs measures each row with no size limit, so the row reports
			// its natural wrap-content height.
			listItem.measure(0, 0);

			totalHeight += listItem.getMeasuredHeight();

		}
		ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
		// Adds one divider between each pair of rows; for example, 3 rows of 120 px with a 2 px
		// divider give 360 + 2*2 = 364 px.
		params.height = totalHeight
				+ (expandableListView.getDividerHeight() * (adapter.getCount() - 1));
		expandableListView.setLayoutParams(params);
		expandableListView.requestLayout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Code 10 is the result ReplyPersonActivity is expected to return, with the edited comment
		// as the "comment" extra; the request code is not checked.
		if (10 == resultCode) {
			Comments comment = (Comments) data.getExtras().get("comment");

			for (int i = 0; i < news.getCommentsList().size(); i++) {

				// Replaces the first comment with the same id at the same index, so its place in
				// the list is kept, then redraws and stops searching.
				if (comment.getId() == news.getCommentsList().get(i).getId()) {
					news.getCommentsList().remove(news.getCommentsList().get(i));
					news.getCommentsList().add(i, comment);
					adapter.notifyDataSetChanged();
					return;
				}

			}
		}

	}

	/*
	 * 点击手机自带的返回键时返回结果。
	 * 写成一个方法, 因为在onClick()中也要调用。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The hardware back key takes the same path as the back bar, so the caller always gets the
		// result intent; returning true stops the default finish.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void finishWithResult() {

		// The comment list is emptied before the news is handed back, so the caller gets the
		// praise count and other fields but no comments.
		news.getCommentsList().clear();
		Intent it = new Intent();
		it.putExtra("news", news);
		// Result code 10 with a "news" extra is the contract the calling screen reads.
		setResult(10, it);
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the praise store opened in onCreate.
		if (dao != null) {
			dao.closeAll();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/*
	 * 在输入框中有字符变更时，谈论评论的按钮是否可用
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Uses the box's current text, trimmed, so spaces alone count as empty. The
		// hasOnClickListeners checks make the swap happen only when the state actually changes,
		// not on every keystroke.
		if (TextUtils.isEmpty(txtReplyComment.getText().toString().trim())) {
			if (btnSend.hasOnClickListeners()) {
				btnSend.setOnClickListener(null);
				btnSend.setTextColor(Color.BLACK);
			}
		} else {
			if (!btnSend.hasOnClickListeners()) {
				btnSend.setOnClickListener(this);
				btnSend.setTextColor(Color.rgb(247, 148, 29));
			}
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * View holder for one top-level comment row, cached in the row's tag so recycled rows skip the
	 * findViewById calls.
	 */
	public static class GroupHolder {

		public CircleImageView ivHeadPic;
		public TextView tvTime;
		public TextView tvReplyCount;
		public TextView tvName;
		public TextView tvMessage;

		public LinearLayout lvReply;
		public ImageView ivRefresh;

		private LinearLayout lvAgreeComment;
		private ImageView ivAgreeComment;
		private TextView tvAgreeCount;
	}

	private class ReplyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag is set in getGroupView, so the clicked row's own comment is what reaches the
			// reply screen.
			Comments comment = (Comments) v.getTag();
			Intent it = new Intent();
			it.setClass(getApplicationContext(), ReplyPersonActivity.class);
			it.putExtra("comment", comment);

			// The reply screen answers through onActivityResult, where the changed comment
			// replaces the old one.
			startActivityForResult(it, 0);
		}

	}

	private class AgreeCommentListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Comments comment = (Comments) v.getTag();

			// A new thread is started per click; it picks praise or withdraw from the comment's
			// current my value.
			agreeCommentThread = new AgreeCommentThread(comment);

			agreeCommentThread.start();

		}

	}

	private class MyExpandableAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			// All adapter methods read news' comment list live, so the list must only be changed
			// on the main thread and followed by a notify or a rebuild.
			return news.getCommentsList().size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return news.getCommentsList().get(groupPosition).getChildComments()
					.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return news.getCommentsList().get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return news.getCommentsList().get(groupPosition).getChildComments()
					.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, so they follow the list order and not the comments
			// themselves.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			Comments comment = news.getCommentsList().get(groupPosition);

			GroupHolder holder;

			// Inflates and caches the holder only for a new row; a recycled row reuses its holder,
			// and every field is then rebound below.
			if (null == convertView) {
				convertView = View.inflate(DetailNews.this,
						R.layout.item_expandable_comment, null);
				holder = new GroupHolder();

				holder.ivHeadPic = (CircleImageView) convertView
						.findViewById(R.id.ivExpandableParentHeadPic);
				holder.ivRefresh = (ImageView) convertView
						.findViewById(R.id.ivExpandableParentIsExpanded);
				holder.lvReply = (LinearLayout) convertView
						.findViewById(R.id.lvExpandableParentReply);
				holder.tvMessage = (TextView) convertView
						.findViewById(R.id.ivExpandableParentMessage);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tvExpandableParentName);
				holder.tvReplyCount = (TextView) convertView
						.findViewById(R.id.tvExpandableParentReplyCount);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.tvExpandableParentTime);
				holder.lvAgreeComment = (LinearLayout) convertView
						.findViewById(R.id.lvExpandableParentAgreeChild);
				holder.ivAgreeComment = (ImageView) convertView
						.findViewById(R.id.ivExpandableParentAgreeChild);
				holder.tvAgreeCount = (TextView) convertView
						.findViewById(R.id.tvExpandableParentAgreeChild);

				convertView.setTag(holder);
			} else {
				holder = (GroupHolder) convertView.getTag();
			}

			imageLoader.displayImage(comment.getHeadPic(), holder.ivHeadPic,
					options);

			// The expand or collapse icon shows only when there are replies to expand; otherwise
			// it is cleared so a recycled row does not keep an old icon.
			if (comment.getChildComments().size() != 0) {

				if (isExpanded) {

					holder.ivRefresh.setImageDrawable(getResources()
							.getDrawable(R.drawable.refresh_02));
				} else {

					holder.ivRefresh.setImageDrawable(getResources()
							.getDrawable(R.drawable.refresh_01));
				}
			} else { // 为0时，不需要显示该图片

				holder.ivRefresh.setImageDrawable(null);
			}

			// The reply and praise areas carry this row's comment as their tag, which is how the
			// shared listeners know which comment was clicked.
			holder.lvReply.setTag(comment);
			holder.lvReply.setOnClickListener(replyClickListener);

			holder.tvMessage.setText(comment.getTalkMsg());
			holder.tvName.setText(comment.getNickName());
			holder.tvReplyCount.setText(new StringBuilder(String.valueOf(comment
					.getChildComments().size())).toString());
			holder.tvTime.setText(comment.getDate());

			holder.lvAgreeComment.setTag(comment);
			holder.lvAgreeComment.setOnClickListener(agreeCommentListener);

			// my is 0 when the current user has not praised this comment; any other value shows
			// the filled icon.
			if (comment.getPraise().getMy() == 0) { // 若是没点过赞，则设置为空心的

				holder.ivAgreeComment.setImageBitmap(BitmapFactory
						.decodeResource(getResources(), R.drawable.agreement01));

			} else { // 若是点过赞，则设置为实心的

				holder.ivAgreeComment
						.setImageBitmap(BitmapFactory.decodeResource(
								getResources(),
								R.drawable.agreement_alredy));
			}

			holder.tvAgreeCount.setText(new StringBuilder(String
					.valueOf(comment.getPraise().getAgreeCount())).toString());

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			ChildComment childComment = news.getCommentsList()
					.get(groupPosition).getChildComments().get(childPosition);

			// Child rows are inflated fresh every time, with no recycling of convertView.
			convertView = View.inflate(DetailNews.this,
					R.layout.item_expandable_child_comment, null);
			TextView name = (TextView) convertView
					.findViewById(R.id.tvExpandableChildName);
			TextView msg = (TextView) convertView
					.findViewById(R.id.tvExpandableChildMessage);
			TextView time = (TextView) convertView
					.findViewById(R.id.tvExpandableChildMTime);

			name.setText(new StringBuilder(String.valueOf(childComment.getName())).append(" replied:").toString());
			msg.setText(childComment.getMsg());
			time.setText(childComment.getDate());

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/*
	 * 添加点击数
	 */
	private class AddBrowseCountThread extends Thread {

		@Override
		public void run() {
			super.run();

			try {
				
				// Fire-and-forget: the response is never read, and any exception is swallowed, so
				// a failure has no visible effect.
				String url = AppUtil.server("http://203.0.113.10:9092") + "/api/NewsAct/GetBrowse?id=" + news.getId();
				HttpGet get = new HttpGet(url);

				new DefaultHttpClient().execute(get);

			} catch (Exception e) {

			}

		}

	}
	
	/*
	 * 点赞新闻
	 */
	private class AgreeNewsThread extends Thread {

		String url;

		Message msg;

		/**
		 * Built in the constructor, that is, on the main thread at click time, so the agree value
		 * and user id are fixed before the thread runs. User id 0 is sent when no "id" is stored
		 * in the "config" preferences.
		 */
		public AgreeNewsThread() {

			url = AppUtil.server("http://203.0.113.10:9092") + "/api/PraisenewsAct/Praise?userId="
					+ AppUtil
							.getSharedPreferences(getApplicationContext(),
									"config").getInt("id", 0) + "&newsId="
					+ news.getId() + "&agree=" + agree;
		}

		@Override
		public void run() {

			msg = Message.obtain();

			try {

				HttpGet get = new HttpGet(url);

				HttpResponse response = new DefaultHttpClient()
						.execute(get);

				// The outcome maps to handler codes: 551 success, 3 server reported an error, 0
				// non-200 status, 1 any exception including bad JSON; the finally block always
				// posts the message.
				if (response.getStatusLine().getStatusCode() == 200) {

					JSONObject jsonObject = new JSONObject(EntityUtils
							.toString(response.getEntity()));

					if (jsonObject.getInt("code") == 0) {

						msg.what = 551;

					} else {
						msg.what = 3;
					}

				} else {
					msg.what = 0;
				}

			} catch (Exception e) {

				msg.what = 1;

			} finally {
				handler.sendMessage(msg);
			}

		}

	}

	/*
	 * 回复新闻的线程, 同时得到评论列表
	 */
	private class ReplyOneNewsThread extends Thread {

		Message msg;

		@Override
		public void run() {

			super.run();

			// Obtained before anything can fail, so the finally block always has a message to
			// send.
			msg = Message.obtain();

			// The typed text is read on this worker thread and URI-encoded so spaces and non-ASCII
			// characters survive in the query string.
			String url = AppUtil.server("http://203.0.113.10:9092") + "/api/NewsTalkAct/AddNews?newsId="
					+ news.getId()
					+ "&userId="
					+ AppUtil
							.getSharedPreferences(getApplicationContext(),
									"config").getInt("id", 0)
					+ "&talkMsg="
					+ Uri.encode(txtReplyComment.getText().toString());

			try {

				HttpGet get = new HttpGet(url);
				HttpResponse response = new DefaultHttpClient().execute(get);

				if (response.getStatusLine().getStatusCode() == 200) {
					JSONObject jsonObject = new JSONObject(EntityUtils
							.toString(response.getEntity()));

					// On success the server returns the full comment list for the news, which
					// replaces the local list in handler case 550.
					if (jsonObject.getInt("code") == 0) {

						JSONArray commentArray = jsonObject
								.getJSONArray("newstalkList");

						List<Comments> commentsList = new ArrayList<>(); // 在UI线程中替换评论列表

						for (int i = 0; i < commentArray.length(); i++) {

							JSONObject commentJson = commentArray
									.getJSONObject(i);

							Comments comment = new Comments();
							comment.setDate(commentJson.getString("date"));
							comment.setHeadPic(commentJson.getString("head"));
							comment.setId(commentJson.getInt("id"));
							comment.setNewsId(commentJson.getInt("newsId"));
							comment.setNickName(commentJson
									.getString("nickName"));
							comment.setTalkMsg(commentJson
									.getString("talkMsg"));
							comment.setUserId(commentJson.getInt("userId"));

							// Praise fields are filled only when present; a comment without
							// "talkpraises" keeps whatever Praise object Comments starts with, and
							// the adapter reads getPraise() on every comment.
							if (commentJson.has("talkpraises")) {

								JSONObject praiseObject = commentJson
										.getJSONObject("talkpraises");
								Praise praise = new Praise();

								if (praiseObject.has("yes")) {
									praise.setAgreeCount(praiseObject
											.getInt("yes"));
								}
								if (praiseObject.has("no")) {

									praise.setDepressCount(praiseObject
											.getInt("no"));
								}

								if (praiseObject.has("my")) {
									praise.setMy(praiseObject.getInt("my"));
								}

								comment.setPraise(praise);
							}

							List<ChildComment> childComments = new ArrayList<>();

							JSONArray childCommentArray = commentJson
									.getJSONArray("comments");
							for (int j = 0; j < childCommentArray.length(); j++) {
								ChildComment childComment = new ChildComment();
								JSONObject childCommentJson = childCommentArray
										.getJSONObject(j);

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

								childComments.add(childComment);
							}

							// An empty reply array leaves the comment's starting child list in
							// place; the adapter calls size() on it for every row.
							if (childComments.size() != 0) {
								comment.setChildComments(childComments);
							}

							commentsList.add(comment);

						}

						// The comment count is stored here, on the worker thread, while the list
						// itself is swapped in later on the main thread.
						news.setCommentCount(commentsList.size());

						msg.obj = commentsList;
						msg.what = 550;

					} else {
						// A "NoComment" message maps to -550, which builds an empty list view; any
						// other error message maps to 3.
						if ("NoComment".equals(jsonObject.getString("msg"))) {
							msg.what = -550;
						} else {
							msg.what = 3;
						}
					}

				} else {
					msg.what = 0;
				}

			} catch (Exception e) {
				msg.what = 1;
			} finally {
				handler.sendMessage(msg);
			}
		}

	}

	/*
	 * 给评论点赞
	 */
	private class AgreeCommentThread extends Thread {

		Message msg;
		Comments comment;

		public AgreeCommentThread(Comments comment) {
			this.comment = comment;
		}

		@Override
		public void run() {

			super.run();
			String url;
			// The local agree is the opposite of the comment's current my flag: my 0 sends 1
			// (praise), any other value sends 0 (withdraw).
			int agree = 0;

			try {

				if (comment.getPraise().getMy() == 0) {
					agree = 1;
				}

				url = AppUtil.server("http://203.0.113.10:9092") + "/api/PraisenewsAct/TalkPraise?userId="
						+ AppUtil.getSharedPreferences(
								getApplicationContext(), "config").getInt("id",
								0) + "&talkId="
						+ comment.getId() + "&agree=" + agree;

				msg = Message.obtain();

				HttpGet get = new HttpGet(url);

				HttpResponse response = new DefaultHttpClient().execute(get);

				if (response.getStatusLine().getStatusCode() == 200) {

					JSONObject jsonObject = new JSONObject(EntityUtils
							.toString(response.getEntity()));

					if (jsonObject.getInt("code") == 0) {
						// Only the comment is passed on; its flag and count are changed in handler
						// case 552, on the main thread.
						msg.obj = comment;
						msg.what = 552;
					} else {
						msg.what = 3;
					}
					
				} else {
					msg.what = 0;
				}

			} catch (Exception e) {
				msg.what = 1;
			} finally {
				handler.sendMessage(msg);

			}
		}

	}

	/*
	 * 得到评论列表线程
	 */
	private class GetcommentsThread extends Thread {

		Message msg;

		@Override
		public void run() {

			super.run();

			// Sends the user id so the server can fill each comment's "my" praise flag for this
			// user.
			msg = Message.obtain();

			String url = AppUtil.server("http://203.0.113.10:9092") + "/api/NewsTalkAct/GetTalk?userId="
					+ AppUtil.getSharedPreferences(getApplicationContext(),
							"config").getInt("id", 0)
					+ "&newsId=" + news.getId();

			try {

				HttpGet get = new HttpGet(url);

				HttpResponse response = new DefaultHttpClient().execute(get);

				if (response.getStatusLine().getStatusCode() == 200) {

					JSONObject jsonObject = new JSONObject(EntityUtils
							.toString(response.getEntity()));

					if (jsonObject.getInt("code") == 0) {

						JSONArray commentArray = jsonObject
								.getJSONArray("newstalkList");

						List<Comments> commentsList = new ArrayList<>(); // 在UI线程中加入评论列表

						for (int i = 0; i < commentArray.length(); i++) {

							JSONObject commentJson = commentArray
									.getJSONObject(i);

							Comments comment = new Comments();
							comment.setDate(commentJson.getString("date"));
							comment.setHeadPic(commentJson.getString("head"));
							comment.setId(commentJson.getInt("id"));
							comment.setNewsId(commentJson.getInt("newsId"));
							comment.setNickName(commentJson
									.getString("nickName"));
							comment.setTalkMsg(commentJson
									.getString("talkMsg"));
							comment.setUserId(commentJson.getInt("userId"));

							if (commentJson.has("talkpraises")) {
								JSONObject praiseObject = commentJson
										.getJSONObject("talkpraises");
								Praise praise = new Praise();

								if (praiseObject.has("yes")) {
									praise.setAgreeCount(praiseObject
											.getInt("yes"));
								}
								if (praiseObject.has("no")) {

									praise.setDepressCount(praiseObject
											.getInt("no"));
								}

								if (praiseObject.has("my")) {
									praise.setMy(praiseObject.getInt("my"));
								}

								comment.setPraise(praise);
							}

							List<ChildComment> childComments = new ArrayList<>();

							JSONArray childCommentArray = commentJson
									.getJSONArray("comments");
							for (int j = 0; j < childCommentArray.length(); j++) {
								ChildComment childComment = new ChildComment();
								JSONObject childCommentJson = childCommentArray
										.getJSONObject(j);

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

								childComments.add(childComment);
							}

							if (childComments.size() != 0) {
								comment.setChildComments(childComments);
							}

							commentsList.add(comment);
						}

						// Code 2 hands the parsed list to the handler, which uses it only if the
						// list view has not been built yet.
						msg.obj = commentsList;
						msg.what = 2;

					} else {

						// "NoMore" is treated like an empty list (-550); any other error message
						// shows the system error toast.
						if ("NoMore".equals(jsonObject.getString("msg"))) {
							msg.what = -550;
						} else {
							msg.what = 3;
						}

					}

				} else {
					msg.what = 0;
				}

			} catch (Exception e) {
				msg.what = 1;
			} finally {
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created during field initialisation on the main thread, so every message is handled there
	 * and all view and list changes happen on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Code 0 means the server answered with a status other than 200.
			case 0:

				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.net_err),
						Toast.LENGTH_SHORT).show();
				break;

			// Code 1 means the request or the JSON parsing threw.
			case 1:

				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.connect_err),
						Toast.LENGTH_SHORT).show();
				break;

			case 2: // 评论列表显示

				// If a reply succeeded first (case 550), the list already holds the full server
				// list, so this later load is dropped to avoid adding the comments twice.
				if (adapter == null) { // 回复成功时已显示了评论列表
					news.getCommentsList().addAll((List<Comments>) msg.obj);
					initExpandableListView();
				}

				break;

			case 3:
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.sys_err),
						Toast.LENGTH_SHORT).show();
				break;

			// No comments: the list view is still built so the reply count shows 0 and later
			// replies can call notifyDataSetChanged.
			case -550:
				initExpandableListView();
				break;

			case 550: // 往新闻中增加评论成功

				AppUtil.showImageToast(getApplicationContext(),
						getResources().getString(R.string.reply_ok));

				// The reply endpoint returns every comment, so the local list is replaced, not
				// appended to; whether the adapter exists decides between building the view and
				// refreshing it.
				news.getCommentsList().clear();
				news.getCommentsList().addAll((List<Comments>) msg.obj);
				if (adapter == null) { // 评论列表未加载成功或还未加载完
					initExpandableListView();
				} else {
					adapter.notifyDataSetChanged();
				}

				tvReplyCount.setText(new StringBuilder(String.valueOf(news
						.getCommentsList().size())).toString());

				// Closes the reply panel and the keyboard only on success, so after an error the
				// typed text stays available to resend.
				linearDetail03.setVisibility(View.GONE);
				linearDetail02.setVisibility(View.VISIBLE);

				inputMethodManager.hideSoftInputFromWindow(
						txtReplyComment.getWindowToken(), 0);

				break;

			case 551: // 新闻点赞或取消点赞

				// agree 1 means this request was a praise: store the id, add one to the shown
				// count and show the +1 label. Otherwise the praise was withdrawn: remove the id,
				// subtract one and show the −1 label. Either way agree is flipped for the next
				// click.
				if (agree == 1) {
					agree = 0;
					
					dao.save(news.getId());

					// The new count comes from the displayed number; for example, "12" becomes
					// "13".
					tvAgreeCount.setText(new StringBuilder(String
							.valueOf(Integer.parseInt(tvAgreeCount.getText()
									.toString()) + 1)).toString());

					ivAgree.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.agreement_alredy));

					tvAdd1.setVisibility(View.VISIBLE);
					tvAdd1.startAnimation(animation);
					// The floating label is hidden again 1000 ms after its animation starts.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							tvAdd1.setVisibility(View.GONE);
						}
					}, 1000);
				} else {
					agree = 1;
					
					dao.delete(news.getId());

					tvAgreeCount.setText(new StringBuilder(String
							.valueOf(Integer.parseInt(tvAgreeCount.getText()
									.toString()) - 1)).toString());

					ivAgree.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.agreement01));

					tvMinus1.setVisibility(View.VISIBLE);
					tvMinus1.startAnimation(animation);
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							tvMinus1.setVisibility(View.GONE);
						}
					}, 1000);
				}
				// The displayed count is written back into news so finishWithResult returns it to
				// the calling list.
				news.setPriseCount(Integer.parseInt(tvAgreeCount.getText().toString()));//带回新闻列表

				break;

			case 552:

				Comments comment = (Comments) msg.obj;

				// Flips the comment's praise flag the same way the thread chose its request: my 0
				// becomes 1 with count + 1, and any other value becomes 0 with count − 1. For
				// example, my 0 and count 5 give my 1 and count 6.
				int agree = 1;

				if (comment.getPraise().getMy() != 0) {
					agree = 0;
				}

				comment.getPraise().setMy(agree);

				if (agree == 1) {
					comment.getPraise().setAgreeCount(
							comment.getPraise().getAgreeCount() + 1);
				} else {
					comment.getPraise().setAgreeCount(
							comment.getPraise().getAgreeCount() - 1);
				}

				// Assumes the list view exists, which holds because the praise buttons live in
				// rows it created.
				adapter.notifyDataSetChanged();

				break;

			}

			// Runs after every message type, so the reply dialog is closed by whichever message
			// arrives next, not only by the reply result.
			if (null != loadingDialog && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

		}

	};

}
