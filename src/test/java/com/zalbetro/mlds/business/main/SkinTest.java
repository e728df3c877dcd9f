/*
 * Checks the skin applied after log-in, read from the drawer layout of the main screen that
 * Screens.main returns. For one account the skin package is downloaded and its drawer colour is
 * applied. For the other the package is missing, so a toast tells the person and the app's own
 * gradient background stays.
 */
package com.zalbetro.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.common.base.model.skin.LoadSkinManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	@Test
	public void theUsersSkinPackageIsDownloadedAndAppliedAfterLogIn() {
		// zhaoliu's skin "blue" is the package the build makes from stubs/skin
		View drawer = Screens.main("zhaoliu", "123456").findViewById(R.id.drawerLayout);
		// This is the path the package named blue is stored at, used below to prove the download
		// finished.
		File skin = LoadSkinManager.getSkinApkFile(RuntimeEnvironment.getApplication(), "blue");
		// Waiting for the drawer background to become a ColorDrawable covers both the download and
		// the apply.
		LmsStandIn.idleUntil(() -> drawer.getBackground() instanceof ColorDrawable, 5000);
		assertTrue(skin.getPath(), skin.length() > 0);
		// No file remains at the package path with .tmp added.
		assertFalse(new File(skin.getPath() + ".tmp").exists());
		// No toast appeared, so no failure was reported.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// the package's skin_main_drawer_bg
		assertEquals(0xFF1A237E, ((ColorDrawable) drawer.getBackground()).getColor());
	}

	@Test
	public void aMissingSkinPackageTellsThePersonAndKeepsTheDefault() {
		View drawer = Screens.main("sunqi", "123456").findViewById(R.id.drawerLayout);
		// The failure is reported only by a toast, so the test waits up to 5 seconds for one.
		LmsStandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mian_login_load_skin_fail_hint), ShadowToast.getTextOfLatestToast());
		// Nothing was saved under the missing package's name.
		assertFalse(LoadSkinManager.getSkinApkFile(RuntimeEnvironment.getApplication(), "green").exists());
		// the app's own skin_main_drawer_bg (a gradient), not a package's colour
		assertFalse(drawer.getBackground() instanceof ColorDrawable);
	}
}
