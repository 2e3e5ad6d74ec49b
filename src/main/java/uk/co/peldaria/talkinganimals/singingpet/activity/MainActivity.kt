/*
 * Hosts the navigation graph, the drawer, a bottom banner and interstitial and rewarded ads.
 * onCreate wires the toolbar and drawer to the NavController and builds the ads. On a fresh launch
 * it then runs the tutorial and consent flow; when started from the static notification menu it
 * may jump straight to a category list instead. Most drawer items run through showAds, so the
 * interstitial step comes before navigating to an image list. Cropped images come back through
 * onActivityResult into ShareViewModel, which is also told when the tutorial interstitial
 * finishes; each destination's arguments decide whether the banner is visible.
 */
package uk.co.peldaria.talkinganimals.singingpet.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.lifecycle.ViewModelProvider
import com.github.zaltetor.admost.AdMostBanner
import com.github.zaltetor.admost.AdMostInterstitialAdapter
import com.github.zaltetor.admost.AdMostRewardedAd
import com.github.zaltetor.admost.consent.ConsentManager
import com.github.lanvotor.banner.BannerAd
import com.github.lanvotor.callbacks.SimpleCallback
import com.github.lanvotor.helper.AdConfigReader
import com.github.lanvotor.inters.BaseInterstitialAd
import com.github.lanvotor.rewarded.RewardedAd
import com.google.android.material.navigation.NavigationView
import com.rate.RateDialog
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.utils.ShareUtils
import dagger.hilt.android.AndroidEntryPoint
import logcat.logcat
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.custom.Dot
import uk.co.peldaria.talkinganimals.singingpet.databinding.ActivityMainBinding
import uk.co.peldaria.talkinganimals.singingpet.databinding.DialogExitBinding
import uk.co.peldaria.talkinganimals.singingpet.tutor.TutorDialog
import uk.co.peldaria.talkinganimals.singingpet.ui.ShareViewModel
import uk.co.peldaria.talkinganimals.singingpet.ui.dialog.BottomGalleryCameraDialog
import uk.co.peldaria.talkinganimals.singingpet.ui.home.AnimalCategory
import uk.co.peldaria.talkinganimals.singingpet.ui.home.HomeFragmentDirections
import uk.co.peldaria.talkinganimals.singingpet.ui.list.ImageListFragmentArgs
import uk.co.peldaria.talkinganimals.singingpet.util.AdjustConfig2
import uk.co.peldaria.talkinganimals.singingpet.util.navigateIfOnDestination

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), NavigationView.OnNavigationItemSelectedListener,
    NavController.OnDestinationChangedListener {

    companion object {
        /**
         * Shared by all instances and kept across activity recreation; this class never reads or
         * writes it.
         */
        var lastDotList: List<Dot>? = null
    }

    /**
     * Stays null until loadRewarded runs, and showRewarded copes with that by running its callback
     * directly.
     */
    private var mRewarded: RewardedAd? = null
    private var mInters: BaseInterstitialAd? = null
    private var banner: BannerAd? = null
    private lateinit var shareViewModel: ShareViewModel

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    /**
     * Builds the banner and the interstitial but shows neither; the key names select the enable
     * flag, app id and zone id in the ad config. It must run after shareViewModel is assigned,
     * because the interstitial's finished callback calls into it.
     */
    private fun initAds() {
        banner = AdMostBanner.AdMostBannerBuilder(this)
            .setKeys("banner_enabled", "admost_app_id", "banner_zone_id")
            .setTag("main_banner")
            .setShowBorder(true)
            .setImpressionListener(AdjustConfig2.noAdjustCallback)
            .build()

        mInters = AdMostInterstitialAdapter.AdMostInterstitialBuilder(this)
            .setKeys("main_inters_enabled", "admost_app_id", "inters_zone_id")
            .withFinishedCallback(object : SimpleCallback {
                override fun onComplete() {
                   shareViewModel.tutorIntersLoadingFinished()
                }
            })
            .withTag("main_inters")
            .withRevenueCallback(AdjustConfig2.callbackA)
            .build()
    }
    
    /**
     * Shows the gallery/camera picker. The runnable runs on every selection, even when uri is
     * null; a non-null uri starts a square crop whose result returns through onActivityResult.
     */
    fun openBottomDialog(runnable: Runnable?) {
        BottomGalleryCameraDialog.show(this, object : BottomGalleryCameraDialog.ImageSelectionListener {
            override fun onImageSelected(uri: Uri?) {
                logcat {
                    "aaa uri:$uri"
                }
                runnable?.run()
                if (uri != null) {
                    CropImage.activity(uri)
                        .setAspectRatio(1, 1)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .start(this@MainActivity)
                }
            }
        })
    }

    /**
     * Navigates by destination id, so unlike openList it does not pass a source destination.
     */
    private fun openImageListFragment(category: AnimalCategory) {
        val title = getString(category.titleRes)
        val args = ImageListFragmentArgs(title, category.keyword)
        navController.navigate(R.id.imageListFragment, args.toBundle())
    }

    /**
     * Looks the controller up from the fragment manager instead of using navController, and passes
     * homeFragment as the destination to check together with the generated home-to-list direction.
     */
    private fun openList(titleRes: Int, keyword: String) {
        val title = getString(titleRes)
        val hostFrag =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
       hostFrag.navController.navigateIfOnDestination(R.id.homeFragment, HomeFragmentDirections.toImageListFragment(title, keyword))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBarMain.toolbar)
        binding.appBarMain.toolbar.setTitleTextAppearance(this, R.style.toolbar_text_style)
        shareViewModel = ViewModelProvider(this).get(ShareViewModel::class.java)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        navController = navHostFragment.navController
        // NavController also calls a newly added listener for the current destination, so banner
        // visibility is set from the first screen.
        navController.addOnDestinationChangedListener(this)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.homeFragment
            )
        )
            .setOpenableLayout(binding.drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.navView.setupWithNavController(navController)
        // Replaces the listener that setupWithNavController installed, so drawer taps are handled
        // only by onNavigationItemSelected and not by automatic menu-id navigation.
        binding.navView.setNavigationItemSelectedListener(this)
        initAds()
        // 879 means the activity was not opened from the static notification menu
        val staticMenuKey = intent.getIntExtra("singing_pet_static_menu_key", 879)
        val tutorEnabled = AdConfigReader.getInstance(this).isEnabled("zaltetor_tutor_enable")
        // The tutorial runs only on a fresh launch (not a restore) that did not come from the
        // static menu. For example, a restore with key 879 skips both branches, matches no case in
        // the when and opens nothing.
        if (savedInstanceState == null && tutorEnabled && staticMenuKey == 879) {
            TutorDialog.show(this, object : TutorDialog.TutorListener{
                override fun onTutorFinished() {
                    // When mInters is null, the elvis calls showConsent directly; otherwise
                    // consent waits for the ad's completion runnable.
                    mInters?.displayOneWithPlacement(Runnable { showConsent() }, "zaltetor_tutorial_inters") ?: showConsent()
                }

            })
        } else if (savedInstanceState == null && staticMenuKey == 879 && !tutorEnabled) {
            showConsent()
        } else {
            // 881 and 882 open the cat and dog lists through openList, 880 only prints, and any
            // other key does nothing.
            when (staticMenuKey) {
                881 -> {
                    openList(AnimalCategory.CATS.titleRes, AnimalCategory.CATS.keyword)
                }

                882 -> {
                    openList(AnimalCategory.DOGS.titleRes, AnimalCategory.DOGS.keyword)
                }

                880 -> {
                    println("do nothing")
                }
            }
        }
    }

    /**
     * The consent form is offered only when the request callback reports true, and its completion
     * callback does nothing.
     */
    private fun showConsent() {
        ConsentManager.requestConsent(this) {
            if (it)
                ConsentManager.showIfNeeded(this, object : ConsentManager.ConsentCallback{
                    override fun onDone() {
                    }
                })
        }
    }

    /**
     * Closes the drawer first and then dispatches. Returning true marks the tapped item as
     * selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
        when (item.itemId) {
            R.id.nav_cats -> {
                // Category items navigate only from inside the runnable handed to the
                // interstitial, so the list opens after the ad step reports back.
                showAds(Runnable { openImageListFragment(AnimalCategory.CATS) })
            }
            R.id.nav_dogs -> {
                showAds(Runnable { openImageListFragment(AnimalCategory.DOGS) })
            }
            R.id.nav_hamster -> {
                showAds(Runnable { openImageListFragment(AnimalCategory.HAMSTERS) })
            }
            R.id.nav_rate -> RateDialog().show(this@MainActivity, true)
            // Rate, settings and share act at once and are not gated by an ad.
            R.id.nav_settings -> navController.navigate(R.id.settingsFragment)
            R.id.nav_share -> {
                ShareUtils.shareApp(this, getString(R.string.app_name))
            }
            R.id.nav_tiny_animals -> {
                showAds(Runnable { openImageListFragment(AnimalCategory.TINY_ANIMALS) })
            }
            R.id.nav_towering_animals -> {
                showAds(Runnable { openImageListFragment(AnimalCategory.TOWERING_ANIMALS) })
            }
            R.id.nav_rare_animals -> {
                showAds(Runnable { openImageListFragment(AnimalCategory.RARE_ANIMALS) })
            }
            R.id.nav_home -> binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
        return true
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Both missing arguments and a missing showBanner key hide the banner, because getBoolean
        // defaults to false.
        val showBanner = arguments?.getBoolean("showBanner") ?: false
        binding.appBarMain.bottomBannerContainer.visibility =
            if (showBanner) View.VISIBLE else View.GONE
    }

    override fun onSupportNavigateUp(): Boolean {
        // Tries the NavController first, which opens the drawer at homeFragment (the only
        // top-level destination) and pops the back stack elsewhere.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the banner is shown again after returning from the crop
        // activity or another screen.
        banner?.show(this, binding.appBarMain.bottomBanner)
    }

    private fun showExitDialog() {
        val exitBinding = DialogExitBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this)
            .setView(exitBinding.root)
            .create()
        // The transparent window background lets the dialog layout's own background show instead
        // of the default frame.
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()
        // Continue dismisses the dialog and then finishes the activity; Cancel only dismisses it.
        exitBinding.textContinue.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        exitBinding.textCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun showRewarded(finalRunnable: Runnable?) {
        // With no rewarded ad built, the callback runs immediately so the caller's action still
        // happens.
        if (mRewarded != null) {
            mRewarded?.displayOne(Runnable { finalRunnable?.run()
            }) ?: finalRunnable?.run()
        } else {
            finalRunnable?.run()
        }
    }

    fun loadRewarded() {
        // Builds the rewarded ad only once and keeps it for later showRewarded calls; repeat calls
        // do nothing.
        if (mRewarded == null)
            mRewarded = AdMostRewardedAd.RewardedAdBuilder(this)
                .setKeys("main_rewarded_enabled", "admost_app_id", "rewarded_inters_zone_id")
                .withRevenueCallback(AdjustConfig2.callbackA)
                .withTag("main_rewarded")
                .build()
    }

    fun showAds(runnable: Runnable? = null) {
        // The interstitial decides when to run the runnable, with its frequency taken from the
        // named config key; if mInters were null, both the ad and the runnable would be skipped.
        mInters?.displayOneWithKey("inters_frequency_main", Runnable {
            runnable?.run()
        })
    }

    fun setHamburgerIcon(icon: Int) {
        // Turns on the home button as an up indicator and swaps its drawable for the given
        // resource id.
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(icon)
        }

    }
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only crop results are handled here; other request codes get only the super call.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                val resultUri = result.uri
                // The cropped uri is published through the shared ViewModel so fragments of this
                // activity can use it.
                shareViewModel.setNewCroppedUri(resultUri)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                logcat { "crop result.error:${result.error}"}
            }
        }
    }

    override fun onBackPressed() {
        // Back is handled in this order: close an open drawer, else ask before exiting on the home
        // screen, else do normal back navigation.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        if (navController.currentDestination?.id == R.id.homeFragment) {
            showExitDialog()
        } else
            super.onBackPressed()
    }
}
