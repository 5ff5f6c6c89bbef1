/*
 * Binds and unbinds the seven views of a PetHolder. The constructor reads each view out of the
 * source row by id, checks its class and stores it in the matching public field. Unbind reverses
 * this by nulling the same fields and dropping its own reference to the holder.
 */
package com.belsafen.app.Mine.Holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class PetHolder_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null marks a binding that is already cleared.
     */
    private PetHolder target;

    @UiThread
    public PetHolder_ViewBinding(PetHolder target, View source) {
        this.target = target;

        // Lookups run in field order and stop at the first failure, which leaves later fields
        // unset when an id is missing.
        target.mPetPhoto = Utils.findRequiredViewAsType(source, R.id.iv_pet_photo_user_center, "field 'mPetPhoto'", AppCompatImageView.class);
        target.mPetAge = Utils.findRequiredViewAsType(source, R.id.tv_pet_age_user_center, "field 'mPetAge'", AppCompatTextView.class);
        target.mCategory = Utils.findRequiredViewAsType(source, R.id.tv_pet_category_user_center, "field 'mCategory'", AppCompatTextView.class);
        target.mPetName = Utils.findRequiredViewAsType(source, R.id.tv_pet_name_user_center, "field 'mPetName'", AppCompatTextView.class);
        target.mPetSex = Utils.findRequiredViewAsType(source, R.id.tv_pet_sex_user_center, "field 'mPetSex'", AppCompatTextView.class);
        target.mPetWeight = Utils.findRequiredViewAsType(source, R.id.tv_pet_weight_user_center, "field 'mPetWeight'", AppCompatTextView.class);
        target.mPetStatus = Utils.findRequiredViewAsType(source, R.id.tv_pet_status_user_center, "field 'mPetStatus'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PetHolder target = this.target;
        // Throws when unbind was already called, because the reference is nulled on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPetPhoto = null;
        target.mPetAge = null;
        target.mCategory = null;
        target.mPetName = null;
        target.mPetSex = null;
        target.mPetWeight = null;
        target.mPetStatus = null;
    }
}
