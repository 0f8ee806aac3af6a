/*
 * Loads the chapter list of one book from the server on a background thread, shows it in a grid,
 * and lets the user download each chapter's PDF into the app's private files directory or open an
 * already downloaded one. GetChaptersThread fills the shared list and posts one result code to
 * handler, which builds the grid. Tapping a chapter either starts a DownloadPDFThread or launches
 * a PDF viewer. Each download posts percentages and a final status to handler2, which updates that
 * item's progress bar. An item's view tag is non-null exactly while its download runs.
 */
package com.welnono.activity.freebies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import entity.Chapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FreebiesChapterActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout back;

	private AlertDialog warnningDialog;

	private AlertDialog noWifiDialog;

	private TextView title;

	private GridView gridview;

	private MyAdapter adapter;

	/**
	 * One view per chapter position, kept for the adapter's lifetime instead of being recycled, so
	 * a progress bar added to an item stays with that chapter while the grid scrolls; sized in
	 * initGridView from the list length.
	 */
	private View[] itemViews;

	private GetChaptersThread getChaptersThread;

	/**
	 * Replaced by each new download, so it only points at the latest one; earlier downloads keep
	 * running on their own threads.
	 */
	private DownloadPDFThread downloadThread;

	/**
	 * Read by every running DownloadPDFThread before each write; onDestroy sets it to false.
	 */
	private boolean flag = true;

	private Bundle bundle;

	/**
	 * Filled by GetChaptersThread off the main thread; the adapter reads it only after handler has
	 * received code 2.
	 */
	private List<Chapter> list = new ArrayList<Chapter>();;

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and may touch
	 * views; each GetChaptersThread run delivers exactly one code: 0 for an exception, 1 for a
	 * non-200 status, 2 for success, 3 for a server code other than 0.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(FreebiesChapterActivity.this.getApplicationContext(),
						FreebiesChapterActivity.this.getResources().getString(R.string.net_err), Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				Toast.makeText(FreebiesChapterActivity.this.getApplicationContext(),
						FreebiesChapterActivity.this.getResources().getString(R.string.connect_err), Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				initGridView();
				break;
			case 3:
				Toast.makeText(FreebiesChapterActivity.this.getApplicationContext(),
						FreebiesChapterActivity.this.getResources().getString(R.string.sys_err), Toast.LENGTH_SHORT)
						.show();
				break;

			}
		}
	};

	/**
	 * Progress messages carry a percentage 0..100 in what and the ProgressBar in obj; -1 (failure)
	 * and -2 (completion) lie outside that range, so they cannot be mistaken for a percentage.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				// On failure the bar's layout drops the view at index 1 and its parent item's tag
				// is cleared, so a later tap can start the download again.
				LinearLayout lv1 = (LinearLayout) ((ProgressBar) msg.obj).getParent();
				lv1.removeViewAt(1);
				((LinearLayout) lv1.getParent()).setTag(null);
				Toast.makeText(FreebiesChapterActivity.this.getApplicationContext(),
						FreebiesChapterActivity.this.getResources().getString(R.string.net_err), Toast.LENGTH_SHORT)
						.show();
				break;
			case -2:
				// On completion the bar's layout gets the same "Click to enter" label that getView
				// shows for finished files, and clearing the tag lets the next tap open the PDF.
				TextView tv = new TextView(FreebiesChapterActivity.this);
				tv.setText("Click to enter");
				tv.setTextColor(Color.rgb(255, 255, 255));
				tv.setGravity(Gravity.CENTER);
				tv.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
				LinearLayout lv2 = (LinearLayout) ((ProgressBar) msg.obj).getParent();
				lv2.removeAllViews();
				lv2.addView(tv);
				((LinearLayout) lv2.getParent()).setTag(null);
				break;
			default:
				ProgressBar progressBar = (ProgressBar) msg.obj;
				progressBar.setProgress(msg.what);
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_freebies_chapter);
		// Must carry "bookName" (used for the title and file names) and "bookId" (used in the
		// request), as FreebiesMainActivity supplies.
		bundle = this.getIntent().getExtras();
		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_freebiesChapter_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.txtChapter);
		title.setText(bundle.getString("bookName"));
		gridview = (GridView) findViewById(R.id.gridviewChapter);
		getChaptersThread = new GetChaptersThread();
		// The grid has no adapter until handler receives code 2, so taps cannot reach onItemClick
		// before the list is loaded.
		getChaptersThread.start();
	}

	private void initGridView() {
		// Sized once; the list is not changed after loading, so every adapter position has a slot.
		itemViews = new View[this.list.size()];
		adapter = new MyAdapter();
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_freebiesChapter_back:
			this.finish();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		// A non-null tag marks an item whose download is in progress
		final Object flag = view.getTag();
		if (flag == null) {
			final Chapter chapter = (Chapter) parent.getItemAtPosition(position);
			// The path is filesDir/bookName_chapterName.pdf, e.g. "Panda_Ch1.pdf"; getView and
			// downLoadPdf build the same name, so all three must stay in step.
			final File chapterPDF = new File(
					FreebiesChapterActivity.this.getFilesDir() + "/" + title.getText().toString() + "_"
							+ chapter.getChapterName() + ".pdf");

			// 校验是否已经下载了，大小与后端保持一致
			if (!isInFilesDir(chapterPDF) || chapterPDF.length() < chapter.getSize()) {
				// On Wi-Fi the download starts at once; otherwise a dialog asks first, and Cancel
				// has a null listener, so it only closes the dialog.
				if (AppUtil.isWifiCondition(FreebiesChapterActivity.this.getApplicationContext())) {
					downLoadPdf(chapter, view, position);
				} else {
					AlertDialog.Builder b = new AlertDialog.Builder(this);
					b.setTitle(this.getString(R.string.warning));
					b.setMessage(this.getString(R.string.no_wifi_condition));
					b.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							FreebiesChapterActivity.this.downLoadPdf(chapter, view, position);
						}
					});
					b.setNegativeButton(this.getString(R.string.cancel), null);
					noWifiDialog = b.create();
					noWifiDialog.show(); 
				}
			} else {
				// The viewer is launched only when AppUtil.hasInstalled reports the package named
				// here; otherwise a not-found alert is shown.
				if (AppUtil.hasInstalled(this.getApplicationContext(), "com.adobe.reader")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					/*
					 * 开启系统默认的PDF阅读软件
					 */
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// A content URI with the read-grant flag lets an outside viewer read a file
					// that is private to this app; the authority must match a declared
					// FileProvider, or getUriForFile throws IllegalArgumentException.
					Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", chapterPDF);
					Log.i("xml", chapterPDF.getAbsolutePath());
					intent.setDataAndType(uri, "application/pdf");
					startActivity(intent);
				} else {
					AlertDialog.Builder b = new AlertDialog.Builder(this);
					b.setTitle(this.getString(R.string.alert));
					b.setMessage(this.getString(R.string.pdf_not_found));
					b.setPositiveButton(this.getString(R.string.confirm), null);
					warnningDialog = b.create();
					warnningDialog.setCanceledOnTouchOutside(false); 
					warnningDialog.show();
				}
			}
		}
	}

	/**
	 * Adds a horizontal bar (weight 1, 10 px left margin) to the item's second child layout. It
	 * then starts a thread that writes the file name onItemClick checks and tags the item with its
	 * position, so onItemClick ignores the item until handler2 clears the tag.
	 */
	private void downLoadPdf(final Chapter chapter, final View view, final int position) {
		/*
		 * 开启下载线程
		 */
		ProgressBar progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		lm.weight = 1;
		lm.setMargins(10, 0, 0, 0);
		progressbar.setLayoutParams(lm);
		LinearLayout lv = (LinearLayout) ((LinearLayout) view).getChildAt(1);
		lv.addView(progressbar);

		downloadThread = new DownloadPDFThread(progressbar, chapter.getPdfUrl(),
				FreebiesChapterActivity.this.title.getText().toString() + "_" + chapter.getChapterName() + ".pdf",
				chapter.getSize());
		downloadThread.start();
		// handler2 runs on the main thread like this method, so even a very fast download cannot
		// clear the tag before it is set here.
		view.setTag(position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Running download loops see this before their next write and stop.
		flag = false;
	}

	/**
	 * Compares canonical parent directories, so a chapter name whose separators or ".." lead out
	 * of the files directory gives false, as does any IOException.
	 */
	private boolean isInFilesDir(File file) {
		try {
			File parent = file.getCanonicalFile().getParentFile();
			return parent != null && parent.equals(getFilesDir().getCanonicalFile());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Requests the chapters of the "bookId" extra and turns each downloadList entry into a
	 * Chapter; the size arrives as a string and is parsed to long. The finally block posts exactly
	 * one message whatever happens.
	 */
	private class GetChaptersThread extends Thread {
		public void run() {
			super.run();
			HttpGet get = new HttpGet(
					AppUtil.server("http://203.0.113.10:9092") + "/api/downloadAct/getdownload?bookId=" + bundle.getInt("bookId"));
			Message msg = new Message();
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {
					JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
					if (jsonObject.getInt("code") == 0) {
						JSONArray chaptersJson = jsonObject.getJSONArray("downloadList");
						for (int i = 0; i < chaptersJson.length(); i++) {
							JSONObject chapterJson = chaptersJson.getJSONObject(i);
							Chapter chapter = new Chapter();
							chapter.setId(chapterJson.getInt("id"));
							chapter.setChapterName(chapterJson.getString("Chapter"));
							// A non-numeric size throws NumberFormatException and ends as code 0,
							// leaving the chapters parsed so far in the list.
							chapter.setSize(Long.parseLong(chapterJson.getString("size")));
							chapter.setPdfUrl(chapterJson.getString("url"));
							list.add(chapter);
						}
						msg.what = 2;
					} else {
						msg.what = 3;
					}
				} else {
					msg.what = 1;
				}
			} catch (Exception e) {
				msg.what = 0;
			} finally {
				handler.sendMessage(msg);
			}
		}
	}

	private class MyAdapter extends BaseAdapter {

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
			// convertView is ignored; each position always gets back its own cached view.
			if (itemViews[position] == null) {
				itemViews[position] = View.inflate(getApplicationContext(), R.layout.item_gridview_chapter, null);
			}
			Chapter chapter = list.get(position);
			File chapterPDF = new File(FreebiesChapterActivity.this.getFilesDir() + "/"
					+ FreebiesChapterActivity.this.title.getText().toString() + "_" + chapter.getChapterName() + ".pdf");
			// A missing file is created empty; its length of 0 keeps the item out of the finished
			// state below and makes onItemClick start a download.
			if (isInFilesDir(chapterPDF) && !chapterPDF.exists()) {
				try {
					chapterPDF.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			TextView txtChapterName = (TextView) itemViews[position].findViewById(R.id.txtChapterBookName);
			txtChapterName.setText(chapter.getChapterName());

			// Finished means no download in progress (null tag), a non-empty file, and at least
			// the server's size; the length check keeps an empty file unfinished even when the
			// server reports size 0.
			if (itemViews[position].getTag() == null && chapterPDF.length() != 0 && chapterPDF.length() >= chapter.getSize()) {
				TextView tv = new TextView(FreebiesChapterActivity.this);
				tv.setText("Click to enter");
				tv.setTextColor(Color.rgb(255, 255, 255));
				tv.setGravity(Gravity.CENTER);
				tv.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
				LinearLayout lv = (LinearLayout) ((ViewGroup) itemViews[position]).getChildAt(1);
				lv.removeAllViews();
				lv.addView(tv);
			}

			return itemViews[position];
		}

	}

	/**
	 * Streams one URL into a private file in 1024-byte chunks, posting a percentage to handler2
	 * after every chunk and then one final -1 or -2 message.
	 */
	private class DownloadPDFThread extends Thread {
		private String url;
		private String targetFile;
		private FileOutputStream fos;
		private InputStream is;
		private ProgressBar progressBar;
		private File file;
		private long maxSize;

		public DownloadPDFThread(ProgressBar progressBar, String url, String targetFile, long maxSize) {
			super();
			this.url = url;
			this.targetFile = targetFile;
			this.progressBar = progressBar;
			// Same path that openFileOutput writes, so length() reports the bytes written so far.
			this.file = new File(FreebiesChapterActivity.this.getFilesDir() + "/" + targetFile);
			this.maxSize = maxSize;
		}

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			try {
				msg.obj = progressBar;
				URL downUrl = new URL(url);
				is = downUrl.openStream();
				fos = FreebiesChapterActivity.this.openFileOutput(targetFile, Context.MODE_PRIVATE);
				byte[] b = new byte[1024];
				int x = 0;

				while ((x = is.read(b)) != -1) {
					if (!FreebiesChapterActivity.this.flag) {
						break;
					}
					fos.write(b, 0, x);
					Message msg2 = new Message();
					// Division in double keeps the fraction; e.g. 512000 bytes written of maxSize
					// 1024000 gives 0.5 * 100 = 50.
					msg2.what = (int) ((double) file.length() / maxSize * 100);
					msg2.obj = progressBar;
					handler2.sendMessage(msg2);
				}
				// Reached both at end of stream and after the break on a cleared flag, so both
				// cases post -2.
				msg.what = -2;
			} catch (Exception e) {
				msg.what = -1;
				e.printStackTrace();
			} finally {
				// Both streams are closed even after a failure, and the final status is always
				// posted.
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler2.sendMessage(msg);
			}
		}
	}
}
