/*
 * A home-page banner carousel: an auto-scrolling ViewPager of images with a dot indicator and a
 * title line for the current page. On construction it inflates its layout and fills the pager from
 * banners cached in the LitePal database, and setView later replaces that cache with fresh data.
 * setBannerItem builds one ImageView per banner into the shared bannerViews list. showBanner binds
 * those views and keeps the title matched to the page index, and when there is no data,
 * defaultBanner shows two placeholder images instead. Each image is read from a local file first,
 * otherwise downloaded and then saved locally. Tapping a banner opens BannerDetailActivity with
 * the banner's URL and title.
 */
package com.zalbetro.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.main.bean.BannerBean;
import com.zalbetro.mlds.common.base.adapter.SimplePagerAdapter;
import com.zalbetro.mlds.common.myview.viewpager.AutoScrollViewPager;
import com.zalbetro.mlds.common.myview.viewpager.CirclePageIndicator;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.LocalPictureUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 首页 banner自定义view
 */
@SuppressLint("ClickableViewAccessibility")
public class BannerView extends RelativeLayout {
	String TAG = BannerView.class.getSimpleName();
	private Context mContext;
	private LocalPictureUtils lpUtils;
	
	private TextView bannerTitle;// 标题
	private CirclePageIndicator mIndicator;
	/**
	 * Pager pages, built in the same order as banners so that a page index also indexes banners.
	 */
	private List<View> bannerViews;
	private List<BannerBean> banners;
	/**
	 * Created on the first show only; later shows reuse it and call notifyDataSetChanged.
	 */
	private SimplePagerAdapter pagerAdapter;
	private AutoScrollViewPager homePager;// 使用到的ViewPager

	@SuppressWarnings("deprecation")
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;	
		LayoutInflater.from(mContext).inflate(R.layout.main_view_banner, this, true);
		initView();	
		initEvent();
	
	}

	private void initView() {
		homePager = (AutoScrollViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		bannerTitle = (TextView) findViewById(R.id.txtInfo);

	}

	private void initEvent() {
		lpUtils = new LocalPictureUtils();
		bannerViews = new ArrayList<View>();
		getLocalBanner();
	}

	/**
	 * 从数据库获取banner数据
	 */
	private void getLocalBanner(){
		
		List<BannerBean> carchBanner = null;
		try{
			// A database failure is printed and then treated like an empty cache.
			carchBanner = DataSupport.findAll(BannerBean.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		if(carchBanner != null && carchBanner.size() != 0){
			banners = carchBanner;
			setBannerItem(banners);
			showBanner();	
		}else{
			// Both lists are emptied before defaultBanner adds its two placeholders; at
			// construction banners is still null.
			if(banners != null){
				banners.clear();	
			}
			if(bannerViews != null){
				bannerViews.clear();
			}
			defaultBanner();
		}
	}
	/**
	 * 设置banner数据
	 * @param dataList
	 */
	public void setView(List<BannerBean> dataList) {	

		if (banners != null) {
			banners.clear();
		}
		
		if(bannerViews != null){
			bannerViews.clear();
		}
		
		banners = dataList;
		try{
			// The stored cache is wiped on every call, even when the new list is null or empty, so
			// an empty update leaves no cached banners for the next start.
			DataSupport.deleteAll(BannerBean.class);// 清除缓存
		}catch(Exception e){
			e.printStackTrace();
		}	
		if (banners != null && banners.size() != 0) {	
			// Only a non-empty list is saved and shown; a null or empty list falls back to the
			// placeholders.
			DataSupport.saveAll(banners);	
			setBannerItem(banners);
			showBanner();
		} else {
			defaultBanner();
		}
	}

	private void setBannerItem(List<BannerBean> banners){
		for (BannerBean banner : banners) {
			ImageView imageView = new ImageView(mContext);
			String imageUri = banner.getImage();
			// The file name is the part after the last slash, so an address ending in /img/a.jpg
			// gives a.jpg. onLoadingComplete saves under the same rule, so a downloaded image is
			// found here on the next build.
			String imageName = imageUri.substring(imageUri.lastIndexOf("/")+1).replace("/", "$");
			Bitmap bitmap = lpUtils.getLoacalPicture(lpUtils.saveBannerDir() ,imageName);
			if(bitmap != null){
				imageView.setImageBitmap(bitmap);	
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}else{
				// When no local copy exists, the image loader downloads the image, with the
				// default banner drawable passed for all three of configDisplay's drawable
				// arguments.
				ZXYApplication.imageLoader.displayImage(banner.getImage(), imageView,ImageLoaderHelper.configDisplay(
								R.drawable.main_home_banner_defalut_one,
								R.drawable.main_home_banner_defalut_one,
								R.drawable.main_home_banner_defalut_one),
								new SimpleImageLoadingListener(){
							@Override
							public void onLoadingStarted(String paramString, View paramView) {
								// FIT_XY is set at start, failure and completion so that both the
								// placeholder and the final image stretch to fill the page.
								if (paramView instanceof ImageView){
									((ImageView) paramView).setScaleType(ImageView.ScaleType.FIT_XY);
								}
							}
							@Override
							public void onLoadingFailed(String paramString,
									View paramView, FailReason paramFailReason) {
								if (paramView instanceof ImageView){
									((ImageView) paramView).setScaleType(ImageView.ScaleType.FIT_XY);
								}
							}
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								if (view instanceof ImageView){
									((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
								}
								String imageName = imageUri.substring(imageUri.lastIndexOf("/")+1).replace("/", "$");
								// Saves the downloaded bitmap under the same name the local lookup
								// above uses.
								lpUtils.savePictrueToSdCard(lpUtils.saveBannerDir(), imageName, loadedImage);
							}		
						});
			}
				
			String type = banner.getType();
			String info = banner.getUrl();
			// The click handler gets the banner's url as info; type is stored but onClick never
			// reads it.
			imageView.setOnClickListener(new BannerClicker(type,info, banner.getTitle()));	
			bannerViews.add(imageView);	
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void showBanner(){
		if (pagerAdapter == null) {
			pagerAdapter = new SimplePagerAdapter(bannerViews);
		}
		pagerAdapter.notifyDataSetChanged();
		homePager.setAdapter(pagerAdapter);
		// 开启自动滚动
		startViewPagerScroll(10000);
		// Auto-scroll has just started with a 10-second first delay. The indicator is then bound,
		// and the title is set from the first banner, which both callers ensure exists.
		mIndicator.setViewPager(homePager);
		bannerTitle.setText(banners.get(0).getTitle());
		
		homePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Any exception, such as banners being shorter than the pages shown, is caught and
				// only printed.
				try {
					mIndicator.setCurrentItem(arg0);
					bannerTitle.setText(banners.get(arg0).getTitle());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Touching or dragging pauses auto-scroll, and lifting restarts it after 5 seconds.
		// Returning false lets the pager still handle the swipe.
		homePager.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					stopViewPagerScroll();// 点击触发
					break;
				case MotionEvent.ACTION_UP:
					startViewPagerScroll(5000);
					break;
				case MotionEvent.ACTION_MOVE:
					stopViewPagerScroll();// 拖动触发
					break;
				}
				return false;
			}
		});
	}
	/**
	 * 开启ViewPager自动滚动
	 */
	public void startViewPagerScroll(int delayTimeInMills) {
		// showBanner calls this with 10000 and a finished touch calls it with 5000; setInterval
		// receives 5000 in both cases.
		homePager.startAutoScroll(delayTimeInMills);
		homePager.setInterval(5000);
		homePager.setBorderAnimation(false);
	}

	/**
	 * 停止ViewPager自动滚动
	 */
	public void stopViewPagerScroll() {
		homePager.stopAutoScroll();
	}

	/**
	 * 设置默认显示
	 */
	private void defaultBanner() {
		
		// Two identical placeholders are added. No auto-scroll and no page listener is set here,
		// and the title shows the app name.
		ImageView itemView = new ImageView(mContext);
		itemView.setImageResource(R.drawable.main_home_banner_defalut_one);
		itemView.setScaleType(ImageView.ScaleType.FIT_XY);
		bannerViews.add(itemView);	
		
		ImageView itemView2 = new ImageView(mContext);
		itemView2.setImageResource(R.drawable.main_home_banner_defalut_one);
		itemView2.setScaleType(ImageView.ScaleType.FIT_XY);
		bannerViews.add(itemView2);
		
		if (pagerAdapter == null) {
			pagerAdapter = new SimplePagerAdapter(bannerViews);
		}
		pagerAdapter.notifyDataSetChanged();
		homePager.setAdapter(pagerAdapter);
		mIndicator.setViewPager(homePager);
		bannerTitle.setText(ResourceUtils.getString(R.string.app_name));

	}

	/************* banner监听事件 *******************/

	class BannerClicker implements OnClickListener {
		private String type;
		private String info;
		private String title;

		public BannerClicker(String type, String info , String title) {
			this.type = type;
			this.info = info;// 内容
			this.title = title;//标题
		}

		@SuppressLint("ShowToast")
		@Override
		public void onClick(View v) {
			// A banner without a url does nothing on tap. Otherwise auto-scroll stops and
			// BannerDetailActivity receives the url and title as its "info" and "title" extras.
			if (!StringUtils.isEmpty(info)) {
				stopViewPagerScroll();
				Intent intent = new Intent(mContext, BannerDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("info", info);
				bundle.putString("title", title);
				intent.putExtras(bundle);
				mContext.startActivity(intent);

			}
		}
	}

}
