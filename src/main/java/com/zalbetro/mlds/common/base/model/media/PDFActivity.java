/*
 * Renders a local PDF with PdfRenderer as one list row per page. Each page is drawn on demand at
 * screen width and held in a byte-sized LruCache. Scrolling updates currentPage and maxReadPage,
 * which feed the title, getVideoViewCurrentPosition and getProgress that the static pdfImpl reads
 * on back. The renderer opens in createContentView during onCreate and closes in onDestroy. When
 * opening fails, a message replaces the list and pageCount stays 0.
 */
package com.zalbetro.mlds.common.base.model.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

/**
 * PDF 阅读：用 PdfRenderer 把本地 PDF 文件逐页渲染成图片，竖向滚动阅读，标题显示 当前页/总页数；
 * 返回时回调 pdfImpl。打不开的文件（不存在或不是 PDF）显示提示。
 */
public class PDFActivity extends MediaBaseActivity {

	/** 阅读结束的回调，打开页面前设置；为 null 时只阅读不上报 **/
	public static PDFImpl pdfImpl;

	private ParcelFileDescriptor fileDescriptor;
	private PdfRenderer pdfRenderer;
	private ListView pageList;
	private int pageCount;
	/** 当前看到的页（从 0 起） **/
	private int currentPage;
	/** 看到过的最后一页（从 0 起） **/
	private int maxReadPage;
	/**
	 * Stays null when the file could not be opened.
	 */
	private LruCache<Integer, Bitmap> pageCache;

	@Override
	protected View createContentView() {
		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.rgb(0xe8, 0xe8, 0xe8));
		if (!openRenderer(mediaPlayBean.getMideaUrl())) {
			TextView hint = new TextView(this);
			hint.setText("文件无法打开，可能不是PDF文档或已损坏");
			hint.setGravity(Gravity.CENTER);
			layout.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return layout;
		}
		// 缓存最多占可用内存的 1/8
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		// Because sizeOf counts bytes, the capacity is a byte budget. With 256 MB max memory the
		// cache holds 32 MB, about eight 1080×960 ARGB pages of roughly 4 MB each.
		pageCache = new LruCache<Integer, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(Integer key, Bitmap value) {
				return value.getByteCount();
			}
		};
		pageList = new ListView(this);
		pageList.setDividerHeight(dp(8));
		pageList.setAdapter(new PageAdapter());
		pageList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (visibleItemCount > 0) {
					currentPage = firstVisibleItem;
					// maxReadPage only grows, e.g. first visible 3 with 2 rows visible marks page
					// 4 as read even after scrolling back to 0.
					maxReadPage = Math.max(maxReadPage, firstVisibleItem + visibleItemCount - 1);
					showPageTitle();
				}
			}
		});
		layout.addView(pageList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// 从上次阅读的页继续
		int lastPage = parseInt(mediaPlayBean.getSuspenddata());
		if (lastPage > 0 && lastPage < pageCount) {
			pageList.setSelection(lastPage);
			// Set here so the title drawn next already names the resumed page.
			currentPage = lastPage;
		}
		showPageTitle();
		return layout;
	}

	/**
	 * Returns true only for an existing file whose renderer opened and reports at least one page.
	 * Exceptions close whatever was opened.
	 */
	private boolean openRenderer(String path) {
		try {
			File file = new File(path);
			if (!file.exists()) {
				return false;
			}
			fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			pdfRenderer = new PdfRenderer(fileDescriptor);
			pageCount = pdfRenderer.getPageCount();
			return pageCount > 0;
		} catch (Exception | LinkageError e) {
			// LinkageError：运行环境没有平台 FileDescriptor 的内部方法（JVM 宿主）时，文件交不到渲染器
			e.printStackTrace();
			closeRenderer();
			return false;
		}
	}

	private void closeRenderer() {
		try {
			if (pdfRenderer != null) {
				pdfRenderer.close();
			}
			if (fileDescriptor != null) {
				fileDescriptor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fields are nulled so renderPage sees no renderer and a later close call touches nothing
		// twice.
		pdfRenderer = null;
		fileDescriptor = null;
	}

	private void showPageTitle() {
		String title = mediaPlayBean.getMediaTitle() == null ? "" : mediaPlayBean.getMediaTitle();
		// Shows a one-based page, e.g. currentPage 4 of 12 gives "Title  (5/12)".
		titleView.setText(title + "  (" + (currentPage + 1) + "/" + pageCount + ")");
	}

	private static int parseInt(String value) {
		try {
			// Parsed as a double and truncated, so "3.7" gives 3; null or non-numeric text gives
			// 0.
			return (int) Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 渲染一页，宽度与屏幕同宽
	 */
	private Bitmap renderPage(int index) {
		Bitmap bitmap = pageCache.get(index);
		// A cache hit returns without touching the renderer. With no renderer, the result is
		// whatever the cache held, possibly null.
		if (bitmap != null || pdfRenderer == null) {
			return bitmap;
		}
		PdfRenderer.Page page = pdfRenderer.openPage(index);
		try {
			int width = getResources().getDisplayMetrics().widthPixels;
			// Keeps the page's aspect ratio at screen width, using long math, e.g. width 1080 and
			// a 612×792 page give 1397. Math.max guards a zero page width.
			int height = (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth()));
			bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
			// Filled white first so areas the PDF leaves undrawn show white instead of transparent
			// pixels.
			bitmap.eraseColor(Color.WHITE);
			page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		} finally {
			// PdfRenderer allows one open page at a time, so the page is closed even when render
			// throws.
			page.close();
		}
		pageCache.put(index, bitmap);
		return bitmap;
	}

	private class PageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The ListView reuses rows, so each ImageView is built once and only its bitmap
			// changes.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(PDFActivity.this);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			try {
				imageView.setImageBitmap(renderPage(position));
			} catch (Exception e) {
				e.printStackTrace();
				imageView.setImageBitmap(null);
			}
			return imageView;
		}
	}

	@Override
	protected void playBack() {
		if (pdfImpl != null) {
			// Set before the callback so back presses during its report are ignored.
			hasPlayBack = true;
			pdfImpl.playBack(this);
			// Unlike VideoActivity, this page may finish itself after the callback, depending on
			// how it was started and on the network.
			finishAfterPlayBack();
		} else {
			// With no callback, nothing is reported and the page just closes.
			finish();
		}
	}

	/** 当前阅读的页序号（从 0 起） **/
	@Override
	public int getVideoViewCurrentPosition() {
		return currentPage;
	}

	/** 看到过的页数占总页数的比例 **/
	@Override
	public float getProgress() {
		if (pageCount <= 0) {
			return 0f;
		}
		// Example: maxReadPage 4 of 10 pages gives 0.5, and reaching the last page gives 1.
		return (float) (maxReadPage + 1) / pageCount;
	}

	@Override
	protected void onDestroy() {
		// The renderer closes before super.onDestroy, and evictAll drops the cached page bitmaps.
		closeRenderer();
		if (pageCache != null) {
			pageCache.evictAll();
		}
		super.onDestroy();
	}
}
