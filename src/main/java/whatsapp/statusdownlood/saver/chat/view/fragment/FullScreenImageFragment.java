package whatsapp.statusdownlood.saver.chat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.b.o;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.g_2;
import com.b.a.h.b.j;

import java.io.File;

import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.chat.adapter.ChatAdapter;

/**
 * Shows one chat image full screen. imageName is a local file path when fromLocal is true, and
 * otherwise a name appended to ChatAdapter.imageBaseUrl.
 */
public class FullScreenImageFragment extends o {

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

        // Style 2: dialog without frame
        setStyle(2, R.style.MyCustomTheme);
        if (getArguments() != null) {
            imageName = getArguments().getString("image_name");
            // Without arguments, imageName stays null and fromLocal stays false, so the remote
            // branch is taken.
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
        if (fromLocal) {
            // Local images load straight from the file, with the same placeholder the remote
            // branch uses.
            g_2.a(getActivity()).a(new File(imageName)).a(R.drawable.placehodera).a(imageView);
        } else
            g_2
                    .a(getActivity())
                    .a(ChatAdapter.imageBaseUrl + imageName)
                    .a( R.drawable.placehodera)
                    .a(com.b.a.d.b.b_2.ALL)
                    .a(new com.b.a.h.d_2<String, com.b.a.d.d.b.b_2>() {


                        @Override
                        public boolean a(com.b.a.d.d.b.b_2 resource, String model, j<com.b.a.d.d.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean a(Exception e, String model, j<com.b.a.d.d.b.b_2> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .a(imageView);
    }

    public interface Listener {

    }
}
