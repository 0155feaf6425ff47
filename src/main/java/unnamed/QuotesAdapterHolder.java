/*
 * Shows the quote category tab in a bare RecyclerView built in code. Once the view exists, it sets
 * a vertical layout, gets the category view model and queues TaskRunnable kind 26 on a shared
 * single-thread executor to fill listView.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bridavia.statusprontos.presentation.quotes.categories.QuotesCategoryViewModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The CATEGORIAS tab of the quotes gallery: TaskRunnable 26 reads the categories off the main
 * thread and DispatchRunnable 26 shows them in listView.
 */
public final class QuotesAdapterHolder extends Fragment {

    /**
     * Static, so one worker thread serves every instance of this tab and the loads run in queue
     * order. Nothing here shuts it down.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Context context;
    public RecyclerView listView;
    public QuotesCategoryViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is the whole root view, which is why onViewCreated can cast the view
        // back to it.
        return new RecyclerView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = requireContext();
        listView = (RecyclerView) view;
        listView.setLayoutManager(new LinearLayoutManager(context));
        viewModel = new ViewModelProvider(this).get(QuotesCategoryViewModel.class);
        // The task is queued last, after every field has been assigned.
        executor.execute(new TaskRunnable(this, 26));
    }
}
