/*
 * Robolectric tests that drive the app's activities and application against the library stubs,
 * reading results from started intents, views, dialogs and log lines. Helpers launch an activity
 * through its whole start, run queued main-looper work and pop the next started intent. Billing
 * statics are reset before each test so purchases or managers from one test do not leak into the
 * next.
 */
package com.selleria.lte

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.*
import android.util.Log
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.mankirat.approck.lib.Utils
import com.mankirat.approck.lib.admob.AdMobUtil
import com.mankirat.approck.lib.iap.InAppManager
import com.selleria.lte.activity.*
import com.selleria.lte.base.BaseActivity
import com.selleria.lte.utils.SharedPrefManager
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication() as ApplicationGlobal
    // A getter, so each use builds a new manager over the same preferences file.
    private val prefs get() = SharedPrefManager(app)

    // setup() runs create, start, postCreate, resume and visible, so views and click listeners are
    // ready.
    private inline fun <reified T : Activity> launch() = Robolectric.buildActivity(T::class.java).setup().get()
    // Runs tasks posted to the main looper, such as broadcast deliveries.
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    // Pops the next started intent, so a second call sees only a later start; gives the class name
    // for explicit intents and the data URI for links.
    private fun Activity.opened() = shadowOf(this).nextStartedActivity?.run { component?.className ?: dataString }
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }
    // Turns each updatePremium log line of BaseActivity into true or false by whether it ends in
    // true, in logging order.
    private fun premium() = logs("BaseActivity").filter { it.startsWith("updatePremium") }.map { it.endsWith("true") }
    // Sends the connectivity broadcast, then idles so registered receivers run before the next
    // assertion.
    private fun connect() = app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)).also { idle() }

    @Before
    fun resetBilling() {
        BaseActivity.inAppManager = null
        BaseActivity.inAppSubs = null
        InAppManager.owned.clear()
    }

    @Test
    fun appStart() {
        // The runner already created the application once, so the counter starts at 1.
        assertEquals(1, prefs.openCount)
        app.onCreate() // the next process start
        assertEquals(2, prefs.openCount)
        val crash = CustomActivityOnCrash.getConfig()
        assertTrue(crash.backgroundMode == CaocConfig.BACKGROUND_MODE_SILENT && crash.isShowErrorDetails && crash.isTrackActivities)
        assertEquals(Log.INFO, app.workManagerConfiguration.minimumLoggingLevel)
    }

    @Test
    fun launcherOpensOneScreen() {
        // Takes the launcher activity from the manifest instead of naming it.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // The first pass runs with no acceptance saved and expects StartScreenActivity; it then
        // saves acceptance, so the second pass expects SecondActivity.
        for (next in listOf(StartScreenActivity::class, SecondActivity::class)) {
            val splash = Robolectric.buildActivity(launcher, intent).setup().get()
            idle()
            assertEquals(next.java.name, splash.opened())
            // The intent was already popped, so null here shows that a repeated callback started
            // no second screen.
            assertTrue(splash.opened() == null && splash.isFinishing)
            prefs.putBoolean("is_term_accepted", true)
        }
    }

    @Test
    fun startScreen() {
        val screen = launch<StartScreenActivity>()
        val start = screen.requireViewById<Button>(R.id.btn_start)
        start.performClick()
        // Tapping start while unticked neither starts a screen nor saves acceptance.
        assertFalse(screen.opened() != null || prefs.getBoolean("is_term_accepted"))
        // Pairs of expected tint and tick state; ticking again after unticking checks that the
        // colour comes back.
        for (ticked in listOf(R.color.textColor to true, R.color.bg_gray to false, R.color.textColor to true)) {
            screen.requireViewById<CheckBox>(R.id.checkbox).isChecked = ticked.second
            assertEquals(app.getColor(ticked.first), start.backgroundTintList!!.defaultColor)
        }
        start.performClick()
        assertTrue(prefs.getBoolean("is_term_accepted") && screen.isFinishing)
        assertEquals(SecondActivity::class.java.name, screen.opened())
        assertEquals(1, screen.requireViewById<FrameLayout>(R.id.fl_native_ad).childCount)

        val policy = screen.requireViewById<TextView>(R.id.tv_policy)
        val text = policy.text as Spanned
        val end = text.length
        assertEquals(app.getString(R.string.please_accept_our) + " " + app.getString(R.string.term_and_conditions), "$text")
        // A query at the very end returns only the spans of the last piece of text, the terms
        // link.
        assertEquals(1, text.getSpans(end, end, UnderlineSpan::class.java).size)
        assertEquals(app.getColor(R.color.text_blue), text.getSpans(end, end, ForegroundColorSpan::class.java)[0].foregroundColor)
        // Calls the link's onClick directly instead of simulating a touch.
        text.getSpans(end, end, ClickableSpan::class.java)[0].onClick(policy)
        assertEquals("https://www.publisher.example/privacy-policy", screen.opened())
    }

    @Test
    fun exitDialog() {
        val screen = launch<StartScreenActivity>()
        screen.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing && !screen.isFinishing && !shadowOf(dialog).isCancelable)
        assertEquals(app.getString(R.string.exit_msg), dialog.requireViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
        assertEquals(1, dialog.requireViewById<FrameLayout>(R.id.fl_native_ad).childCount)
        // Each press idles, so the dialog's handlers and any dismissal finish before the checks.
        fun press(button: Int) = dialog.getButton(button).performClick().also { idle() }
        press(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(dialog.isShowing || screen.isFinishing)
        // Each further button needs the dialog reopened by another back press, since the earlier
        // press closed it.
        screen.onBackPressed()
        press(AlertDialog.BUTTON_NEUTRAL)
        assertEquals("http://play.google.com/store/apps/details?id=com.selleria.lte", screen.opened())
        screen.onBackPressed()
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun secondScreenOpensInfo() {
        val screen = launch<SecondActivity>()
        screen.requireViewById<Button>(R.id.btn_info).performClick()
        assertEquals(InfoActivity::class.java.name, screen.opened())
    }

    @Test
    fun infoScreenAndItsInterstitial() {
        // Set before any launch, so the pacing of every open in this test uses 3.
        AdMobUtil.screenCount = 3
        val info = launch<InfoActivity>()
        assertEquals(1, info.requireViewById<FrameLayout>(R.id.fl_adplaceholder).childCount)
        // The next step taps the first ImageButton child, the toolbar's navigation button.
        val toolbar = info.requireViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(info.isFinishing)
        // Six launches in all, so a count of 3 gives two interstitial log lines.
        repeat(5) { launch<InfoActivity>() }
        assertEquals(2, logs("AdMobUtil").size) // one in every 3 opens
    }

    @Test
    fun connectingDismissesOfflineDialogAndSetsUpOnce() {
        // Stands in for the library's offline dialog, which connecting should dismiss and clear.
        val offline = AlertDialog.Builder(launch<SecondActivity>()).show()
        Utils.alertDialog = offline
        connect()
        val manager = BaseActivity.inAppManager!!
        // A second activity is created and destroyed between the two broadcasts, and the second
        // broadcast must reuse the first manager.
        Robolectric.buildActivity(InfoActivity::class.java).setup().destroy()
        connect()
        assertTrue(!offline.isShowing && Utils.alertDialog == null && manager === BaseActivity.inAppManager)
        // Only one receiver remains on the application after the second activity is destroyed.
        assertEquals(1, shadowOf(app).registeredReceivers.size)
    }

    @Test
    fun unpaidUserGetsOneSubscriptionManager() {
        launch<SecondActivity>()
        connect()
        val subs = BaseActivity.inAppSubs!!
        // Buying through the library callback must not replace the existing subscription manager.
        Utils.onBuySubscription!!("week_subs")
        assertSame(subs, BaseActivity.inAppSubs)
        assertEquals(listOf(false, false, false), premium())
    }

    @Test
    fun boughtRemoveAdsMakesPremium() {
        // The stub's billing reports a purchase when its product list holds an owned id.
        InAppManager.owned.add("remove_ads")
        // Pausing and resuming after connecting makes the activity report premium again.
        Robolectric.buildActivity(SecondActivity::class.java).setup().also { connect() }.pause().resume()
        assertNull(BaseActivity.inAppSubs)
        assertEquals(listOf(false, true, true), premium())
    }

    @Test
    fun remoteConfigSetsUpAds() {
        launch<SecondActivity>()
        connect()
        // Joins the four ids so that one assertion checks them all against the XML defaults.
        val ids = AdMobUtil.getAdMobIds().run { "$interstitialId $interstitialIdSplash $bannerId $nativeId" }
        assertEquals("inter-test inter-splash-test banner-test native-test", ids)
        // ad_button_click is 0 in the defaults: it falls back to 5.
        assertEquals(listOf(5, 3, app.getColor(R.color.colorPrimary)), AdMobUtil.run { listOf(clickCount, screenCount, color) })
    }

    @Test
    fun eventsAndLogsReachFirebase() {
        val screen = launch<SecondActivity>()
        connect()
        screen.firebaseEvent("opened")
        Utils.onFirebaseEvent!!("clicked", Bundle.EMPTY)
        assertEquals(listOf("opened null", "clicked Bundle[{}]"), logs("FirebaseAnalytics"))
        screen.log("hello")
        // log writes at error level under the BaseActivity tag and forwards the same line to
        // Crashlytics.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("BaseActivity").last { it.msg == "hello" }.type)
        assertEquals("E/BaseActivity: hello", logs("FirebaseCrashlytics").last())
    }
}
