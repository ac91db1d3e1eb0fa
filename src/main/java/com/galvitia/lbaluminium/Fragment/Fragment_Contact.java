/*
 * Shows the offices from the host AboutActivity's jsonArray_Contact both as a list and as map
 * markers. onCreateView sets up the list through LocationAdapter, then onActivityCreated requests
 * the map. onMapReady stores the map and builds arrayLocation with one slot per contact, holding
 * its coordinates or null. Row taps and item clicks use the row position to look up that slot and
 * zoom the shared map there, so the list and arrayLocation must keep the same order. Each row also
 * renders its contacts as HTML in a WebView and offers a route sheet that hands the address to
 * Waze or Google Maps.
 */
package com.galvitia.lbaluminium.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitia.lbaluminium.About.AboutActivity;
import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.R;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Contact extends Fragment implements OnMapReadyCallback, AdapterView.OnItemClickListener {
    private View view;
    /**
     * Indexed like the contact array and filled only in onMapReady, so it stays empty until the
     * map is ready; a null entry means that contact had no usable coordinates.
     */
    private ArrayList<LatLng> arrayLocation;
    private AboutActivity mActivity;
    private LatLng officeLocation = null;
    /**
     * Assigned in onMapReady; the click handlers reach it only through non-null arrayLocation
     * entries, which exist only after this is set.
     */
    private GoogleMap map;
    private ListView lv_Location;
    private LocationAdapter mAdapter;
    private String strTel = "";
    private WebView wv_Tel;
    public AppDelegate mainDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact, container, false);
        mActivity = (AboutActivity) getActivity();
        mainDelegate = (AppDelegate) getActivity().getApplication();
        init();
        return view;
    }

    private void init() {
        // Created here, before onActivityCreated requests the map, so onMapReady has a list to
        // append to.
        arrayLocation = new ArrayList<>();
        lv_Location = view.findViewById(R.id.lv_Location);
        processData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            Log.d("asda", "onItemClick");
            // The size and null checks skip positions whose coordinates are not known yet or never
            // parsed; zoom level 15 matches the first marker and the row taps.
            if (arrayLocation != null && arrayLocation.size() > i && arrayLocation.get(i) != null) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(arrayLocation.get(i), 15);
                map.animateCamera(cu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processData() {
        try {
            // With a null or empty array no adapter or listener is set, so the list stays empty.
            if (mActivity.jsonArray_Contact != null && mActivity.jsonArray_Contact.length() > 0) {
                mAdapter = new LocationAdapter(mActivity.jsonArray_Contact);
                lv_Location.setAdapter(mAdapter);
                lv_Location.setOnItemClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // A failure here is only logged, and the map is still requested below.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            Log.v("INFO", "Could not initialize google play", e);
        }

        // The map fragment sits in this fragment's own layout, so it is looked up through the
        // child manager; onMapReady is called back once the map is loaded.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        try {
            if (mActivity.jsonArray_Contact != null && mActivity.jsonArray_Contact.length() > 0) {
                // Every index gets a slot even when the entry lacks fields or its numbers fail to
                // parse, so slot i keeps matching list row i.
                for (int i = 0; i < mActivity.jsonArray_Contact.length(); i++) {
                    JSONObject objLocation = new JSONObject(mActivity.jsonArray_Contact.getJSONObject(i).toString());
                    arrayLocation.add(null);
                    if (objLocation.has("title") && objLocation.has("latitude") && objLocation.has("longitude")) {
                        try {
                            // Coordinates are read through toString, so both JSON numbers and
                            // numeric strings parse; on a parse failure the inner catch leaves the
                            // slot null and adds no marker for that entry.
                            officeLocation = new LatLng(Double.parseDouble(objLocation.get("latitude").toString()), Double.parseDouble(objLocation.get("longitude").toString()));
                            arrayLocation.set(i, officeLocation);
                            MarkerOptions myMarker = new MarkerOptions().position(officeLocation).title(objLocation.get("title").toString());
                            // Change the icon

                            myMarker.icon(BitmapDescriptorFactory.defaultMarker(330.0F));

                            // Only the first entry moves the camera, and only when it has valid
                            // coordinates; later entries just get markers.
                            if (i == 0) {
                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(officeLocation, 15));
                            }
                            map.addMarker(myMarker);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a cancelable action sheet with two choices. The chosen app is routed to the address
     * text the row's TextView holds at tap time, URL-encoded for the query.
     */
    private void ActionSheetDialogNoTitle1(final TextView tv_address) {
        final String[] strings = {
                "Open in Waze", "Open in Google map"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), strings, null);
        dialog.cancelText("Cancel");
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        // Waze is opened through its waze scheme with navigate=yes; if the package
                        // is not installed, its Play Store page is opened instead.
                        if (mainDelegate.function.isAppInstalled(getActivity(), "com.waze")) {
                            String url = "waze://?q=" + Uri.encode(tv_address.getText().toString()) + "&navigate=yes";
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.waze"));
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // setPackage pins the directions URL to the Google Maps app so no browser
                        // or chooser handles it; the same Play Store fallback applies when the app
                        // is missing.
                        if (mainDelegate.function.isAppInstalled(getActivity(), "com.google.android.apps.maps")) {
                            String url = "http://maps.google.com/maps?daddr=" + Uri.encode(tv_address.getText().toString());
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            intent.setPackage("com.google.android.apps.maps");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.google.android.apps.maps"));
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Escapes a contact value before it goes into the WebView HTML, so characters such as < or &
     * show as text rather than markup; String.valueOf lets any JSON value, not only strings, be
     * passed.
     */
    private String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Adapts the contact JSON array for the list; each row's taps refer back to the enclosing
     * fragment's arrayLocation and map by position.
     */
    public class LocationAdapter extends BaseAdapter {
        private JSONArray jsonArray_Location;

        private LocationAdapter(JSONArray jsonArray_Location) {
            this.jsonArray_Location = jsonArray_Location;
        }

        @Override
        public int getCount() {
            // A null array reads as zero rows.
            if (jsonArray_Location != null) {
                return jsonArray_Location.length();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // View-holder reuse: a new row is inflated and its views are cached in the tag, while
            // a recycled row takes the cached views back. Every field set below must therefore be
            // set again for each position.
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_contact, null);
                holder.tv_route = convertView
                        .findViewById(R.id.tv_route);
                holder.tv_Title = convertView
                        .findViewById(R.id.tv_Title);
                holder.tv_Address = convertView
                        .findViewById(R.id.tv_Address);
                holder.tv_Tel = convertView
                        .findViewById(R.id.tv_Tel);
                holder.tv_Fax = convertView
                        .findViewById(R.id.tv_Fax);
                holder.wv_Tel = convertView
                        .findViewById(R.id.wv_Tel);
                holder.ll_content = convertView
                        .findViewById(R.id.ll_content);
                convertView.setTag(holder);
            } else {
                holder = (LocationAdapter.ViewHolder) convertView.getTag();
            }

            try {
                // The entry is copied by reparsing its text; any JSON error lands in the catch
                // below and skips the rest of this row's content.
                JSONObject objContent = new JSONObject(jsonArray_Location.getJSONObject(position).toString());
                if (objContent.has("title")) {
                    holder.tv_Title.setText(objContent.get("title").toString());
                }
                if (objContent.has("address")) {
                    holder.tv_Address.setText(objContent.get("address").toString());
                }
                // A recycled row first drops what the previous entry showed
                holder.tv_Tel.setVisibility(View.VISIBLE);
                holder.tv_Fax.setVisibility(View.VISIBLE);
                holder.wv_Tel.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                // Contacts become one HTML string. Tel and email entries become tel: and mailto:
                // links, any other type is plain text, and entries are joined by two line breaks.
                // A non-empty c_tags follows in parentheses. For example, a Tel 123 tagged Main
                // followed by a Fax 456 yields Tel <a ... href="tel:123">123</a>
                // (Main)</br></br>Fax 456.
                if (objContent.has("contacts")) {
                    JSONArray jsonArray_Contact = new JSONArray(objContent.get("contacts").toString());
                    if (jsonArray_Contact.length() > 0) {
                        String strContent = "";
                        for (int i = 0; i < jsonArray_Contact.length(); i++) {
                            JSONObject objContact = new JSONObject(jsonArray_Contact.getJSONObject(i).toString());
                            if (objContact.has("c_types")) {
                                // Type names are compared in lower case, so Tel and TEL both
                                // match. A tel or email entry with c_inputs hides tv_Tel, and any
                                // other type hides tv_Fax.
                                if (objContact.get("c_types").toString().toLowerCase().equals("tel")) {
                                    if (objContact.has("c_inputs")) {
                                        holder.tv_Tel.setVisibility(View.GONE);
                                        if (strContent.equals("")) {
                                            strContent = htmlText(objContact.get("c_types")) +
                                                    " <a  style=\"text-decoration: none; color:#1E88E5;\" href=\"tel:" + htmlText(objContact.get("c_inputs")) + "\">" + htmlText(objContact.get("c_inputs")) + "</a>" +
                                                    ((objContact.optString("c_tags").equals("")) ? "" : " (" + htmlText(objContact.get("c_tags")) + ")");
                                        } else {
                                            strContent = strContent + "</br></br>" + htmlText(objContact.get("c_types")) +
                                                    " <a  style=\"text-decoration: none; color:#1E88E5;\" href=\"tel:" + htmlText(objContact.get("c_inputs")) + "\">" + htmlText(objContact.get("c_inputs")) + "</a>" +
                                                    ((objContact.optString("c_tags").equals("")) ? "" : " (" + htmlText(objContact.get("c_tags")) + ")");
                                        }
                                    }
                                } else if (objContact.get("c_types").toString().toLowerCase().equals("email")) {
                                    if (objContact.has("c_inputs")) {
                                        holder.tv_Tel.setVisibility(View.GONE);
                                        if (strContent.equals("")) {
                                            strContent = htmlText(objContact.get("c_types")) +
                                                    " <a  style=\"text-decoration: none; color:#1E88E5;\" href=\"mailto:" + htmlText(objContact.get("c_inputs")) + "\">" + htmlText(objContact.get("c_inputs")) + "</a>" +
                                                    ((objContact.optString("c_tags").equals("")) ? "" : " (" + htmlText(objContact.get("c_tags")) + ")");
                                        } else {
                                            strContent = strContent + "</br></br>" + htmlText(objContact.get("c_types")) +
                                                    " <a  style=\"text-decoration: none; color:#1E88E5;\" href=\"mailto:" + htmlText(objContact.get("c_inputs")) + "\">" + htmlText(objContact.get("c_inputs")) + "</a>" +
                                                    ((objContact.optString("c_tags").equals("")) ? "" : " (" + htmlText(objContact.get("c_tags")) + ")");
                                        }
                                    }
                                } else {
                                    // This branch reads c_inputs without a has check; if it is
                                    // absent, get throws and the outer catch skips the remaining
                                    // contacts and the WebView load.
                                    holder.tv_Fax.setVisibility(View.GONE);
                                    if (strContent.equals("")) {
                                        strContent = htmlText(objContact.get("c_types"))
                                                + " " + htmlText(objContact.get("c_inputs")) +
                                                ((objContact.optString("c_tags").equals("")) ? "" : " (" + htmlText(objContact.get("c_tags")) + ")");
                                    } else {
                                        strContent = strContent + "</br></br>" + htmlText(objContact.get("c_types"))
                                                + " " + htmlText(objContact.get("c_inputs")) +
                                                ((objContact.optString("c_tags").equals("")) ? "" : " (" + htmlText(objContact.get("c_tags")) + ")");
                                    }
                                }
                            }
                        }
                        // If every contact is skipped, strContent stays empty and the WebView
                        // shows a blank page.
                        holder.wv_Tel.getSettings().setJavaScriptEnabled(true);
                        holder.wv_Tel.loadDataWithBaseURL(null, strContent, "text/html", "utf-8", null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Listeners are set on every bind, so a recycled view acts on its current position
            // rather than the one it was first built for.
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (arrayLocation != null && arrayLocation.size() > position && arrayLocation.get(position) != null) {
                            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(arrayLocation.get(position), 15);
                            map.animateCamera(cu);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The route sheet reads the address from the row's TextView, so it uses whatever text
            // this row shows when tapped.
            holder.tv_route.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActionSheetDialogNoTitle1(holder.tv_Address);
                }
            });
            holder.tv_Tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!strTel.equals("") && mActivity.mainDelegate != null) {
                        mActivity.mainDelegate.callPhone(getActivity(), strTel);
                    }
                }
            });

            return convertView;
        }

        /**
         * Holds the row's views in the row's tag so getView does not look them up again on reuse.
         */
        public class ViewHolder {
            TextView tv_route;
            TextView tv_Title;
            TextView tv_Address;
            TextView tv_Tel;
            TextView tv_Fax;
            WebView wv_Tel;
            LinearLayout ll_content;
        }
    }
}
