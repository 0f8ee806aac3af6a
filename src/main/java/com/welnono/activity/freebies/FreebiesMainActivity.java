/*
 * Shows the catalogue of free books. A loading dialog covers the screen while GetBookThread
 * fetches the book list into the shared list. The handler then either builds the image grid or
 * replaces the content area with a failure picture and message, and it always closes the loading
 * dialog. Tapping a book opens a sized dialog with its cover and description. That dialog's button
 * opens FreebiesChapterActivity with the book's id and name when the stored login flag is set,
 * otherwise LoginActivity.
 */
package com.welnono.activity.freebies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.welnono.activity.main.LoginActivity;
import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import entity.Book;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FreebiesMainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private RelativeLayout back;

	private GetBookThread getBookTread;

	private GridView gridview;

	private GridViewAdapter adapter;

	private AlertDialog alertDialog;

	private DisplayImageOptions options;

	private AlertDialog loadingDialog;

	private View alertView;

	private ImageLoader imageLoader;

	/**
	 * Root content view, kept so requestFailed can replace its second child.
	 */
	private View view;

	private File cacheFile;

	private DisplayMetrics metrics = new DisplayMetrics();

	/**
	 * Its "isLogin" flag, default false, decides between the chapter screen and the login screen.
	 */
	private SharedPreferences sp;

	private List<Book> list = new ArrayList<Book>();

	/**
	 * Runs on the main thread; codes are 0 for a non-200 status, 1 for an exception, 2 for
	 * success, 3 for a server code other than 0, and the loading dialog is closed after any of
	 * them.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				requestFailed(getResources().getString(R.string.net_err));
				break;
			case 1:
				requestFailed(FreebiesMainActivity.this.getResources().getString(R.string.connect_err));
				break;
			case 2:
				initGridview();
				break;
			case 3:
				requestFailed(FreebiesMainActivity.this.getResources().getString(R.string.sys_err));
				break;

			}

			if (loadingDialog != null && FreebiesMainActivity.this.loadingDialog.isShowing()) {
				FreebiesMainActivity.this.loadingDialog.dismiss();
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(getApplicationContext(), R.layout.activity_freebies_main, null);
		setContentView(view);
		sp = AppUtil.getSharedPreferences(getApplicationContext(), "config");
		// 获取屏幕信息
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// 初始化生成图片加载器以及配置信息
		cacheFile = StorageUtils.getOwnCacheDirectory(FreebiesMainActivity.this.getApplicationContext(),
				"WelnoNoCache/WelnoNoBooksCache");
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		// Images are cached without a size limit in the app's own cache subdirectory created
		// above.
		ImageLoaderConfiguration c = new ImageLoaderConfiguration.Builder(this)
				.discCache(new UnlimitedDiscCache(cacheFile)).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(c);
		// The launcher icon serves as placeholder, as the empty-URI image and as the failure
		// image; RGB_565 stores 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
				.showStubImage(com.meg7.widget.R.drawable.ic_launcher)
				.showImageForEmptyUri(com.meg7.widget.R.drawable.ic_launcher)
				.showImageOnFail(com.meg7.widget.R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_freebiesMain_back);
		back.setOnClickListener(this);
		gridview = (GridView) findViewById(R.id.gridviewFreebiesMain);

		// Shown before the thread starts, so the handler always has a dialog to dismiss.
		showLoading();

		getBookTread = new GetBookThread();
		getBookTread.start();

	}

	private void showLoading() {
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.show();
		// Content is set after show(), so the AlertDialog's own layout installed while it is
		// created does not replace it.
		loadingDialog.getWindow().setContentView(R.layout.alertview_loading);
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_freebiesMain_back:
			this.finish();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Book book = (Book) parent.getItemAtPosition(position);
		showAlertDialog(book);
	}

	/**
	 * Inflates a new view and creates a new dialog on every tap; alertDialog is assigned before
	 * either listener can fire.
	 */
	private void showAlertDialog(final Book book) {
		alertView = View.inflate(getApplicationContext(), R.layout.alertview_freebies_book, null);
		ImageView bookImage = (ImageView) alertView.findViewById(R.id.ivAlertFreebies);
		TextView description = (TextView) alertView.findViewById(R.id.txtAlertFreebiesDescription);
		ImageView cancelX = (ImageView) alertView.findViewById(R.id.ivAlertFreebiesCancelX);
  		Button btn = (Button) alertView.findViewById(R.id.btnAlertFreebiesToChapters);

		imageLoader.displayImage(book.getImageUrl(), bookImage);
		description.setText(book.getDescription());

		cancelX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FreebiesMainActivity.this.alertDialog.isShowing()) {
					FreebiesMainActivity.this.alertDialog.dismiss();
				}
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before leaving, so it is not showing when the user returns.
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				if (sp.getBoolean("isLogin", false)) {
					Intent it = new Intent();
					it.setClass(FreebiesMainActivity.this.getApplicationContext(), FreebiesChapterActivity.class);
					it.putExtra("bookId", book.getId());
					it.putExtra("bookName", book.getBookName());
					FreebiesMainActivity.this.startActivity(it);
				} else {
					startActivity(new Intent(FreebiesMainActivity.this.getApplicationContext(), LoginActivity.class));
				}
			}
		});
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		// Sized to four fifths of the screen width and half its height, e.g. 864 x 960 on a 1080 x
		// 1920 screen; done after show() for the same reason as in showLoading.
		alertDialog.getWindow().setLayout(metrics.widthPixels * 4 / 5, metrics.heightPixels / 2);
		alertDialog.getWindow().setContentView(alertView);
	}

	private void initGridview() {
		adapter = new GridViewAdapter();
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
	}

	/**
	 * Fetches the whole book list, maps id, name, image and des into Book objects in the shared
	 * list, and posts exactly one result code from finally.
	 */
	private class GetBookThread extends Thread {

		public void run() {
			super.run();
			HttpGet get = new HttpGet(AppUtil.server("http://203.0.113.10:9092") + "/api/bookAct/getBooks");
			Message msg = new Message();

			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {
					JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
					if (jsonObject.getInt("code") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("bookList");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject bookJson = jsonArray.getJSONObject(i);
							Book book = new Book();
							book.setId(bookJson.getInt("id"));
							book.setBookName(bookJson.getString("name"));
							book.setImageUrl(bookJson.getString("image"));
							book.setDescription(bookJson.getString("des"));
							list.add(book);
						}
						msg.what = 2;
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

	/**
	 * getView inflates a fresh item on every call and ignores convertView; covers load
	 * asynchronously through the shared ImageLoader, showing the placeholder first.
	 */
	private class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
			Book book = list.get(position);
			View view = View.inflate(getApplicationContext(), R.layout.item_gridview_books, null);
			ImageView convertImage = (ImageView) view.findViewById(R.id.item_gridview_book);
			imageLoader.displayImage(book.getImageUrl(), convertImage, options);
			return view;
		}

	}

	/**
	 * Replaces everything in the root's second child, which must be a FrameLayout for the cast to
	 * succeed, with a centred column of failure image and 20 sp message; the image's bottom margin
	 * is a tenth of the screen height, e.g. 192 px on a 1920 px screen.
	 */
	private void requestFailed(String errorMessage) {
		FrameLayout fm = (FrameLayout) ((ViewGroup) view).getChildAt(1);
		fm.removeAllViews();
		LinearLayout lm = new LinearLayout(this);
		lm.setOrientation(LinearLayout.VERTICAL);
		lm.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams fmLm = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		fmLm.weight = 1;
		lm.setLayoutParams(fmLm);
		LinearLayout.LayoutParams ivLm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ivLm.setMargins(0, 0, 0, metrics.heightPixels / 10);
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(ivLm);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.load_fail));
		LinearLayout.LayoutParams tvLm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(this);
		tv.setLayoutParams(tvLm);
		tv.setGravity(Gravity.CENTER);
		tv.setText(errorMessage);
		tv.setTextSize(20);
		lm.addView(iv);
		lm.addView(tv);
		fm.addView(lm);
	}
}
