/*
 * These tests cover the own-photo flow: picking from the gallery or camera, square cropping onto
 * the dot screen, dragging face markers, and handing the ten dots and bitmap to the animated
 * preview on the process screen. They also check the maths beneath: CubicCurve against a natural
 * spline, and the face mesh built by SingingAnimalRecorder. ShareViewModel, scoped to the
 * activity, carries dots and the bitmap between screens. MainActivity.lastDotList keeps markers
 * for the next dot screen. Render loops are found by their thread class name, so each test can
 * check that the loops it started end.
 */
package uk.co.peldaria.talkinganimals.singingpet

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.custom.*
import uk.co.peldaria.talkinganimals.singingpet.ui.ShareViewModel
import uk.co.peldaria.talkinganimals.singingpet.ui.dialog.BottomGalleryCameraDialog
import java.io.File
import kotlin.math.abs

/** Own photo, face markers, live preview, and the spline / face-mesh rules under them. */
@RunWith(AndroidJUnit4::class)
class PhotoToFaceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Every pixel gets one opaque colour, so compression and cropping work on real image data.
     */
    private fun photo(w: Int, h: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(-0x3770a6) }

    private fun MainActivity.nav() = navHost().navController

    /**
     * Scoped to the activity, so repeated calls return the same ShareViewModel instance.
     */
    private fun MainActivity.shared() = ViewModelProvider(this)[ShareViewModel::class.java]

    /** FAB → interstitial → sheet → [button]; returns the picker the sheet started. */
    private fun pickFromSheet(main: MainActivity, button: Int): Intent {
        main.findViewById<View>(R.id.custom_fab).performClick()
        // The FAB goes through the interstitial first, so a second of looper time passes before
        // the sheet tagged bottom_dialog exists.
        idle(1000)
        val sheet = main.supportFragmentManager.findFragmentByTag("bottom_dialog") as BottomGalleryCameraDialog
        sheet.requireView().findViewById<View>(button).performClick()
        // Idling after the button click lets the sheet start its picker before the intent is read.
        idle()
        return shadowOf(main).nextStartedActivityForResult.intent
    }

    /** Runs the crop activity the app started, returns its result, and gives the dot screen's image. */
    private fun cropToDotScreen(main: MainActivity): Bitmap {
        idle()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        // The crop request must resolve through the package manager, so CropImageActivity has to
        // be declared.
        assertNotNull(app.packageManager.resolveActivity(request, 0))
        // The crop activity is built from the app's own request, so it crops the picked image and
        // sets the result that is then fed back to main.
        val crop = shadowOf(Robolectric.buildActivity(CropImageActivity::class.java, request).setup().get())
        shadowOf(main).receiveResult(request, crop.resultCode, crop.resultIntent)
        idle(1000)
        assertEquals(R.id.dotFragment, main.nav().currentDestination?.id)
        val view = main.findViewById<DotImageView>(R.id.dotImageView)
        assertEquals(10, view.getAllBodyPoints().size)
        return (view.drawable as BitmapDrawable).bitmap
    }

    @Test
    fun galleryPhotoIsCroppedSquareOntoTheDotScreen() {
        // The permission is granted in advance so the gallery button starts the picker directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val picked = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, "pet.jpg") })!!
        app.contentResolver.openOutputStream(picked)!!.use { photo(600, 400).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The list is seeded so the test can show that picking a new photo clears it.
        MainActivity.lastDotList = listOf(Dot())
        val main = launchMain().get()
        val request = pickFromSheet(main, R.id.image_gallery)
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("image/*", request.type)
        assertNull(MainActivity.lastDotList) // a new photo drops the saved markers
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(picked))
        val image = cropToDotScreen(main)
        // A square crop of 600 × 400 takes the shorter side: 400 × 400.
        assertEquals(400 to 400, image.width to image.height)
    }

    @Test
    fun cameraPhotoIsCroppedSquareOntoTheDotScreen() {
        forgetFileProviderRoots()
        // Camera feature and permission are both set so the camera button starts a capture.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = launchMain().get()
        val request = pickFromSheet(main, R.id.image_camera)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        @Suppress("DEPRECATION") val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera writes into the EXTRA_OUTPUT Uri. The result then carries no data, as cameras
        // return for a given output.
        app.contentResolver.openOutputStream(output)!!.use { photo(300, 500).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        val image = cropToDotScreen(main)
        // A 300 × 500 photo crops to 300 × 300.
        assertEquals(300 to 300, image.width to image.height)
    }

    @Test
    fun draggedMarkerMovesInTheBitmapAndConfirmHandsTenDotsAndThePhotoOn() {
        val file = File(app.cacheDir, "cropped_pet.png")
        file.outputStream().use { photo(400, 400).compress(Bitmap.CompressFormat.PNG, 100, it) }
        MainActivity.lastDotList = null
        val home = launchMain()
        val main = home.get()
        try {
            // Setting the cropped Uri directly stands in for the crop result arriving.
            main.shared().setNewCroppedUri(Uri.fromFile(file)) // as the crop result arrives
            idle(1000)
            val view = main.findViewById<DotImageView>(R.id.dotImageView)
            val eye = view.getAllBodyPoints().single { it.dotBodyType == BodyPart.EYE_LEFT }
            val (x, y) = eye.posX to eye.posY
            // Down lands on the eye marker, then move and up both go 20 px right and 20 px up (x +
            // dx, y − dx).
            for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 20f)) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + dx, y - dx, 0))
            }
            // The marker sits, in bitmap pixels, where the finger left it on the view.
            val onView = floatArrayOf(eye.coordX, eye.coordY).also { view.imageMatrix.mapPoints(it) }
            assertEquals(x + 20f, onView[0], 0.01f)
            assertEquals(y - 20f, onView[1], 0.01f)
            // A drag the parent takes over (cancel) lets the marker go: a drag off the markers then moves none.
            val corner = floatArrayOf(10f, 10f).also { view.imageMatrix.mapPoints(it) }
            // Down on the marker, then cancel, must release it. A later down at bitmap (10, 10)
            // and a 10 px move must leave the eye where it was.
            for ((action, at) in listOf(MotionEvent.ACTION_DOWN to onView, MotionEvent.ACTION_CANCEL to onView,
                    MotionEvent.ACTION_DOWN to corner, MotionEvent.ACTION_MOVE to corner.map { it + 10f }.toFloatArray())) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0))
            }
            assertEquals(onView.toList(), floatArrayOf(eye.coordX, eye.coordY).also { view.imageMatrix.mapPoints(it) }.toList())
            val image = (view.drawable as BitmapDrawable).bitmap

            main.findViewById<View>(R.id.verifiedImageView).performClick()
            idle(1000)
            assertEquals(R.id.processFragment, main.nav().currentDestination?.id)
            val dots = main.shared().dots.value!!
            // The handed dots cover every BodyPart except NO_TYPE.
            assertEquals(BodyPart.values().toSet() - BodyPart.NO_TYPE, dots.map { it.dotBodyType }.toSet())
            val handed = dots.single { it.dotBodyType == BodyPart.EYE_LEFT }
            assertEquals(eye.coordX to eye.coordY, handed.coordX to handed.coordY)
            // The process screen receives the same bitmap instance the dot screen showed, not a
            // copy.
            assertSame(image, main.shared().sharedBitmap.value)
            // Saved for the next dot screen as copies in bitmap pixels.
            val saved = MainActivity.lastDotList!!.single { it.dotBodyType == BodyPart.EYE_LEFT }
            assertEquals(eye.coordX to eye.coordY, saved.posX to saved.posY)
        } finally {
            // Tearing the activity down ends the screens' work before the next test.
            home.pause().stop().destroy()
        }
    }

    /** Ten dots of a face in the middle of a w×h photo, in bitmap pixels. */
    private fun face(w: Float, h: Float) = listOf(
        BodyPart.EYE_LEFT to (0.4f to 0.42f), BodyPart.EYE_RIGHT to (0.6f to 0.42f), BodyPart.NOSE to (0.5f to 0.5f),
        BodyPart.MOUTH_LEFT to (0.42f to 0.58f), BodyPart.MOUTH_CENTER to (0.5f to 0.62f), BodyPart.MOUTH_RIGHT to (0.58f to 0.58f),
        BodyPart.FACE_LEFT to (0.25f to 0.5f), BodyPart.FACE_TOP to (0.5f to 0.25f),
        BodyPart.FACE_RIGHT to (0.75f to 0.5f), BodyPart.FACE_BOTTOM to (0.5f to 0.7f)
    ).map { (type, f) -> Dot(f.first * w, f.second * h, f.first * w, f.second * h, 20f, type) }

    /** The live preview's render loops running now. */
    private fun renderThreads() = Thread.getAllStackTraces().keys.filter { it.javaClass.name.startsWith(AnimationEngine::class.java.name + "\$startRendering") }.toSet()

    @Test
    fun processScreenAnimatesThePhotoIntoImageView4() {
        // Loops already running are recorded first, so only this test's loop is counted.
        val others = renderThreads()
        val home = launchMain()
        val main = home.get()
        try {
            val photo = photo(600, 400)
            main.shared().fillDots(face(600f, 400f)) // as the dot screen or image list hands them on
            main.shared().fillSharedBitmap(photo)
            idle()
            main.nav().navigate(R.id.processFragment)
            idle()
            val preview = main.findViewById<ImageView>(R.id.imageView4)
            val frames = mutableSetOf<Bitmap>()
            // Bitmap keeps identity equality, so the set counts distinct frame objects. Five of
            // them show the preview keeps producing new frames.
            waitUntil {
                (preview.drawable as? BitmapDrawable)?.bitmap?.let { frames.add(it) }
                frames.size >= 5
            }
            // Longest side 640 for a 3:2 photo, both sides rounded up to a multiple of 4.
            frames.forEach { assertEquals(640 to 428, it.width to it.height) }
            assertFalse(photo.isRecycled) // the dot screen shows it again on back
            // Another photo replaces the animation: the one it replaces ends.
            val first = renderThreads() - others
            // Exactly one render loop started for this preview.
            assertEquals(1, first.size)
            main.shared().fillSharedBitmap(photo(400, 600))
            // The new bitmap replaces the animation, so the earlier loop must end.
            waitUntil { first.none { it.isAlive } }
        } finally {
            home.pause().stop().destroy()
        }
    }

    @Test
    fun engineStoppedWhilePausedEndsItsRenderLoop() {
        val others = renderThreads()
        // The engine is built directly with a callback that does nothing. Stop must end the loop
        // even after pause, so join waits at most 5 s.
        val engine = AnimationEngine(app, photo(600, 400), face(600f, 400f).toTypedArray()) { _, _ -> }
        engine.startRendering()
        val loop = (renderThreads() - others).single()
        engine.pause()
        engine.stop()
        loop.join(5000)
        assertFalse(loop.isAlive)
    }

    /** Natural cubic spline (no curvature at the ends) through (x0,y0), (x1,y1), (x2,y2), at x. */
    private fun natural(p: FloatArray, x: Float): Double {
        // List destructuring in Kotlin reaches only component5, so y2 is read by index.
        val (x0, y0, x1, y1, x2) = p.map { it.toDouble() }
        val y2 = p[5].toDouble()
        // m is the curvature at the middle point with none at the ends: 3 × (right slope − left
        // slope) / (x2 − x0). For the points in the test, that is 3 × (−50/70 − 40/130) / 200 ≈
        // −0.0153.
        val m = 3 * ((y2 - y1) / (x2 - x1) - (y1 - y0) / (x1 - x0)) / (x2 - x0)
        val (a, b, ya, yb) = if (x < x1) listOf(x0, x1, y0, y1) else listOf(x1, x2, y1, y2)
        val t = (x - a) / (b - a)
        val bend = if (x < x1) t * t * t - t else (1 - t) * (1 - t) * (1 - t) - (1 - t)
        // On each half, the linear interpolation gets m·h²/6 times t³ − t on the left, or (1−t)³ −
        // (1−t) on the right, which is zero at both ends of the half.
        return ya + (yb - ya) * t + m * (b - a) * (b - a) / 6 * bend
    }

    @Test
    fun curveIsTheNaturalSplineThroughItsThreePoints() {
        val p = floatArrayOf(400f, 600f, 530f, 640f, 600f, 590f)
        val curve = CubicCurve(p[0], p[1], p[2], p[3], p[4], p[5])
        // The curve must pass through each of its three points to within 1e-3.
        for (k in 0..2) assertEquals(p[2 * k + 1], curve.valueAt(p[2 * k]), 1e-3f)
        // Nine samples are nine (x, y) pairs in one array of 18 floats, so index 16 is the last x,
        // 600.
        val samples = curve.sample(9)
        assertEquals(p[4], samples[16], 1e-3f)
        for (i in samples.indices step 2) assertEquals(natural(p, samples[i]), samples[i + 1].toDouble(), 0.01)
        // With skipEnds, indices 2 to 15 remain: the seven inner pairs.
        assertArrayEquals(samples.copyOfRange(2, 16), curve.sample(9, skipEnds = true), 0f) // without the ends
    }

    @Test
    fun faceMeshTilesTheUnitSquareAlsoForAPhotoShrunkTo1920Px() {
        // A 3840 × 2560 photo is larger than the 1920 px limit, so it is shrunk. Stopping right
        // away leaves the built engine to inspect.
        val recorder = SingingAnimalRecorder(app, photo(3840, 2560), face(3840f, 2560f).toTypedArray(), false, null)
        recorder.stop()
        val engine = SingingAnimalRecorder::class.java.getDeclaredField("engine").apply { isAccessible = true }.get(recorder)
        val pins = engine.javaClass.getDeclaredField("points").apply { isAccessible = true }.get(engine) as FloatArray
        // 218 floats are 109 (x, y) pins, each a fraction of the shrunk photo within 0..1.
        assertEquals(218, pins.size)
        assertTrue(pins.all { it in 0f..1f })
        assertEquals(0.5f, pins[2 * 64], 1e-4f) // the nose, as a fraction of the shrunk photo
        // The triangles cover the photo once: no fold below the chin, no overlap.
        val area = MeshTables.faces.sumOf { (a, b, c) ->
            abs((pins[2 * b] - pins[2 * a]).toDouble() * (pins[2 * c + 1] - pins[2 * a + 1]) -
                    (pins[2 * c] - pins[2 * a]).toDouble() * (pins[2 * b + 1] - pins[2 * a + 1])) / 2
        }
        // Each triangle's area is half the absolute cross product of two of its edges. With every
        // pin inside the unit square, a sum of exactly 1 means the triangles neither overlap nor
        // leave gaps.
        assertEquals(1.0, area, 1e-3)
    }
}
