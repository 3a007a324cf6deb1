/*
 * Builds and maintains the SDK's on-screen overlay inside a host FrameLayout, driven by the
 * SdkViewModel. On creation it adds a full-size ConstraintLayout (mainView) to rootView and
 * subscribes to the view model's LiveData streams. Each emission goes to an overloaded
 * render(state), which adds, updates or removes one child view found by its EnumTag through
 * findViewWithTag. User input goes back to the model as SdkAction dispatches, and the model's next
 * state drives the screen again. initView must run on a measured rootView first, because
 * isDrawPossible gates most of the views. The camera preview and the loading view sit in rootView
 * next to mainView, and the eMRTD observer stays registered until clearObservers is called.
 */
package com.welnolin.idcheckio.sdk.service.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.welnolin.idcheckio.sdk.R
import com.welnolin.idcheckio.sdk.bean.DebugMask
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.bean.Orientation
import com.welnolin.idcheckio.sdk.bean.PopupView
import com.welnolin.idcheckio.sdk.bean.Quad
import com.welnolin.idcheckio.sdk.bean.Theme
import com.welnolin.idcheckio.sdk.component.IdcheckioView
import com.welnolin.idcheckio.sdk.handler.IMsgHandler
import com.welnolin.idcheckio.sdk.interfaces.camera.Size
import com.welnolin.idcheckio.sdk.module.ui.IViewSizeChanged
import com.welnolin.idcheckio.sdk.module.ui.command.Command
import com.welnolin.idcheckio.sdk.module.ui.command.IEnumCommand
import com.welnolin.idcheckio.sdk.service.camera.view.IColorsChanged
import com.welnolin.idcheckio.sdk.service.camera.view.SurfaceViewRenderer
import com.welnolin.idcheckio.sdk.service.log.LoggingService.writeLog
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkAction
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkViewModel
import com.welnolin.idcheckio.sdk.service.view.mvi.state.ActionState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.AdjustCropState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.CustomUiMessageState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DataViewState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DebugMaskState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DebugState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DebugTextState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DialogState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DialogType
import com.welnolin.idcheckio.sdk.service.view.mvi.state.EmrtdState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.HexagoneFaceState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.HexagoneTargetState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.LoadingViewState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.LogoState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.ManualButtonState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.MaskState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.MessageViewState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.TorchState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.TutorialState
import com.welnolin.idcheckio.sdk.utils.allParents
import com.welnolin.idcheckio.sdk.utils.parent
import com.welnolin.idcheckio.sdk.utils.ImageUtils
import com.welnolin.idcheckio.sdk.utils.ViewUtils
import com.welnolin.protobuf.zmqpb.ZmqProtobuf
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.eRotation
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.UICustomMessage.Size as EnumTextSize
import com.welnolin.protobuf.zmqpb.ZmqProtobufResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * inner component and sub-module
 *
 * This class is the master of the layout of the manager
 */

internal class ViewService(
        private val rootView: FrameLayout?,
        private val mContext: Context,
        private val iViewSizeChanged: IViewSizeChanged,
        private val theme: Theme,
        private val sdkViewModel: SdkViewModel,
        private val idcheckioView: IdcheckioView
) : IColorsChanged {

    /* View where the views will be added */
    var mainView: ConstraintLayout? = null

    /* Camera view */
    private var cameraView: SurfaceViewRenderer? = null
    /**
     * Public map keyed by IEnumCommand. Being a HashMap, it holds at most one Command per key, and
     * putting a key again replaces the earlier entry.
     */
    val commandList: MutableMap<IEnumCommand, Command> = HashMap()
    /* Size of the rootView */
    val viewSize: Size
        get() = rootView?.let {
            // Uses the measured size, so it is 0x0 before rootView's first measure pass as well as
            // when rootView is null; the hexagon views size themselves from it.
            Size(it.measuredWidth, it.measuredHeight)
        } ?: Size(0, 0)

    /* device Orientation */
    private var deviceOrientation: Int = 0

    /**
     * Stays false until initView finds rootView at least MIN_WIDTH_HEIGHT pixels on both sides.
     * While it is false the add/show methods create nothing, and the logo falls back to its lite
     * image.
     */
    private var isDrawPossible: Boolean = false
    /**
     * Shared by the liveness bottom sheet and the eMRTD sheet. Null means neither is shown, and
     * while one is set the other cannot be created.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Dialog created by render(DialogState). It is dismissed and cleared only when a state arrives
     * with the flag off.
     */
    private var dialog: AlertDialog? = null

    /**
     * Kept separate from dialog so that the ActionState confirm flag and the DialogState flag each
     * control only their own window.
     */
    private var quitDialog: AlertDialog? = null

    /**
     * Created with each eMRTD bottom sheet; render(EmrtdState) pushes the progress value into it
     * on every emission.
     */
    private var emrtdProgressDrawable: EmrtdProgressDrawable? = null

    /* device start application Orientation */
    private var isStartedAsPortrait: Boolean = false

    /**
     * Kept as a field so that the same instance can be handed to removeObserver in clearObservers.
     */
    val emrtdObserver = Observer<EmrtdState> {
        render(it)
    }

    /**
     * mainView must exist before any observer is registered, because LiveData delivers the latest
     * value at once to an observer whose owner is already active, and every render works on
     * mainView.
     */
    init {
        // Without a rootView or its context there is no mainView, so every getViewByTag returns
        // null and the render methods add nothing to the screen.
        val context = rootView?.context
        mainView = if (rootView != null && context != null) {
            ConstraintLayout(context)
        } else {
            null
        }
        // mainView is tagged like its children, so findViewWithTag started on mainView can also
        // match mainView itself.
        mainView?.tag = EnumTag.MAIN_VIEW
        // Starts as MATCH_PARENT; the layout listener from initView later swaps in the exact pixel
        // size of rootView.
        rootView?.addView(mainView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        // Each observe call binds delivery to idcheckioView's lifecycle: updates arrive only while
        // it is at least started, and the observer is dropped when it is destroyed.
        sdkViewModel.logoLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.torchLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.messageViewLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.manualButtonLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.loadingViewLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.hexagoneTargetLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.hexagoneFaceLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.customUiMessageLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.dataViewLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.maskLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.tutorialLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.dialogLivaData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.adjustCropLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.debugLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.actionLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.debugTextLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        sdkViewModel.debugMaskLiveData.observe(idcheckioView, Observer {
            render(it)
        })
        // observeForever ignores lifecycle, so eMRTD states keep arriving (and keep this service
        // referenced) until clearObservers removes the observer.
        sdkViewModel.emrtdLiveData.observeForever(emrtdObserver)
    }

    /**
     * Handles two independent parts: the bottom-sheet summary and the full-screen liveness pager.
     * Each is created only when its flag is on and nothing is shown yet, and torn down when the
     * flag is off.
     */
    private fun render(state: TutorialState) {
        // BottomSheet
        if (state.isBottomSheetDisplayed && bottomSheetDialog == null) {
            // The sheet is built once. Later emissions with another highlighted step or colour do
            // not rebuild it while bottomSheetDialog is set.
            bottomSheetDialog = showBottomSheet(state.arrayBottomSheetTutorial.toTypedArray(), state.selectedBottomSheetStep, state.buttonColor)
        } else if (!state.isBottomSheetDisplayed) {
            // Dismissing fires the dismiss listener set in showBottomSheet, which dispatches
            // HideBottomSheet to the model.
            bottomSheetDialog?.dismiss()
            bottomSheetDialog = null
        }

        // Help
        var tutorial = getViewByTag(EnumTag.TUTORIAL)
        // showTutorial returns null and dispatches HideTutorial when there is no room, so the
        // update block below is skipped.
        if (state.isLivenessTutorialDisplayed && tutorial == null) {
            tutorial = showTutorial(state.arrayTutorial.toTypedArray())
        } else if (!state.isLivenessTutorialDisplayed) {
            // TUTORIAL is also the tag of the eMRTD tutorial card, so a liveness state with the
            // flag off removes whichever of the two holds that tag.
            clearView(EnumTag.TUTORIAL)
        }
        // Runs on every emission against the existing or newly created pager view, so button
        // colour, text and action follow the latest state.
        tutorial?.apply {
            // INVISIBLE rather than GONE keeps the skip button's space, so the rest of the layout
            // does not shift.
            findViewById<ImageView>(R.id.skip_button)?.visibility = if (state.isSkipButtonHidden) View.INVISIBLE else View.VISIBLE
            findViewById<Button>(R.id.idcheckio_sdk_liveness_tutorial_next_button)?.apply {
                setBackgroundColor(state.buttonColor)
                // The listener is replaced on each emission and captures the nextButtonAction of
                // the state current at that time.
                setOnClickListener { sdkViewModel.dispatch(state.nextButtonAction) }
                setText(state.nextButtonText)
            }
            // Not a safe call: the inflated tutorial layout must contain this ViewPager, or the
            // lookup fails.
            findViewById<ViewPager>(R.id.idcheckio_sdk_liveness_tutorial_viewpager).apply {
                // The pager moves only when the model's page differs. After a user swipe,
                // ChangePage has already reported that page, so the echo of that state causes no
                // second scroll.
                if (currentItem != state.actualPage) {
                    setCurrentItem(state.actualPage, true)
                }
            }
        }
    }


    /**
     * Checks that the rootView is large enough to draw the views
     * and follows its layout changes.
     */

    fun initView(orientation: Int) {
        // If Frame exist and is valid
        rootView?.run {
            // Both sides are checked. For example, 280x900 leaves isDrawPossible false and
            // attaches no listener, while 320x900 enables drawing.
            if (measuredWidth >= MIN_WIDTH_HEIGHT && measuredHeight >= MIN_WIDTH_HEIGHT) {
                isDrawPossible = true
                // The orientation at start is stored once; later rotations do not change
                // deviceOrientation in this class.
                isStartedAsPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT)
                // Portrait maps to 0 degrees and any other start orientation to 270; these are the
                // only two values assigned here.
                deviceOrientation = if (isStartedAsPortrait) 0 else 270
                // One listener is added per successful call, so calling initView twice makes each
                // layout change notify twice.
                addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    (mainView?.run {
                        // Only a real change of rootView's bounds triggers the resize and the
                        // notification; passes that keep the same bounds are ignored.
                        if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                            // mainView gets rootView's new size in pixels. For example, left 0,
                            // right 1080, top 0, bottom 2160 gives a 1080x2160 mainView.
                            layoutParams = FrameLayout.LayoutParams(right - left, bottom - top)
                            notifyViewUpdated()
                        }
                    })
                }
            }
        }
    }

    /**
     * Converts the stored degrees into the protobuf rotation sent to IViewSizeChanged. Values
     * other than 0, 90, 180 or 270 are only logged.
     */
    private fun notifyViewUpdated() {
        when (deviceOrientation) {
            0 -> {
                iViewSizeChanged.onViewUpdated(eRotation.Rotation.ROTATION_0)
            }
            90 -> {
                iViewSizeChanged.onViewUpdated(eRotation.Rotation.ROTATION_90)
            }
            180 -> {
                iViewSizeChanged.onViewUpdated(eRotation.Rotation.ROTATION_180)
            }
            270 -> {
                iViewSizeChanged.onViewUpdated(eRotation.Rotation.ROTATION_270)
            }
            else -> writeLog(TAG, "initView : unhandled orientation : $deviceOrientation", EnumLogLevel.WARN)
        }
    }

    /**
     * Called before displaying a view to reorganize all views
     */
    private fun orderViews() {
        // Logged under a fixed "UIModule" tag instead of TAG.
        writeLog("UIModule", "orderViews()", EnumLogLevel.DEBUG)

        // bringToFront moves a child to the end of mainView's drawing order, so each call here
        // lands above the previous ones. The result is MASK lowest and ADJUST_CROP highest of this
        // list, with all unlisted overlays beneath them.
        listOf(
                getViewByTag(EnumTag.MASK),
                getViewByTag(EnumTag.LOGO),
                getViewByTag(EnumTag.TORCH),
                getViewByTag(EnumTag.MESSAGE_VIEW),
                getViewByTag(EnumTag.CUSTOM_UI_MESSAGE_MASK),
                getViewByTag(EnumTag.CUSTOM_UI_MESSAGE),
                getViewByTag(EnumTag.MANUAL_BUTTON),
                getViewByTag(EnumTag.DATA_VIEW),
                getViewByTag(EnumTag.DEBUG_VIEW),
                getViewByTag(EnumTag.TUTORIAL),
                getViewByTag(EnumTag.ADJUST_CROP)
        ).forEach {
            // Tags with no view give null and are skipped, so the order holds for any subset that
            // is currently shown.
            it?.bringToFront()
        }

        // then main view
        mainView?.bringToFront()
        // Inside rootView this lifts mainView above the camera view, which was added later and
        // would otherwise draw over it.
        mainView?.requestLayout()

        // finally loading
        getViewByTag(EnumTag.LOADING_VIEW)?.bringToFront()

        // Both containers are invalidated so that the new z-order shows on the next frame.
        mainView?.invalidate()
        rootView?.invalidate()
    }

    /**
     * Adds the camera view to the root layout
     */
    fun addCameraViewToLayout(cameraView: SurfaceViewRenderer?) {
        // Logged at INFO before the null checks, so the message appears even when nothing is
        // added.
        writeLog(TAG, "Adding camera view to root layout...", EnumLogLevel.INFO)
        // Nothing happens unless both rootView and the new camera view exist; the previous camera
        // view then stays as it is.
        if (rootView != null && cameraView != null) {
            this.cameraView?.run {
                // The qualified rootView is needed because inside run the receiver is the old
                // camera view. The old view is removed so that only one preview remains in
                // rootView.
                this@ViewService.rootView.removeView(this)
            }
            this.cameraView = cameraView

            // The preview is centred in rootView at its own size instead of being stretched.
            val rootParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            rootParams.gravity = Gravity.CENTER
            rootView.addView(cameraView, rootParams)

            // False keeps the preview surface below the window content, so the overlays in
            // mainView can draw over it.
            cameraView.setZOrderOnTop(false)

            // Re-sorts after the insertion, which brings mainView back above the freshly added
            // camera view.
            orderViews()
        }
    }

    /* get a view present in mainView with its tag */
    private fun getViewByTag(tag: Any?): View? {
        // findViewWithTag checks mainView and then its descendants, compares tags with equals, and
        // returns the first match. The tag can be an EnumTag or, for debug masks, a String.
        return mainView?.findViewWithTag(tag)
    }

    /**
     * Remove the camera preview from the root view
     */
    fun clearCamera() {
        // Removes only the preview; mainView and its overlays stay in place.
        rootView?.run {
            removeView(cameraView)
        }
        cameraView = null
    }

    /**
     * Remove the view with the given tag from mainView, or all views when the tag is null
     */
    fun clearView(tagToClear: Any?) {
        // Logs the literal text "null" when called with no tag, which is the clear-everything
        // case.
        writeLog(TAG, "clearView -> ${tagToClear?.toString() ?: "null"}", EnumLogLevel.DEBUG)
        if (tagToClear == null) {
            // A null tag removes every overlay in mainView and closes the bottom sheet. The
            // dialogs, the loading view held by rootView and the camera view are left untouched.
            mainView?.removeAllViews()

            bottomSheetDialog?.dismiss()
            bottomSheetDialog = null
        } else {
            // Only the first view found with the tag is removed; a second view with the same tag
            // would remain.
            getViewByTag(tagToClear)?.apply {
                writeLog(TAG, "A view will be remove for tag : $tagToClear", EnumLogLevel.DEBUG)
                mainView?.run {
                    removeView(this@apply)
                    invalidate()
                }
            }
        }
    }

    /**
     * Starts the display of the color sequence on the camera view
     */
    fun showColorsSeq(colorSequence: ZmqProtobuf.ShowColorSequence, module: String, msgHandler: IMsgHandler) {
        // Only the number of colours is logged, not their values.
        writeLog(TAG, "showColorsSeq(${colorSequence.colorsCount} colors)", EnumLogLevel.DEBUG)

        // Does nothing until addCameraViewToLayout has set a camera view.
        cameraView?.showColorSequence(colorSequence, module, msgHandler)
    }

    /**
     * Resets the display of the color sequence
     */
    fun resetColors() {
        // A no-op when no camera view is attached.
        cameraView?.resetColors()
    }

    /**
     * Registers this service for the color changes of the camera view
     */
    fun startColors() {
        writeLog(TAG, "startColors", EnumLogLevel.DEBUG)

        // Resets first so that colours from an earlier sequence do not carry into the new one.
        resetColors()
        rootView?.run {
            // After registration the camera view calls onColorChanged on this service; if rootView
            // is null, nothing is registered.
            cameraView?.setIColorChange(this@ViewService)
        }
    }

    /**
     * Changes the color of custom messages
     */
    override fun onColorChanged(hexcolor: String, duration: Long, delay: Long) {
        // Posted to mainView's message queue so that the animation starts on the UI thread,
        // whichever thread reports the colour.
        mainView?.post { changeUICustomMessageColor(hexcolor, duration, delay) }
    }


    /**
     * The lint check is suppressed because "textColor" is resolved by reflection to
     * TextView.setTextColor, which the animator calls on each frame.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun changeUICustomMessageColor(hexcolor: String, duration: Long, delay: Long) {
        mainView?.apply {
            findViewById<ConstraintLayout>(R.id.custom_message_layout)?.let {
                // Color.parseColor throws IllegalArgumentException for an unparseable string such
                // as "red1". The text is animated to a contrast colour for the background colour,
                // not to the background colour itself.
                val contrastColor = ImageUtils.getContrastColor(Color.parseColor(hexcolor))
                for (pos in IntRange(0, it.childCount)) {
                    val child = it.getChildAt(pos)
                    // The `is TextView` check skips non-text children and any null slot. Empty
                    // text views are left at their colour.
                    if (child is TextView && child.text.isNotEmpty()) {
                        // ArgbEvaluator blends each colour channel separately from the current
                        // text colour to the contrast colour over duration ms, starting after
                        // delay ms.
                        ObjectAnimator.ofObject(
                                child,
                                "textColor",
                                ArgbEvaluator(),
                                child.currentTextColor,
                                contrastColor
                        ).setDuration(duration).apply {
                            startDelay = delay
                        }.start()
                    }
                }
            }
        }

    }

    /**
     * Get Logo message and call addLogo
     */
    private fun render(state: LogoState) {
        // The logo is added at most once. isLite = !isDrawPossible picks the small image when
        // rootView is under the minimum size.
        if (state.isLogoDisplayed && getViewByTag(EnumTag.LOGO) == null) {
            addLogo(!isDrawPossible)
        } else if (!state.isLogoDisplayed) {
            // A state with the logo flag off removes it, whatever isDrawPossible is.
            clearView(EnumTag.LOGO)
        }
    }

    /**
     * Add logo to the view
     */
    private fun addLogo(isLite: Boolean) {
        writeLog(TAG, "Adding logo to the view", EnumLogLevel.INFO)
        val image = ImageView(mContext)
        image.tag = EnumTag.LOGO

        // The density picks one of three embedded images: under 1.5, 1.5 to under 2, or 2 and
        // above. For example, a density of 2.75 takes the last branch; inside each branch, isLite
        // chooses the first literal.
        val density = mContext.resources.displayMetrics.density
        val bitmapContent = if (density < 1.5) {
            Base64.decode(if (isLite) "iVBORw0KGgoAAAANSUhEUgAAAEsAAAAOCAYAAABn2+E1AAAACXBIWXMAAAsTAAALEwEAmpwYAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAALTSURBVHgB7VfRcdswDKVy/a+ygbqBMkHZCexOYCcLWO0Clhdo2gVqt/+9OB2gdhZIPUGkCWJPEBbPerzgUNlNlFx/HNy9IwkCIAiCEOVCN/LuAOlI9SeCN8SEvLniRdTuUImZMmY7IK8SjARrQWbkq0PNrBisTDBk/wIB4VyJsZF/CRb7MWCfOU6ZXV7J7wwW5JVeppDuWR+yfa7dVzaQ2QtBzz0DYU+0l7uu1BKstbmSyK6Fkm8NFoOyYN9TbkrAyd8tV3qk1osEvYFgxvHQPQPRhxCecCtemfFYUAgSAZwFD1mGTfkkSZbu4bQU+VN372wmDRx+L/wVsoi2t7KCKwFk3rL/zv1nok897bcV0DXrRvExvmNb8mQek1nTFhmvZOJJT3f4FTOrVJnZt7boz4XOWjO3UOPAfqayPjd78G5PNGOwYHhg5mLACl4X/5RgcW6t1t15LVSwAgMVCTUuV/ySPlWcG7bo5SZYsV+27KHPPmyNGdBtXOI7a4h5Sb9vWlnGM2nOBJ8EG9dc084Ummtt6fV+LTcRP06kXXGcKz8uXfPui1cYG40H/oF6x7j2yh50vWAu/NKsBRvxg4KDPxZ8EZyI7+exZo1cU6v+IgSMm/xKY52INuB8RdaSTuOkf7rmsLYnKu1GqdZsNS9+XQdGbq18nNN/rad1a7fb1wxyoltwXMLvI+XId2EmbZA5ZNyZeySFpsY52sDr/4fgI6fjXwIcwkGchubJUoV/f96v2M5c8yEoYUc2h0y75Nw5r9zA6GLdGvIoLzvsIx76uZNueaxJt4KbB+CW8t5a533/xT6cvGY9KXnvr60e5+6ISKiNRTBPB1NzUtYoTVW4f9/ZucLoe7UW5FHbekHVWvqGD8eQ80USur07Vja9Q/OYzPgsQF9nRy38us0QUz4nIINasmF2pXEtO6Zun7za+qTn8ORpseejb8oGKI2+UiajzuoPUrtlQK6r030AAAAASUVORK5CYII=" else "iVBORw0KGgoAAAANSUhEUgAAAIUAAAAOCAYAAAABrd8nAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAASTSURBVHgB7VjRURsxEF1n8h+nghyTAnAq4GggUEEw5D+YFBDbKSBjUkA4UkBsGsCmgWAaAFMBTgO57Du9tRflbBNg8mG8Mzs6SavVavW0Wp3k96O6rGhp6Zn7biuvkdtsG7o246GsaLmJJ7/JcodtV8r7yjfKaSTfX0WKJSeCIcFG87sLULCvBRBE8itQLDsZKPhtwOiwXo2jxTxQmB77dlyV+TaknHvbZNnWt+j1UIKex9S3zPS8pG2sjKvjvFKpHGt5qPWm8kAWE6LKGsHRd2MMGAeqc6JH22padNHvlWj7Ae1Ilc/kcWjtkfUtLcWgwOY3lCvKmW4O2hA1AJLUb+gdaKTyu1YxoGi5Cz0OOAALktcTCeDYkgCmmvxnInBh06baOJYnShNQ8ErIER1YR3GkvKdcRAttG8g9SfWOdPymBGDg1LYkAALgeePsqGJDGEVAiDJdygI4HbZDxycJp3+k/FnChpb1Zd4Wrm1fAvBOdL4ebcS87acMCJCPFIgSLauoYyxSfFP+KMGBqTyACAw4PFFeZ/NhJBNvCHIAJL4W/hFVRsqnEoACECO6/FAG6MbsSzhunWM9tSSsF3oOoj6sswAJcynMf62cwX4pIR6ohNWM3zWV7zAi1vW75eRT62d9W6aRMaOfIN8hUG/piOQHjLzwBaJ8T+tDrRfflDNZ+53wgqlBHeqUX0rw5cTAnK+MS5mxYOXffKb2FySa9mpJ4lcL2y1RTagvn6PLkt4j1rsmjwXn05eSr3e4Fj/OEldr77O8yl1i7P3BsknZlPqv8hkJM+W65PPcJeist0rkc4ID9YxtKG/Mjnz6AMhyl/A7+Q7tatCnufmd7amTxfq3KQddOzYHx/fNVvt5hVDaLlswIoaEK+SVhJN6r7uevsaJTXjiDLUwrpIHwIh9O7pmeeHabHNSCdfEBwlRAQMT9p1RzzjSZ/1j8izCaSwSY57osUQJcURV8oDRDv4srr0oSiTU0+Yc4uy5kcgmyiNa4epsuq4z1dugnn1vRx6iRGwb9k/oe0TnDGNR5/qQgA9h6zNn0HduyF8sIUTvuQnuRH6jJYSoLzK9LlBit1IJVxSS0pbyJZ0wj8xxmfJr5fcScgpcBQY2OAq5yibnNsJacJoA7uaCOapz6jEBtNi4YqMdkHYjuRZLXGs7UfSpl8hjHSPqSmdEKw8k+KAZ2YrxZyxBCcdslOgqcgo7RqeymG5kvmP8kUxk6gCMeav81e5R3oPIVQAUgKDuxq9xAXmZft7V7yQ4rMF2LLInASjow6b/ZB8268LpA8DPMVb1wFnYoF9mGwmgPdL+NvurC15f6zLNk0qJp36LukcSfGSn+oIcP/+3af+QbPJbqm+D65wAiX4F8H30SCQAAFGkxm9L+hvRugWRoC7/ToOypAt3FjJ5otmHxiI5LMvq6aiUhgN0F+7JivYhEydLmCZz59OEC+OOvf64j/prTp/NOaZ9VbbXeWX6Tby2F0oZOV2gntlBG4bO3sIvTj/ssUOGMSP6rcdyAB9E9tTk9lXWYzI60e38P6Bc4uYo2Pk04Z7V6IPBH39gGISgEpEnAAAAAElFTkSuQmCC", Base64.DEFAULT)
        } else if (density < 2) {
            Base64.decode(if (isLite) "iVBORw0KGgoAAAANSUhEUgAAAHEAAAAVCAYAAABxGwGcAAAACXBIWXMAABCcAAAQnAEmzTo0AAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAASnSURBVHgB7Vnheds2ED3ly/+qE5TewOkCpTpAo0xgugM0bQaolQlsLxApE9geIKY3sCdImAwQKRnAyD3hwTzCIE0llpXk0/u+s0jwcADu8e4AeuAUcn+oBoPBjmzxoHhsrhcqpwmdTCXn9Sn1UhjLFpuBa2KaeD4zzycddkqVd7LFwyOQZ8iammeZeQ6S5mhrsbMlcVOwxMVEmnuQmbdFK3W3JG4KiegLxJ0knpWB1ISdLYmbQiq6ojqYmfbWaPweSGTGGCbac5YEyINswHQcSGHGzWVdaCExNyTGz8pUNPYlUXWeO7NB0utd9o3lqI/D6ajSNTGn4zKjEzCRB4COMzDBcI05yJrwuKX9gL84UsABoue/fba9FH/kgM6+rI4nKvZsOqQ9a+sX6iGlV/o70vEra4QRdyL18UcimwXn/kx+dsTRFqdMl961lnE0rhCJs9R4LbpIjycusStuib4TV++igUuQ/SNFovNpeKxy7hKlIYVHibYQhYg4RGChP6/Fv9VT+8zorgWIPhVE0pWKJb6QZgQeq+xAV2UkPooxZ0TwrY8TdNQuX6CkoyKdXFpAvWHQQx/5dmQqsNOLxPiI0bVxiY8fpY3GdURirBOc6ZpR2GdMG4kzRmjAW5U9owt5Euksx1H5N9IDeYfuNmAzc1Ekss+OqzPFtbX51egiJqF7Q6RxbGn6roVE6s3Dgo0TXB8nuCaJKXwkIbGT52Fdxuk5bSJdXrbYayNxx9gCJom53kR2og02Jip7znJEY1N3x2FemiSEPiWvc7d+Et+FRUcOe9qjryXxI8ccuWZEPCUxpSWC/W37OZ26n7C5SydnLlETXX32bvWzsX1t7gP59qXCmMsMYnencb1LAjWSPi9UKjavtTYStj4szP2q/zU51TVcwMl6faYSUumvUu+Uw/2Beb/CeDmf/cV7KPwHm7y/WjZ6+wG4fi6+zgGX6CP9gL7nHAd1f0HbhxC9PgskjjnJWbyVT1qtidwzC1tI+384vgnObxYwvws2XUntbETikfTHh45nw+i66NCzuu/lbjRewtSGKwZ9jLX/pvLM9MEDBNs/mOOjaICX0hNm15qa5H0Dda8yb7sdF2mskQmcrx9T11LbO2Adi9IwSsif4jNQIA5Rkd9hF04/ljpz3ZpzD3wKF+qHMFdcDO0Ro1cUWiSIvFeQDKQNRNvIjDuTOiqBCevElLUGBBQq5YpELozdTOUPqTMM0iFSKLIASLHrPmAtHLMOjlts/x2WwD653I1KPIE3uozQnPO4tDVx+flLNoRoQZn4NIJ0jcWPEi8YvvCU1A19ikgn2Ok9DfGOPmffCcXis84FhF2IJzKUFBtZIPv3hH30QUTihQCRr9QO9HCufaPyQkxpQMRhMyM+Q/6v1+Ef99gHvBKfnZY1sWKfOM+vgir67cKcCwhYsF+8W8MbP1F5naofJBW7tkK8A7NI5UL8huOKkVGZ8e1c0A7y5nRaSKMTqQkK8zwGgRzfceyKelk091v2pa5liPAh/QB7Z7Q/N2NVHAdzOqI+yD/kc3xyfCHSdOYPDee/vCDqKum5cehhEz8Z/nSVGqt3X2N3jDOM7X8BQMd04YDyM4YAAAAASUVORK5CYII=" else "iVBORw0KGgoAAAANSUhEUgAAAMgAAAAVCAYAAAAD+KFvAAAACXBIWXMAABCcAAAQnAEmzTo0AAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAb/SURBVHgB7Vvhdds2ED61+V96gkATRHkdIHQ7QJ0OEMsdoFYWqOQOkKgDNFI7QJ30f025A9TOAImUARqpAzQoPvGDdYRAk3LkpNHj996F5OFwdyDvcADktKyDbBEtB2nQYEdwR90vHD2PyBhHKe8njmYSR0rZBg12B7aIUaR9fF17KCcNGuwSfOCrRBipNqPaM96bEj1NgjTYPeikCJNEPSNR0uuqSJMgDXYSkarhk+I00paVVZEmQRrsJGJVwRb3HUbxS6vI/zlBnFsJl4mgnnwgOFudj2G3wRZRkiBGJUjYlpHfCfi1EsSJHDp6qp4T6gxp6Oighr6UAThXPs/J60TGk8kHgppQPqjdBtvDZyX8Aa849u0GSXLC61O5GdqOdHIlkh8Rw9YvpHNHdx0hyKdhMno4ft9dEHhd6tE6wbtoZu4G74WwSqjZNrpxJy8jL1W8uhVkoGdTZc9EZA31ziMVq2/XcUHffDWZUscnVUHoL/aAlRW0wS0jEvzjMGDt+ulWGn7020gQJXPKYE+CPjoxTMSOichn5CUcR3KNXch0quSUjVQn8nskSId9BtLg4yII/EL1COTCJMn4nOr2GvZukiAJZXp8HgYJYipsFhLErleffsSer1ylcpQ9sHmCakxtvteKJohdnRB62SQ2ZmnwUYAw9nQnaBvwehJ2arVaXca/v0ImdYSgmcgtwtleOJsTd3uPrHuq+YVrn0l9pLL60xkPJO250zPh84Ws/mxmJvmf4XQolzi5x2hw98fuMozYQF/std6EDUyyA6V7H+OL6EAVmemxMWl830ndcfN7pYq1cH0vA/4l3/PStuT7uEvtG9sM6aqtTH/QFvIS2rkaY2C7oCfSvuwX8CbKP40Zr23eTx212O8L8tqyjulVBbEVPwQqJ8eqT8b71N5iBVF2/fJIz9gDqbYZLsmG9FnrGVK2q3g9pUNXrYQ6pxGdXbuqdIUKYvNq4zG311dNoKue++RNld9PpAacXMuu4zXHMeAzrpBt8/msRM/Uy9fQb1TbWSDv4+hpiX6Pt5aVm+2Z1qf6vKb/fjzvFB06us97yO05OuLzM5t/My9rVf++TpCM96bGC/eDm/Ka2dtPENh4zvu1wK7oqxNkqvg6GcKlo6WvnsaKj3462LMSuzpBprb48Q8qfF7aCfz0iQfa9z5K9fh9kGJph8qEZH5H//boFwKxre5NoEPbRHK/jeg/o/4B9fdskCC2mISWthKlx9uHbw9tHtBaV8Z+3v9YgqDtmO2ghG09tp2oPsau9o896h7x2fhj3pQ0rlO2sdyS/DjWqP4P5HaBcjjh/bniH9rN1uuzknsPo+77ig4DmaRCT4hE6cbS5FLqA7axpFpOBvwfBRPJj8YfbaDHL2uwRJ2R5o6+c7Tn6C/Jj9d/jMRBS1bv4CfosuoUU+nXy8W5rAN68D4xmR6xT3gUv+By99TRl+yjx7mg78+k+B20jTbJLBn5O4PfiJ0fOM4BxsmxThy9ZP83sA++TxDD64nUhEoSCXRsHTYvsXgRz8nSf5YPfmzzfGxrVMMIZuoeH+4oQuF/CzBSDSSEf1/w+VQ2wyx4RoC9lM3ee+poxCv8WahkWwa9qES8MrTaexyyP2T/kTzQNO5Lvr73+9IXEscDtv9KPY9sZPFB3xYknQg+qY2sJ5fH945+Juk9q08C6PxTKqB/KKxVPTQiSbJ12HwjPHB04v3j7KKDtMeSObSrJRw+MpZiHdkMujr5qgVb2MwtPyw3juD52TJVZfmYPseAjznzuq1af1cAm/2DgNeiP5tUohH7fevooayCC9Hpg7ksaLx99EOlWf7AG7zfieTJA32/S7Ga+ETrSh7YSKZXbMJzGspi+SR5FVhuyqWIc1lVg7CKwNBXksf355CjbejCt7lgn5Gt2BXoUyysw67doJcAFsIMvwmMctYvBTBjpY4eh7Oa5DO5kdWv8rgPA9P/ol65T1EY0q5h327QDv4+T3xQcX2QF2T5cQvByz7w2+9ZkNg4hZswqSGzLyU+MaEQgHjfmKWRIEdSH236mMpmwFgwI6M6TMjDkuwbyRPHz8r4gHgnWA4hcMeSVwit5xHlTgM9kP9a8aDnLtveSV4xPAx1gOeTdR7Y8bED4DtgAviD/TBB9DgmfIPy+LBbhlTAlm/SNeaqIpgKfb56xHT0Ija0bb2JHgU+jSM6M7u+ee1G7C9t2/LfQYaBrD8R0wcIQFc9HwR23tqaf0Zj842sPtVB39/sanPs30V+clPs68e4PPFRvD3q+Zv3aD8L5J8o22i7r/Uo39D2L/W8DvxE24NQVvnhN96vbHGTrgknVX0/voj/puwdtGRHYPNSn8jqjHyTpUeZTl/JgMuS3ytC+4tt2C6xgYvBP5suhxvcDP8B24RMSbm45MEAAAAASUVORK5CYII=", Base64.DEFAULT)
        } else {
            Base64.decode(if (isLite) "iVBORw0KGgoAAAANSUhEUgAAAJYAAAAbCAYAAACeL3bkAAAACXBIWXMAABYlAAAWJQFJUiTwAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAbLSURBVHgB7VvrcRs3EF56/D9yBTlXENsNmGogll1ARKeAiKpAxxRgSSkgoguILRcQi5MCIjn/I54bsFRBkP2IhW5vCdxDD9Jj3TezOh6ABXC4vX0BIrc65NTj3uAB9ehxB3gYKXvNVCTa7zBtqfuXTJdUD8vT4z5AmaoLuc6Zski7TOo6mTduM+1N4f2DNoVj8poqYzqJCNe21KHNRMp2uN0G9ehhoAXrM9MmRYRLriNplzMdkDeBEKox9ehhUHHeB4NBQXHhutJW3OYtE4TqUNh6rdVjGcpfGqoy7U9pv2pbtdlQflle03/vY91DxKLCheZiQYDmOiGvqYCFtlJtLrnNLv88Iq+1DkSTfdMQ7azN/1yvy7rB83tC1Sh8xvOb0YrxMFUhwoXUw0kogyYTcxnaQBvtkRc+LHZOtwAxv0OmMx7jLFIeQyHtOwu3aOvnTHgp2qx/Yjo2Lwb1e+oedV+NYJF/hj1TNqNVI2YKVd3UpBfmNlrk+5Er0xUbNX3k1H5OwxiPGqsOJ9pkN4yTSfsmzJ0KZOx49BUhskY5rQHJzLsrnXYA6YWCIqkIaC2ps1/yXQIm+LGip+STtW9ljlOXyMcFiPCdUloDamRM6O8J9WiFui2dXK7wrfA7mooQhLzWuO5l3iIuYZIVwQTCZI3IC9mE0vm44IdMqWr2rvqm+M7DRJvl+wBepx3R6J0/qAeJDjMqtVWOPzWpCK21gFVprSjgY8mHEITrKNLsfaRsxrTJvI+YoAUfkd/egqBNpM/7hhF5jb5DHZFy3nO52kjQRosQrk0ROrxIvETY+Il28tcBCALPAw45/LVhcMDhg1AZ6QYccv3Y8EOgYFKP2wQE0i/GgxZEsvmgbg2c92lDfhCIBQqWB32D70UXPtPHFhlNLYohhonMcUJdoZy8odxr53Q7wWPzXJmUh7Ij1fYunPdRx350ZPveVTHvYr5dxHnH87plXMRMCMrc8p6rxn7Ns9TxoW7D1TjvLh783GjnhPmvyFYEDOU+CMK8ocMl4WLaUv1lpr+c2k/2VgRLePCCL8y9xhF1gFsWrDpUImXhvWjBt0/x9ajDqasRrMTYOV0DzgvSgOkx00umTfmNskWbB3bRyPhWKcR8LiY4tzNpslZfS6Ggquq3DvsnujkWZpPp2JRjLK21jqgcHzxwIxagqrlBEDQ0fHa8Q6FC6GXKZItwn1D12Q+b/EZXKoWRKsMFAdJHpnOmP5j+lN+/M0HAlpz3XK5Fm2xyQrgC38itJkJswip2A57yWrxmQspjZuqG+OO8WRyq8rH2i+Ql66hzS/hGVPUJCxlvLH4hXvJmg097YPo4sz5lBwShgj+Jj+GV0JS8s4+6De28f08ttZVGxKGHpirU73XD+jkFVRc5o5thZl7qB4rnxmzZ2C2b9Ez9fi5XO/9Ds/uBD6fu49EBAlCQz/l1hmird+Q13y6PfaCqj7n+O+l7rAUrDwN33fsaxPcWgRGlT6PeOURLYBFmqrig6hy34WsMbm+fM9WPNcFNuaGNBF/XeaZyddcB5pyR13gHkfpfyQvWthasTK45XQM1wpXR+hDU/VSVWY0Sdgx2Yx2IcBa3IHiW/5jqX3BbAV1oEu+mRQEl8SP5HQogY9pjnt0aHmoY+yxRH8ozm8fqrK00aoRr5eB5IKkHM2CfaUo+4ZepsrE4uBNtZsRUIUJbPNcNhcu+DMxr18w5i/hKZ1S6KACy4XieEOlCOhZHmBKCgjn/TOowAfkP7rPzJ1KoA8LzZwlhvgpMUs77tWEc+rVAhAqqehF56ToRjtcRthH5/cBTIby4EMVBa53eJBgRR71QRRDmI+fzWpnMGWPMJXQP7aZUChGQMf1NXjhAH+X+UcPY1nRBSwctFtIHA2fzUVUU5NcU66HnGPyv4LvNrMYausgph2uioBVpLdE2IGSkt8ibuoJ8CF7Y9lho5kFEEwsuUr5PJnUpM9AGlWNI5IV5ZNrgOf5lekZyDIjnCt/lDXntFOZiE6lvnD/mlAKeF+vzWI3zjnme8RhO+oegQovG/KdwBg8pDqwbnPhXfF9I9VD6cIs+3OqQU0u4mx2bQRIwdy2OS7vmbHYA2jwRnqXMe8Mcc1OPJPI503+Jsb64SDYcZVJXx9eUeR9G+PedT3iey/1H1X4qZSMzl33Vz9yVa/gltB241Z3XaX2S0ZX/vFHhccunIzUKMgcD28L5/TPQD1RqWaj8GdMHnJxQbSGw+sVXTpC6Fic4XXlg8Sc1XsH0F/k9xlSiE21fUHWvEM/7T+BrGt/F90pDnusXpt/CGsq6oL9ju66u3OtEmupSzwH1/wNkTEKuxecIDwAAAABJRU5ErkJggg==" else "iVBORw0KGgoAAAANSUhEUgAAAQoAAAAcCAYAAACZM/H7AAAACXBIWXMAABYlAAAWJQFJUiTwAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAqdSURBVHgB7VxtettGDob26X87e4AttRdY7x6gpbz/G6f7v2JygNrbA9R0D1DHF7DkCzRx/9dUeoDUOUBF5QC1nQsIHZiABIIzJCUn/qj5Ps885HxhMF8YAEOphw5wOxj3er3n0KFDhweHv0GHDh06NOAzTxqd+rNA+R0XdlX8mQtXUI9drtehQ4eHClzikp+5C1GgbI5lpC3oj7nsCDp06PAgoU2PPSg0iciFzAoLF084j3DEz12XvgkdOnT4a0NpBzEJB6U1lDQLlT4y8bSBfqdRdOjw0KEFBccrwoK0CSs8VBpiwFThcp2g6NDhocMKCk6zwsKrPVgtI0C/ExQdOjxw+G49oNfrzdzGHrjXDJZ+iZkLY1P0wAUSAKRdHFA9eARwfaVbnIVvxvV7DPcI7E9a4L7x1+HhoUdHPb8P3IKa6EzWMjKO0jXov60wIK0CCmHi/aCKNAr3GMKKH1xx21euzrlKo825VVPt3JVvuq71tUV0d5j251AIAaLz3oXXnnGRPl/D5ffgHkHN6TXuG38dHiB8pofK28cycvTchtT5KtYxPdj0qdTBwuHahMyFYct2NrmPlw00c00TzTUx3DNY5qFDhxsi+GUmb/qEo3QdOgPP1SmrtTOO7sPt4MSFgQnPOD1yYYw134MQOI+0pRSUGRGA0NyDDh0eI9TBE5v0fXWaRlh/dRrUKvDTaBRpQ/2Uy5GmsOXJ38Tqx2NNyHF545PrDLhnsIzDDYDFOtiFDo8baj3FKk0LhTSQvtg4nJehf3PfuqDgsvpKd9PkHWIVJFQWH5BhIUwSXN76RKp+/rE24qeA7RisCVd1R5GJoMOjxWeBdLLHIyhMipeS6LkNySjODk66AYmhuAE50k7IuwCZRFhoE3QaksmQUjoveGtCzKBw5s5UfXJmEo0Jx2d17THdp1A4RMkJOq6rwwJpCEvn7AfwOE5b1pu4eq+hBdDvEJ4FeJ1weP9YbrQ6BKBOjJjjWmsYBupQmak6sft0cOFSq8jkIMM70ii4/CZrCpeKnwSraOX8VHRzUz9Bv0M0RXOgu3iP00MO1FzG01PvEMPIpR82Q9HQcySgeYxgTTBNwM5n+teGWjAxT7hs7GlDPZ+wiDU9LndngoLrZFwn4vgrs1FyWBFYFRR1tyaxqucze+YqLHhCZS5xvRE2Y4/Ll6BopCbrAhuEBBYCqudJlzya94ELTzgO60DRs8Gb7+Oxqf1Q/Yb2SzTr2qnjoy39Ffraiq7JD7VROzYEe+sRQaHWEg6gBqyKbrsg3xScQaFyT7jI/rqL5iPjHT8jftobjhncHESTzLFXnjytrSRQNnuo/H9c+LsLX8PyJ/uRKZfA8gZKQO2RIKXxp4GmD95eggc8D/QNy77JetHCpJi7MPXQI/4uOO8X9Z6sOe8Jt6XDWxdEK6Mx/oPTz/RGgWIcKP13UN+3eHie2vot2j924YkqJ3mJh/5PnHcB1XUWeehPuc5QNqiaKynzo+orlTnjdBmXgYeuhJjDXNfhersqPVJ051jF3GoUY36v1SbMAEVY1iySAM270ijkFI05npXHAFvZ9oZmbmiknvYEucrLdDpWTwBd99pc4pCH2pNxMXGLPla1nrRlX20fdB8v+J3mfMRxwh6uKCywvG6mitaCV6YreMa8DFTasIb+jul/vEL7mSonSEz9SOXNsfzdDYW+ybda5CEu5/u5KRszHVojGaennv7PTZB6Wovto+eywj3PPDwt6OqOD/U7rDbJVlgIExnevaAQUyM2ccFvuPqizg2NLQ/vgpzT7QYmGiMTMkuXg8ZlC/7Q05ZGCi2h+2D6V/FtMK/iE1rp7wewfEsl4yVr57Uqd6bKPcF2vzfS8y7lX2JZFV8ICpX2UqdhsVEJtJkSVY7STzhPBEyGZfOgr+pGnLal+LoWLlgVFDLWbQQFoMdnhIWv7q3iS8Z1Ghgv4SeWNG16pPzMnTp6AivAY4ZEnBW78CXcEXiwZBPLLcw7U4zy+9BMJ4iWNzyRJ56YEJsym1BVYde5TYpM/B2uKBwVxCSq/LaHx4HWDvGcwProc5C1M1F5L1wgYRlBoS7Tk9ZdnalMZXb4XcoNmU+ZX7HNEZe2+kzSoBlfcLkXHCfe41Bh+qqex4tMzgm3b/8J7ooDjUUKzeibIG1dKb5iWJrD29ASWlBE/DyANWCEBXjo3ip48hNY/g5F7P+Jp/gx1jiV3Gv/BhsrBOInawiyUDSiNXixvguyu/uwHv7Fz/eB/HNTblVEUNjuU34nbUL+KEnW2Q8clUMg+INEnj9Z0zSmJMhoTElI7Hmq9FT7h8D+HwjArLOZC6egNn7LuZKxtGN2pdr+Fpr30tQEDZqXIxU/hRX8c9aZubI2oVEjLG4VPDm0EfY5aTHR/J1CZqrEUDiV+lj2/hKNMw43EhY8NnrTU/y/Lmy7PBqzbY7/T9L4xLH1IhcGRs1sum2g/us5oU1yjAEPdwOEl41AvmhAH2A9EP0RLB21dMoe6/6x01YE0usWa/YLfv4KxfhJ+a8C47bB5SjzO0e/7vCkMfyW399wvTcc/waafx4g7RHsoUDt0+aeQOFQPW6gMzJBI4LiOx8BaTztDwtjCw2tnbNmoFMvN7Q/uY8Cy1d2eags079APzIs/AW/mfQcW3zCjQEfBeelJu8V8yo8H+LSIaxpjky9S6ZFAmOP6wxwaROj5Q+rvg7k9uzY2Wu0UB9KNr6ikXH+EFYAVn0UxMczTiN7WV8Xa1v9uIamz97XuLbDTbk50885PlJjVPJRYNVH4EOKYR8F0funauvY8DLFqiP00tAN+iiwPLdjRVP8iRn6r3mFz1jS7JeZbW2hNhDp+kmA/tMwhkJq0tWPXBmmthB/YfodFBK656HhQwSFipnC+qCTkE4ZkeQ74P+H8hG3l3KcTjTql1zT0abZN3WoLwMIqJOknbg+H5h6pHr/jIVXP+J2N5nOFYT7QCcojfF7V1ebNUQ7hhU1Uyz7CIDbJzyFm0Gf9iTsZiqP5iBy4XuomqPE0P+huL4mgXcCfpOV6Cf8Tn6Tcw/9r6C6ZmjOSeMi00m0DrpS/aHSgPNlYCGoZe7qNJTnJk6H3TnzKIKb1r2YvTEUV6Zp4z8R4O3hY2oUJFVzEwhyvUOe8bhlO1P0XwlpUP6hqpfrzADvgnzFNimdPNTRGvWOuSzW8PfW8ofL37UInqryvj6QdiIaGS3GjOkQD7/jil96YnHiJRju174pLxrFos8BmgNF40uTl6o83f+5pw196yB1qLzWEr4x9GOVF2NZK7D9I/pbZiyu01XaE1xqAtdjgs0aDfWR1k3O8ZHiUV+ZbpmxW/AtaaRRtN7AN8SbFcqKnWrrzCDM7wfOP237uwQuR6pfAoVkpwHbNO2dMs2JSicH20YD7zpe12asyp1zW0fg4dXV2ebyvnon6hSvm1Pysn9v0hIo/r2MNtOGo3Oq8kZQ1S6oPfpQjDYwOeA+h+JEJRpH6/x5EPjnVn7/YtcBCT/ikQTYBMLYEJoeGqQJ/YPftzzti1YhGgmNza+qzEzT5zzgtmizvVF5NEbn4O+fzLn1X42Bx53p0fh+rfgR7SWH8Hyfc98yjmuN5QCWa3gHytrQmJ/rzOPjABanSwQdOnRY4E+nhH88Ab2kxQAAAABJRU5ErkJggg==", Base64.DEFAULT)
        }

        // The Base64 bytes are decoded into a Bitmap each time a logo is added; nothing is cached.
        image.setImageBitmap(BitmapFactory.decodeByteArray(bitmapContent, 0, bitmapContent.size))
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.parent(true, true, true)
        // This margin is in raw pixels, unlike the density-scaled margins of the buttons.
        params.topMargin = 5
        mainView?.addView(image, params)
    }

    /**
     * Get Flash message and call addTorchToLayout
     */
    private fun render(state: TorchState) {
        // The button is created once, and on every emission its selected and pressed states follow
        // isFlashPressed, so a state-based background can show whether the flash is on.
        var imageButton = getViewByTag(EnumTag.TORCH)
        if (state.isFlashDisplayed && imageButton == null) {
            // addTorchToLayout returns null without room, so the state update below is skipped.
            imageButton = addTorchToLayout()
        } else if (!state.isFlashDisplayed) {
            clearView(EnumTag.TORCH)
        }
        imageButton?.apply {
            isSelected = state.isFlashPressed
            isPressed = state.isFlashPressed
            // Invalidated so that the drawable's state change is redrawn right away.
            invalidate()
        }
    }

    /**
     * Add the torch button to the view
     */
    private fun addTorchToLayout(): Button? {
        // Without room no button is made, and render(TorchState) keeps trying on each later state.
        if (isDrawPossible) {
            val button = Button(mContext)
            button.tag = EnumTag.TORCH
            button.visibility = TextView.VISIBLE
            button.setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.idcheckio_sdk_flash))

            // The click only asks the model to switch. The button's look changes when the
            // resulting TorchState comes back through render.
            button.setOnClickListener {
                sdkViewModel.dispatch(SdkAction.SwitchFlash)
            }

            // A square of the idcheckio_button_size dimension.
            val paramsButton = ConstraintLayout.LayoutParams(mContext.resources.getDimensionPixelSize(R.dimen.idcheckio_button_size), mContext.resources.getDimensionPixelSize(R.dimen.idcheckio_button_size))
            // 10 dp converted to pixels. For example, density 3 gives 30 px from the top and 30 px
            // from the right.
            paramsButton.topMargin = (10 * mContext.resources.displayMetrics.density).roundToInt()
            paramsButton.rightMargin = (10 * mContext.resources.displayMetrics.density).roundToInt()
            paramsButton.parent(top = true, end = true)
            mainView?.addView(button, paramsButton)
            return button
        }

        return null
    }

    /**
     * Get Message and call displayMessageViewWithMsg
     */
    private fun render(state: MessageViewState) {
        // The view is created only when the state also carries a messageView; its icon, text and
        // colours are then refreshed on every emission.
        var returnView = getViewByTag(EnumTag.MESSAGE_VIEW)

        if (state.isMessageViewDisplayed && returnView == null) {
            // Yields null when no messageView is set or drawing is not possible; the updates below
            // then do nothing.
            returnView = state.messageView?.let { displayMessageViewWithMsg(it) }
        } else if (!state.isMessageViewDisplayed) {
            clearView(EnumTag.MESSAGE_VIEW)
        }

        state.messageView?.apply {
            (returnView?.background as? GradientDrawable)?.setColor(state.backgroundColor)
            // The background colour above applies only when the inflated background is a
            // GradientDrawable; otherwise it is left as is.
            returnView?.findViewById<ImageView>(R.id.idcheckio_sdk_message_view_imageview)?.apply {
                // iconId is force-unwrapped, so a message without an icon throws here.
                setImageResource(iconId!!)
                // SRC_ATOP recolours the icon's opaque pixels with the foreground colour and keeps
                // their shape.
                setColorFilter(state.foregroundColor, PorterDuff.Mode.SRC_ATOP)
            }
            returnView?.findViewById<TextView>(R.id.idcheckio_sdk_message_view_textview)?.apply {
                setTextColor(state.foregroundColor)
                // msgId is passed to setText as a resource id.
                setText(msgId)
            }
        }
    }

    /**
     * Create the message view
     */
    private fun displayMessageViewWithMsg(msg: EnumMessageView): View? {
        writeLog(TAG, "Displaying message : $msg", EnumLogLevel.INFO)

        if (isDrawPossible) {
            // Inflated with mainView as parent so the XML layout attributes are resolved, but not
            // attached; it is added below with new params.
            val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.idcheckio_sdk_message_view, mainView, false)
            view.tag = EnumTag.MESSAGE_VIEW

            view.findViewById<TextView>(R.id.idcheckio_sdk_message_view_textview).apply {
                // The font is loaded from assets on each creation; createFromAsset throws when the
                // file is missing.
                typeface = Typeface.createFromAsset(mContext.assets, "fonts/avenirnext.otf")
            }

            val params = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            params.allParents()
            // Bias applies between the top and bottom constraints: 0.1 places the view one tenth
            // of the free vertical space from the top.
            params.verticalBias = 0.1f
            mainView?.addView(view, params)

            return view
        }

        return null
    }

    /**
     * Get Button and call addManualButton
     */
    private fun render(state: ManualButtonState) {
        // paramsButton holds the button view itself. Its layout params are rebuilt on every
        // emission, so rotation changes move it.
        var paramsButton = getViewByTag(EnumTag.MANUAL_BUTTON)
        if (state.isManualButtonDisplayed && paramsButton == null) {
            paramsButton = addManualButton()
        } else if (!state.isManualButtonDisplayed) {
            clearView(EnumTag.MANUAL_BUTTON)
        }
        paramsButton?.apply {
            layoutParams = getManualButtonLayoutParams(state.orientation)
            invalidate()
        }
    }

    /**
     * Add the manual input button
     */
    private fun addManualButton(): View? {
        if (isDrawPossible) {
            val button = Button(mContext)
            button.tag = EnumTag.MANUAL_BUTTON
            button.visibility = TextView.VISIBLE
            button.background = AppCompatResources.getDrawable(mContext, R.drawable.idcheckio_sdk_manual)
            button.setOnClickListener { sdkViewModel.dispatch(SdkAction.ManualButtonClick) }
            // Added without params; render(ManualButtonState) sets the real size and constraints
            // right after.
            mainView?.addView(button)
            return button
        }

        return null
    }

    private fun getManualButtonLayoutParams(orientation: Orientation): ConstraintLayout.LayoutParams {
        // Twice the standard button size on each side.
        val paramsButton = ConstraintLayout.LayoutParams(mContext.resources.getDimensionPixelSize(R.dimen.idcheckio_button_size) * 2,
                mContext.resources.getDimensionPixelSize(R.dimen.idcheckio_button_size) * 2)
        // Portrait: constrained to start, end and bottom, so it is centred horizontally above the
        // bottom edge. Landscape: constrained to top, bottom and end, so it is centred vertically
        // at the right edge.
        if (orientation == Orientation.PORTRAIT) {
            paramsButton.parent(start = true, end = true, bottom = true)
            // 10 dp margin in pixels, for example 30 px at density 3.
            paramsButton.bottomMargin = (10 * mContext.resources.displayMetrics.density).roundToInt()
        } else {
            paramsButton.parent(top = true, end = true, bottom = true)
            paramsButton.rightMargin = (10 * mContext.resources.displayMetrics.density).roundToInt()
        }
        return paramsButton
    }

    /**
     * Get Loading message and call showLoadingSpinner
     */
    private fun render(state: LoadingViewState) {
        // Looked up in rootView, not mainView, because showLoadingSpinner attaches the loading
        // view to rootView, where it covers both the preview and mainView.
        if (state.isLoadingViewDisplayed && rootView?.findViewWithTag<View>(EnumTag.LOADING_VIEW) == null) {
            showLoadingSpinner(state.loadingId, state.isInfinite)
        } else if (!state.isLoadingViewDisplayed) {
            // Removal also goes through rootView, matching where the view was added.
            rootView?.removeView(rootView.findViewWithTag(EnumTag.LOADING_VIEW))
        }
    }

    /**
     * Display the loading view on the root view
     */
    private fun showLoadingSpinner(loadingId: Int, infinite: Boolean) {
        // The layout resource comes from the state, so different loading screens can share this
        // path as long as they are tagged here.
        val view = LayoutInflater.from(mContext).inflate(loadingId, rootView, false)
        view.tag = EnumTag.LOADING_VIEW

        view.findViewById<ProgressBar>(R.id.idcheckio_sdk_loading_bar)?.run {
            // SRC_IN paints the indeterminate drawable's shape in the SDK's white colour.
            indeterminateDrawable?.setColorFilter(ContextCompat.getColor(mContext, R.color.idcheckio_sdk_white), PorterDuff.Mode.SRC_IN)

            // A non-infinite loader only plays a fixed 6-second animation of progress from 0 to
            // 100, slowing near the end. It is not tied to any real work.
            if (!infinite) {
                val progressAnimator = ObjectAnimator.ofInt(this, "progress", 0, 100)
                progressAnimator.duration = 6000
                progressAnimator.interpolator = DecelerateInterpolator()
                progressAnimator.start()
            }
        }

        // rootView is a FrameLayout, which converts these params to its own type and keeps the
        // MATCH_PARENT size.
        val params = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        rootView?.addView(view, params)
    }

    /**
     * Get Hexagone message and call addHexagoneTarget
     */
    private fun render(state: HexagoneTargetState) {
        // Created once while isDisplay holds. isVisible then toggles visibility and moves it on
        // every emission.
        var hexagoneTarget = getViewByTag(EnumTag.HEXAGONE_TARGET)
        if (state.isDisplay && hexagoneTarget == null) {
            hexagoneTarget = addHexagoneTarget()
        } else if (!state.isDisplay) {
            clearView(EnumTag.HEXAGONE_TARGET)
        }
        hexagoneTarget?.apply {
            if (state.isVisible) {
                // The 10 ms animation applies scale and offset, and the view becomes visible only
                // at the end, so it does not flash at its old position.
                animate().apply {
                    duration = 10
                    scaleX(state.scale)
                    scaleY(state.scale)
                    translationX(state.translationX)
                    translationY(state.translationY)
                    withEndAction { visibility = View.VISIBLE }
                }
            } else {
                // INVISIBLE keeps the view and its last transform for the next visible state.
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Add the Hexagone Target in the view
     */
    private fun addHexagoneTarget(): ImageView {
        val hexagoneTarget = ImageView(mContext)
        hexagoneTarget.tag = EnumTag.HEXAGONE_TARGET
        hexagoneTarget.adjustViewBounds = true
        hexagoneTarget.setImageResource(R.drawable.idcheckio_sdk_hexagone_target)
        hexagoneTarget.visibility = View.INVISIBLE

        // A square sized to the shorter side of rootView. For example, 1080x1920 gives 1080x1080;
        // before measurement it is 0.
        val size = min(viewSize.width * 1f, viewSize.height * 1f).roundToInt()

        val params = ConstraintLayout.LayoutParams(size,
                size)
        params.allParents()

        mainView?.addView(hexagoneTarget, params)
        return hexagoneTarget
    }

    /**
     * Get Hexagone message and call addHexagoneFace
     */
    private fun render(state: HexagoneFaceState) {
        // This cast works because only addHexagoneFace creates views with this tag, and those are
        // ImageViews.
        var hexagoneFace = getViewByTag(EnumTag.HEXAGONE_FACE) as ImageView?
        if (state.isDisplay && hexagoneFace == null) {
            hexagoneFace = addHexagoneFace()
        } else if (!state.isDisplay) {
            clearView(EnumTag.HEXAGONE_FACE)
        }
        hexagoneFace?.apply {
            if (state.isVisible) {
                // Unlike the target, the face image comes from the state and is shown at once;
                // scale and offset then animate over animationDuration ms.
                setImageResource(state.imageId)
                visibility = View.VISIBLE
                animate()
                        .setDuration(state.animationDuration)
                        .scaleX(state.scale)
                        .scaleY(state.scale)
                        .translationX(state.translationX)
                        .translationY(state.translationY)
            } else {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Add the Hexagone Face in the view
     */
    private fun addHexagoneFace(): ImageView {
        val hexagoneFace = ImageView(mContext)
        hexagoneFace.tag = EnumTag.HEXAGONE_FACE
        hexagoneFace.adjustViewBounds = true
        hexagoneFace.setImageResource(R.drawable.idcheckio_sdk_hexagone_face)
        hexagoneFace.visibility = View.INVISIBLE

        // Same square sizing as the target, so both hexagons share one frame of reference.
        val size = min(viewSize.width * 1f, viewSize.height * 1f).roundToInt()

        val params = ConstraintLayout.LayoutParams(size,
                size)
        params.allParents()

        mainView?.addView(hexagoneFace, params)
        return hexagoneFace
    }

    /**
     * Get custom color and call addcustomMessage
     */
    private fun render(state: CustomUiMessageState) {
        // custom mask
        var customMask = getViewByTag(EnumTag.CUSTOM_UI_MESSAGE_MASK)
        // The mask is a plain full-size FrameLayout whose colour is reset on each emission.
        if (state.isCustomUiMessageMaskDisplayed && customMask == null) {
            customMask = addCustomMask()
        } else if (!state.isCustomUiMessageMaskDisplayed) {
            clearView(EnumTag.CUSTOM_UI_MESSAGE_MASK)
        }
        // maskColor is a colour resource id, resolved through ContextCompat.
        customMask?.setBackgroundColor(ContextCompat.getColor(mContext, state.maskColor))

        // custom message layout
        var customMessageLayout = getViewByTag(EnumTag.CUSTOM_UI_MESSAGE)
        // The message layout is created once. Its TextViews are then filled from messageList on
        // every emission.
        if (state.isCustomUiMessageLayoutDisplayed && customMessageLayout == null) {
            customMessageLayout = addCustomMessageLayout()
        } else if (!state.isCustomUiMessageLayoutDisplayed) {
            clearView(EnumTag.CUSTOM_UI_MESSAGE)
        }
        customMessageLayout?.apply {
            state.messageList.forEach {
                // Each message names the TextView it fills by its view id. The id is
                // force-unwrapped, and an id missing from the layout is skipped.
                findViewById<TextView>(it.id!!)?.apply {
                    text = it.text
                    // getDimension returns pixels, hence COMPLEX_UNIT_PX. NORMAL and UNDEFINED
                    // both use the normal size.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, when (it.size) {
                        EnumTextSize.SMALL -> {
                            context.resources.getDimension(R.dimen.idcheckio_falcon_text_smaller)
                        }
                        EnumTextSize.LARGE -> {
                            context.resources.getDimension(R.dimen.idcheckio_falcon_text_larger)
                        }
                        EnumTextSize.NORMAL -> {
                            context.resources.getDimension(R.dimen.idcheckio_falcon_text_normal)
                        }
                        EnumTextSize.UNDEFINED -> {
                            context.resources.getDimension(R.dimen.idcheckio_falcon_text_normal)
                        }
                    })
                }
            }
            findViewById<TextView>(R.id.custom_message_bt)?.apply {
                if (state.isCustomButtonVisible) {
                    text = state.customButtonText
                    visibility = View.VISIBLE
                    // The click listener is re-set on each visible state and dispatches
                    // CustomButtonClick.
                    setOnClickListener {
                        sdkViewModel.dispatch(SdkAction.CustomButtonClick)
                    }
                } else {
                    // GONE frees the button's space in the layout.
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Create custom mask
     */
    private fun addCustomMask(): View {
        // No isDrawPossible check: the mask is created even below the minimum size.
        val customMask = FrameLayout(mContext)
        customMask.tag = EnumTag.CUSTOM_UI_MESSAGE_MASK

        // ConstraintLayout converts these plain params, keeping the full-size MATCH_PARENT on both
        // axes.
        mainView?.addView(customMask, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return customMask
    }

    /**
     * Add custom message layout
     */
    private fun addCustomMessageLayout(): View {
        // Added without explicit params, so the inflated layout's own params are used. handleNotch
        // must run after addView because it finds the layout by id through mainView.
        val customMessageLayout = (LayoutInflater.from(rootView?.context).inflate(R.layout.idcheckio_sdk_custom_ui_message_layout, mainView, false) as ConstraintLayout).apply {
            tag = EnumTag.CUSTOM_UI_MESSAGE
            mainView?.addView(this)
            handleNotch()
        }
        return customMessageLayout
    }

    /**
     * When the system status bar is taller than 24 dp, the custom message layout gets a top margin
     * equal to that height. For example, at density 3 the threshold is 72 px, and a 96 px bar
     * gives a 96 px margin.
     */
    private fun handleNotch() {
        val statusBarHeight: Int
        // getIdentifier returns 0 when the platform has no such dimen, which leads to the 0 height
        // and no margin.
        val resId = mContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            statusBarHeight = mContext.resources.getDimensionPixelSize(resId)
            writeLog(TAG, "handleNotch: statusBarHeight=$statusBarHeight", EnumLogLevel.DEBUG)
        } else {
            statusBarHeight = 0
        }

        if (statusBarHeight > convertDpToPixel(24)) {
            // Looked up by id in mainView, which finds the inflated layout if it carries
            // custom_message_layout or a child of it that does.
            val customUiLayout = mainView?.findViewById<ConstraintLayout>(R.id.custom_message_layout)
            customUiLayout?.apply {
                val params = layoutParams as? ConstraintLayout.LayoutParams
                params?.setMargins(0, statusBarHeight, 0, 0)
                params?.also {
                    // Assigning the params again makes the view request a new layout with the
                    // changed margin.
                    layoutParams = it
                }
            }
        }
    }

    /**
     * Uses the system display metrics, not mContext's: px = dp × densityDpi / 160. For example, 24
     * dp at 480 dpi gives 72 px.
     */
    private fun convertDpToPixel(dp: Int): Int {
        val resources = Resources.getSystem()
        val metrics = resources.displayMetrics
        return (dp * (metrics.densityDpi / 160f)).roundToInt()
    }

    /**
     * Get List message and call showPopupView
     */
    private fun render(state: DataViewState) {
        // The popup is created only when none exists; its fields are not refreshed by later
        // emissions.
        if (state.isPopupDisplayed && getViewByTag(EnumTag.DATA_VIEW) == null) {
            showPopupView(state.popupView)
        } else if (!state.isPopupDisplayed) {
            clearView(EnumTag.DATA_VIEW)
        }
    }

    /**
     * Display a popup view
     * @param popupView the description of the popup to show
     */
    private fun showPopupView(popupView: PopupView?): View? {
        // Logs the requested layout id next to the id of the default id-view layout for
        // comparison.
        writeLog(TAG, "showPopupView(popupId=${popupView?.popupId} [ref=${R.layout.idcheckio_sdk_id_view}])", EnumLogLevel.DEBUG)

        // Nothing is built without mainView, a popup description or enough room.
        if (mainView == null || popupView == null || !isDrawPossible) {
            return null
        }

        // Every field addresses a view in the inflated popup by id and sets its colour, value and
        // visibility according to its fieldsType.
        val popupLayoutView = LayoutInflater.from(mContext)
                .inflate(popupView.popupId, mainView, false).apply {
                    tag = EnumTag.DATA_VIEW
                    popupView.fieldList.forEach { field ->
                        field.apply {
                            // A field without fieldsType is skipped by returning from this forEach
                            // iteration only.
                            when (fieldsType ?: return@forEach) {
                                PopupView.FieldsType.TEXT -> {
                                    findViewById<TextView>(id).apply {
                                        color?.let {
                                            // When an alpha is given, the colour first goes
                                            // through ViewUtils.adjustAlpha; otherwise the raw
                                            // colour is used.
                                            setTextColor(field.alpha?.let { alpha -> ViewUtils.adjustAlpha(it, alpha) } ?: it)
                                        }
                                        value?.let {
                                            when (valueType) {
                                                // The value is cast according to valueType; a value
                                                // of the wrong type throws ClassCastException. Other
                                                // value types leave the text as inflated.
                                                PopupView.ValueType.RESSOURCE -> {
                                                    // For RESSOURCE values, the value is a string resource
                                                    // id. For STRING, it is the literal text.
                                                    text = mContext.getString(it as Int)
                                                }
                                                PopupView.ValueType.STRING -> {
                                                    text = it as String
                                                }
                                                else -> {
                                                }
                                            }
                                        }
                                        // this@apply resolves to the innermost apply, the found
                                        // TextView, and visibililty is the field's property.
                                        this@apply.visibility = visibililty
                                    }
                                }
                                PopupView.FieldsType.BUTTON -> {
                                    findViewById<Button>(id).apply {
                                        color?.let {
                                            // The button background gets the alpha-adjusted
                                            // colour. When an alpha is present, the text takes the
                                            // unadjusted colour.
                                            setBackgroundColor(field.alpha?.let { alpha -> ViewUtils.adjustAlpha(it, alpha) } ?: it)
                                            field.alpha?.run {
                                                setTextColor(it)
                                            }
                                        }
                                        value?.let {
                                            // For buttons, the value is always read as a string
                                            // resource id, whatever valueType says.
                                            text = mContext.getString(value as Int)
                                        }
                                        this@apply.visibility = visibililty
                                    }
                                }
                                PopupView.FieldsType.IMAGE -> {
                                    findViewById<ImageView>(id).apply {
                                        // Visibility is set first, so even an image without a
                                        // value gets the field's visibility.
                                        this@apply.visibility = visibililty
                                        color?.let {
                                            // The alpha-adjusted colour is drawn over the image's
                                            // opaque pixels.
                                            setColorFilter(field.alpha?.let { alpha -> ViewUtils.adjustAlpha(it, alpha) } ?: it, PorterDuff.Mode.SRC_ATOP)
                                        }
                                        value?.run {
                                            when (valueType) {
                                                PopupView.ValueType.RESSOURCE -> {
                                                    // For RESSOURCE values, the value is a drawable resource
                                                    // id. For BITMAP, it is a Bitmap.
                                                    setImageResource(value as Int)

                                                }
                                                // BITMAP values are shown as given; other value
                                                // types leave the image unchanged.
                                                PopupView.ValueType.BITMAP -> {
                                                    setImageBitmap(value as Bitmap)
                                                }
                                                else -> {
                                                }
                                            }
                                        }
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    }
                    // Not safe calls: every popup layout must contain both the accept and decline
                    // buttons, which report the popup's ok and ko actions.
                    findViewById<Button>(R.id.idcheckio_sdk_button_accept).setOnClickListener {
                        sdkViewModel.dispatch(popupView.okButtonAction)
                    }
                    findViewById<Button>(R.id.idcheckio_sdk_button_decline).setOnClickListener {
                        sdkViewModel.dispatch(popupView.koButtonAction)
                    }

                    // Full-size, so the popup covers the other overlays in mainView.
                    val params = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                    mainView?.addView(this, params)
                    invalidate()
                }
        return null
    }

    /**
     * Get Mask message and call addMask
     */
    private fun render(state: MaskState) {
        // Only addMask creates views with the MASK tag, so the nullable cast holds.
        var maskView = getViewByTag(EnumTag.MASK) as MaskView?
        val quad = state.quad

        // A mask needs a quad. After adding it, orderViews re-sorts so the mask sits under the
        // other listed overlays.
        if (state.isMaskDisplayed && maskView == null && quad != null) {
            maskView = addMask(quad, state.maskColor)
            orderViews()
        } else if (!state.isMaskDisplayed) {
            clearView(EnumTag.MASK)
        }
        maskView?.apply {
            quad?.let {
                // The mask shape follows the latest quad on each emission; a null quad leaves the
                // last shape.
                updateMask(it)
            }
        }
    }

    /**
     * Add the mask to the view
     */
    private fun addMask(quad: Quad, borderColor: Int): MaskView? {
        if (isDrawPossible) {
            // theme is not used here; the border colour comes from the state.
            val maskView = MaskView(mContext, quad, borderColor)
            maskView.tag = EnumTag.MASK

            mainView?.addView(maskView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            return maskView
        }

        return null
    }

    private fun showBottomSheet(bottomSheetLivenessTutorials: Array<Tutorial>, highlightedStep: Int?, buttonColor: Int): BottomSheetDialog? {
        // Without room the model is told to hide the sheet, so its flag drops instead of staying
        // on with nothing shown.
        if (!isDrawPossible) {
            writeLog(TAG, "showTutorial() : not enough room to show BottomSheetTutorial", EnumLogLevel.WARN)
            sdkViewModel.dispatch(SdkAction.HideBottomSheet)
            return null
        }

        val inflater = LayoutInflater.from(rootView?.context)
        // Inflated against rootView for layout params but not attached; the dialog hosts the view.
        val view = inflater.inflate(R.layout.idcheckio_sdk_tutorial_bottom_sheet, rootView, false)

        return BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme).apply {
            setContentView(view)
            view.findViewById<Button>(R.id.bottom_sheet_retry)?.apply {
                // A ColorDrawable replaces the button's inflated background with the flat button
                // colour.
                background = ColorDrawable(buttonColor)
                setOnClickListener {
                    sdkViewModel.dispatch(SdkAction.HideBottomSheet)
                }
            }

            view.findViewById<Button>(R.id.bottom_sheet_help)?.apply {
                setOnClickListener { sdkViewModel.dispatch(SdkAction.SwitchToTutorial) }
                // Adds the underline flag while keeping the paint's other flags.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

            bottomSheetLivenessTutorials.forEachIndexed { index, tutorial ->
                val row = view.findViewById<LinearLayout>(R.id.idcheckio_sdk_bottom_sheet_container)
                // One row per tutorial step, appended in array order.
                val newView = inflater.inflate(R.layout.idcheckio_sdk_bottom_sheet_item, row, false)

                tutorial.resId?.also {
                    newView.findViewById<ImageView>(R.id.idcheckio_sdk_bottom_sheet_item_image).setImageResource(it)
                }
                tutorial.messageId?.also {
                    newView.findViewById<TextView>(R.id.idcheckio_sdk_bottom_sheet_item_text).setText(it)
                }

                // The row whose index equals highlightedStep is emphasised. For example, step 1
                // highlights the second row; null highlights none.
                highlightedStep?.also {
                    if (index == it) {
                        newView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.idcheckio_sdk_tutorial_highlight_color))
                        newView.background = ContextCompat.getDrawable(mContext, R.drawable.idcheckio_bottom_sheet_item_background_highlighted)
                        // A null family with BOLD keeps the default font in bold.
                        newView.findViewById<TextView>(R.id.idcheckio_sdk_bottom_sheet_item_text).setTypeface(null, Typeface.BOLD)
                    }
                }
                row.addView(newView)
            }

            // Any dismissal, by swipe, back key or a dismiss call from render, dispatches
            // HideBottomSheet.
            setOnDismissListener { sdkViewModel.dispatch(SdkAction.HideBottomSheet) }

            val bottomSheet = behavior
            // Expanded before show, so the sheet opens fully instead of at its peek height.
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
            show()
        }

    }


    /**
     * Add the liveness tutorial
     */
    private fun showTutorial(arrayTutorial: Array<Tutorial>): View? {
        if (!isDrawPossible) {
            // Like the bottom sheet, a missing room makes the model hide the tutorial instead of
            // leaving the flag on.
            writeLog(TAG, "showTutorial() : not enough room to show Tutorial ", EnumLogLevel.WARN)
            sdkViewModel.dispatch(SdkAction.HideTutorial)
            return null
        }

        val inflater = LayoutInflater.from(rootView?.context)
        // Inflated against mainView and then added with full-size params.
        val view = inflater.inflate(R.layout.idcheckio_sdk_liveness_tutorial, mainView, false)
        view.tag = EnumTag.TUTORIAL
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        mainView?.addView(view, params)

        view.findViewById<ViewPager>(R.id.idcheckio_sdk_liveness_tutorial_viewpager).apply {
            TutorialPagerAdapter(arrayTutorial).also { adapter = it }
            // The TabLayout follows the pager's adapter, and autoRefresh true rebuilds its tabs
            // when the adapter changes.
            view.findViewById<TabLayout>(R.id.idcheckio_sdk_liveness_tablayout)
                    .setupWithViewPager(this, true)
        }
        view.findViewById<ImageView>(R.id.skip_button).apply {
            setOnClickListener { sdkViewModel.dispatch(SdkAction.HideTutorial) }
        }
        view.findViewById<ViewPager>(R.id.idcheckio_sdk_liveness_tutorial_viewpager).apply {
            // The listener remembers the last position from onPageScrolled and reports it once
            // scrolling settles. For example, a swipe from page 0 ends with a scroll at position
            // 1, then IDLE dispatches ChangePage(1).
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                private var position: Int = 0
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    this.position = position
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Reporting only at IDLE sends one ChangePage per completed swipe instead of
                    // one per scroll frame.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        sdkViewModel.dispatch(SdkAction.ChangePage(position))
                    }
                }
            })
        }
        return view
    }

    private fun render(state: DialogState) {
        // On flag true, showDialog builds and shows a new dialog and stores it in dialog. On flag
        // false, the stored dialog is dismissed and forgotten.
        if (state.isDialogDisplayed) {
            showDialog(state.dialogType, state.iconId, state.text, state.buttonLabel)
        } else {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * The inflate call has no parent because AlertDialog provides the container, hence the lint
     * suppression.
     */
    @SuppressLint("InflateParams")
    private fun showDialog(dialogType: DialogType?, iconId: String? = null, message: String?, buttonLabel: String?) {
        val view = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.idcheckio_sdk_dialog_view, null)
        view.findViewById<TextView>(R.id.idcheckio_sdk_message_view_textview)?.apply {
            text = message
        }
        // The icon is set only when the dialog type supplies an icon resource; otherwise the
        // layout's own image stays.
        dialogType?.iconResId?.let {
            view.findViewById<ImageView>(R.id.idcheckio_sdk_message_view_imageview)?.apply {
                setImageResource(it)
            }
        }

        // A null, empty or whitespace-only label falls back to the platform's OK string.
        val finalButtonLabel = if (buttonLabel.isNullOrBlank()) mContext.getString(android.R.string.ok) else buttonLabel

        // Not cancelable, so only the button closes it. The button reports
        // DialogButtonClick(true), and the dialog field stays set until a DialogState with the
        // flag off arrives.
        dialog = AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setView(view)
                .setPositiveButton(finalButtonLabel) { _, _ -> sdkViewModel.dispatch(SdkAction.DialogButtonClick(true)) }
                .show()
    }

    /**
     * Drives three eMRTD parts in turn: the progress bottom sheet, a tutorial card that shares the
     * TUTORIAL tag with the liveness pager, and the "waiting for chip" content.
     */
    private fun render(state: EmrtdState) {

        // Shares bottomSheetDialog with the liveness sheet, so this sheet is not created while the
        // other is shown.
        if (state.isBottomSheetDisplayed && bottomSheetDialog == null) {
            bottomSheetDialog = showEmrtdSheet(state)
        } else if (!state.isBottomSheetDisplayed) {
            bottomSheetDialog?.dismiss()
            bottomSheetDialog = null
        }

        // A safe call, so progress is ignored until showEmrtdSheet has created the drawable.
        emrtdProgressDrawable?.setProgress(state.progress)

        var view = getViewByTag(EnumTag.TUTORIAL)
        // The card exists while displayedTutorial is set. Its image, title, message and button are
        // refreshed on each emission.
        if(state.displayedTutorial != null && view == null) {
            view = showEmrtdTutorial()
        } else if (state.displayedTutorial == null){
            // view is reset so the update block below does nothing after removal.
            clearView(EnumTag.TUTORIAL)
            view = null
        }
        view?.apply {
            state.displayedTutorial?.resId?.also {
                findViewById<ImageView>(R.id.idcheckio_sdk_tutorial_image).setImageResource(it)
            }

            state.displayedTutorial?.titleId?.also {
                findViewById<TextView>(R.id.idcheckio_sdk_tutorial_title).setText(it)
            }

            state.displayedTutorial?.messageId?.also {
                findViewById<TextView>(R.id.idcheckio_sdk_tutorial_content).setText(it)
            }

            findViewById<Button>(R.id.idcheckio_sdk_emrtd_tutorial_next_button).apply {
                // The click listener changes only when a command is given; otherwise the previous
                // listener stays.
                state.commandAction?.also { command ->
                    setOnClickListener { command.execute() }
                }

                // The button background becomes a flat ColorDrawable of the primary colour.
                background = ColorDrawable(state.primaryColor)
                setText(state.buttonText)
            }

        }

        var contentView = getViewByTag(EnumTag.NFC_CONTENT)

        // Created once while isContentDisplayed holds; only its text is updated afterwards.
        if(state.isContentDisplayed && contentView == null) {
            contentView = showNfcContent()
        } else if (!state.isContentDisplayed){
            clearView(EnumTag.NFC_CONTENT)
            contentView = null
        }
        contentView?.apply {
            // A safe call, so a layout without this TextView is left unchanged.
            findViewById<TextView>(R.id.idcheckio_sdk_emrtd_waiting_for_chip)?.setText(state.contentText)
        }
    }

    private fun showNfcContent(): View {
        // No isDrawPossible check: the content is added even below the minimum size.
        val view = (LayoutInflater.from(rootView?.context).inflate(R.layout.idcheckio_sdk_emrtd_waiting, mainView, false) as ConstraintLayout).apply {
            tag = EnumTag.NFC_CONTENT
        }

        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        mainView?.addView(view, params)
        return view
    }

    private fun showEmrtdTutorial(): View {
        val view = (LayoutInflater.from(rootView?.context).inflate(R.layout.idcheckio_sdk_emrtd_tutorial, mainView, false) as ConstraintLayout).apply {
            // Uses the same TUTORIAL tag as the liveness pager, so getViewByTag and clearView in
            // either render see whichever of the two is present.
            tag = EnumTag.TUTORIAL
        }

        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        mainView?.addView(view, params)
        return view
    }

    private fun showEmrtdSheet(state: EmrtdState): BottomSheetDialog? {
        // Without room the model gets HideBottomSheet and no sheet is made.
        if (!isDrawPossible) {
            writeLog(TAG, "showTutorial() : not enough room to show BottomSheetTutorial", EnumLogLevel.WARN)
            sdkViewModel.dispatch(SdkAction.HideBottomSheet)
            return null
        }

        val inflater = LayoutInflater.from(rootView?.context)
        val view = inflater.inflate(R.layout.idcheckio_sdk_emrtd_bottom_sheet, rootView, false)

        return BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme).apply {
            setContentView(view)

            // Unlike the liveness sheet, dismissing this sheet dispatches nothing to the model.
            setOnDismissListener { }
            // The lookup goes through the dialog after setContentView. A fresh progress drawable
            // is made for each sheet from maxProgress, the primary colour, and the primary colour
            // passed through adjustAlpha with 0.2.
            findViewById<ImageView>(R.id.idcheckio_sdk_emrtd_progress)?.also {
                emrtdProgressDrawable = EmrtdProgressDrawable(mContext, state.maxProgress, state.primaryColor, ViewUtils.adjustAlpha(state.primaryColor, .2f))
                it.setImageDrawable(emrtdProgressDrawable)
            }

            val bottomSheet = behavior
            // Expanded before show so the whole sheet is visible at once.
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
            show()
        }

    }

    /**
     * Display or remove the adjust crop view
     */
    private fun render(state: AdjustCropState) {
        // The crop view needs both a mask and a source bitmap to be created. Its colours are
        // reapplied from primaryColor on each emission.
        var adjustCropView = getViewByTag(EnumTag.ADJUST_CROP)
        val mask = state.mask
        val source = state.source

        if (state.isAdjustCropDisplayed && adjustCropView == null && mask != null && source != null) {
            adjustCropView = addAdjustCrop(mask, source)
        } else if (!state.isAdjustCropDisplayed) {
            clearView(EnumTag.ADJUST_CROP)
        }

        adjustCropView?.apply {
            // Not safe calls: the adjust-crop layout must contain the header and both buttons.
            findViewById<FrameLayout>(R.id.idcheckio_sdk_crop_header).setBackgroundColor(state.primaryColor)
            findViewById<Button>(R.id.idcheckio_sdk_crop_button_accept).setBackgroundColor(state.primaryColor)
            findViewById<Button>(R.id.idcheckio_sdk_crop_button_decline).apply {
                // The decline button gets the primary colour through adjustAlpha with 0.12 as
                // background, and the full primary colour as text.
                setBackgroundColor(ViewUtils.adjustAlpha(state.primaryColor, 0.12f))
                setTextColor(state.primaryColor)
            }
        }
    }

    /**
     * Add the adjust crop view
     */
    private fun addAdjustCrop(cropMask: ZmqProtobufResponse.Mask, source: Bitmap): View? {
        // Logs the bitmap's byte count, not its pixels.
        writeLog(TAG, "adjustCrop: cropMask=$cropMask, source=${source.byteCount}", EnumLogLevel.DEBUG)

        if (isDrawPossible) {
            val view = LayoutInflater.from(rootView?.context).inflate(R.layout.idcheckio_sdk_adjust_crop_view, mainView, false) as ConstraintLayout
            view.tag = EnumTag.ADJUST_CROP

            val imageView = view.findViewById<ImageView>(R.id.idcheckio_sdk_crop_image)
            val cropLayoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            // A copy of the crop image's constraint params, so the mask starts constrained like
            // the image. Its size is fixed in onPreDraw.
            val constraintLayoutParams = ConstraintLayout.LayoutParams(cropLayoutParams)

            // The protobuf corners are passed in the order leftTop, leftBottom, rightTop,
            // rightBottom, with the theme's border colour.
            val maskView = MaskView(mContext, Quad(cropMask.leftTop, cropMask.leftBottom, cropMask.rightTop, cropMask.rightBottom), theme.borderColor)
            maskView.setManualCropping(true)
            // Index -1 appends the mask after the existing children, so it draws over the image.
            view.addView(maskView, -1, constraintLayoutParams)

            imageView.setImageBitmap(source)
            imageView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed first so the sizing runs once, on the first frame after the image is
                    // laid out.
                    imageView.viewTreeObserver.removeOnPreDrawListener(this)
                    // fit the mask on the area covered by the displayed bitmap
                    val scale = min(imageView.width.toFloat() / source.width, imageView.height.toFloat() / source.height)
                    // The mask takes the size of the bitmap scaled to fit. For example, a 1000x800
                    // view and a 2000x1000 bitmap give scale min(0.5, 0.8) = 0.5, so a 1000x500
                    // mask.
                    constraintLayoutParams.width = (source.width * scale).roundToInt()
                    constraintLayoutParams.height = (source.height * scale).roundToInt()
                    maskView.layoutParams = constraintLayoutParams
                    // Returning true lets the pending frame draw.
                    return true
                }
            })

            view.findViewById<Button>(R.id.idcheckio_sdk_crop_button_accept)?.setOnClickListener {
                // Accept sends the quad as the user adjusted it, read through
                // maskView.rescaledQuad.
                sdkViewModel.dispatch(SdkAction.AcceptAdjustCrop(maskView.rescaledQuad))
            }

            view.findViewById<Button>(R.id.idcheckio_sdk_crop_button_decline)?.setOnClickListener {
                sdkViewModel.dispatch(SdkAction.DeclineAdjustCrop)
            }

            mainView?.addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
            return view
        } else {
            writeLog(TAG, "adjustCrop: not enough room to draw AdjustCrop", EnumLogLevel.WARN)
            // Without room the original quad is accepted at once, so the flow continues without
            // user editing.
            sdkViewModel.dispatch(SdkAction.AcceptAdjustCrop(Quad(cropMask.leftTop, cropMask.leftBottom, cropMask.rightTop, cropMask.rightBottom)))
            return null
        }
    }

    /**
     * Display or remove the debug quad
     */
    private fun render(state: DebugState) {

        // A safe cast, so a view of another type under this tag is treated as absent.
        var debugMaskView = getViewByTag(EnumTag.DEBUG_VIEW) as? DebugQuadView
        val maskQuad = state.quad

        if (state.isMaskDisplayed && debugMaskView == null && maskQuad != null) {
            debugMaskView = addDebugQuad(maskQuad)
        } else if (!state.isMaskDisplayed) {
            clearView(EnumTag.DEBUG_VIEW)
        }
        debugMaskView?.apply {
            maskQuad?.also {
                // The quad is replaced and the view redrawn on each emission that carries one.
                setQuad(it)
                invalidate()
            }
        }
    }

    /**
     * Called to display a debug mask
     */
    private fun addDebugQuad(quad: Quad): DebugQuadView {
        // Added with mainView's default params.
        return DebugQuadView(mContext, quad).apply {
            tag = EnumTag.DEBUG_VIEW
            mainView?.addView(this)
        }
    }

    /**
     * On every emission rootView becomes focusable in touch mode and takes focus, so it receives
     * key events. Its key and touch listeners are then installed again.
     */
    private fun render(state: ActionState) {
        rootView?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            // Only the back key's release is consumed and turned into SdkAction.Back; every other
            // key, and the press of back, is passed on.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    sdkViewModel.dispatch(SdkAction.Back)
                    true
                } else {
                    false
                }
            }
            if (state.isFocusOnTouchActivated) {
                // Each touch reports OnClickFocus. Returning false leaves the touch unconsumed, so
                // other handlers still receive it.
                setOnTouchListener { _, _ ->
                    sdkViewModel.dispatch(SdkAction.OnClickFocus)
                    false
                }
            } else {
                // Clearing the listener stops focus reports when the state turns the feature off.
                setOnTouchListener(null)
            }
        }

        // quitDialog is kept apart from the DialogState dialog, so each flag dismisses only its
        // own dialog.
        if (state.isConfirmPopupDisplayed && quitDialog == null) {
            // Guarded by quitDialog, so repeated emissions with the flag on do not stack dialogs.
            showQuitConfirmation()
        } else if (!state.isConfirmPopupDisplayed) {
            quitDialog?.dismiss()
            quitDialog = null
        }
    }

    private fun showQuitConfirmation() {
        // "Yes" dispatches HideQuitConfirmation, then Back, then stops idcheckioView with true, in
        // that order; "No" only hides. The dialog is created here and shown below.
        quitDialog = AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(R.string.idcheckio_sdk_abort_title)
                .setMessage(R.string.idcheckio_sdk_abort_message)
                .setPositiveButton(R.string.idcheckio_sdk_common_yes) { _, _ ->
                    sdkViewModel.dispatch(SdkAction.HideQuitConfirmation)
                    sdkViewModel.dispatch(SdkAction.Back)
                    idcheckioView.stop(true)
                }
                .setNegativeButton(R.string.idcheckio_sdk_common_no) { _, _ ->
                    sdkViewModel.dispatch(SdkAction.HideQuitConfirmation)
                }
                .create()
        // A non-Activity context fails this cast, which takes the same branch as a destroyed
        // Activity.
        val activity = mContext as? Activity
        // The dialog is shown only for a live Activity context. Otherwise it stays created but
        // unshown, and quitDialog stays non-null until the flag is cleared.
        if (activity != null && !activity.isDestroyed) {
            // show runs only on a living Activity, avoiding a window on a destroyed one.
            quitDialog?.show()
        } else {
            writeLog(TAG, "showQuitConfirmation -> Activity is already finished!", EnumLogLevel.ERROR)
        }
    }

    /**
     * Display or remove the debug text
     */
    private fun render(state: DebugTextState) {
        // A safe cast, so a non-TextView under this tag is treated as absent.
        var debugTextView = getViewByTag(EnumTag.DEBUG_TEXT) as? TextView
        if (state.isDebugTextDisplayed && debugTextView == null) {
            debugTextView = showDebugText()
        } else if (!state.isDebugTextDisplayed) {
            clearView(EnumTag.DEBUG_TEXT)
        }
        // The text follows each emission, including while the view exists but the flag has just
        // turned on.
        debugTextView?.text = state.debugText
    }

    private fun showDebugText(): TextView {
        val debugTextView = TextView(mContext)
        debugTextView.tag = EnumTag.DEBUG_TEXT
        debugTextView.setTextColor(Color.BLACK)
        debugTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        // The setter takes sp, so 3 × density gives, for example, 9 sp at density 3.
        debugTextView.textSize = (3 * (mContext.resources.displayMetrics.density))
        // Width 0 means match constraints: with start, end and bottom constraints, the text spans
        // mainView's width along the bottom edge.
        val params = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.parent(start = true, end = true, bottom = true)
        mainView?.addView(debugTextView, params)
        return debugTextView
    }

    private fun render(state: DebugMaskState) {
        // Each debug mask lives under the String tag made of EnumTag.DEBUG_MASK's text, ":" and
        // the mask id. An empty quad removes that view and tells the model to drop the same tag;
        // otherwise the view is updated or created.
        state.debugMaskList.forEach { debugMask: DebugMask ->
            if (debugMask.quad.isEmpty()) {
                clearView(EnumTag.DEBUG_MASK.toString() + ":" + debugMask.id)
                sdkViewModel.dispatch(SdkAction.ClearDebugMask(EnumTag.DEBUG_MASK.toString() + ":" + debugMask.id))
            } else {
                // The first lookup decides update or creation; the second repeats it and casts to
                // DebugQuadView.
                if (getViewByTag(EnumTag.DEBUG_MASK.toString() + ":" + debugMask.id) != null) {
                    (getViewByTag(EnumTag.DEBUG_MASK.toString() + ":" + debugMask.id) as DebugQuadView).apply {
                        // The existing view takes the new quad and colour and is redrawn.
                        setQuad(debugMask.quad)
                        paint.color = debugMask.color
                        invalidate()
                    }
                } else {
                    DebugQuadView(mContext, debugMask.quad).apply {
                        tag = EnumTag.DEBUG_MASK.toString() + ":" + debugMask.id
                        paint.color = debugMask.color
                        // Debug masks draw their lines, and each view also takes the mask id's
                        // hash as its view id.
                        setDrawLine(true)
                        // Two mask ids with equal hash codes give the same view id.
                        id = debugMask.id.hashCode()
                        // Added with mainView's default params.
                        mainView?.addView(this)
                    }
                }
            }
        }
    }

    /**
     * Only the eMRTD observer needs removing here; the lifecycle-bound observers go away when
     * idcheckioView is destroyed.
     */
    fun clearObservers(){
        sdkViewModel.emrtdLiveData.removeObserver(emrtdObserver)
    }

    /**
     * MIN_WIDTH_HEIGHT is compared with the measured pixel size of rootView in initView.
     */
    companion object {
        /* Minimum dimension of the rootView to display properly its views */
        private const val MIN_WIDTH_HEIGHT = 300

        /* TAG used for logger */
        private val TAG = ViewService::class.java.simpleName
    }
}
