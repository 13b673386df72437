/*
 * Binds the activity_connected layout: a button, two image views and two text views under a
 * ConstraintLayout root. Callers either call inflate, which creates the view tree and passes its
 * root to bind, or call bind on a tree that already exists. bind checks the five ids in a fixed
 * order and builds the binding only when all of them are found. The instance holds no other state,
 * and each field keeps the same view for its whole life.
 */
package com.fenbetix.dm_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenbetix.dm_wifi.R;

public final class ActivityConnectedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonWifi;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    private ActivityConnectedBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull Button buttonWifi, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
                                     @NonNull TextView textView1, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.buttonWifi = buttonWifi;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectedBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and no attaching, so the caller places
        // the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectedBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the inflated root rather than the parent.
        // Adding the root by hand afterwards gives the same tree while keeping that root for bind.
        View root = inflater.inflate(R.layout.activity_connected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConnectedBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The lookups run button_wifi, imageView1, imageView2, textView1, textView2. If, say, the
        // first three are found and textView1 is not, id still holds R.id.textView1 when the block
        // is left, so that name appears in the message.
        missingId: {
            id = R.id.button_wifi;
            Button buttonWifi = rootView.findViewById(id);
            if (buttonWifi == null) {
                break missingId;
            }

            id = R.id.imageView1;
            ImageView imageView1 = rootView.findViewById(id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            return new ActivityConnectedBinding((ConstraintLayout) rootView, buttonWifi, imageView1,
                    imageView2, textView1, textView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
