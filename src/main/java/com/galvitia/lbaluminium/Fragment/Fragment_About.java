/*
 * Shows an about page built from the host AboutActivity's jsonObject_About: onCreateView inflates
 * the layout and casts the activity, then init wires the views and processData fills them. An
 * image link is kept in strImageLink only when it contains an http or https scheme. A tap on the
 * image then opens GalleryActivity with that single link; without a link the tap does nothing.
 */
package com.galvitia.lbaluminium.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitia.lbaluminium.About.AboutActivity;
import com.galvitia.lbaluminium.Gallery.GalleryActivity;
import com.galvitia.lbaluminium.R;

import org.json.JSONArray;

public class Fragment_About extends Fragment implements View.OnClickListener {
    private ImageView img_About;
    private TextView tv_Content;
    private View view;
    private AboutActivity mActivity;
    private String strImageLink = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_about, container, false);
        // The cast requires the host to be an AboutActivity, and it must run before init because
        // processData reads the activity's JSON and mainDelegate.
        mActivity = (AboutActivity) getActivity();
        init();
        return view;
    }

    private void init() {
        img_About = view.findViewById(R.id.img_About);
        img_About.setOnClickListener(this);
        tv_Content = view.findViewById(R.id.tv_Content);
        processData();
    }

    private void processData() {
        try {
            if (mActivity.jsonObject_About != null) {
                if (mActivity.jsonObject_About.has("image")) {
                    // The link is accepted if either scheme appears anywhere in the string; a
                    // value with no scheme leaves strImageLink empty and skips the download.
                    if ((mActivity.jsonObject_About.get("image").toString().contains("http://") ||
                            mActivity.jsonObject_About.get("image").toString().contains("https://")) &&
                            mActivity.jsonObject_About.get("image").toString().length() > 0) {
                        strImageLink = mActivity.jsonObject_About.get("image").toString();
                        mActivity.mainDelegate.download_Image(strImageLink, img_About);
                    }
                }
                if (mActivity.jsonObject_About.has("description")) {
                    tv_Content.setText(mActivity.jsonObject_About.get("description").toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_About:
                // strImageLink stays empty unless processData accepted a link, which is what makes
                // a tap on an image-less page a no-op.
                if (strImageLink.equals("")) {
                    break;
                }
                try {
                    // The gallery receives its photos as a JSON array string, so the single link
                    // is wrapped in a one-element array and sent with the position as the string
                    // "1".
                    JSONArray jsonArray_Photos = new JSONArray();
                    jsonArray_Photos.put(strImageLink);
                    Intent itGallery = new Intent(getActivity(), GalleryActivity.class);
                    itGallery.putExtra("DATA", jsonArray_Photos.toString());
                    itGallery.putExtra("POSITION", "1");
                    startActivity(itGallery);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }
}
