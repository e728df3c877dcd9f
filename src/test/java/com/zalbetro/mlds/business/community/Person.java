package com.zalbetro.mlds.business.community;


import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.community.view.PhotoAlbumActivity;
import com.zalbetro.mlds.business.main.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** What a person does in these tests: log in, wait for the next screen, open it, click a word. */
public final class Person {

	private Person() {
	}

	/** Logs in through the log-in screen as the seeded person zhangsan; returns the main screen's Intent. */
	public static Intent logIn() {
		Intent main = LmsStandIn.logIn("zhangsan");
		if (main == null) {
			throw new IllegalStateException("log-in failed: " + ShadowToast.getTextOfLatestToast());
		}
		return main;
	}

	/** The next activity the app started, waiting for replies up to millis. */
	public static Intent nextStarted(long millis) {
		return LmsStandIn.nextStarted(millis);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			LmsStandIn.idleUntil(() -> false, 800);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits until the text shows anywhere on the activity's screen (a tall one, so long lists show whole). */
	public static boolean sees(Activity activity, String text, long millis) {
		return LmsStandIn.idleUntil(() -> shows(screen(activity), text), millis);
	}

	/** The activity's window laid out on a tall screen. */
	public static View screen(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 6000);
		layOutLists(root);
		return root;
	}

	private static void layOutLists(View view) {
		if (view instanceof android.widget.AbsListView && view.isShown()) {
			layOut(view);
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				layOutLists(((android.view.ViewGroup) view).getChildAt(i));
			}
		}
	}

	public static boolean shows(View root, String text) {
		for (String t : ScreenPrinter.texts(root)) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Taps the word on show: the view that says it, or the clickable view around it (a tab, a row). */
	public static void tap(View root, String word) {
		View found = saying(root, word);
		while (found != null && !found.isClickable() && found.getParent() instanceof View) {
			found = (View) found.getParent();
		}
		if (found == null) {
			throw new AssertionError("nothing on show says " + word + ": " + ScreenPrinter.texts(root));
		}
		found.performClick();
	}

	private static View saying(View view, String word) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof android.widget.TextView && word.equals(((android.widget.TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = saying(((android.view.ViewGroup) view).getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The clickable view with that word on any window on show (popups included), the newest first. */
	public static View onAnyWindow(String text) {
		android.view.WindowManagerGlobal wm = android.view.WindowManagerGlobal.getInstance();
		String[] names = wm.getViewRootNames();
		for (int i = names.length - 1; i >= 0; i--) {
			View found = ScreenPrinter.withText(wm.getRootView(names[i]), text);
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("nothing on show says " + text);
	}

	/** Lays a list out so its rows exist, as on a screen. */
	public static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		view.layout(0, 0, 480, Math.max(view.getMeasuredHeight(), 800));
	}

	/**
	 * Picks a picture as a person does: the add cell of the photo grid, "从相册选择", the first
	 * picture of the phone's album, "完成". The album holds one picture made here.
	 */
	public static void pickPhotoFromAlbum(GridView photos) {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sunset.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		Album.path = picture.getPath();
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
		onAnyWindow("从相册选择").performClick();
		Intent albumIntent = nextStarted(1000);
		if (albumIntent == null || !PhotoAlbumActivity.class.getName().equals(albumIntent.getComponent().getClassName())) {
			throw new AssertionError("the album did not open: " + albumIntent);
		}
		PhotoAlbumActivity album = open(albumIntent);
		((GridView) album.findViewById(R.id.gv)).performItemClick(null, 0, 0);
		ScreenPrinter.withText(album.getWindow().getDecorView(), "完成(1/" + UploadBitmap.remain() + ")").performClick();
		if (!album.isFinishing()) {
			throw new AssertionError("the album stays open");
		}
	}

	/** The phone's picture gallery: one picture at path. */
	public static class Album extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
