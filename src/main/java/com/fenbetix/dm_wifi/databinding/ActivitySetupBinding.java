/*
 * Binds the activity_setup layout: a back image, two ConstraintLayout containers under Btn_About
 * and Btn_Language, the fields L0 to L2, and the images img01 and img11, all under a
 * ConstraintLayout root. inflate builds the views from the layout and hands the root to bind.
 * Every lookup in bind must succeed before the private constructor runs, so each built instance
 * holds all eight views. The binding only stores final references and does nothing else with the
 * views.
 */
package com.fenbetix.dm_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenbetix.dm_wifi.R;

public final class ActivitySetupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView BackBtn;

    /**
     * BtnAbout and BtnLanguage are typed ConstraintLayout, so bind's assignment of the generic
     * findViewById result throws ClassCastException if the view under Btn_About or Btn_Language is
     * of another class.
     */
    @NonNull
    public final ConstraintLayout BtnAbout;

    @NonNull
    public final ConstraintLayout BtnLanguage;

    @NonNull
    public final LinearLayout L0;

    @NonNull
    public final LinearLayout L1;

    @NonNull
    public final LinearLayout L2;

    @NonNull
    public final ImageView img01;

    @NonNull
    public final ImageView img11;

    private ActivitySetupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView BackBtn,
            @NonNull ConstraintLayout BtnAbout, @NonNull ConstraintLayout BtnLanguage,
            @NonNull LinearLayout L0, @NonNull LinearLayout L1, @NonNull LinearLayout L2,
            @NonNull ImageView img01, @NonNull ImageView img11) {
        this.rootView = rootView;
        this.BackBtn = BackBtn;
        this.BtnAbout = BtnAbout;
        this.BtnLanguage = BtnLanguage;
        this.L0 = L0;
        this.L1 = L1;
        this.L2 = L2;
        this.img01 = img01;
        this.img11 = img11;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the full form with no parent and no attaching, leaving the returned root for the
        // caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so this returns the inflated root for bind, not the parent. The
        // parent only lends layout parameters, and addView does the attaching afterwards.
        View root = inflater.inflate(R.layout.activity_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The eight ids are tried in field order. If Btn_About is missing, the block is left with
        // id equal to R.id.Btn_About and none of the later six ids are searched, so the message
        // names only that first gap.
        missingId: {
            id = R.id.Back_Btn;
            ImageView BackBtn = rootView.findViewById(id);
            if (BackBtn == null) {
                break missingId;
            }

            id = R.id.Btn_About;
            ConstraintLayout BtnAbout = rootView.findViewById(id);
            if (BtnAbout == null) {
                break missingId;
            }

            id = R.id.Btn_Language;
            ConstraintLayout BtnLanguage = rootView.findViewById(id);
            if (BtnLanguage == null) {
                break missingId;
            }

            id = R.id.L0;
            LinearLayout L0 = rootView.findViewById(id);
            if (L0 == null) {
                break missingId;
            }

            id = R.id.L1;
            LinearLayout L1 = rootView.findViewById(id);
            if (L1 == null) {
                break missingId;
            }

            id = R.id.L2;
            LinearLayout L2 = rootView.findViewById(id);
            if (L2 == null) {
                break missingId;
            }

            id = R.id.img01;
            ImageView img01 = rootView.findViewById(id);
            if (img01 == null) {
                break missingId;
            }

            id = R.id.img11;
            ImageView img11 = rootView.findViewById(id);
            if (img11 == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
            // the layout root is not a ConstraintLayout.
            return new ActivitySetupBinding((ConstraintLayout) rootView, BackBtn, BtnAbout,
                    BtnLanguage, L0, L1, L2, img01, img11);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
