/*
 * Shows one intro page inside the intro pager. The page's two resource ids are copied into the
 * fragment arguments when the fragment is built, and the view is then built from those arguments
 * rather than from the page field.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

public class VoiceIntroFragment extends Fragment {
    final VoiceIntroActivity activity;

    private IntroPage page;

    /**
     * The form the system re-creates a restored page with; the page then comes from the arguments.
     */
    public VoiceIntroFragment() {
        this(null, null);
    }

    public VoiceIntroFragment(VoiceIntroActivity activity, IntroPage page) {
        this.activity = activity;
        this.page = page;
        // The ids go into the arguments because the system keeps arguments when it re-creates a
        // fragment, while the page and activity fields are lost.
        if (page != null) {
            Bundle args = new Bundle();
            args.putIntArray("intro_page", new int[]{page.iconRes, page.textRes});
            setArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_sapi_voice_pwd_intro_item, null);
        // Index 0 holds the icon id and index 1 the text id, in the order the constructor packed
        // them.
        int[] res = getArguments().getIntArray("intro_page");
        ((ImageView) view.findViewById(R.id.intro_icon)).setImageResource(res[0]);
        ((TextView) view.findViewById(R.id.intro_text)).setText(getString(res[1]));

        return view;
    }
}
