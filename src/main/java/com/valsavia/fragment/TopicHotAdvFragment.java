/*
 * Shows one banner image and, when a detail link is set, opens it in the app's web view on tap.
 * The constructor stores the image url, link and logo both in fields and in the fragment
 * arguments, and onCreate reads them back from the arguments. A fragment recreated by the
 * framework through the empty constructor gets its values that way.
 */
package com.valsavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsavia.user.ValsaviaWebViewActivity;
import com.valsavia.utils.ImageManager;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;

public class TopicHotAdvFragment extends BaseFragment {

    /**
     * 图片的链接
     */
    private String url;

    /**
     * 详细信息的链接
     */
    private String link;
    /**
     * 活动的logo
     */
    private String logo;

    /**
     * url, link and logo are also kept in the arguments, so that a fragment the framework recreates
     * through the empty constructor reads them back in onCreate.
     */
    public TopicHotAdvFragment(String mUrl, Context context, String nextlink, String logo) {
        // The fields are also set directly, so the values are there before onCreate runs.
        url = mUrl;
        link = nextlink;
        this.logo = logo;
        Bundle args = new Bundle();
        args.putString("url", mUrl);
        args.putString("link", nextlink);
        args.putString("logo", logo);
        setArguments(args);
    }

    /**
     * Leaves all three fields null; they are filled only if arguments are present when onCreate
     * runs.
     */
    public TopicHotAdvFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their current values; for a fragment built with the
        // empty constructor they stay null.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            link = getArguments().getString("link");
            logo = getArguments().getString("logo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_banner_fragment, container, false);
        ImageView imgBanner = (ImageView) v.findViewById(R.id.imgv_banner);
        // The image comes from url, the picture link, not from the detail link.
        ImageManager.Load(url, imgBanner);

        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty link makes the banner ignore taps.
                if (link != null && !"".equals(link)) {
                    // Uses the host activity, which a recreated fragment also has.
                    Intent intent = new Intent(getActivity(), ValsaviaWebViewActivity.class);
                    // The web view always receives the same fixed title and content text, together
                    // with this banner's image, link and logo.
                    intent.putExtra("title", "话题");
                    intent.putExtra("content", "羽球生活热门话题");
                    intent.putExtra("imageUrl", url);
                    intent.putExtra("url", link);
                    intent.putExtra("logo", logo);
                    startActivity(intent);
                }
            }
        });
        return v;
    }
}
