/*
 * Binds the three buttons of the activity_no_device layout, btn_Brow, btn_Setup and btn_Start,
 * under a ConstraintLayout root. A caller gets an instance from inflate, which creates the views,
 * or from bind, which reads an existing tree. Either way, bind finds all three buttons or throws
 * before any instance exists, so the public fields are never null.
 */
package com.fenbetix.dm_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenbetix.dm_wifi.R;

public final class ActivityNoDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnBrow;

    @NonNull
    public final Button btnSetup;

    @NonNull
    public final Button btnStart;

    private ActivityNoDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBrow,
            @NonNull Button btnSetup, @NonNull Button btnStart) {
        this.rootView = rootView;
        this.btnBrow = btnBrow;
        this.btnSetup = btnSetup;
        this.btnStart = btnStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not the parent, comes back for bind.
        // Attaching is then done by addView, which needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_no_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoDeviceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // If btn_Setup is absent, the block is left at the second check with id set to
        // R.id.btn_Setup, and btn_Start is never searched.
        missingId: {
            id = R.id.btn_Brow;
            Button btnBrow = rootView.findViewById(id);
            if (btnBrow == null) {
                break missingId;
            }

            id = R.id.btn_Setup;
            Button btnSetup = rootView.findViewById(id);
            if (btnSetup == null) {
                break missingId;
            }

            id = R.id.btn_Start;
            Button btnStart = rootView.findViewById(id);
            if (btnStart == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the tree is not a ConstraintLayout.
            return new ActivityNoDeviceBinding((ConstraintLayout) rootView, btnBrow, btnSetup,
                    btnStart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
