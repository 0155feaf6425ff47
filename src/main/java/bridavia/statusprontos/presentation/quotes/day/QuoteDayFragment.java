/*
 * Fills the tab with one quote row, inflated as the tab's whole view and bound once by the quotes
 * adapter's shared binder to a random quote from the view model, so it behaves as a row of the
 * quotes list.
 */
package bridavia.statusprontos.presentation.quotes.day;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import bridavia.statusprontos.R;

import unnamed.QuotesAdapter;

/**
 * The FRASE DIÁRIA tab: a random quote of "quotes_day" in a quote row (favourite and editor).
 */
public class QuoteDayFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_quote, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        QuoteDayViewModel viewModel = new ViewModelProvider(this).get(QuoteDayViewModel.class);
        QuotesAdapter.bindQuote(view, viewModel.getRandomQuote());
    }
}
