package bridavia.statusprontos.presentation.images.day;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import bridavia.statusprontos.R;

import unnamed.DispatchRunnable;

/**
 * The IMAGEM DIÁRIA tab: a picture of images_day, which "Compartilhar" takes to the share screen.
 */
public class ImageDayFragment extends Fragment implements View.OnClickListener {

    public ImageDayViewModel viewModel;
    public ImageView imageView;

    public ImageDayFragment() {
        super(R.layout.fragment_image_day);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(ImageDayViewModel.class);
        imageView = view.findViewById(R.id.iv_image);
        Glide.with(this).load(viewModel.pickImageOfDay()).into(imageView);
        view.findViewById(R.id.bt_share).setOnClickListener(this);
    }

    // As in the images list: the shown picture is halved and encoded off the main thread, then shared.
    @Override
    public void onClick(View view) {
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            new Thread(new DispatchRunnable(16, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), view)).start();
        }
    }
}
