package com.zalbetro.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
	public void theUsersSkinPackageIsDownloadedAfterLogIn() {
		// zhaoliu's skin "blue" is served at his skin_url (a stand-in, not a real skin APK)
		Screens.main("zhaoliu", "123456");
		File skin = LoadSkinManager.getSkinApkFile(RuntimeEnvironment.getApplication(), "blue");
		LmsStandIn.idleUntil(skin::exists, 5000);
		assertTrue(skin.getPath(), skin.length() > 0);
		assertFalse(new File(skin.getPath() + ".tmp").exists());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMissingSkinPackageTellsThePersonAndKeepsTheDefault() {
		Screens.main("sunqi", "123456");
		LmsStandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mian_login_load_skin_fail_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(LoadSkinManager.getSkinApkFile(RuntimeEnvironment.getApplication(), "green").exists());
		assertFalse(LoadSkinManager.isSkinLoaded());
	}
}
