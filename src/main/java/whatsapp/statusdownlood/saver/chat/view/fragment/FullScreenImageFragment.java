/*
 * Shows one chat image in a frameless full-screen dialog. newInstance packs the image name and a
 * fromLocal flag into the arguments, and onCreate reads them back. onViewCreated then has Glide
 * load either the local file at that path or ChatAdapter.imageBaseUrl followed by the name.
 */
package whatsapp.statusdownlood.saver.chat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.chat.adapter.ChatAdapter;

public class FullScreenImageFragment extends DialogFragment {

    private Listener listener;

    private String imageName;
    private boolean fromLocal = false;

    public static FullScreenImageFragment newInstance(String imageName, boolean fromLocal) {
        FullScreenImageFragment fragment = new FullScreenImageFragment();
        Bundle args = new Bundle();
        args.putString("image_name", imageName);
        args.putBoolean("fromLocal", fromLocal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to be called before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.MyCustomTheme);
        // Without arguments, imageName stays null and fromLocal stays false, so the remote branch
        // is used.
        if (getArguments() != null) {
            imageName = getArguments().getString("image_name");
            fromLocal = getArguments().getBoolean("fromLocal");
        }
    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_full_screen_image007, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        // A local image treats imageName as a file path. The remote branch uses
        // DiskCacheStrategy.ALL, which keeps both the downloaded source and the resized result in
        // Glide's disk cache, so reopening the same image need not download it again.
        if (fromLocal) {
            Glide.with(getActivity()).load(new File(imageName)).placeholder(R.drawable.placehodera).into(imageView);
        } else
            Glide
                    .with(getActivity())
                    .load(ChatAdapter.imageBaseUrl + imageName)
                    .placeholder( R.drawable.placehodera)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {


                        // Both callbacks return false, letting Glide carry on with its default
                        // handling of the loaded image or the failure.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
    }

    public interface Listener {

    }
}
