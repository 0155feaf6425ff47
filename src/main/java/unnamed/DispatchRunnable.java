/*
 * Runs one of many deferred actions chosen by a type code, using the two captured objects as that
 * action's arguments. Most cases only cast the objects and forward them to a static method of a
 * Firebase or other library class, while types 15 to 18 and 24 to 26 hold app logic such as
 * sharing an image, opening the share screen, loading a picked image and filling category lists.
 * Some cases chain: type 16 posts a type-17 runnable to the view, and type 24 posts a type-25
 * runnable to the activity's UI thread. Types without a case of their own, such as 0, 4, 8 or 23,
 * fall to the default branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.google.firebase.firestore.core.ActivityScope;

public final class DispatchRunnable implements Runnable
{
    /**
     * Chooses the branch in run; any value without a matching case reaches the default branch,
     * which expects a FontRetrievalCallback and a Typeface.
     */
    public final int type;
    /**
     * first and second are cast per branch to the types that branch expects, so a creator must
     * pair them with the right type code or run throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    /**
     * Always builds a type-7 runnable, so run passes the view and rect to
     * ViewBoundsHelper.fillBounds.
     */
    public DispatchRunnable(ViewBoundsHelper helper, View view, Rect bounds)
    {
        this.type = 7;
        this.first = view;
        this.second = bounds;
    }

    @Override
    public final void run()
    {
        switch (type)
        {
            case 1:
                // Forwarding cases like this one do no work of their own beyond casting; what
                // happens depends wholly on the called static method.
                ActivityScope.b((Activity) first, (Runnable) second);
                return;
            case 2:
            {
                CompletionTracker tracker = (CompletionTracker) first;
                java.lang.Runnable runnable = (java.lang.Runnable) second;

                // The finally block makes markDone run whether the runnable returns normally or
                // throws; an exception from the runnable still propagates out of run after the
                // tracker is marked.
                try
                {
                    runnable.run();
                }
                finally
                {
                    tracker.markDone();
                }

                return;
            }
            case 3:
                com.google.firebase.firestore.util.AsyncQueue.e((com.google.firebase.firestore.util.AsyncQueue) first, (com.google.firebase.firestore.util.AsyncQueue.TimerId) second);
                return;
            case 5:
                com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck.b((com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck) first, (com.google.firebase.appcheck.AppCheckToken) second);
                return;
            case 6:
                com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck.g((com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck) first, (com.google.android.gms.tasks.TaskCompletionSource) second);
                return;
            case 7:
                ViewBoundsHelper.fillBounds((android.view.View) first, (android.graphics.Rect) second);
                return;
            case 9:
                com.google.firebase.firestore.util.ExponentialBackoff.a((com.google.firebase.firestore.util.ExponentialBackoff) first, (java.lang.Runnable) second);
                return;
            case 10:
                com.google.firebase.firestore.FirebaseFirestore.a((com.google.firebase.firestore.FirebaseFirestore) first, (com.google.android.gms.tasks.TaskCompletionSource) second);
                return;
            case 11:
                com.google.firebase.firestore.core.FirestoreClient.o((com.google.firebase.firestore.core.FirestoreClient) first, (com.google.android.gms.tasks.TaskCompletionSource) second);
                return;
            case 12:
                com.google.firebase.firestore.core.FirestoreClient.v((com.google.firebase.firestore.core.FirestoreClient) first, (com.google.firebase.firestore.auth.User) second);
                return;
            case 13:
            {
                // Unlike the other forwarding cases, the arguments go in the order second then
                // first, so a type-13 runnable must be built with the client first and the list
                // second.
                com.google.firebase.firestore.core.FirestoreClient.s((java.util.List) second, (com.google.firebase.firestore.core.FirestoreClient) first);
                return;
            }
            case 14:
                com.google.firebase.messaging.ImageDownload.a((com.google.firebase.messaging.ImageDownload) first, (com.google.android.gms.tasks.TaskCompletionSource) second);
                return;
            case 15:
            {
                android.content.Context context = (android.content.Context) first;
                android.net.Uri uri = (android.net.Uri) second;

                // A finishing or destroyed activity gets no share sheet; the branch returns before
                // any intent is built or any permission is granted.
                if (context instanceof android.app.Activity)
                {
                    android.app.Activity activity = (android.app.Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed())
                        return;
                }

                android.content.Intent intent = new android.content.Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The read grant flag lets the receiving app open the content uri through this
                // intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, so both the send intent and the chooser get it in that
                // case.
                if (!(context instanceof android.app.Activity))
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setDataAndType(uri, context.getContentResolver().getType(uri));
                intent.setClipData(android.content.ClipData.newUri(context.getContentResolver(), "image", uri));
                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                android.content.Intent chooser = android.content.Intent.createChooser(intent, "Compartilhar com:");

                // Grants read and write access on the uri to each package that can handle the send
                // intent, so whichever target the user picks from the chooser can open it.
                for (android.content.pm.ResolveInfo resInfo : context.getPackageManager().queryIntentActivities(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY))
                {
                    String packageName = resInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                if (!(context instanceof android.app.Activity))
                    chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

                // Any exception thrown by startActivity is swallowed, so a failed share ends with
                // no message.
                try
                {
                    context.startActivity(chooser);
                }
                catch (Exception ignored) { }

                return;
            }
            case 16:
            {
                android.graphics.Bitmap bitmapParam = (android.graphics.Bitmap) first;
                android.view.View viewParam = (android.view.View) second;

                try
                {
                    // Halves each side with integer division; a 1081x721 bitmap becomes 540x360. A
                    // side of 1 pixel gives 0, createScaledBitmap then throws, and the catch only
                    // prints the stack trace.
                    int outWidth = bitmapParam.getWidth() / 2;
                    int outHeight = bitmapParam.getHeight() / 2;
                    android.graphics.Bitmap imageBitmap = android.graphics.Bitmap.createScaledBitmap(bitmapParam, outWidth, outHeight, true);
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    // JPEG at quality 95 drops any alpha channel and gives a byte array sized by
                    // image content, not by pixel count alone.
                    imageBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, out);
                    byte[] imageBytes = out.toByteArray();

                    // Only results of at most 800000 bytes go on; a larger one is dropped with no
                    // message. View.post runs the type-17 runnable on the UI thread, so this
                    // branch can itself run on a background thread.
                    if (imageBytes.length <= 800000)
                        viewParam.post(new DispatchRunnable(17, viewParam, imageBytes));
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                return;
            }
            // Opens the share screen with the compressed JPEG bytes in the image extra, using the
            // view's context to build and start the intent.
            case 17:
                ((android.view.View) first).getContext().startActivity(new android.content.Intent(((android.view.View) first).getContext(), bridavia.statusprontos.presentation.images.share.ShareActivity.class).putExtra("image", (byte[]) second));
                return;
            case 18:
            {
                bridavia.statusprontos.data.model.ImagesCategoriesModel model = (bridavia.statusprontos.data.model.ImagesCategoriesModel) second;
                // A null model, a null list or an empty list shows an error toast and hides the
                // progress view; the list view's adapter is left as it was.
                if (model == null || model.categoriesList == null || model.categoriesList.isEmpty())
                {
                    android.widget.Toast.makeText(((ImagesAdapterHolder) first).context, "Nãoo foi possível carregar a lista.", android.widget.Toast.LENGTH_SHORT).show();
                    ((ImagesAdapterHolder) first).progressView.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // Sorts the model's list in place before building the adapter, so the model
                    // itself also ends up in the comparator's order.
                    model.categoriesList.sort(new ImagesCategoriesComparator());
                    ImagesAdapter imagesAdapter = new ImagesAdapter(((ImagesAdapterHolder) first).context, model.categoriesList);
                    ((ImagesAdapterHolder) first).listView.setAdapter(imagesAdapter);
                }

                return;
            }
            case 19:
                com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService.a((com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService) first, (android.app.job.JobParameters) second);
                return;
            case 20:
                com.google.firebase.firestore.LoadBundleTask.a((com.google.firebase.firestore.LoadBundleTask) first, (com.google.firebase.firestore.OnProgressListener) second);
                return;
            case 21:
                com.google.firebase.firestore.local.LocalStore.h((com.google.firebase.firestore.local.LocalStore) first, (com.google.firebase.firestore.bundle.BundleMetadata) second);
                return;
            case 22:
                com.google.firebase.firestore.local.LocalStore.q((com.google.firebase.firestore.local.LocalStore) first, (StoreUpdate) second);
                return;
            case 24:
            {
                bridavia.statusprontos.presentation.quotes.editor.QuoteEditorActivity activity = (bridavia.statusprontos.presentation.quotes.editor.QuoteEditorActivity) first;
                android.content.Intent intent = (android.content.Intent) second;

                // A failed decode or an unreadable uri shows the editor's image error. A null uri
                // ends without a callback.
                try
                {
                    android.net.Uri uri = com.soundcloud.android.crop.Crop.getOutput(intent);
                    if (uri != null)
                    {
                        android.graphics.Bitmap bitmap;

                        // ImageDecoder is used from API 28 onward; older versions read the stream
                        // with BitmapFactory, and try-with-resources closes the stream once
                        // decoding ends.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
                        {
                            android.graphics.ImageDecoder.Source source = android.graphics.ImageDecoder.createSource(activity.getContentResolver(), uri);
                            bitmap = android.graphics.ImageDecoder.decodeBitmap(source);
                        }
                        else
                        {
                            try (java.io.InputStream stream = activity.getContentResolver().openInputStream(uri))
                            {
                                bitmap = android.graphics.BitmapFactory.decodeStream(stream);
                            }
                        }

                        // BitmapFactory returns null for data it cannot decode; throwing here
                        // sends that case to the same error toast as any other failure in this
                        // branch.
                        if (bitmap == null)
                            throw new java.io.IOException("Imagem ilegível: " + uri);

                        // The decoded bitmap is handed to the UI thread as a type-25 runnable only
                        // while the activity is alive; otherwise it is dropped silently.
                        if (!activity.isFinishing() && !activity.isDestroyed())
                            activity.runOnUiThread(new DispatchRunnable(25, activity, bitmap));
                    }
                }
                catch (Exception e)
                {
                    // The toast goes through runOnUiThread so it can be shown whichever thread
                    // this branch is running on.
                    activity.runOnUiThread(() -> android.widget.Toast.makeText(activity, "Erro! Não foi possível definir imagem.", android.widget.Toast.LENGTH_LONG).show());
                }

                return;
            }
            case 25:
            {
                bridavia.statusprontos.presentation.quotes.editor.QuoteEditorActivity activity = (bridavia.statusprontos.presentation.quotes.editor.QuoteEditorActivity) first;
                // The bitmap is stored on the activity before applyCustomImage is called, which
                // then works from that stored bitmap; type 24 posts this branch to the UI thread.
                activity.sourceBitmap = (android.graphics.Bitmap) second;
                activity.applyCustomImage();
                return;
            }
            case 26:
            {
                QuotesAdapterHolder holder = (QuotesAdapterHolder) first;
                bridavia.statusprontos.data.model.QuotesCategoriesModel quotesModel = (bridavia.statusprontos.data.model.QuotesCategoriesModel) second;
                // Unlike type 18, the failure path here only shows the toast and touches no
                // progress view.
                if (quotesModel == null || quotesModel.categoriesList == null || quotesModel.categoriesList.isEmpty())
                {
                    android.widget.Toast.makeText(holder.context, "Não foi possível carregar a lista.", android.widget.Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Sorting happens in place on the model's list, just as in type 18, before the
                    // adapter is built from it.
                    quotesModel.categoriesList.sort(new QuotesCategoriesComparator());
                    holder.listView.setAdapter(new QuotesAdapter(holder.context, quotesModel.categoriesList));
                }

                return;
            }
            case 27:
                com.google.firebase.firestore.remote.RemoteStore.a((com.google.firebase.firestore.remote.RemoteStore) first, (com.google.firebase.firestore.remote.ConnectivityMonitor.NetworkStatus) second);
                return;
            // Reached by every type code without its own case, not just one reserved value.
            default:
                ((FontRetrievalCallback) first).onFontRetrieved((android.graphics.Typeface) second);
                return;
        }
    }

    /**
     * General constructor for every type; the caller picks the code and must supply first and
     * second in the types that code's branch casts to.
     */
    public DispatchRunnable(int type, Object first, Object second)
    {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
