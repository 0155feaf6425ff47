/*
 * Bundles many unrelated callback roles in one object: a rewindable stream, a loader factory,
 * profile-install result logging, ad interaction and bidding listeners, a storage reader, a
 * color-pick handler for the quote editor, a flag toggle, a header writer and a flow. Each role
 * casts target to the type it needs, so an instance works only for the roles that match what its
 * constructor stored. kind picks the branch in the ad callbacks (16, 17, 19 and everything else)
 * and is set once by each constructor.
 */
package unnamed

import android.content.ClipDescription
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.profileinstaller.ProfileInstallReceiver

import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.util.LruCache
import com.bytedance.sdk.openadsdk.api.init.PAGBidCallback
import com.bytedance.sdk.openadsdk.api.init.PAGBidError
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.firebase.datastorage.JavaDataStorage

import bridavia.statusprontos.R
import bridavia.statusprontos.presentation.quotes.editor.QuoteEditorActivity

import java.io.InputStream

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CallbackHub : DataRewinder<Any>, LoaderFactory, InstallResultCallback, PAGAppOpenAdInteractionListener,
    PAGInterstitialAdInteractionListener, PAGBidCallback, PAGNativeAdInteractionListener,
    PAGRewardedAdInteractionListener, StorageSource, ColorPickListener, FlagToggle, HeaderSink, ValueFlow {
    /**
     * Set once per constructor; the ad callbacks branch on it, and the single-argument constructor
     * compares it with 11.
     */
    @JvmField val kind: Int
    /**
     * The object every role acts on; it stays null when the kind-and-flag constructor is used.
     */
    @JvmField var target: Any? = null

    private fun noop() {}

    /**
     * Releases the buffered stream built by the stream constructor, giving its buffer back to the
     * ArrayPool.
     */
    override fun cleanup() { (target as RecyclableBufferedInputStream).release() }

    // Runs the stored block against a checked collector and releases that collector afterwards.
    override fun collect(collector: ValueCollector, continuation: SuspendContinuation): Any? {
        val frame: HubCollectFrame
        // Resumed frames carry the sign bit in label; clearing it turns Int.MIN_VALUE + 1 into 1,
        // which is the post-suspension branch.
        if (continuation is HubCollectFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label -= Int.MIN_VALUE
        } else {
            frame = HubCollectFrame(this, continuation as BaseContinuation)
        }
        val result = frame.result
        val unit = Unit
        val safeCollector: BaseContinuation
        if (frame.label != 0) {
            if (frame.label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // On resumption the checked collector comes from the frame, and a failed result still
            // releases it before rethrowing.
            safeCollector = frame.collector
            try {
                Utils.throwOnFailure(result)
            } catch (e: Throwable) {
                safeCollector.releaseIntercepted()
                throw e
            }
        } else {
            Utils.throwOnFailure(result)
            // Wraps the caller's collector with the frame's context before the stored block sees
            // it. The wrapper must be released on every exit path, which the catch blocks and the
            // final release cover.
            val checkedCollector = CheckedCollector(collector, frame.context)
            val outcome: Any?
            try {
                frame.collector = checkedCollector
                frame.label = 1
                outcome = (target as BinaryFunction).invoke(checkedCollector, frame)
            } catch (e: Throwable) {
                checkedCollector.releaseIntercepted()
                throw e
            }
            // A suspension returns here without releasing; the resumed call at label 1 does the
            // release instead.
            if ((if (outcome != COROUTINE_SUSPENDED) unit else outcome) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            safeCollector = checkedCollector
        }
        safeCollector.releaseIntercepted()
        return unit
    }

    /**
     * Resets to the mark set by the stream constructor and returns the same stream, so the next
     * reader starts again from that mark.
     */
    override fun rewindAndGet(): Any { val stream = target as RecyclableBufferedInputStream; stream.reset(); return stream }

    /**
     * Stores enabled under the host's own key in the host's flag store.
     */
    fun applyFlag(enabled: Boolean) { (target as FlagHost).flagStore.setFlag((target as FlagHost).flagKey, enabled) }

    /**
     * Kinds 16, 17 and the default report an opened ad and then an impression; kind 19 reports
     * only the impression. Nothing is reported when the loader has no callback.
     */
    override fun onAdShowed() {
        when(kind) {
            16 -> { val loader = target as AppOpenAdLoader; loader.adCallback?.let { it.onAdOpened(); loader.adCallback.reportAdImpression() } }
            17 -> { val loader = target as InterstitialAdLoader; loader.adCallback?.let { it.onAdOpened(); loader.adCallback.reportAdImpression() } }
            19 -> { (target as NativeAdLoader).adCallback?.reportAdImpression() }
            else -> { val loader = target as RewardedAdLoader; loader.adCallback?.let { it.onAdOpened(); loader.adCallback.reportAdImpression() } }
        }
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * The reward item's contents are not passed on; the rewarded loader's callback is only told
     * that a reward was earned.
     */
    override fun onUserEarnedReward(item: PAGRewardItem) { (target as RewardedAdLoader).adCallback?.onUserEarnedReward() }

    /**
     * Maps a profile-install result code to its name; unknown codes log an empty message. Codes 6,
     * 7 and 8 are logged as errors with data cast to the Throwable, and all others at debug level.
     * The code is then handed to the receiver.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val s = when (code) {
            2 -> "RESULT_ALREADY_INSTALLED"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            1 -> "RESULT_INSTALL_SUCCESS"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            else -> ""
        }
        when(code) {
            7, 8, 6 -> Log.e("ProfileInstaller", s, data as Throwable?)
            else -> Log.d("ProfileInstaller", s)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun readStorage(request: StorageRequest): Any? { return JavaDataStorage.b((target as StorageHolder).storage, request) }

    /**
     * Builds the request path from the method's full name. With a payload, the stream is switched
     * to GET and the Base64 payload becomes the query: method svc/Call with bytes 01 02 03 gives
     * /svc/Call?AQID.
     */
    fun writeHeaders(headers: HeaderMetadata, payload: ByteArray?) {
        PerfTrace.traceTask()
        try {
            var path = "/" + (target as HttpClientStream).method.fullMethodName
            if (payload != null) {
                (target as HttpClientStream).useGet = true
                path = path + "?" + BinaryEncoding.BASE64.encode(payload)
            }
            // Readiness is signalled only while the stream state's lock is held.
            synchronized((target as HttpClientStream).state.lock) {
                StreamState.onStreamReady((target as HttpClientStream).state, headers, path)
            }
        } catch (e: Throwable) {
            try {
                PerfTrace.impl.javaClass
            } catch (e1: Throwable) {
                e.addSuppressed(e1)
            }
            throw e
        }
        PerfTrace.impl.javaClass
    }

    /**
     * The returned loader wraps target, which must itself be a CallbackHub.
     */
    override fun build(registry: LoaderRegistry): ModelLoaderContract { return CachedUrlLoader(target as CallbackHub) }

    override fun onAdClicked() {
        when(kind) {
            16-> { (target as AppOpenAdLoader).adCallback?.reportAdClicked() }
            17 -> { (target as InterstitialAdLoader).adCallback?.reportAdClicked() }
            19 -> { (target as NativeAdLoader).adCallback?.reportAdClicked() }
            else -> { (target as RewardedAdLoader).adCallback?.reportAdClicked() }
        }
    }

    /**
     * Kind 19 has no close report; the other kinds tell their loader's callback that the ad
     * closed.
     */
    override fun onAdDismissed() {
        when(kind) {
            16-> { (target as AppOpenAdLoader).adCallback?.onAdClosed() }
            17 -> { (target as InterstitialAdLoader).adCallback?.onAdClosed() }
            19 -> {}
            else -> { (target as RewardedAdLoader).adCallback?.onAdClosed() }
        }
    }

    override fun onBiddingTokenCollected(token: String) { (target as SignalCallbacks).onSuccess(token) }

    /**
     * Converts the bid error into an AdError with the same code and message and a fixed domain
     * string.
     */
    override fun onBiddingTokenFailed(error: PAGBidError) { (target as SignalCallbacks).onFailure(AdError(error.code, error.message, "com.pangle.ads")) }

    /**
     * Records the picked color, reloads the typeface from assets and redraws the quote onto a
     * fresh bitmap. The bitmap's source depends on backgroundResId. The result is then shown, and
     * the dialog is closed if one was given.
     */
    override fun onClick(dialog: DialogInterface?, selectedColor: Int) {
        val activity = target as QuoteEditorActivity
        activity.textColor = selectedColor

        activity.textPaint.setTypeface(Typeface.createFromAsset(activity.assets, "font1.ttf"))

        when (activity.backgroundResId) {
            R.drawable.fundo_1 -> {
                activity.textPaint.color = activity.textColor
                activity.textPaint.setShadowLayer(1.2f, 1.0f, 1.0f, activity.shadowColor)
                val bitmap = activity.createBackgroundBitmap()
                BitmapUtils.drawText(activity.textPaint, bitmap, activity.quote, activity.textScale, activity.textSize, activity.textPosition)
                activity.resultBitmap = bitmap
            }
            0 -> {
                // Background id 0 uses the user's source bitmap, scaled to 500 by 500 and copied
                // as a mutable ARGB_8888 bitmap so text can be drawn on it.
                val bitmap = Bitmap.createScaledBitmap(activity.sourceBitmap, 500,500,false).copy(Bitmap.Config.ARGB_8888, true)
                activity.textPaint.color = activity.textColor
                activity.textPaint.setShadowLayer(1.2f, 1.0f, 1.0f, activity.shadowColor)
                BitmapUtils.drawText(activity.textPaint, bitmap, activity.quote, activity.textScale, activity.textSize, activity.textPosition)
                activity.resultBitmap = bitmap
            }
            else -> {
                val bitmap = BitmapUtils.loadBitmap(activity.resources, activity.backgroundResId)
                activity.textPaint.color = activity.textColor
                activity.textPaint.setShadowLayer(1.2f, 1.0f, 1.0f, activity.shadowColor)
                BitmapUtils.drawText(activity.textPaint, bitmap, activity.quote, activity.textScale, activity.textSize, activity.textPosition)
                activity.resultBitmap = bitmap
            }
        }
        activity.resultBitmap?.let { activity.imageView.setImageBitmap(it) }
        dialog?.dismiss()
    }

    /**
     * A failed reward is only logged under the adapter's tag; no callback is told.
     */
    override fun onUserEarnedRewardFail(code: Int, message: String) {
        val error = Utils.adapterError(code, "Failed to reward user: $message")
        Log.d(PangleMediationAdapter.TAG, error)
    }

    /**
     * Kind 3 wraps the stream in a pooled buffer and marks the start. rewindAndGet can then reset
     * to that point while no more than the mark limit has been read.
     */
    constructor(stream: InputStream, pool: ArrayPool) {
        this.kind = 3
        val buffered = RecyclableBufferedInputStream(stream, pool)
        target = buffered
        buffered.mark(5242880)
    }

    constructor(context: Context) {
        this.kind = 4
        target = ContextLoader(context, 5)
    }

    /**
     * Leaves target null; z is not used.
     */
    constructor(kind: Int, z: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 2: on API 25 and later the content info is a ContentInfoModern; earlier versions use
     * ViewModelLocator with the same arguments.
     */
    constructor(uri: Uri, description: ClipDescription, linkUri: Uri) {
        this.kind = 2
        target = if (Build.VERSION.SDK_INT >= 25) ContentInfoModern(uri, description, linkUri) else ViewModelLocator(uri, description, linkUri, 14)
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 11 holds an LruCache sized 500. Any other kind holds a nested kind-11 hub, so
     * CallbackHub(7).target is a hub whose own target is that cache.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = if (kind == 11) LruCache<Any, Any>(500L) else CallbackHub(11)
    }

}
