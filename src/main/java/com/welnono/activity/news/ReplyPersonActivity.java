/*
 * Shows one comment passed in through the launching Intent under the extra "comment", and lets the
 * user post a child reply to it. Tapping send checks the text, starts ChildrenReplyThread and
 * shows a loading dialog. The thread sends an HTTP GET, rewrites the shared comment object from
 * the JSON reply, and always posts one result code to handler. The handler runs on the main
 * thread: it shows a toast for that code, dismisses the dialog, and on success finishes through
 * finishWithResult so the caller receives the refreshed comment.
 */
package com.welnono.activity.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.welnono.utils.AppUtil;

import entity.ChildComment;
import entity.Comments;
import entity.Praise;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 回复某人的页面
 *
 */
public class ReplyPersonActivity extends Activity implements View.OnClickListener {

	/**
	 * Read from the Intent extras in onCreate and shown in the header. On success the reply thread
	 * overwrites its fields in place, and this same object is handed back to the caller.
	 */
	private Comments comment;
	private RelativeLayout back;
	private ImageLoader imageLoader;// 图片缓存处理
	private DisplayImageOptions options;// 图片显示配置
	private File cacheFile;
	private ImageLoaderConfiguration configuration;
	
	private TextView tvSend;
	private EditText txtContent;
	private CircleImageView ivHeadPic;
	private TextView tvName;
	private TextView tvMessage;// 评论消息
	private TextView tvTime;// 时间
	
	private ChildrenReplyThread replyThread;
	
	/**
	 * Stays null until the first valid send, which is why the handler checks it for null before
	 * dismissing.
	 */
	private AlertDialog loadingDialog;// 提示数据加载对话框
	
	/**
	 * Only the handler's success case (code 2) sets this. finishWithResult reads it to decide
	 * whether to attach the comment.
	 */
	private boolean isRequestSuccess = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_person);
		
		// 配置ImageLoader 图片下载工具
		cacheFile = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), "WelnoNoCache/ImagesCache");
		// Creates the cache folder before UnlimitedDiscCache is built on it.
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		// 创建ImageLoader配置
		configuration = new ImageLoaderConfiguration.Builder(this) 
				.discCache(new UnlimitedDiscCache(cacheFile)) // 自定义缓存文件路径
				.build();
		// 初始化ImageLoader
		imageLoader = ImageLoader.getInstance();
		// Initialises the process-wide ImageLoader singleton with this activity's disc cache every
		// time onCreate runs.
		imageLoader.init(configuration);
		// 图片显示配置
		options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).cacheInMemory(true) // 内存、硬盘 两级缓存
				.showStubImage(com.meg7.widget.R.drawable.ic_launcher) // 数据加载时显示的默认图片
				.showImageForEmptyUri(com.meg7.widget.R.drawable.ic_launcher) // 图片Uri为空时使用的默认图片
				.showImageOnFail(com.meg7.widget.R.drawable.ic_launcher) // 加载图片失败时使用的默认图片
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片解码类型
				.build();
		// Requires a "comment" extra of type Comments. It must be assigned before initComponents,
		// which reads it straight away to fill the header views.
		comment = (Comments)this.getIntent().getExtras().get("comment");
		initComponents();
	}
	
	/**
	 * 控件初始化
	 */
	private void initComponents() {
		back = (RelativeLayout)findViewById(R.id.rl_replyPerson_back);
		back.setOnClickListener(this);
		txtContent = (EditText)findViewById(R.id.txtNewsDetailComment);
		tvSend = (TextView)findViewById(R.id.tvReplyPersonSend);
		tvSend.setOnClickListener(this);
		ivHeadPic = (CircleImageView)findViewById(R.id.ivReplyPersonHeadPic);
		tvName = (TextView)findViewById(R.id.tvReplyPersonName);
		tvMessage = (TextView)findViewById(R.id.ivReplyPersonMessage);
		tvTime = (TextView)findViewById(R.id.tvReplyPersonTime);
		// If the head picture URI is empty or fails to load, the stub, empty-URI and failure
		// images set in options take its place.
		imageLoader.displayImage(comment.getHeadPic(), ivHeadPic, options);
		tvName.setText(comment.getNickName());
		tvMessage.setText(comment.getTalkMsg());
		tvTime.setText(comment.getDate());
	}
	
	// 返回键带结果退出，其他按键全部拦截
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				this.finishWithResult();
			}
			// Returns true for every key, so no key event reaches the default handling. Back is
			// handled only through finishWithResult.
			return true;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_replyPerson_back:
				this.finishWithResult();
				break;
				
			case R.id.tvReplyPersonSend:
				// The text is trimmed, so a reply of only spaces counts as empty and no request is
				// made.
				if(TextUtils.isEmpty(txtContent.getText().toString().trim())) {
					Toast.makeText(this.getApplicationContext(), 
							this.getResources().getString(R.string.reply_empty), 
							Toast.LENGTH_SHORT).show();
					return;
				}
				//调取网络评论子评论
				replyThread = new ChildrenReplyThread();
				// Each tap starts a new thread and creates a new dialog. The thread's message
				// cannot be handled before the dialog is assigned below, because both onClick and
				// the handler run on the main thread.
				replyThread.start();
				loadingDialog = AppUtil.getLoadingAlertDialog(this);// 显示提示加载对话框
				break;

			default:
				break;
			}
		}
		
		private void finishWithResult() {
			// 如果评论成功了，应该返回comment对象给上个Activity，以便显示新评论内容
			if(isRequestSuccess) {
				Intent it = new Intent();
				it.putExtra("comment", comment);
				// The caller must match result code 10 and the extra key "comment". Without a
				// successful reply, setResult is never called and the activity finishes with the
				// default canceled result.
				this.setResult(10, it);
			}
			this.finish();
		}
		
		/**
		 * 辅助Handler
		 */
		private Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Codes come from ChildrenReplyThread: 0 is a non-200 status, 1 is any exception,
				// 2 is success and 3 is a server error code. Other values, such as -550, match no
				// case and only dismiss the dialog below.
				switch (msg.what) {
				case 0:
					Toast.makeText(getApplicationContext(), 
							getResources().getString(R.string.net_err), 
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(getApplicationContext(), 
							getResources().getString(R.string.connect_err), 
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					//回复成功后更新评论显示评论
					isRequestSuccess = true;
					AppUtil.showImageToast(ReplyPersonActivity.this,
							getResources().getString(R.string.reply_ok));
					// On success this finishes before the dismissal step below runs.
					ReplyPersonActivity.this.finishWithResult();
					break;
				case 3:
					//系统错误
					Toast.makeText(getApplicationContext(), 
							getResources().getString(R.string.sys_err), 
							Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}

				// Runs for every code, including unmatched ones, so the dialog never outlives the
				// request.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

		};
		
		/**
		 * 请求评论线程
		 *
		 */
		private class ChildrenReplyThread extends Thread {
			
			/**
			 * Obtained at the start of run and sent in finally, so each request delivers exactly
			 * one message to handler.
			 */
			Message msg;

			@Override
			public void run() {
				super.run();
				SharedPreferences sp = null;
				HttpGet get = null;
				DefaultHttpClient dh = null;
				HttpResponse res = null;
				msg = Message.obtain();
				StringBuilder rowsStr = new StringBuilder();
				String url = "";
				// Sent as the title parameter. The value 1 marks the post as a child comment.
				final int TalkCode = 1;// 1为子评论
				try {

					
					// The user id is read from the "config" preferences under key "id" and falls
					// back to 0 when that key is absent.
					sp = AppUtil.getSharedPreferences(getApplicationContext(),
							"config");
					// talkId is the parent comment's id. The trimmed reply is URL-encoded as UTF-8
					// so spaces and non-ASCII text survive in the query string.
					url = AppUtil.server("http://203.0.113.10:9092") + "/api/" + "CommentAct"
							+ "/Comments?userId=" + sp.getInt("id", 0)
							+ "&talkId="+comment.getId()
							+ "&title="+TalkCode
							+ "&msg=" + URLEncoder.encode(txtContent.getText().toString().trim(), "UTF-8");
					get = new HttpGet(url);
					dh = new DefaultHttpClient();
					// This call blocks on the network, which is why the whole request runs on this
					// worker thread.
					res = dh.execute(get);// 执行请求获取响应

					if (res.getStatusLine().getStatusCode() == 200) {

						rowsStr.delete(0, rowsStr.toString().length());
						rowsStr.append(EntityUtils.toString(res.getEntity()));
						JSONObject jsonObject = new JSONObject(
								rowsStr.toString());

						// A missing "code" throws a JSONException, which the catch turns into
						// result 1. A code of 0 means success.
						int code = jsonObject.getInt("code");
						
						if (code == 0) {
							// Only the first entry of newstalkList is read. An empty array throws,
							// which ends as result 1.
							JSONObject newsComment = jsonObject
									.getJSONArray("newstalkList")
									.getJSONObject(0);// 获取该新闻下评论的详细信息

							// These setters change the activity's shared comment from the worker
							// thread. The handler then returns that object to the caller.
							comment.setDate(newsComment.getString("date"));
							comment.setHeadPic(newsComment.getString("head"));
							comment.setId(newsComment.getInt("id"));
							comment.setNewsId(newsComment.getInt("newsId"));
							comment.setNickName(newsComment
									.getString("nickName"));
							comment.setTalkMsg(newsComment.getString("talkMsg"));
							comment.setUserId(newsComment.getInt("userId"));

							// The praises block is optional. Each count is set only when its key
							// is present, so absent keys leave Praise's defaults in place.
							if (newsComment.has("praises")) {// 评论的点赞状态
								JSONObject praises = newsComment
										.getJSONObject("praises");
								Praise praise = new Praise();
								if (praises.has("yes")) {
									praise.setAgreeCount(praises.getInt("yes"));// 同意
								}
								if (praises.has("no")) {
									praise.setDepressCount(praises.getInt("no"));// 抑郁数量
								}
								if (praises.has("my")) {
									praise.setMy(praises.getInt("my"));// 用户是否是同意或者抑郁
								}
								comment.setPraise(praise);
							}

							// "comments" is required, and a missing key ends as result 1. The
							// parsed children replace the comment's existing child list as a
							// whole.
							List<ChildComment> childComments = new ArrayList<ChildComment>();
							JSONArray comments = newsComment
									.getJSONArray("comments");
							for (int j = 0; j < comments.length(); j++) {// 子评论
								ChildComment childComment = new ChildComment();
								JSONObject item = comments.getJSONObject(j);
								childComment.setCommentId(item
										.getInt("commentId"));
								childComment.setDate(item.getString("date"));
								childComment.setHeadPic(item.getString("head"));
								childComment.setMsg(item.getString("msg"));
								childComment.setName(item.getString("name"));
								childComment.setUserId(item.getInt("userId"));
								childComments.add(childComment);
							}
							comment.setChildComments(childComments);

							msg.what = 2;
						} else {
							// A server msg of "NoComment" maps to -550. Any other failure code
							// maps to 3.
							if ("NoComment".equals(jsonObject.getString("msg"))) {
								msg.what = -550;
							} else {
								msg.what = 3;
							}
						}

					} else {
						// Any HTTP status other than 200 gives code 0, which the handler shows as
						// a network error.
						msg.what = 0;
					}

				} catch (Exception e) {
					// Covers network, encoding and JSON failures alike, all reported as code 1.
					msg.what = 1;
				} finally {
					handler.sendMessage(msg);
				}
			}

		}
}
