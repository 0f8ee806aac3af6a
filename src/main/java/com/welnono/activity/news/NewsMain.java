/*
 * Shows a news screen with an auto-playing carousel of top news over a list of news loaded one day
 * at a time from the server. Background threads fetch the data and post message codes to the
 * handler, which mutates the lists and views on the UI thread. The starting Intent supplies the
 * top list, news list, agree counts and day offset, and any empty list triggers a fetch. dayAdd is
 * shared by the threads, footers and handler and is decremented after each day's result, so the
 * next load uses the new offset. Back returns all of this state with result code 11 so the caller
 * can reopen the screen without refetching.
 */
package com.welnono.activity.news;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allthelucky.common.view.AutoPlayManager;
import com.allthelucky.common.view.ImageIndicatorView;
import com.allthelucky.common.view.network.NetworkImageIndicatorView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import entity.News;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻主类
 *
 */
public class NewsMain extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AbsListView.OnScrollListener{
	//控件******************************
	private NetworkImageIndicatorView advsView;
	/**
	 * Caption for the carousel; onPosition rewrites it with the name of the item currently
	 * displayed.
	 */
	private TextView tvTopNewsMessage;
	private RelativeLayout back;
	private ListView listview;
	/**
	 * Root of the inflated layout, kept because noDataError removes and replaces its children.
	 */
	private View view;
	//底部
	private View footerLoadMore;//“加载更多”的footer
	/**
	 * Swapped in for footerLoadMore while a day is being fetched, then swapped back by
	 * updateFooter.
	 */
	private View footerLoading;//正在加载的footer
	//数据列表********************************
	private ArrayList<News> topNewsList;
	private ArrayList<News> newsList;
	/**
	 * Each map holds "newsId" and "agreeCount". GetAgreeCountThread appends to it from its own
	 * thread, and getView reads it when rows are drawn.
	 */
	private List<Map> agreeCountList=new ArrayList<Map>();
	//适配器***************************
	private MyAdapter adapter;
	//其他************************************
	private boolean isFirstTimeload=true;//判断是否第一次加载
	private DisplayMetrics metrics=new DisplayMetrics();
	/**
	 * Set by doLoadingMoreDate and cleared only by updateFooter, so scrolling cannot start a
	 * second load while one runs.
	 */
	private boolean isLoading=false;//标志是否正在加载更多
	private AlertDialog loadingDialog;//加载的对话框
	/**
	 * Passed with currentDateMillis to AppUtil.getDate to choose the day to fetch. Example: it
	 * starts at 0, the first load asks for getDate(now, 0), and the handler then lowers it to -1
	 * for the next load.
	 */
	private int dayAdd=0;//天数的偏移量
	/**
	 * Fixed at creation, so every offset is counted from the same moment even if the screen stays
	 * open past midnight.
	 */
	private long currentDateMillis=System.currentTimeMillis();
	//网络数据下载**********************
	private File cacheFile;
	private ImageLoaderConfiguration imageLoaderConfiguration;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageLoaderOptions;
	
	//线程*********************************
	private GetTopNewsThread getTopNews;
	private LoadingDataThread loadingDataThread;
	private GetAgreeCountThread getAgreeCountThread;
	//消息处理***********************
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				noDataError(getResources().getString(R.string.net_err));
				break;
			case 1:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_err), Toast.LENGTH_SHORT).show();
				noDataError(getResources().getString(R.string.net_err));
				break;
			case 2: //加载新闻成功
				// Appending here rather than in the thread keeps list changes on the same thread
				// as the adapter's reads.
				newsList.addAll((List<News>) msg.obj);//在UI线程中加入列表
				if(dayAdd==0){//第一次加载，显示列表
					initNews();
					if (isFirstTimeload) {
						isFirstTimeload=false;
					}
				}else{
					if(adapter==null){
						initNews();
						if (isFirstTimeload) {
							isFirstTimeload=false;
						}
					}else{
						adapter.notifyDataSetChanged();
						updateFooter();
					}
				}
				// Example: at dayAdd 0 with an adapter present, updateFooter labels the footer
				// getDate(now, -1), and this step makes the next thread fetch that same offset -1.
				dayAdd--;
				break;
			case 3://服务器出错
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.sys_err), Toast.LENGTH_SHORT).show();
				noDataError(getResources().getString(R.string.net_err));
				break;
			case 1100://获取置顶的新闻成功
				initTopNewsList();
				//获取认同的标签==============================
				if(topNewsList.size()!=0){
					getAgreeCountThread=new GetAgreeCountThread(topNewsList.get(0).getId());
					getAgreeCountThread.start();
				}
				break;
			case 1101:
				// The toast uses the offset before the decrement below, i.e. the day that came
				// back empty.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_news_today)+" "+AppUtil.getDate(currentDateMillis, dayAdd), Toast.LENGTH_SHORT).show();				
				// On the first load the list and its footer are still built, so the user can
				// request the next day even though this one was empty.
				if (isFirstTimeload) {
					initNews();
					isFirstTimeload=false;
				}else{
					updateFooter();
				}
				dayAdd--;
				break;
			}
			//取消加载的对话框
			if(loadingDialog!=null&&loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
		};
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加载布局******************************************
		view = View.inflate(getApplicationContext(), R.layout.activity_news_main, null);
		setContentView(view);
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		//数据初始化******************************************
		topNewsList=(ArrayList<News>) getIntent().getExtras().get("topNewsIntent");
		newsList=(ArrayList<News>) getIntent().getExtras().get("newsList");
		agreeCountList=(ArrayList<Map>) getIntent().getExtras().get("agreeCountList");
		dayAdd=getIntent().getExtras().getInt("dayAdd");//获取天数偏移量
		//图片初始化********************************************
		//缓存文件对象初始化。
		cacheFile=StorageUtils.getOwnCacheDirectory(getApplicationContext(), "WelnoNoCache/WelnoNoNewsCache");
		if(!cacheFile.exists()){//如果不存在则创建。
			cacheFile.mkdirs();
		}
		imageLoaderConfiguration=new ImageLoaderConfiguration.Builder(this).discCache(new UnlimitedDiscCache(cacheFile)).build();
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(imageLoaderConfiguration);
		// The launcher icon stands in while loading, for an empty URL and on failure. RGB_565 uses
		// two bytes per pixel instead of four.
		imageLoaderOptions=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showStubImage(com.meg7.widget.R.drawable.ic_launcher).showImageForEmptyUri(com.meg7.widget.R.drawable.ic_launcher).showImageOnFail(com.meg7.widget.R.drawable.ic_launcher).bitmapConfig(Bitmap.Config.RGB_565).build();
		initComponents();
	}
	private void initComponents() {
		//加载更多的footer*********************************
		//填充footer
		footerLoadMore=View.inflate(getApplicationContext(), R.layout.footer_normal, null);
		//设置footer的宽高
		AbsListView.LayoutParams lm1=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, metrics.heightPixels/16);
		footerLoadMore.setLayoutParams(lm1);
		((TextView) footerLoadMore).setText("Load news on "+AppUtil.getDate(currentDateMillis, newsList.size()==0?dayAdd-1:dayAdd));//重新打开时dayAdd已是下一天
		footerLoadMore.setId(-300);//设置为“加载更多”的footer,暂时进行设置
		footerLoadMore.setOnClickListener(this);
		//正在加载的footer********************************
		//填充footer
		footerLoading=View.inflate(getApplicationContext(), R.layout.footer_loading, null);
		// Not clickable, so taps on the footer do nothing while a load is running.
		footerLoading.setFocusable(false);
		footerLoading.setClickable(false);
		AbsListView.LayoutParams lm2=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, metrics.heightPixels/10);
		footerLoading.setLayoutParams(lm2);
		//返回键******************************************
		back = (RelativeLayout) findViewById(R.id.rl_newsMain_back);
		back.setOnClickListener(this);
		//置顶信息************************************
		tvTopNewsMessage = (TextView) findViewById(R.id.tvNewsMainTopMessage);
		//置顶图片显示**********************************
		advsView = (NetworkImageIndicatorView) findViewById(R.id.topNewsView);
		//列表**************************************
		listview = (ListView) findViewById(R.id.listviewNewsMain);
		//显示数据*************************
		if(newsList.size()==0){//如果集合中无数据
			//获取后台数据
			loadingDataThread=new LoadingDataThread();
			loadingDataThread.start();
			//显示加载的对话框
			loadingDialog=AppUtil.getLoadingAlertDialog(this);
		}else{
			initNews();
			if (isFirstTimeload) {
				isFirstTimeload=false;
			}
		}

		//获取前台发送过来的置顶新闻
		if(topNewsList.size()==0){//前台发送过来的置顶新闻的集合无数据，则重新获取
			getTopNews=new GetTopNewsThread();
			getTopNews.start();
		}else{
			initTopNewsList();
		}
		//设置置顶图标控件的高度
		ViewGroup.LayoutParams lm=advsView.getLayoutParams();
		// The carousel is half as tall as the screen is wide; for example, 1080 px wide gives 540
		// px tall.
		lm.height=metrics.widthPixels/2;
		advsView.setLayoutParams(lm);
	}
	/**
	 * Replaces the loading footer with the load-more footer, relabels it with the next day to
	 * fetch, and ends the loading state. The load-more footer is removed before it is added, so it
	 * never appears twice.
	 */
	private void updateFooter() {
		if(listview!=null){
			((TextView) footerLoadMore).setText("Load news on "+AppUtil.getDate(currentDateMillis, dayAdd-1));
			listview.removeFooterView(footerLoading);
			listview.removeFooterView(footerLoadMore);//已显示时不再重复添加
			listview.addFooterView(footerLoadMore);
		}
		isLoading=false;
	}
	/**
	 * Replaces the screen with an error panel only when both lists are empty. Otherwise it
	 * restores the load-more footer so the user can retry.
	 */
	private void noDataError(String errorMessage) {//如果出现网络故障，则补上无网络时的图片
		if(newsList.size()==0&&topNewsList.size()==0){
			// Exactly three children means the panel has not been added yet. Removing index 1
			// twice drops the two views, because the second shifts down into index 1 after the
			// first removal.
			if(((ViewGroup) view).getChildCount()==3){
				((ViewGroup) view).removeViewAt(1);//移除列表
				((ViewGroup) view).removeViewAt(1);//移除置顶图片
				LinearLayout lm=new LinearLayout(NewsMain.this);
				lm.setOrientation(LinearLayout.VERTICAL);
				lm.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams fmLm=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				fmLm.weight=1;
				lm.setLayoutParams(fmLm);
				LinearLayout.LayoutParams ivLm=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Leaves one tenth of the screen height between the image and the message.
				ivLm.setMargins(0, 0, 0, metrics.heightPixels/10);
				ImageView iv=new ImageView(NewsMain.this);
				iv.setLayoutParams(ivLm);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageBitmap(BitmapFactory.decodeResource(NewsMain.this.getResources(), R.drawable.load_fail));
				LinearLayout.LayoutParams tvLm=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView tv=new TextView(NewsMain.this);
				tv.setLayoutParams(tvLm);
				tv.setGravity(Gravity.CENTER);
				tv.setText(errorMessage);
				tv.setTextSize(20);
				lm.addView(iv);
				lm.addView(tv);
				((ViewGroup) view).addView(lm);
			}
		}else{
			updateFooter();
		}
		
	}
	/**初始化置顶新闻图片和控件方法
	 */
	private void initTopNewsList() {
		advsView.setupLayoutByImageUrl(topNewsList);
		advsView.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {
			@Override
			public void OnItemClick(View view, int position) {
				Intent it=new Intent();
				// position follows topNewsList order. The detail screen's result comes back in
				// onActivityResult.
				it.putExtra("news", topNewsList.get(position));
				it.setClass(getApplicationContext(), DetailNews.class);
				startActivityForResult(it, 0);
			}
		});
		advsView.show();
		advsView.setOnItemChangeListener(new ImageIndicatorView.OnItemChangeListener() {
			@Override
			public void onPosition(int position, int totalCount) {
				// position indexes topNewsList, the same list given to the carousel.
				tvTopNewsMessage.setText(topNewsList.get(position).getName());
			}
		});
		tvTopNewsMessage.setPadding(0, 0, 0, metrics.widthPixels/10);
		loopTopNews();
	}
	/**置顶新闻图片的轮播方法
	 */
	private void loopTopNews() {
		// A new manager is created on every call and drives advsView directly.
		AutoPlayManager autoBrocastManager = new AutoPlayManager(advsView);
		autoBrocastManager.setBroadcastEnable(true);//设置自动轮播，默认为true
		autoBrocastManager.setBroadCastTimes(5);//设置轮播次数
		autoBrocastManager.setBroadcastTimeIntevel(3 * 1000, 3 * 1000);//设置轮播时间间隔
		autoBrocastManager.loop();//开始轮播
	}
	
	/**点击事件*/
	@Override
	public void onClick(View v) {
		// Footers have no layout id, so the load-more footer is matched by the -300 it was given
		// in initComponents.
		switch(v.getId()){
		case -300: //加载更多的点击事件==================
			doLoadingMoreDate();
			break;
		case R.id.rl_newsMain_back://返回键********************************************************
			setTopNewsListAndNewsListAsResult();
			break;
		default:
			break;
		}
	}

	/**新闻listview的条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Footers come after the adapter's rows, so position equal to newsList.size() is the
		// footer row and is ignored.
		if(newsList.size()!=position){
			Intent it=new Intent();
			it.putExtra("news", newsList.get(position));
			it.setClass(getApplicationContext(), DetailNews.class);
			startActivityForResult(it, 0);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isLoading) {
			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				// The footer sits right after the last item; with 10 news items it is at position
				// 10, so reaching it starts the next day's load.
				if(view.getLastVisiblePosition()==newsList.size()){//如果滚动到“加载更多”的footer
					doLoadingMoreDate();
				}
			}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	/**
	 * The footer is added before setAdapter, because older ListView versions accept footers only
	 * before an adapter is set.
	 */
	private void initNews() {
		listview.addFooterView(footerLoadMore);//加载更多
		adapter=new MyAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
	}
	/**
	 * The thread reads dayAdd when it runs; the handler lowers dayAdd only after that thread's
	 * message arrives.
	 */
	private void doLoadingMoreDate() {
		listview.removeFooterView(footerLoadMore);
		listview.addFooterView(footerLoading);
		loadingDataThread=new LoadingDataThread();
		loadingDataThread.start();
		isLoading=true;
	}
	/**
	 * Counts only news items; the footers are managed by the ListView itself.
	 */
	private class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return newsList.size();
		}
		@Override
		public Object getItem(int position) {
			return newsList.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The id is just the row position, since items have no stable id here.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			News news=newsList.get(position);
			ViewHolder holder;
			if(convertView==null){
				convertView=View.inflate(getApplicationContext(), R.layout.news_item1, null);
				holder=new ViewHolder();
				holder.iv=(ImageView) convertView.findViewById(R.id.ivItemNewsMain);
				holder.titleTv=(TextView) convertView.findViewById(R.id.tvItemNewsMain);
				holder.replayCount=(TextView) convertView.findViewById(R.id.tvItemNewsMainReplayCount);
				holder.agreementCount=(TextView) convertView.findViewById(R.id.tvItemNewsMainAgreement);
				holder.viewCount=(TextView) convertView.findViewById(R.id.tvItemNewsMainViewCount);
				//设置缓存
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			//处理认同数========================================
			holder.agreementCount.setText("0");
			for(int i=0;i<agreeCountList.size();i++){
				Map map=agreeCountList.get(i);
				// Values are read through toString, so any value type stored in the maps can be
				// parsed.
				if(news.getId()==Integer.parseInt(map.get("newsId").toString())){
					holder.agreementCount.setText(map.get("agreeCount").toString());
					news.setPriseCount(Integer.parseInt(map.get("agreeCount").toString()));
					break;
				}
			}
			
			// The image loads asynchronously through the shared ImageLoader, using the memory and
			// disc cache options set in onCreate.
			imageLoader.displayImage(news.getLogoImage(), holder.iv, imageLoaderOptions);
			holder.titleTv.setText(news.getName());
			holder.replayCount.setText(news.getCommentCount()+"");
			holder.viewCount.setText(news.getBrowseCount()+"");
			
			return convertView;
		}
	}
	public static class ViewHolder{
		public ImageView iv;
		public TextView titleTv;
		public TextView replayCount;
		public TextView agreementCount;
		public TextView viewCount;
	}
	//获取后台某一天新闻数据的线程
	private class LoadingDataThread extends Thread{
		@Override
		public void run() {
			super.run();
			String date=AppUtil.getDate(currentDateMillis, dayAdd); //获取格式化的日期
			String url=AppUtil.server("http://203.0.113.10:9092") + "/api/NewsAct/GetDate?Date="+date;
			HttpGet get;
			HttpResponse response;
			// The message is sent in finally, so the UI always receives a code and closes the
			// dialog, even after an exception.
			Message msg=new Message();
			try {
				get=new HttpGet(url);
				response=new DefaultHttpClient().execute(get);
				if(response.getStatusLine().getStatusCode()==200){
					JSONObject jsonObject=new JSONObject(EntityUtils.toString(response.getEntity()));
					// Only code 0 counts as success; any other value is reported as code 3.
					if(jsonObject.getInt("code")==0){
						JSONArray newsArray=jsonObject.getJSONArray("newsList");
						// An empty array becomes code 1101, so the handler still lowers dayAdd and
						// the next load skips to the following offset.
						if(newsArray.length()!=0){//如果后台有新闻
							JSONObject newsJson = null;
							News news=null;
							List<News> tempList = new ArrayList<News>();
							// Every key is required; a missing one throws a JSONException, which
							// ends up as code 1 and discards the whole day.
							for (int i = 0; i < newsArray.length(); i++) {
								newsJson=newsArray.getJSONObject(i);
								news=new News();
								news.setId(newsJson.getInt("id"));
								news.setBrowseCount(newsJson.getInt("browse"));
								news.setCommentCount(newsJson.getInt("comment"));
								news.setFlag(newsJson.getInt("flag"));
								news.setImage(newsJson.getString("image"));
								news.setLogoImage(newsJson.getString("logoImage"));
								news.setName(newsJson.getString("name"));
								news.setTags(newsJson.getInt("tags"));
								news.setText(newsJson.getString("text"));
								news.setTime(newsJson.getString("corver"));//用corver作为日期存储
								news.setTitles(newsJson.getString("titles"));
								news.setUrl(newsJson.getString("url"));
								tempList.add(news);
							}
							// The parsed list travels in obj and is appended to newsList by the
							// handler.
							msg.what=2;
							msg.obj=tempList;
						}else{
							//如果后台没有数据，则跳过这一天 进行下一天的查找
							msg.what=1101;
						}
					}else{//服务器内部错误
						msg.what=3;
					}
				}else{//网络错误
					msg.what=0;
				}
			} catch (Exception e) {
				//连接错误
				msg.what=1;
			}finally{
				handler.sendMessage(msg);
			}
		}
	}
	//获取后台置顶新闻的线程
	private class GetTopNewsThread extends Thread{
		@Override
		public void run() {
			super.run();
			// Unlike LoadingDataThread, this thread appends straight into topNewsList and then
			// posts 1100, so the handler reads the filled list. An empty array still posts 1100.
			Message msg=new Message();
			//获取后台数据
			String url=AppUtil.server("http://203.0.113.10:9092") + "/api/NewsAct/GetTop?flag=1";
			HttpGet get;
			HttpResponse response;
			try {
				get=new HttpGet(url);
				response=new DefaultHttpClient().execute(get);
				if(response.getStatusLine().getStatusCode()==200){
					JSONObject jsonObject=new JSONObject(EntityUtils.toString(response.getEntity()));
					if(jsonObject.getInt("code")==0){
						JSONArray newsArray=jsonObject.getJSONArray("newsList");
						JSONObject newsJson = null;
						News news=null;
						for (int i = 0; i < newsArray.length(); i++) {
							newsJson=newsArray.getJSONObject(i);
							news=new News();
							news.setId(newsJson.getInt("id"));
							news.setBrowseCount(newsJson.getInt("browse"));
							news.setCommentCount(newsJson.getInt("comment"));
							news.setFlag(newsJson.getInt("flag"));
							news.setImage(newsJson.getString("image"));
							news.setLogoImage(newsJson.getString("logoImage"));
							news.setName(newsJson.getString("name"));
							news.setTags(newsJson.getInt("tags"));
							news.setText(newsJson.getString("text"));
							news.setTime(newsJson.getString("corver"));//用corver作为日期存储
							news.setTitles(newsJson.getString("titles"));
							news.setUrl(newsJson.getString("url"));
							topNewsList.add(news);
						}
						msg.what=1100;
					}else{//服务器内部错误
						msg.what=3;
					}
				}else{//网络错误
					msg.what=0;
				}
			} catch (Exception e) {
				//连接错误
				msg.what=1;
			}finally{
				handler.sendMessage(msg);
			}
		}
	}
	
	
	/**回到前台并传入数据的方法
	 */
	private void setTopNewsListAndNewsListAsResult() {
		// Returns the current lists and dayAdd with result code 11, then finishes, so the caller
		// can hand them back on reopening.
		Intent it=new Intent();
		it.putExtra("topNewsList", topNewsList);
		it.putExtra("newsList", newsList);
		it.putExtra("agreeCountList", (ArrayList<Map>) agreeCountList);
		it.putExtra("dayAdd", dayAdd);
		setResult(11, it);
		finish();
	}
	/**获取认同数量的线程
	 */
	private class GetAgreeCountThread extends Thread{
		String url;
		int newsId;
		public GetAgreeCountThread(int newsId){
			this.newsId=newsId;
		}
		@Override
		public void run() {
			super.run();
			try {
				SharedPreferences config=AppUtil.getSharedPreferences(getApplicationContext(), "config");
				int userId=config.getInt("id", 0);
				url=AppUtil.server("http://203.0.113.10:9092") + "/api/PraisenewsAct/Praise?userId="+userId+"&newsId="+newsId+"&agree="+1;
				HttpGet get=new HttpGet(url);
				HttpResponse response=new DefaultHttpClient().execute(get);
				if(response.getStatusLine().getStatusCode()==200){
					JSONObject jsonObject=new JSONObject(EntityUtils.toString(response.getEntity()));
					if(jsonObject.getInt("code")==0){
						JSONArray newsArray=jsonObject.getJSONArray("newsList");
						for(int i=0;i<newsArray.length();i++){
							JSONObject newsJson=newsArray.getJSONObject(i);
							Map map=new HashMap();
							map.put("newsId", newsJson.getInt("id"));
							// An entry without "praises" is stored with a count of 0, so its rows
							// still match an id.
							if(newsJson.has("praises")){//有认同
								JSONObject praisesJson=newsJson.getJSONObject("praises");
								map.put("agreeCount", praisesJson.getInt("yes"));
							}else{//无认同
								map.put("agreeCount", 0);
							}
							agreeCountList.add(map);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}
	/**按下返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes through setTopNewsListAndNewsListAsResult, which sets the result and
		// finishes the screen.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){ //点击了返回键
			setTopNewsListAndNewsListAsResult();
		}
		return false;//返回键不继续往下执行
	}
	
	/**获取从detailnews传回来的news（那个新闻有动）
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 10 carries an updated News. It replaces the item with the same id in the top list,
		// or else in the news list, at the same index, and at most one item is replaced.
		if(resultCode==10){
			News news=(News) data.getExtras().get("news");
			boolean flag=true;
			//更新置顶列表
			for(int i=0;i<topNewsList.size();i++){
				if(topNewsList.get(i).getId()==news.getId()){
					topNewsList.remove(topNewsList.get(i));
					topNewsList.add(i, news);
					flag=false;
					break;
				}
			}
			//更新普通列表
			if(flag){
				for(int i=0;i<newsList.size();i++){
					if(newsList.get(i).getId()==news.getId()){
						newsList.remove(newsList.get(i));
						newsList.add(i, news);
						break;
					}
				}
			}
			if(adapter!=null){//新闻列表可能还未加载完
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	


}
