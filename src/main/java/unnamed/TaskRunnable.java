/*
 * Runs one of many unrelated jobs chosen by kind, casting payload to the type that job expects; a
 * mismatched payload fails with ClassCastException. The jobs include recreating an activity,
 * advancing spring animations one frame at a time and rescheduling, and loading emoji font
 * metadata for a callback. Others build cached category lists from stored JSON and hand them to
 * the UI thread, load a banner ad, or pass payload to static helpers. Kinds without a case return
 * without effect.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;

import androidx.activity.ComponentActivity;
import androidx.core.os.TraceCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.local.IndexBackfiller;
import com.google.firebase.firestore.local.LruGarbageCollector;
import com.google.firebase.firestore.local.SQLiteOverlayMigrationManager;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.installations.FirebaseInstallations;

import bridavia.statusprontos.R;
import bridavia.statusprontos.data.model.ImagesCategoriesModel;
import bridavia.statusprontos.data.model.QuotesCategoriesModel;
import bridavia.statusprontos.presentation.images.categories.ImagesCategoryViewModel;
import bridavia.statusprontos.presentation.images.list.ImagesActivity;
import bridavia.statusprontos.presentation.main.MainActivity;
import bridavia.statusprontos.presentation.quotes.categories.QuotesCategoryViewModel;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {

   /**
    * Selects the branch of run; the switch shows which payload type each value needs.
    */
   public final int kind;
   /**
    * The job's single argument; its runtime type must match kind.
    */
   public final Object payload;

   public TaskRunnable(Object obj, int kind) {
      super();
      this.kind = kind;
      this.payload = obj;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:{
            // Kind 0: recreates the activity unless it is finishing. API 28 and up calls recreate
            // directly, while older levels try a reflective relaunch and fall back to recreate
            // whenever a lookup is missing, returns null or throws.
            Activity activity = (Activity) payload;
            if (!activity.isFinishing()) {
               Handler h = RecreateHelper.mainHandler;
               Method m = RecreateHelper.relaunchMethod;
               if (Build.VERSION.SDK_INT >= 28) {
                  activity.recreate();
               } else if ((Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27 || m != null) && (RecreateHelper.tokenFieldAlt != null || RecreateHelper.threadFieldAlt != null)) {
                  Object token;
                  Object thread;
                  Application app;
                  RecreateCallbacks callbacks;
                  boolean needPostApp;
                  try {
                     token = RecreateHelper.tokenField.get(activity);
                     if (token == null) {
                        activity.recreate();
                        return;
                     }
                     thread = RecreateHelper.mainThreadField.get(activity);
                     if (thread == null) {
                        activity.recreate();
                        return;
                     }
                     app = activity.getApplication();
                     // The callbacks are registered and a kind-1 ActionRunnable carrying the token
                     // is posted to the main handler before any relaunch is attempted.
                     callbacks = new RecreateCallbacks(activity);
                     app.registerActivityLifecycleCallbacks(callbacks);
                     h.post(new ActionRunnable(1, callbacks, token, false));
                     needPostApp = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
                  } catch (Throwable e) {
                     activity.recreate();
                     return;
                  }

                  try {
                     if (needPostApp) {
                        // On API 26/27 the activity is relaunched through the activity thread.
                        try {
                           Integer zero = 0;
                           Boolean no = Boolean.FALSE;
                           // Passes the thread and token, followed by fixed arguments: nulls, zero
                           // and false flags.
                           m.invoke(thread, token, null, null, zero, no, null, null, no, no);
                        } catch (Throwable e) {
                           // The kind-2 post passes app and callbacks on even when the relaunch
                           // fails; rethrowing then reaches the outer catch, which falls back to
                           // recreate.
                           h.post(new ActionRunnable(2, app, callbacks, false));
                           throw e;
                        }
                     } else {
                        try {
                           activity.recreate();
                        } catch (Throwable e) {
                           h.post(new ActionRunnable(2, app, callbacks, false));
                           throw e;
                        }
                     }

                     // The success path makes the same kind-2 post as the failure paths.
                     h.post(new ActionRunnable(2, app, callbacks, false));
                     return;
                  } catch (Throwable e) {
                     activity.recreate();
                     return;
                  }
               } else {
                  activity.recreate();
               }
            }

            return;
         }
         case 1:{
            ((ListenerRegistration)this.payload).remove();
            return;
         }
         case 2:{
            // Kind 2: one animation frame. The handler that is driven is the one held in the
            // payload's provider.value; t times elapsed motion, while frameTime is compared with
            // delayed start times.
            AnimationHandler handler = (AnimationHandler) ((AnimationHandler) this.payload).provider.value;
            long t = SystemClock.uptimeMillis();
            ArrayList<FrameCallback> callbacks = handler.callbacks;
            long frameTime = SystemClock.uptimeMillis();
            for (int i = 0; i < callbacks.size(); i++) {
               FrameCallback callback = callbacks.get(i);
               if (callback != null) {
                  DelayMap frameStamps = handler.delayedStartTimes;
                  // A callback with a stored start time waits until that time has passed; the
                  // entry is then removed so it is not checked again.
                  Long lastFrame = frameStamps.get(callback);
                  if (lastFrame != null) {
                     // Still delayed: skip this callback for the current frame.
                     if (lastFrame >= frameTime) {
                        continue;
                     }
                     frameStamps.remove(callback);
                  }
                  long lastVsync = callback.lastFrameTime;
                  // On its first frame a callback only records the time and applies its current
                  // value, so motion starts on the next frame.
                  if (lastVsync == 0L) {
                     callback.lastFrameTime = t;
                     callback.applyValue(callback.value);
                  } else {
                     callback.lastFrameTime = t;
                     float scale = FrameCallback.getHandler().durationScale;
                     // Elapsed time is divided by the duration scale, so 16 ms at scale 0.5 gives
                     // a dt of 32. A scale of zero gives Integer.MAX_VALUE, a very large step.
                     long dt = scale == 0.0F ? Integer.MAX_VALUE : (long) ((t - lastVsync) / scale);
                     // Any callback past its first frame is cast to SpringCallback.
                     SpringCallback springCallback = (SpringCallback) callback;
                     boolean endRequested = springCallback.endRequested;
                     float pendingPosition = springCallback.pendingPosition;

                     boolean finished;
                     // An end request snaps the value to the final position, applying any pending
                     // position first, and sets velocity to zero.
                     if (endRequested) {
                        if (pendingPosition != Float.MAX_VALUE) {
                           springCallback.spring.finalPosition = pendingPosition;
                           springCallback.pendingPosition = Float.MAX_VALUE;
                        }

                        springCallback.value = (float)springCallback.spring.finalPosition;
                        springCallback.velocity = 0.0F;
                        springCallback.endRequested = false;
                        finished = true;
                     } else {
                        SpringModel springForce = springCallback.spring;
                        float startPosition = springCallback.value;
                        float startVelocity = springCallback.velocity;
                        // With a pending final position, dt is split: the first half moves toward
                        // the old target, then the target switches and the second half runs. For a
                        // dt of 33 both halves are 16, so integer division drops 1 ms.
                        if (pendingPosition != Float.MAX_VALUE) {
                           long half = dt / 2L;
                           SpringState springState = springForce.update(startPosition, startVelocity, half);
                           springForce = springCallback.spring;
                           springForce.finalPosition = springCallback.pendingPosition;
                           springCallback.pendingPosition = Float.MAX_VALUE;
                           springState = springForce.update(springState.position, springState.velocity, half);
                           springCallback.value = springState.position;
                           springCallback.velocity = springState.velocity;
                        } else {
                           SpringState springState = springForce.update(startPosition, startVelocity, dt);
                           springCallback.value = springState.position;
                           springCallback.velocity = springState.velocity;
                        }

                        // Clamps the value to [minValue, Float.MAX_VALUE] before the rest check.
                        springCallback.value = Math.max(springCallback.value, springCallback.minValue);
                        springCallback.value = Math.min(springCallback.value, Float.MAX_VALUE);
                        float position = springCallback.value;
                        float velocity = springCallback.velocity;
                        springForce = springCallback.spring;
                        // The spring counts as at rest once both speed and distance from the final
                        // position are under their thresholds; the value then snaps to the target
                        // with zero velocity.
                        if (Math.abs(velocity) < springForce.velocityThreshold && Math.abs(position - (float)springForce.finalPosition) < springForce.valueThreshold) {
                           springCallback.value = (float)springCallback.spring.finalPosition;
                           springCallback.velocity = 0.0F;
                           finished = true;
                        } else {
                           finished = false;
                        }
                     }

                     // Clamped again and applied on every frame, including the last one before
                     // endAnimation.
                     callback.value = Math.min(callback.value, Float.MAX_VALUE);
                     callback.value = Math.max(callback.value, callback.minValue);
                     callback.applyValue(callback.value);
                     if (finished) {
                        callback.endAnimation(false);
                     }
                  }
               }
            }

            // Null slots, which the loop above skips, are compacted only when listDirty is set;
            // walking backwards keeps indices not yet visited from shifting.
            if (handler.listDirty) {
               for(int i = callbacks.size() - 1; i >= 0; --i) {
                  if (callbacks.get(i) == null) {
                     callbacks.remove(i);
                  }
               }

               // When no callbacks remain on API 33 and up, the duration scale listener is
               // unregistered and its holder is cleared.
               if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                  ChoreographerHolder choreo = handler.durationScaleHolder;
                  ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener)choreo.value);
                  choreo.value = null;
               }

               handler.listDirty = false;
            }

            // The next frame is posted only while callbacks remain, so the frame loop stops once
            // the list is empty.
            if (callbacks.size() > 0) {
               ChoreographerHolder choreo = handler.choreographerHolder;
               TaskRunnable runnable = handler.frameRunnable;
               ((Choreographer)choreo.value).postFrameCallback(new FrameRunnable(runnable));
            }

            return;
         }
         // Kinds 3, 4, 12, 13, 18, 19 and 28 only pass payload to a static method of the named
         // class.
         case 3:
            AsyncQueue.f((Throwable) this.payload);
            return;
         case 4:
            AsyncQueue.DelayedTask.a((AsyncQueue.DelayedTask)this.payload);
            return;
         case 5:{
            // Kind 5: completes the handle unless its state is already completed or cancelled;
            // task is cleared in every case, including when the handle is null.
            JobHolder holder = (JobHolder) this.payload;
            JobHandle handle = holder.handle;
            if (handle != null) {
               boolean completed = handle.state.completed;
               if (!completed) {
                  boolean cancelled = handle.state.cancelled;
                  if (!cancelled) {
                     handle.complete();
                  }
               }
            }
            holder.task = null;
            return;
         }
         // Kinds 8, 10, 11, 23 and 24 each hand payload to a single call; kind 11 also passes the
         // fixed argument 4.
         case 8:
            ((ComponentActivity) this.payload).invalidateMenu();
            return;
         case 10:
            Closer.runTask((Closer) this.payload);
            return;
         case 11:
            ListUtils.process((ArrayList) this.payload, 4);
            return;
         case 12:
            DefaultTokenRefresher.b((DefaultTokenRefresher) this.payload);
            return;
         case 13:
            FirebaseInstallations.d((FirebaseInstallations) this.payload);
            return;
         case 14:{
            // Kind 14: loads an emoji font. With no callback there is nothing to report to, so it
            // returns at once and cleanUp is not called.
            FontLoader loader = (FontLoader) this.payload;
            synchronized (loader.lock) {
               if (loader.callback == null) {
                  return;
               }
            }
            try {
               // fetchFont runs outside the lock. Only result 0 builds the metadata; any other
               // code throws below and is reported through onFailed.
               FontEntry font = loader.fetchFont();
               int result = font.resultCode;
               if (result == 2) {
                  // Result code 2 gets no retry here; it fails below.
                  synchronized (loader.lock) {
                  }
               }

               if (result == 0) {
                  EmojiMetadata repo;
                  try {
                     // Two sections open here and close in reverse order: the inner finally ends
                     // the TypefaceCompat section and the outer finally ends the buildTypeface
                     // section.
                     Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                     TraceCompat.beginSection("TypefaceCompat.createFromFontInfo");
                     Typeface typeface;
                     try {
                        typeface = TypefaceFactory.impl.createTypeface(loader.context, new FontEntry[]{font}, 0);
                     } finally {
                        Trace.endSection();
                     }
                     MappedByteBuffer buffer = AdUtils.mapFile(loader.context, font.uri);
                     // A null buffer or typeface becomes an exception, which reaches onFailed like
                     // any other failure.
                     if (buffer == null || typeface == null) {
                        throw new RuntimeException("Unable to open file.");
                     }

                     try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        repo = new EmojiMetadata(typeface, MetadataParser.parse(buffer));
                     } finally {
                        Trace.endSection();
                     }
                  } finally {
                     Trace.endSection();
                  }

                  synchronized (loader.lock) {
                     // The callback is read again under the lock, because the lock was released
                     // after the first check.
                     LoadCallback callback = loader.callback;
                     if (callback != null) {
                        callback.onLoaded(repo);
                     }
                  }

                  // cleanUp runs after both success and failure, outside the lock.
                  loader.cleanUp();
                  return;
               }

               throw new RuntimeException("fetchFonts result is not OK. (" + result + ")");
            } catch (Throwable e) {
               synchronized (loader.lock) {
                  LoadCallback callback = loader.callback;
                  if (callback != null) {
                     callback.onFailed(e);
                  }
               }

               loader.cleanUp();
               return;
            }
         }
         case 16:{
            ImagesActivity activity = (ImagesActivity) this.payload;
            // The flags are reset after loadNextPage so the scroll listener may request the next
            // page.
            activity.loadNextPage();
            activity.scrollListener.loading = false;
            activity.refreshing = false;
            return;
         }
         case 17:{
            // Kind 17: builds the image category list once and keeps it in a static cache for
            // later runs. If no stored text is found the list is empty, and missing keys become
            // empty strings.
            ImagesAdapterHolder holder = (ImagesAdapterHolder) this.payload;
            ImagesCategoryViewModel viewModel = holder.viewModel;
            ImagesCategoriesModel categoriesModel;
            if (ImagesCategoryViewModel.cachedModel == null) {
               String str = ImageDayCache.read(viewModel.store.context, "images_categs");
               ImagesCategoriesModel imagesCategoriesModel = new ImagesCategoriesModel();
               if (str != null) {
                  JSONObject object;
                  JSONArray array;
                  int index;
                  try {
                     object = new JSONObject(str);
                     array = object.getJSONArray("categories");

                     for (index = 0; index < array.length(); ++index) {
                        JSONObject item = array.getJSONObject(index);
                        ImagesCategoriesModel.ImagesObject imagesObject = new ImagesCategoriesModel.ImagesObject();
                        imagesObject.code = item.optString("code", "");
                        imagesObject.category = item.optString("category", "");
                        imagesObject.title = item.optString("title", "");
                        imagesObject.thumb = item.optString("thumb", "");
                        imagesCategoriesModel.categoriesList.add(imagesObject);
                     }
                  } catch (JSONException e) {
                  }
               }

               // The list is cached even when empty or partial: malformed JSON is swallowed above,
               // keeping the items read before the error, and the stored text is not read again.
               ImagesCategoryViewModel.cachedModel = imagesCategoriesModel;
            }

            categoriesModel = ImagesCategoryViewModel.cachedModel;
            // isAdded is checked first so that requireActivity is reached only while the holder
            // reports being added; otherwise the list stays cached but is not delivered.
            if (holder.isAdded()) {
               holder.requireActivity().runOnUiThread(new DispatchRunnable(18, holder, categoriesModel));
            }
            return;
         }
         case 18:
            IndexBackfiller.Scheduler.a((IndexBackfiller.Scheduler)this.payload);
            return;
         case 19:
            LruGarbageCollector.GCScheduler.a((LruGarbageCollector.GCScheduler)this.payload);
            return;
         case 20:{
            MainActivity activity = (MainActivity) this.payload;
            if (activity.adViewContainer != null) {
               // Kind 20: only when a container exists, a new AdView replaces the container's
               // children. The ad unit ID and size are set before loadAd, which the ads library
               // requires.
               AdView adView = new AdView(activity);
               activity.bannerAd = adView;
               adView.setAdUnitId(activity.getString(R.string.ads_frases_banner_inicio));
               activity.adViewContainer.removeAllViews();
               activity.adViewContainer.addView(activity.bannerAd);
               AdRequest request = new AdRequest.Builder().build();
               activity.bannerAd.setAdSize(activity.adSize);
               activity.bannerAd.loadAd(request);
               return;
            }

            return;
         }
         case 23:
            ((MaterialBackOrchestrator)this.payload).startListeningForBackCallbacksWithPriorityOverlay();
            return;
         case 24:
            ((Finisher)this.payload).finish();
            return;
         case 26:{
            QuotesAdapterHolder quotesHolder = (QuotesAdapterHolder) this.payload;
            // Kind 26 mirrors kind 17 for quotes: it reads quotes_categs, maps only category into
            // title, and dispatches with kind 26.
            QuotesCategoryViewModel viewModel = quotesHolder.viewModel;
            QuotesCategoriesModel quotesModel;
            if (QuotesCategoryViewModel.cachedModel == null) {
               String json = ImageDayCache.read(viewModel.storage.context, "quotes_categs");
               QuotesCategoriesModel quotesCategoriesModel = new QuotesCategoriesModel();
               if (json != null) {
                  JSONObject jsonObject;
                  JSONArray jsonArray;
                  int index;
                  try {
                     jsonObject = new JSONObject(json);
                     jsonArray = jsonObject.getJSONArray("categories");

                     for (index = 0; index < jsonArray.length(); ++index) {
                        JSONObject item = jsonArray.getJSONObject(index);
                        QuotesCategoriesModel.QuotesObject quotesObject = new QuotesCategoriesModel.QuotesObject();
                        quotesObject.title = item.optString("category", "");
                        quotesCategoriesModel.categoriesList.add(quotesObject);
                     }
                  } catch (JSONException e) {
                  }
               }

               QuotesCategoryViewModel.cachedModel = quotesCategoriesModel;
            }

            quotesModel = QuotesCategoryViewModel.cachedModel;
            if (quotesHolder.isAdded()) {
               quotesHolder.requireActivity().runOnUiThread(new DispatchRunnable(26, quotesHolder, quotesModel));
            }
            return;
         }
         case 27:{
            // Kind 27: submits a kind-28 QueueStep for the timer to its executor instead of
            // running it here.
            TaskTimer timer = ((QueueHolder) this.payload).timer;
            timer.executor.submit(new QueueStep(timer, 28));
            return;
         }
         case 28:
            SQLiteOverlayMigrationManager.a((SQLiteOverlayMigrationManager)this.payload);
            return;
         // Kinds without a case, such as 6, 7, 9, 15 and 25, do nothing.
         default:
            return;
      }
   }
}
