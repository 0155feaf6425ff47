/*
 * Shows the image category tab. Once the view is created, it sets up a vertical RecyclerView, gets
 * the category view model and starts a new thread running TaskRunnable kind 17 to fill listView.
 * The progress indicator stays visible until the first row attaches to the window, so an empty
 * list leaves it showing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.images.categories.ImagesCategoryViewModel;

/**
 * The CATEGORIAS tab of the images gallery. TaskRunnable 17 reads the categories off the main
 * thread and DispatchRunnable 18 puts them into listView; the first row shown hides progressView.
 */
public final class ImagesAdapterHolder extends Fragment implements RecyclerView.OnChildAttachStateChangeListener {

    public Context context;
    public RecyclerView listView;
    public View progressView;
    public ImagesCategoryViewModel viewModel;

    public ImagesAdapterHolder() {
        // Fragment inflates the layout passed to its constructor, so no onCreateView is needed.
        super(R.layout.fragment_image_categories);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        context = requireContext();
        progressView = view.findViewById(R.id.pb_progress);
        listView = view.findViewById(R.id.rv_categories);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // The listener is registered before the load starts, so the first row to attach is not
        // missed.
        listView.addOnChildAttachStateChangeListener(this);
        viewModel = new ViewModelProvider(this).get(ImagesCategoryViewModel.class);
        // Each call starts a fresh thread, so a recreated view starts another load.
        new Thread(new TaskRunnable(this, 17)).start();
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // This runs for every attached row. After the first, hiding the already hidden view
        // changes nothing.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
    }
}
