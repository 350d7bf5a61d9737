/* Stand-in for the Places SDK, which no registry here serves. */
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** One text field; ending the text looks it up and hands the first match on as the Place. */
public class AutocompleteSupportFragment extends Fragment {

    private List<Place.Field> placeFields = Collections.emptyList();
    private PlaceSelectionListener listener;
    private EditText field;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        field = new EditText(getContext());
        field.setSingleLine();
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Any editor action, not only Done, looks up the typed text at once; the real widget
        // instead opens a list of suggestions to pick from.
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                select(v.getText().toString());
                return true;
            }
        });
        return field;
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = placeFields;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        field.setText(text);
    }

    private void select(String text) {
        try {
            List<Address> matches = new Geocoder(requireContext()).getFromLocationName(text, 1);
            if (matches == null || matches.isEmpty()) {
                listener.onError(new Status("No place found for " + text));
                return;
            }
            LatLng latLng = new LatLng(matches.get(0).getLatitude(), matches.get(0).getLongitude());
            // The name is the typed text rather than the matched place's name that the Places SDK
            // gives, and the ID field is never filled.
            listener.onPlaceSelected(new Place(placeFields.contains(Place.Field.NAME) ? text : null,
                    placeFields.contains(Place.Field.LAT_LNG) ? latLng : null));
        } catch (IOException e) {
            listener.onError(new Status(e.getMessage()));
        }
    }
}
