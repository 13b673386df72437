/*
 * Holds typed references to the back image and the verIbnfo text view of the activity_about
 * layout, plus its ConstraintLayout root. Both inflate overloads end in bind, which looks each
 * view up by id and either returns a filled instance or throws naming the first missing id. The
 * constructor is private and is called only from bind, so each field is set once and is never
 * null.
 */
package com.fenbetix.dm_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenbetix.dm_wifi.R;

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView BackBtn;

    @NonNull
    public final TextView verIbnfo;

    private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView BackBtn,
            @NonNull TextView verIbnfo) {
        this.rootView = rootView;
        this.BackBtn = BackBtn;
        this.verIbnfo = verIbnfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because LayoutInflater would otherwise
        // return the parent, and bind needs the layout's own root. The parent still supplies
        // layout parameters. If attachToParent is true and parent is null, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.Back_Btn;
            ImageView BackBtn = rootView.findViewById(id);
            if (BackBtn == null) {
                break missingId;
            }

            id = R.id.verIbnfo;
            TextView verIbnfo = rootView.findViewById(id);
            if (verIbnfo == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityAboutBinding((ConstraintLayout) rootView, BackBtn, verIbnfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
