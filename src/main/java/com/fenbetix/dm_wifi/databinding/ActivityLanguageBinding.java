/*
 * Gives typed access to the 29 views that bind looks up in the activity_language layout: Back_Btn,
 * L0 to L9, Language01 to Language09 and lan_im01 to lan_im09, plus the ConstraintLayout root.
 * inflate creates the tree and hands its root to bind. bind fetches each view by id in declaration
 * order and, only when all 29 are present, passes them with the root to the private constructor.
 * The fields are public and final, so callers read views straight off the instance but cannot
 * replace them. The suffixes 01 to 09 run in parallel across the Language and lanIm groups.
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

public final class ActivityLanguageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under R.id.Back_Btn. The underscore is dropped in the field name, just as lan_im01
     * becomes lanIm01.
     */
    @NonNull
    public final ImageView BackBtn;

    @NonNull
    public final ConstraintLayout L0;

    @NonNull
    public final LinearLayout L1;

    @NonNull
    public final LinearLayout L2;

    @NonNull
    public final LinearLayout L3;

    @NonNull
    public final LinearLayout L4;

    @NonNull
    public final LinearLayout L5;

    @NonNull
    public final LinearLayout L6;

    @NonNull
    public final LinearLayout L7;

    @NonNull
    public final LinearLayout L8;

    @NonNull
    public final LinearLayout L9;

    /**
     * Language01 to Language09 are each typed ConstraintLayout. bind assigns findViewById's
     * generic result to that type, so a view of another class under one of these ids fails with
     * ClassCastException rather than with the missing-view exception.
     */
    @NonNull
    public final ConstraintLayout Language01;

    @NonNull
    public final ConstraintLayout Language02;

    @NonNull
    public final ConstraintLayout Language03;

    @NonNull
    public final ConstraintLayout Language04;

    @NonNull
    public final ConstraintLayout Language05;

    @NonNull
    public final ConstraintLayout Language06;

    @NonNull
    public final ConstraintLayout Language07;

    @NonNull
    public final ConstraintLayout Language08;

    @NonNull
    public final ConstraintLayout Language09;

    /**
     * lanIm01 to lanIm09 hold the ImageViews found under ids lan_im01 to lan_im09.
     */
    @NonNull
    public final ImageView lanIm01;

    @NonNull
    public final ImageView lanIm02;

    @NonNull
    public final ImageView lanIm03;

    @NonNull
    public final ImageView lanIm04;

    @NonNull
    public final ImageView lanIm05;

    @NonNull
    public final ImageView lanIm06;

    @NonNull
    public final ImageView lanIm07;

    @NonNull
    public final ImageView lanIm08;

    @NonNull
    public final ImageView lanIm09;

    /**
     * Takes the root and then the 29 views in the order bind finds them. Parameters of the same
     * type sit in long runs, so swapping two of them would still compile and would bind the wrong
     * views without any error.
     */
    private ActivityLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView BackBtn,
            @NonNull ConstraintLayout L0, @NonNull LinearLayout L1, @NonNull LinearLayout L2,
            @NonNull LinearLayout L3, @NonNull LinearLayout L4, @NonNull LinearLayout L5,
            @NonNull LinearLayout L6, @NonNull LinearLayout L7, @NonNull LinearLayout L8,
            @NonNull LinearLayout L9, @NonNull ConstraintLayout Language01,
            @NonNull ConstraintLayout Language02, @NonNull ConstraintLayout Language03,
            @NonNull ConstraintLayout Language04, @NonNull ConstraintLayout Language05,
            @NonNull ConstraintLayout Language06, @NonNull ConstraintLayout Language07,
            @NonNull ConstraintLayout Language08, @NonNull ConstraintLayout Language09,
            @NonNull ImageView lanIm01, @NonNull ImageView lanIm02, @NonNull ImageView lanIm03,
            @NonNull ImageView lanIm04, @NonNull ImageView lanIm05, @NonNull ImageView lanIm06,
            @NonNull ImageView lanIm07, @NonNull ImageView lanIm08, @NonNull ImageView lanIm09) {
        this.rootView = rootView;
        this.BackBtn = BackBtn;
        this.L0 = L0;
        this.L1 = L1;
        this.L2 = L2;
        this.L3 = L3;
        this.L4 = L4;
        this.L5 = L5;
        this.L6 = L6;
        this.L7 = L7;
        this.L8 = L8;
        this.L9 = L9;
        this.Language01 = Language01;
        this.Language02 = Language02;
        this.Language03 = Language03;
        this.Language04 = Language04;
        this.Language05 = Language05;
        this.Language06 = Language06;
        this.Language07 = Language07;
        this.Language08 = Language08;
        this.Language09 = Language09;
        this.lanIm01 = lanIm01;
        this.lanIm02 = lanIm02;
        this.lanIm03 = lanIm03;
        this.lanIm04 = lanIm04;
        this.lanIm05 = lanIm05;
        this.lanIm06 = lanIm06;
        this.lanIm07 = lanIm07;
        this.lanIm08 = lanIm08;
        this.lanIm09 = lanIm09;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root comes back
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false even when attaching, because with true LayoutInflater
        // returns the parent instead of the new root. bind must see the layout's own root so it
        // can cast it and search below it. A parent, if given, still shapes the root's layout
        // parameters.
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLanguageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The 29 lookups follow field order: Back_Btn, L0 to L9, Language01 to Language09, then
        // lan_im01 to lan_im09. For example, if everything up to Language04 is present and
        // Language05 is absent, the block is left with id equal to R.id.Language05. The message
        // reports that name even if later ids are also missing, so only the first gap is reported.
        missingId: {
            id = R.id.Back_Btn;
            // findViewById checks rootView itself and all its descendants, so a view nested at any
            // depth under the root satisfies the lookup.
            ImageView BackBtn = rootView.findViewById(id);
            if (BackBtn == null) {
                break missingId;
            }

            id = R.id.L0;
            ConstraintLayout L0 = rootView.findViewById(id);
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

            id = R.id.L3;
            LinearLayout L3 = rootView.findViewById(id);
            if (L3 == null) {
                break missingId;
            }

            id = R.id.L4;
            LinearLayout L4 = rootView.findViewById(id);
            if (L4 == null) {
                break missingId;
            }

            id = R.id.L5;
            LinearLayout L5 = rootView.findViewById(id);
            if (L5 == null) {
                break missingId;
            }

            id = R.id.L6;
            LinearLayout L6 = rootView.findViewById(id);
            if (L6 == null) {
                break missingId;
            }

            id = R.id.L7;
            LinearLayout L7 = rootView.findViewById(id);
            if (L7 == null) {
                break missingId;
            }

            id = R.id.L8;
            LinearLayout L8 = rootView.findViewById(id);
            if (L8 == null) {
                break missingId;
            }

            id = R.id.L9;
            LinearLayout L9 = rootView.findViewById(id);
            if (L9 == null) {
                break missingId;
            }

            id = R.id.Language01;
            ConstraintLayout Language01 = rootView.findViewById(id);
            if (Language01 == null) {
                break missingId;
            }

            id = R.id.Language02;
            ConstraintLayout Language02 = rootView.findViewById(id);
            if (Language02 == null) {
                break missingId;
            }

            id = R.id.Language03;
            ConstraintLayout Language03 = rootView.findViewById(id);
            if (Language03 == null) {
                break missingId;
            }

            id = R.id.Language04;
            ConstraintLayout Language04 = rootView.findViewById(id);
            if (Language04 == null) {
                break missingId;
            }

            id = R.id.Language05;
            ConstraintLayout Language05 = rootView.findViewById(id);
            if (Language05 == null) {
                break missingId;
            }

            id = R.id.Language06;
            ConstraintLayout Language06 = rootView.findViewById(id);
            if (Language06 == null) {
                break missingId;
            }

            id = R.id.Language07;
            ConstraintLayout Language07 = rootView.findViewById(id);
            if (Language07 == null) {
                break missingId;
            }

            id = R.id.Language08;
            ConstraintLayout Language08 = rootView.findViewById(id);
            if (Language08 == null) {
                break missingId;
            }

            id = R.id.Language09;
            ConstraintLayout Language09 = rootView.findViewById(id);
            if (Language09 == null) {
                break missingId;
            }

            id = R.id.lan_im01;
            ImageView lanIm01 = rootView.findViewById(id);
            if (lanIm01 == null) {
                break missingId;
            }

            id = R.id.lan_im02;
            ImageView lanIm02 = rootView.findViewById(id);
            if (lanIm02 == null) {
                break missingId;
            }

            id = R.id.lan_im03;
            ImageView lanIm03 = rootView.findViewById(id);
            if (lanIm03 == null) {
                break missingId;
            }

            id = R.id.lan_im04;
            ImageView lanIm04 = rootView.findViewById(id);
            if (lanIm04 == null) {
                break missingId;
            }

            id = R.id.lan_im05;
            ImageView lanIm05 = rootView.findViewById(id);
            if (lanIm05 == null) {
                break missingId;
            }

            id = R.id.lan_im06;
            ImageView lanIm06 = rootView.findViewById(id);
            if (lanIm06 == null) {
                break missingId;
            }

            id = R.id.lan_im07;
            ImageView lanIm07 = rootView.findViewById(id);
            if (lanIm07 == null) {
                break missingId;
            }

            id = R.id.lan_im08;
            ImageView lanIm08 = rootView.findViewById(id);
            if (lanIm08 == null) {
                break missingId;
            }

            id = R.id.lan_im09;
            ImageView lanIm09 = rootView.findViewById(id);
            if (lanIm09 == null) {
                break missingId;
            }

            // The cast requires the root of activity_language to be a ConstraintLayout. Otherwise
            // ClassCastException is thrown, after all the lookups have passed.
            return new ActivityLanguageBinding((ConstraintLayout) rootView, BackBtn, L0, L1, L2, L3,
                    L4, L5, L6, L7, L8, L9, Language01, Language02, Language03, Language04, Language05,
                    Language06, Language07, Language08, Language09, lanIm01, lanIm02, lanIm03, lanIm04,
                    lanIm05, lanIm06, lanIm07, lanIm08, lanIm09);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // This line is reached only through a break, so id is always the one lookup that just
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
