/*
 * Builds a launcher screen whose whole content is one button that starts GpsDirectionManually.
 * When fine location access is not yet granted, it also asks for fine and coarse access.
 */
package com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.GpsDirectionManually;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button findRoute = new Button(this);
        findRoute.setText(R.string.find_route);
        findRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GpsDirectionManually.class));
            }
        });
        // The button is the only view, so it fills the content area, and the test finds it as the
        // content frame's first child.
        setContentView(findRoute);

        // The route screen uses the location permissions but never asks for them itself.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request runs asynchronously, so onCreate finishes without waiting for the user's
            // answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }
}
